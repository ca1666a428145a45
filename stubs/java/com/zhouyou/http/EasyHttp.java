package com.zhouyou.http;

import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

/**
 * Stands in for RxEasyHttp's EasyHttp (not served): starts a GET or POST request whose
 * relative url is resolved against the request's baseUrl.
 */
public final class EasyHttp {
    private EasyHttp() {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
