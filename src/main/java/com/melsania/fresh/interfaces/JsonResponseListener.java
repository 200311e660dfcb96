/*
 * Listener for an OkHttp Request's lifecycle: it receives the request before sending and on error,
 * and a status code with a non-null JsonHead and text on response.
 */
package com.melsania.fresh.interfaces;

import android.support.annotation.NonNull;

import com.melsania.fresh.bean.JsonBean.JsonHead;

import okhttp3.Request;

public interface JsonResponseListener {
    void onBefore(Request request);

    void onAfter();

    void onErrorResponse(Request request, Exception e);

    void onResponse(int code, @NonNull JsonHead head, String info);
}
