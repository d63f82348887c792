package com.android.util;

import android.util.Log;

public class Logger {
	private static final String TAG = "Logger";

	public static void log(String msg) {
		// Every message goes at debug level under the shared tag "Logger".
		Log.d(TAG, msg);
	}

	public static void logWithTag(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}
}
