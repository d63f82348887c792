package com.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import adlog.AdLogServer;
import com.android.komiknarutogaiden.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Shared by every test in the class, so each test clears reports before it launches.
	 */
	static AdLogServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AdLogServer.start();
	}

	@Test
	public void showsChapterAndOpensLinksInSameWebView() throws Exception {
		MainActivity activity = launch(2);
		WebView webView = activity.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals("http://komikid.com/manga/naruto-gaiden-the-seventh-hokage/13/1", shadow.getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		// True means the WebView handles the link itself and loads it in place, as the next
		// assertion shows.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://komikid.com/manga/x/13/2"));
		assertEquals("http://komikid.com/manga/x/13/2", shadow.getLastLoadedUrl());
	}

	@Test
	public void firstLaunchReportsActivationAndStartupLaterOnlyStartup() throws Exception {
		server.reports.clear();
		// With no stored uid, the launch sends an activation report (t=sdk1) and a startup report
		// (t=sdk2).
		launch(2);
		// the stand-in takes reports only over HTTPS
		assertEquals("[startup---success, startup---success]", replies());
		assertEquals(2, server.reports.size());
		String activation = report("t=sdk1");
		String startup = report("t=sdk2");
		assertTrue(activation, activation.contains("`gp=0`action=`a1="));
		for (String field : new String[] {"platform=Android", "networkType=2G", "versionCode=10", "versionName=1.0",
				"packageName=com.android.komiknarutogaiden", "ch=ad", "gp=0", "imei=", "&sid=", "`action=startup`a1=", "`a2=`a3="}) {
			assertTrue(field + " in " + startup, startup.contains(field));
		}

		server.reports.clear();
		// The uid is stored now, so only the startup report is sent.
		launch(1);
		assertEquals("[startup---success]", replies());
		assertEquals(1, server.reports.size());
		String again = report("t=sdk2");
		// The stored uid is sent both as sid and as user, and it stays the same across launches.
		assertEquals(field(startup, "&sid="), field(again, "&sid="));
		assertEquals(field(startup, "\nuser="), field(again, "\nuser="));
		assertEquals(field(startup, "&sid="), field(startup, "\nuser="));
	}

	@Test
	public void noNetworkSendsNothing() throws Exception {
		server.reports.clear();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app logs "network is disabled" for each report and sends
		// nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		launch(2);
		assertEquals("[network is disabled, network is disabled]", replies());
		assertTrue(server.reports.isEmpty());
	}

	/** Launches MainActivity and waits, bounded, until the app has logged count replies. */
	public static MainActivity launch(int count) throws InterruptedException {
		ShadowLog.clear();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Gives up after 200 rounds of 50 ms, about 10 s, and idles the main looper each round so
		// posted callbacks run.
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag("request").size() < count; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	static String replies() {
		List<String> replies = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("request")) {
			replies.add(item.msg);
		}
		return replies.toString();
	}

	static String report(String type) {
		for (String report : server.reports) {
			// The surrounding & makes it match the whole t parameter only, not a value that merely
			// starts the same way.
			if (report.contains("&" + type + "&")) {
				return report;
			}
		}
		throw new AssertionError("no " + type + " in " + server.reports);
	}

	static String field(String report, String name) {
		// The value runs to the next & or newline, so "&sid=ab12&t=sdk2" gives "ab12".
		Matcher matcher = Pattern.compile(name + "([^&\n]+)").matcher(report);
		assertTrue(name + " in " + report, matcher.find());
		return matcher.group(1);
	}
}
