package com.android.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Static helpers for the device identifiers and app details that go into reports.
 */
public class DeviceInfo {
	private static final String KEY_UID = "KEY_UID";

	/**
	 * 生成设备的用户id，只生成一次并保存
	 */
	public static String generateUid(Context context) {
		String uid = getUid(context);
		// The uid is created only when none is stored, so it stays the same across launches until
		// the app's data is cleared.
		if (uid == null) {
			// A random UUID with its four dashes removed, giving 32 hex characters.
			uid = UUID.randomUUID().toString().replace("-", "");
			// commit() writes synchronously, so a following getUid reads the new value.
			PrefsStore.prefs(context).edit().putString(KEY_UID, uid).commit();
		}
		return uid;
	}

	public static String getUid(Context context) {
		// Null until generateUid has stored a uid.
		return PrefsStore.prefs(context).getString(KEY_UID, null);
	}

	public static String getImei(Context context) {
		return telephony(context).getDeviceId();
	}

	public static String getSubscriberId(Context context) {
		return telephony(context).getSubscriberId();
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
