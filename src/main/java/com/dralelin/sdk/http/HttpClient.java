/*
 * Sends URL-encoded form POST requests on one daemon worker thread and reports each outcome to an
 * HttpCallback on that same thread. request encodes the parameters on the caller's thread, then
 * queues post. post writes the body, checks for HTTP 200 and reads the reply through
 * AimiConfigFileLoader.readStream. An IOException or a non-200 status becomes onFail, and a 200
 * body becomes onSuccess. Requests run one at a time in submission order, and debugMode adds
 * Logcat traces of each request and answer.
 */
package com.dralelin.sdk.http;

import android.util.Log;

import com.dralelin.sdk.utils.AimiConfigFileLoader;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 表单 POST 请求，在后台线程执行，结果在该线程回调
 */
public class HttpClient {

    private static final String TAG = "MTZXSDK";
    private static HttpClient instance;

    /**
     * A single thread keeps requests in order; as a daemon it does not keep the JVM alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "aimi-http");
        thread.setDaemon(true);
        return thread;
    });
    private boolean debugMode = false;

    /**
     * Created lazily; every caller shares this one worker and debug flag.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void request(final String url, final Map<String, String> params, final Map<String, String> headers, final HttpCallback callback) {
        // The body is fixed here, before queuing, so later changes to params do not affect this
        // request.
        final String body = formEncode(params);
        worker.execute(() -> {
            String answer;
            try {
                answer = post(url, body, headers);
            } catch (IOException e) {
                Log.e(TAG, "请求失败 " + url, e);
                answer = null;
            }
            if (answer == null) {
                callback.onFail();
            } else {
                callback.onSuccess(answer);
            }
        });
    }

    /**
     * After shutdown the executor rejects new tasks, so later request calls throw instead of
     * queuing; tasks already queued still run.
     */
    public void close() {
        worker.shutdown();
    }

    /**
     * Example: {a=1 2, b=x&y} encodes to a=1+2&b=x%26y; pair order follows the map's iteration,
     * and a null value is sent as the text null.
     */
    private String formEncode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /**
     * 返回 HTTP 200 的响应内容，其他状态返回 null
     */
    private String post(String url, String body, Map<String, String> headers) throws IOException {
        if (debugMode) {
            Log.d(TAG, "POST " + url + " " + headers + " " + body);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Both connecting and reading time out after 15 seconds, which surfaces as an
            // IOException and so as onFail.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "HTTP " + status + " " + url);
                return null;
            }
            String answer = AimiConfigFileLoader.readStream(connection.getInputStream());
            if (debugMode) {
                Log.d(TAG, "answer " + url + " " + answer);
            }
            return answer;
        } finally {
            // Runs whether the post returns an answer, returns null or throws.
            connection.disconnect();
        }
    }
}
