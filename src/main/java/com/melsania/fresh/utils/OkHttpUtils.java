/*
 * Holds one process-wide OkHttpClient and a main-thread Handler, which request builders use to
 * send calls and post results back to the UI thread. getInstance builds a default client on first
 * use. initClient swaps in a new holder, so callers that kept the old instance keep the old
 * client.
 */
package com.melsania.fresh.utils;

import android.os.Handler;
import android.os.Looper;

import com.melsania.fresh.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * 网络请求工具类，所有请求都通过这里的OkHttpClient发出，回调在主线程执行
 */
public class OkHttpUtils {
    private static OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * 用指定的OkHttpClient替换当前的client，之后的请求都由它发出
     */
    public static synchronized OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // Replaces the holder outright. A null client falls back to a new default OkHttpClient in
        // the constructor.
        mInstance = new OkHttpUtils(okHttpClient);
        return mInstance;
    }

    /**
     * 未调用initClient时使用默认的OkHttpClient
     */
    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils(null);
        }
        return mInstance;
    }

    /**
     * post字符串请求
     */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 主线程的Handler，用于把回调切换到主线程
     */
    public Handler getDelivery() {
        return mDelivery;
    }
}
