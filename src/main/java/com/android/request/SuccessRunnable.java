package com.android.request;

class SuccessRunnable implements Runnable {
    final Request request;
    final Object result;

    SuccessRunnable(Request request, Object result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
    	if (request.callback != null) {
    		if (result == null) {
    			request.callback.onError(new NullPointerException("Response data is error."), request);
    		} else {
    			request.callback.onSuccess(result, request);
    		}
    	} else if (request.listener != null) {
    		if (result == null) {
    			request.listener.onError(new NullPointerException("Response data is error."), request);
    		} else {
    			request.listener.onSuccess(result, request);
    		}
    	}
    }

}
