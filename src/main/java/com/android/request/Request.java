package com.android.request;

import android.text.TextUtils;

import com.android.config.AppEnvironment;
import com.android.config.ServerUrls;
import com.android.http.HttpClient;
import com.android.util.DeviceInfo;
import com.android.util.GzipUtils;
import com.android.util.Logger;
import com.android.util.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {
	protected static final String TAG = Request.class.getSimpleName();
	//请求方式：POST,GET等
	private String method,encoding = "UTF-8";
	//请求的路径
	protected String path,body;
	//URL请求参数与请求头
	private Map<String, String> params,headers;
	private boolean compress = false;

	//响应成功失败的回调方法
	ResponseListener<T> callback;
	//响应成功失败的回调方法
	ResponseCallback<T> listener;

	public Request(String method, String path, ResponseListener<T> callback) {
		this(method,path,null,callback);
	}
	
	public Request(String method, String path, Map<String, String> params, ResponseListener<T> callback) {
		this.method = method;
		this.path = path;
		this.params = params;
		this.callback = callback;
	}

	private String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.append(entry.getKey());
			builder.append("=");
			if(TextUtils.isEmpty(entry.getValue())){
				builder.append("");
			}else{
				builder.append(URLEncoder.encode(entry.getValue(), encoding));
			}
			builder.append("&");
		}
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		String encodedParams = builder.toString();
		Logger.logWithTag(TAG, "请求参数：" + encodedParams);
		return encodedParams;
	}


	public void deliverError(final Exception ex) {
		//运行在主线程
		AppEnvironment.post(new ErrorRunnable(this, ex));
	}

	public byte[] getBody() {
		byte[] encoded = null;
		if (body != null) {
			try {
				Logger.logWithTag("getUrl", "body=" + body);
				encoded = body.getBytes("UTF-8");
				Logger.logWithTag("getUrl", "encoding=" + Arrays.toString(encoded));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (compress && encoded != null) {
			encoded = GzipUtils.compress(encoded);
			Logger.logWithTag("getUrl", "zip=" + Arrays.toString(encoded));
		}
		return encoded;
	}

	public String getFullUrl() {
		return ServerUrls.getBaseUrl() + path;
	}

	public abstract T parseResponse(String response);

	public String getMethod() {
		return method;
	}

	public void deliverResponse(String response) {
		T res = parseResponse(response);
		// 运行在主线程
		AppEnvironment.post(new SuccessRunnable(this, res));
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public String getEncodedParams() {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		if (TextUtils.isEmpty(params.get("platform"))) {
			params.put("platform", "Android");
			params.put("networkType", NetworkUtils.getNetworkTypeName(AppEnvironment.appContext));
			params.put("versionCode", String.valueOf(10));
			params.put("versionName", "1.0");
			params.put("sid", DeviceInfo.getUid(AppEnvironment.appContext));
			params.put("imei", DeviceInfo.getImei(AppEnvironment.appContext));
			params.put("packageName", DeviceInfo.getPackageName(AppEnvironment.appContext));
			params.put("ch", AppEnvironment.channel);
			params.put("gp", "0");
		}
		String requestParams;
		try {
			requestParams = encodeParams(params);
		} catch (UnsupportedEncodingException e) {
			Logger.logWithTag(TAG, "请求参数为null," + e.getMessage());
			requestParams = null;
		}
		return requestParams;
	}

	public void execute() {
		Logger.logWithTag(TAG, "getUrl==" + getFullUrl());
		HttpClient.execute(this);
	}

}
