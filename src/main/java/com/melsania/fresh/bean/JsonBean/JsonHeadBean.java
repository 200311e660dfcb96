/*
 * Wraps only a JsonHead, with no body field, returned exactly as set.
 */
package com.melsania.fresh.bean.JsonBean;

public class JsonHeadBean {
    private JsonHead head;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }
}
