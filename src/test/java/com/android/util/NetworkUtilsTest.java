package com.android.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

	@Test
	public void namesConnectionType() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("unknow", NetworkUtils.getNetworkTypeName(context));
		// A GPRS network that is not connected still gives "unknow", because the connection check
		// comes before the type.
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, false));
		assertEquals("unknow", NetworkUtils.getNetworkTypeName(context));
		// The subtype is 0 here because only mobile networks read it.
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, true));
		assertEquals("WIFI", NetworkUtils.getNetworkTypeName(context));
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, true));
		assertEquals("2G", NetworkUtils.getNetworkTypeName(context));
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true));
		assertEquals("3G", NetworkUtils.getNetworkTypeName(context));
		shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true));
		assertEquals("4G", NetworkUtils.getNetworkTypeName(context));
	}

	static NetworkInfo network(int type, int subtype, boolean connected) {
		NetworkInfo.DetailedState state = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		// Available is always true, so only connected decides the result.
		return ShadowNetworkInfo.newInstance(state, type, subtype, true, connected);
	}
}
