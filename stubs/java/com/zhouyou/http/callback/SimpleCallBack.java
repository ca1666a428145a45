package com.zhouyou.http.callback;

/**
 * Stands in for RxEasyHttp's SimpleCallBack (not served): a CallBack whose start and completion
 * do nothing.
 */
public abstract class SimpleCallBack<T> extends CallBack<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
