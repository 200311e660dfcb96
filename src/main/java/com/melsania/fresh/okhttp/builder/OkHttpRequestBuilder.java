/*
 * Abstract builder for OkHttp requests where subclasses collect url, tag, headers and params
 * through setters that return the builder for chaining. Then build yields a RequestCall and
 * buildObject yields a RequestObjectCall.
 */
package com.melsania.fresh.okhttp.builder;

import com.melsania.fresh.okhttp.request.RequestCall;
import com.melsania.fresh.okhttp.request.RequestObjectCall;

import java.util.Map;

/**
 *  使用建造者模式，用来生成不同请求的对象的Builder
 */
public abstract class OkHttpRequestBuilder
{
    /**
     * Protected so concrete builders can set these values and read them when building.
     */
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public abstract OkHttpRequestBuilder url(String url);
    public abstract OkHttpRequestBuilder tag(Object tag);
    public abstract OkHttpRequestBuilder params(Map<String, String> params);
    public abstract OkHttpRequestBuilder addParams(String key, String val);
    public abstract OkHttpRequestBuilder headers(Map<String, String> headers);
    public abstract OkHttpRequestBuilder addHeader(String key, String val);
    public abstract RequestCall build();
    public abstract RequestObjectCall buildObject();
}
