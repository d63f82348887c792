package com.android.http;

import com.android.request.Request;

final class RequestTask implements Runnable {
    final Request request;

    RequestTask(Request request) {
		this.request = request;
	}

    @Override
    public void run() {
        String response;
        try {
            response = HttpClient.sendHttpRequest(request.getFullUrl(), request.getMethod(), request.getHeaders(), request.getEncodedParams(), request.getBody(),
                    "UTF-8");
            // 请求成功时
            request.deliverResponse(response);
        } catch (Exception e) {
            // 请求异常时
            request.deliverError(e);
        }
    }
}
