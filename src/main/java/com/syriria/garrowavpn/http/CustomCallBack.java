/*
 * Base for EasyHttp callbacks whose four hooks do nothing, so a subclass overrides only what it
 * needs; errors are dropped unless onError is overridden.
 */
package com.syriria.garrowavpn.http;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

public abstract class CustomCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(ApiException apiException) {
    }

    @Override
    public void onSuccess(T obj) {
    }

}
