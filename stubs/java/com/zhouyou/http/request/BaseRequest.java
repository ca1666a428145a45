package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for RxEasyHttp's request base (not served): execute runs the request with
 * HttpURLConnection on a background thread (so the http.proxyHost/http.proxyPort settings apply)
 * and calls back on the main looper: onStart, then onSuccess(body) for a 2xx answer or
 * onError otherwise, then onCompleted.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final int TIMEOUT_MILLIS = 60000;
    private final String url;
    private final String method;
    private String baseUrl = "";
    String body;

    BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    /**
     * Returns nothing in this stub, so a started request cannot be cancelled; RxEasyHttp's execute
     * returns a Disposable for that.
     */
    public <T> void execute(CallBack<T> callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callBack::onStart);
        Thread thread = new Thread(() -> {
            try {
                String answer = request();
                main.post(() -> {
                    // The body is cast unchecked to T, so a callback typed other than String fails
                    // with ClassCastException on the main thread; RxEasyHttp instead converts the
                    // response to the callback's type.
                    callBack.onSuccess((T) answer);
                    callBack.onCompleted();
                });
            } catch (ApiException e) {
                main.post(() -> {
                    callBack.onError(e);
                    callBack.onCompleted();
                });
            }
        }, "EasyHttp");
        thread.setDaemon(true);
        thread.start();
    }

    private String request() throws ApiException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(new URL(baseUrl), url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain;charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new ApiException("HTTP " + code + " " + connection.getResponseMessage(), code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new ApiException(e, -1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
