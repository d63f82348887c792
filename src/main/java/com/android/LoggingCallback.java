package com.android;

import android.util.Log;

import com.android.request.ResponseListener;

class LoggingCallback implements ResponseListener<String> {
	final MainActivity activity;

	LoggingCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Exception ex, Object request) {
		Log.i("request", String.valueOf(ex.getMessage()));
	}

	@Override
	public void onSuccess(String response, Object request) {
		Log.i("request", "startup---" + response);
	}
}
