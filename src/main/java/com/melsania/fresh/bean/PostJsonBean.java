/*
 * Wraps one request as a head map of string parameters plus a body of any type. Because body is
 * typed Object, Java serialization of the wrapper succeeds only when the body's runtime type is
 * itself serializable.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 请求报文：head 为请求头参数，body 为请求体（Map、List 或 bean 对象）。
 */
public class PostJsonBean implements Serializable {
    private Map<String, String> head;
    private Object body;

    public PostJsonBean() {

    }

    public Map<String, String> getHead() {
        return head;
    }

    public void setHead(Map<String, String> head) {
        this.head = head;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
