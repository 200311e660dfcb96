package com.melsania.fresh.okhttp.callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 带参数的网络请求回调基类：发起请求时传入的id和对象在onResponse中原样返回。
 * 除parseNetworkResponse外都在主线程执行，顺序：onBefore -> onResponse 或 onError -> onAfter
 */
public abstract class MeterCallback<T> {

    /**
     * 请求发出之前调用，可用于显示加载框
     */
    public void onBefore(Request request) {
    }

    /**
     * 请求结束之后调用（成功或失败都会调用），可用于关闭加载框
     */
    public void onAfter() {
    }

    /**
     * 进度回调
     *
     * @param progress 0~1
     */
    public void inProgress(float progress) {
    }

    /**
     * 在子线程中解析返回的数据
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * 请求失败：网络异常、HTTP 4xx/5xx 或解析异常
     */
    public abstract void onError(Request request, Exception e);

    /**
     * 请求成功
     *
     * @param type 发起请求时传入的id
     * @param obj  发起请求时传入的对象
     */
    public abstract void onResponse(int type, T response, Object obj);
}
