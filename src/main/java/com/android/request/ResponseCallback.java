package com.android.request;

public interface ResponseCallback<T> {
	//请求成功后的处理类
    public void onSuccess(T result, Object request);
    //请求失败的处理类
    public void onError(Exception ex, Object request);
}
