package com.android.http;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.android.config.AppEnvironment;
import com.android.request.Request;
import com.android.util.Logger;
import com.android.util.NetworkUtils;
import com.android.util.ThreadPool;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

public class HttpClient {


    private static String readResponse(final InputStream stream, final String encoding) throws IOException {
        final StringBuilder builder = new StringBuilder();
        final BufferedReader reader = new BufferedReader(new InputStreamReader(stream, encoding), 1000);
        String line;
        if ("GBK".equals(encoding)) {
            line = reader.readLine();
            while (line != null) {
                builder.append(line).append("\n");
                line = reader.readLine();
            }
        } else {
            line = reader.readLine();
            while (line != null) {
                builder.append(line);
                line = reader.readLine();
            }
        }
        stream.close();
        String json = builder.toString();
        Logger.logError("HttpRequest", "网络返回数据：" + json);
        return json;
    }

    private static void applyHeaders(HttpURLConnection urlConnection, final Map<String, String> headers) {
    	if (headers == null || headers.isEmpty()) {
			return;
		}
		for (Entry<String, String> entry : headers.entrySet()) {
			urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
		}
	}
    
    public static String sendHttpRequest(final String fullUrl, final String method, final Map<String, String> headers, final String params, byte[] body,
			final String encoding) throws NetworkErrorException, IOException {
		String networkType = NetworkUtils.getNetworkTypeName(AppEnvironment.appContext);
		if ("unknow".equalsIgnoreCase(networkType)) {
			throw new NetworkErrorException("network is disabled");
		}
		String urlString = fullUrl;
		if (!TextUtils.isEmpty(params)) {
			urlString += "?" + params;
		}
		Logger.logWithTag("HttpRequest", "请求地址：" + urlString);
		URL url = new URL(urlString);
		HttpURLConnection urlConnection = null;
		if (urlString.startsWith("https")) {
			urlConnection = (HttpsURLConnection) url.openConnection();
		} else {
			if ("2G".equals(networkType) || "3G".equals(networkType)) {
				// 当处于2G或3G的网络时，走代理访问
				try {
					String host = android.net.Proxy.getDefaultHost();
					int port = android.net.Proxy.getDefaultPort();
					Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
					urlConnection = (HttpURLConnection) url.openConnection(proxy);
				} catch (Exception e) {
					urlConnection = (HttpURLConnection) url.openConnection();
				}
			} else {
				urlConnection = (HttpURLConnection) url.openConnection();
			}
		}
		String agent = System.getProperties().getProperty("http.agent") + " AdSDKAndroid_v_1.3.0";
		urlConnection.setRequestProperty("User-Agent", agent);
		urlConnection.setRequestProperty("Connection", "Keep-Alive");
		applyHeaders(urlConnection, headers);
		// 设置请求的方式 
		urlConnection.setRequestMethod(method);
		// 设置请求超时15秒
		urlConnection.setConnectTimeout(15000);
		// 读取超时20秒
		urlConnection.setReadTimeout(20000);
		urlConnection.setDoInput(true);
		if ("POST".equalsIgnoreCase(method)) {
			if (body == null) {
				body = new byte[1];
			}
			urlConnection.setDoOutput(true);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestProperty("Content-Length", String.valueOf(body.length));
			OutputStream buffout = new BufferedOutputStream(urlConnection.getOutputStream());
			buffout.write(body);
			buffout.flush();
		}
		String response;
		try {
			response = readResponse(urlConnection.getInputStream(), encoding);
		} catch (FileNotFoundException e) {
			response = readResponse(urlConnection.getErrorStream(), encoding);
		}
		return response;
	}
    /**
	 * http请求
	 * @param request
	 */
	public static void execute(Request request) {
		ThreadPool.EXECUTOR.execute(new RequestTask(request));
	}

}
