/*
 * Generic serializable envelope that pairs a string-to-string head map with a body map whose
 * values are lists of T. Either map can be set through the constructor or the setters.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PostJsonMapListBean<T> implements Serializable {
    private Map<String,String> head;
    /**
     * The constructor and setBody store the caller's map reference, so later changes by the caller
     * show through here.
     */
    private Map<String, List<T>> body;
    public PostJsonMapListBean() {

    }

    public PostJsonMapListBean(Map<String,String> head,Map<String, List<T>> body) {
        this.head = head;
        this.body = body;
    }

    public Map<String,String> getHead() {
        return head;
    }

    public void setHead(Map<String, String> head) {
        this.head = head;
    }

    public Map<String, List<T>> getBody() {
        return body;
    }

    public void setBody(Map<String, List<T>> body) {
        this.body = body;
    }
}
