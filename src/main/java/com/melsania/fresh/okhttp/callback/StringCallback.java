/*
 * Reads the whole response body as one string on the worker thread, leaving onError and onResponse
 * to subclasses.
 */
package com.melsania.fresh.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 返回字符串的回调
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
