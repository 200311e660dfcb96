/*
 * Sends a request through RequestCall but reports to a MeterCallback instead of a Callback. The
 * success report also carries one caller-supplied object. execute wraps the MeterCallback in an
 * anonymous Callback that forwards every method unchanged, so threading and call order match
 * RequestCall.execute exactly.
 */
package com.melsania.fresh.okhttp.request;

import com.melsania.fresh.okhttp.callback.Callback;
import com.melsania.fresh.okhttp.callback.MeterCallback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 带参数的网络请求：与RequestCall相同，只是onResponse时把发起请求时传入的对象一并返回
 */
public class RequestObjectCall {
    private final Request request;

    public RequestObjectCall(Request request) {
        this.request = request;
    }

    /**
     * 异步执行请求，回调顺序同RequestCall.execute
     *
     * @param callback 回调
     * @param type     请求的id，在onResponse中原样返回
     * @param obj      在onResponse中原样返回的对象，可为null
     */
    public <T> void execute(final MeterCallback<T> callback, int type, final Object obj) {
        // A new RequestCall is made per execute; the wrapper keeps no state beyond the captured
        // callback and obj.
        new RequestCall(request).execute(new Callback<T>() {
            @Override
            public void onBefore(Request request) {
                callback.onBefore(request);
            }

            @Override
            public void onAfter() {
                callback.onAfter();
            }

            @Override
            public void inProgress(float progress) {
                callback.inProgress(progress);
            }

            @Override
            public T parseNetworkResponse(Response response) throws Exception {
                return callback.parseNetworkResponse(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                callback.onError(request, e);
            }

            @Override
            public void onResponse(int type, T response) {
                // obj is the argument captured from execute, passed through untouched alongside
                // type.
                callback.onResponse(type, response, obj);
            }
        }, type);
    }
}
