package com.android.request;

class ErrorRunnable implements Runnable {
    final Request request;
    final Exception error;

    ErrorRunnable(Request request, Exception ex) {
        this.request = request;
        error = ex;
    }

    @Override
    public void run() {
        if (request.callback != null) {
            request.callback.onError(error, request);
        }
        if (request.listener != null) {
        	request.listener.onError(error, request);
        }
    }

}
