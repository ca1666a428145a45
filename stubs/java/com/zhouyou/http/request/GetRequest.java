package com.zhouyou.http.request;

/**
 * Stands in for RxEasyHttp's GetRequest (not served).
 */
public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url, "GET");
    }
}
