package com.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	static final String NAME = "sdk_prefs";

	static SharedPreferences prefs(Context context) {
		// All callers share the one private file "sdk_prefs", including DeviceInfo's uid, so keys
		// must not clash.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key) {
		// A key that was never written reads as false.
		return prefs(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}
}
