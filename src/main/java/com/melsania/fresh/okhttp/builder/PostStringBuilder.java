/*
 * Collects the parts of a POST request with a raw string body through chained setters. It then
 * turns them into an okhttp3 Request wrapped in a RequestCall or a RequestObjectCall. url, tag,
 * params and headers are fields inherited from OkHttpRequestBuilder, while content and mediaType
 * belong to this builder. generateRequest is the only place any of them is read, so setters may be
 * called in any order before build or buildObject. Params become URL query parameters, never part
 * of the body.
 */
package com.melsania.fresh.okhttp.builder;

import com.melsania.fresh.okhttp.request.RequestCall;
import com.melsania.fresh.okhttp.request.RequestObjectCall;
import com.melsania.fresh.okhttp.utils.Exceptions;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * post字符串请求的Builder，content为请求体（一般为json字符串）
 */
public class PostStringBuilder extends OkHttpRequestBuilder {
    /**
     * 未指定时请求体的类型
     */
    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public PostStringBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public PostStringBuilder params(Map<String, String> params) {
        // Replaces the whole map, dropping parameters added earlier with addParams; later
        // addParams calls write into the map passed here.
        this.params = params;
        return this;
    }

    @Override
    public PostStringBuilder addParams(String key, String val) {
        if (this.params == null) {
            // LinkedHashMap keeps insertion order, so query parameters and headers appear in the
            // order they were added.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public PostStringBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public PostStringBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(generateRequest());
    }

    @Override
    public RequestObjectCall buildObject() {
        return new RequestObjectCall(generateRequest());
    }

    /**
     * 生成okhttp的Request：params拼接在url的查询参数中，content作为post的请求体
     */
    private Request generateRequest() {
        // url and content have no defaults and are checked before anything is built.
        if (url == null) {
            Exceptions.illegalArgument("url can not be null !");
        }
        if (content == null) {
            Exceptions.illegalArgument("the content can not be null !");
        }
        // HttpUrl.get throws IllegalArgumentException when the string is not a valid http or https
        // URL.
        HttpUrl httpUrl = HttpUrl.get(url);
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter encodes key and value and appends them after any query already
                // in url; for example "/pay?x=1" with param a="b c" ends in "?x=1&a=b%20c".
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        if (tag != null) {
            builder.tag(tag);
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // Without a mediaType the body is sent as plain UTF-8 text; callers sending JSON pass
        // their own type.
        MediaType type = mediaType == null ? MEDIA_TYPE_PLAIN : mediaType;
        builder.post(RequestBody.create(type, content));
        return builder.build();
    }
}
