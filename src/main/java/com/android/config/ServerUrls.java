package com.android.config;

public class ServerUrls {

	/**
	 * 获取要广告服务器要地址
	 */
	public static String getBaseUrl() {
		return "https://ads.example";
	}

	public static String facebookUrl = "http://m.facebook.com/examplepage/";

}
