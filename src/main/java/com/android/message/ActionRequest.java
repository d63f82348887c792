package com.android.message;

public class ActionRequest {
	public RequestType type;
	public int flags = 0;
	public String action;
	public String param1;
	public String param2;
	public String param3;
}
