/*
 * Callback that parses each response body as JSON into GetHttpJson through JsonUtil.
 */
package com.melsania.fresh.okhttp.callback;

import com.melsania.fresh.bean.JsonBean.GetHttpJson;
import com.melsania.fresh.utils.JsonUtil;

import java.io.IOException;

import okhttp3.Response;

public abstract class HeadCallback extends Callback<GetHttpJson> {
    @Override
    public GetHttpJson parseNetworkResponse(Response response) throws IOException {
        // string() reads the whole body into memory and consumes it, so the body cannot be read
        // again.
        return JsonUtil.fromJson(response.body().string(), GetHttpJson.class);
    }
}
