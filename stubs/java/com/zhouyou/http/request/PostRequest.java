package com.zhouyou.http.request;

/**
 * Stands in for RxEasyHttp's PostRequest (not served): upString sets a text/plain body.
 */
public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super(url, "POST");
    }

    public PostRequest upString(String string) {
        body = string;
        return this;
    }
}
