package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Stands in for RxEasyHttp's CallBack (not served). All methods run on the main looper; the
 * response body is delivered to onSuccess as a String.
 */
public abstract class CallBack<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
