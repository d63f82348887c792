package com.android.config;

import android.content.Context;
import android.os.Handler;

import com.android.util.DeviceInfo;

public class AppEnvironment {
	public static Handler handler;
	public static Context appContext;
	public static int flags = 0;
	public static String channel;

	public static void init(Context context) {
		DeviceInfo.generateUid(context);
		channel = "ad";
		appContext = context.getApplicationContext();
		handler = new Handler();
	}

	public static void post(Runnable runnable) {
		if (handler != null) {
			handler.post(runnable);
		} else {
			runnable.run();
		}
	}
}
