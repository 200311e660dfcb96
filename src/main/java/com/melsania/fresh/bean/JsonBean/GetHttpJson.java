/*
 * Generic response holder. The body is an Object, so callers check its runtime type before
 * casting, since a wrong cast throws ClassCastException.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 通用返回：返回头与任意body
 */
public class GetHttpJson implements Serializable {

    private JsonHead head;
    private Object body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
