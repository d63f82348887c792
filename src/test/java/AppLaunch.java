import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import adlog.AdLogServer;
import com.android.MainActivity;
import com.android.MainActivityTest;
import com.android.komiknarutogaiden.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would: launches MainActivity (Robolectric is the host here)
 * with the ad log server's stand-in in place, and prints the app's log and the loaded URL.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

	@Test
	public void launch() throws Exception {
		// Sends the app's android.util.Log output to the console.
		ShadowLog.stream = System.out;
		// Must run before the launch so the app's HTTPS reports reach the local server.
		AdLogServer.start();
		// Waits for two "request" replies, as a first launch sends two reports.
		MainActivity activity = MainActivityTest.launch(2);
		WebView webView = activity.findViewById(R.id.webView);
		System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
	}
}
