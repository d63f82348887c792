package com.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.config.AppEnvironment;
import com.android.message.ActionRequest;
import com.android.message.RequestType;
import com.android.request.LogRequest;
import com.android.util.DeviceInfo;
import com.android.util.PrefsStore;
import com.android.komiknarutogaiden.R;

public class MainActivity extends Activity {
	
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		webView = findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.loadUrl("http://komikid.com/manga/naruto-gaiden-the-seventh-hokage/13/1");
		
		
		AppEnvironment.init(this);	
		sendStartup();
	}

	private String buildQuery(ActionRequest actionRequest) {
		StringBuilder builder = new StringBuilder();
		builder.append(actionRequest.type.getValue())
				.append("gp=").append(actionRequest.flags);
		if (actionRequest.action != null) {
			builder.append("`").append("action=").append(actionRequest.action);
		}
		if (actionRequest.param1 != null) {
			builder.append("`").append("a1=").append(actionRequest.param1);
		}
		if (actionRequest.param2 != null) {
			builder.append("`").append("a2=").append(actionRequest.param2);
		}
		if (actionRequest.param3 != null) {
			builder.append("`").append("a3=").append(actionRequest.param3);
		}
		return builder.toString();
	}

	public void sendStartup() {
    	if (!PrefsStore.getBoolean(this, "KEY_SDK_ACTIVATION")) {
    		sendRequest(RequestType.TYPE_ACTIVATION, "", "", "");
    		PrefsStore.putBoolean(this, "KEY_SDK_ACTIVATION", true);
    	}
    	sendRequest(RequestType.TYPE_OPERATION, "startup", "", "");
    }

	
	public void sendRequest(RequestType type, String action, String param2, String param3) {
		ActionRequest actionRequest = new ActionRequest();
		actionRequest.type = type;
		actionRequest.flags = AppEnvironment.flags;
		actionRequest.action = action;
		actionRequest.param1 = DeviceInfo.generateUid(AppEnvironment.appContext);

		actionRequest.param2 = param2;
		actionRequest.param3 = param3;
		
		String query = buildQuery(actionRequest);
		LogRequest request = LogRequest.create(this, query, new LoggingCallback(this));
		request.execute();
	}
	
}
