/*
 * Download callback that returns the raw Response unparsed, leaving the body for the subclass to
 * read.
 */
package com.melsania.fresh.okhttp.callback;

import okhttp3.Response;

public abstract class DownLoadCallback extends Callback<Response> {
    @Override
    public Response parseNetworkResponse(Response response) throws Exception {
        return response;
    }
}
