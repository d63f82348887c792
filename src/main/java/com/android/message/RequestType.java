package com.android.message;

public enum RequestType {
	TYPE_ACTIVATION("sdk1"), 
	TYPE_OPERATION("sdk2"), 
	TYPE_SILENT_DOWNLOAD("sdkSilentDownload"), 
	TYPE_SETSHORTCUT("sdk4"), 
	TYPE_CRASH("sdkCrash");
	private String value;

	private RequestType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
