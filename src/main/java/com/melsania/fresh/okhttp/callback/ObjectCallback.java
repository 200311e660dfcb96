/*
 * Callback that returns the full response body as a String, without parsing it.
 */
package com.melsania.fresh.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class ObjectCallback extends MeterCallback<String>
{
    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        // string() consumes the body, so it can be read only once.
        return response.body().string();
    }
}
