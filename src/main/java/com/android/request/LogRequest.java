package com.android.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.config.AppEnvironment;
import com.android.util.DeviceInfo;
import com.android.util.NetworkUtils;
import com.android.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class LogRequest extends Request {
	private Context context;
	private String query;

	public LogRequest(String method, String path, ResponseListener callback) {
		super(method, path, callback);
	}

	public static LogRequest create(Context context, String query,
			ResponseListener<String> listener) {
		LogRequest request = new LogRequest("POST", "/client.log", listener);
		request.context = context;
		request.query = query;
		return request;
	}

	private String buildDeviceInfo(Context context) {
		StringBuilder info = new StringBuilder();
		// 用户id
		info.append("user=").append(DeviceInfo.generateUid(context)).append("&");
		// imsi 号码
		info.append("imsi=").append(DeviceInfo.getSubscriberId(context)).append("&");
		// 使用的语言
		info.append("lang=").append(Locale.getDefault().getLanguage()).append("&");
		// cpu 号码
		info.append("cpu=").append("").append("&");
		// 系统版本
		info.append("system=").append(Build.VERSION.SDK).append("&");
		// 分辨率
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		info.append("resolution=").append(display.getWidth()).append('x').append(display.getHeight()).append("&");
		// 签名号码
		info.append("sign=").append("").append("&");
		info.append("v=").append(2);
		return info.toString().trim();
	}

	@SuppressLint("SimpleDateFormat")
	private String buildLogParams(String query) {
		StringBuffer params = new StringBuffer();
		params.append("platform=android");
		// 手机渠道
		params.append("`ch=").append(AppEnvironment.channel);
		// 时间戳
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		params.append("`t=").append(format.format(new Date()));
		// 用户标识
		params.append("`sid=").append(DeviceInfo.getUid(context));
		// IMEI
		params.append("`imei=").append(DeviceInfo.getImei(context));
		// IMSI
		params.append("`imsi=").append(DeviceInfo.getSubscriberId(context));
		// 版本号
		params.append("`version=").append("1.0");
		// 包名
		params.append("`host=").append(AppEnvironment.appContext.getPackageName());
		// Mac地址
		params.append("`mac_address=").append(DeviceInfo.getMacAddress(context));
		// 手机型号
		params.append("`model=").append(Build.MODEL);
		// 手机系统
		params.append("`systemversion=").append(Build.VERSION.RELEASE);
		// 手机API版本
		params.append("`api_level=").append(Build.VERSION.SDK);
		params.append("`ui=").append(DeviceInfo.getImei(context));
		// 手机上网方式
		params.append("`network=").append(NetworkUtils.getNetworkTypeName(context));
		params.append("`");
		params.append(query.substring(4));
		return params.toString();
	}

	public String buildBody(Context context, String query) {
		String key = query.substring(0, 4);
		String p = buildLogParams(query);
		String d = buildDeviceInfo(context);
		String result = d + "&t=" + key + "&p=" + p;
		Logger.log("requestBody:" + result);
		return result;
	}

	public String parseJsonResult(String response) {
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(response);
			if (json.has("code") && json.getInt("code") == 200 && !json.has("data")) {
				return "success";
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public byte[] getBody() {
		body = buildBody(context, query);
		return super.getBody();
	}

	@Override
	public Object parseResponse(String response) {
		return parseJsonResult(response);
	}
}
