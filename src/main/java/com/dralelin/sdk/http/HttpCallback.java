package com.dralelin.sdk.http;

/**
 * HttpClient 的请求结果：HTTP 200 时 onSuccess，其他情况 onFail
 */
public interface HttpCallback {

    /**
     * Exactly one of the two methods runs per request, on the HttpClient worker thread, not the
     * main thread.
     */
    void onSuccess(String body);

    void onFail();
}
