/*
 * Same head-plus-body request shape as PostJsonBean but with the body typed as a list of T.
 * Generic erasure means the element type is not kept at runtime, so a JSON library reading into
 * this class needs the full parameterized type supplied to know what T is.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 请求报文：head 为请求头参数，body 为列表。
 */
public class PostJsonListBean<T> implements Serializable {
    private Map<String, String> head;
    private List<T> body;

    public PostJsonListBean() {

    }

    public PostJsonListBean(Map<String, String> head, List<T> body) {
        this.head = head;
        this.body = body;
    }

    public Map<String, String> getHead() {
        return head;
    }

    public void setHead(Map<String, String> head) {
        this.head = head;
    }

    public List<T> getBody() {
        return body;
    }

    public void setBody(List<T> body) {
        this.body = body;
    }
}
