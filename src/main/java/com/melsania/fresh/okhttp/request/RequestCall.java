/*
 * Runs one prepared okhttp3 Request asynchronously and reports its outcome to a Callback through
 * the Handler from OkHttpUtils. execute calls onBefore, enqueues the request on the shared
 * OkHttpClient, and parses the body on the okhttp thread. It then posts either onResponse or
 * onError, each followed by onAfter. The request is fixed at construction, and each execute makes
 * a new Call, so the same RequestCall can send it again.
 */
package com.melsania.fresh.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.melsania.fresh.okhttp.callback.Callback;
import com.melsania.fresh.utils.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次网络请求：异步执行，结果回调到主线程
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * 异步执行请求。onBefore在主线程、请求发出之前调用；之后在主线程回调onResponse或onError，最后调用onAfter。
     * HTTP 4xx/5xx按失败处理。
     *
     * @param callback 回调
     * @param type     请求的id，在onResponse中原样返回
     */
    public <T> void execute(final Callback<T> callback, final int type) {
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        final Handler delivery = okHttpUtils.getDelivery();
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
                // enqueue returns at once; the two methods below run later on an okhttp worker
                // thread, not on the caller's thread.
                okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        sendFailResult(delivery, callback, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // isSuccessful is true only for codes 200 to 299; for example a 404 is
                        // closed unread and reported to onError as an IOException carrying the
                        // code.
                        if (!response.isSuccessful()) {
                            int code = response.code();
                            // Closing releases the connection, since the body is never read on
                            // this path.
                            response.close();
                            sendFailResult(delivery, callback, new IOException("request failed , response's code is : " + code));
                            return;
                        }
                        T result;
                        try {
                            // 在子线程中解析数据
                            result = callback.parseNetworkResponse(response);
                        } catch (Exception e) {
                            // Closed here because a parser that threw may have left the body open.
                            response.close();
                            sendFailResult(delivery, callback, e);
                            return;
                        }
                        sendSuccessResult(delivery, callback, type, result);
                    }
                });
            }
        };
        // 在主线程中调用onBefore之后再发出请求
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Already on the main thread, so onBefore runs immediately, before the request is
            // enqueued.
            start.run();
        } else {
            // From any other thread the whole start block, onBefore included, is posted to the
            // delivery Handler, so onBefore still precedes sending the request.
            delivery.post(start);
        }
    }

    private <T> void sendFailResult(Handler delivery, final Callback<T> callback, final Exception e) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(request, e);
                } finally {
                    // Inside finally so onAfter runs even when onError throws, keeping the
                    // before/after pairing; the exception still propagates.
                    callback.onAfter();
                }
            }
        });
    }

    private <T> void sendSuccessResult(Handler delivery, final Callback<T> callback, final int type, final T result) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(type, result);
                } finally {
                    callback.onAfter();
                }
            }
        });
    }
}
