/*
 * Pairs a JsonHead with a List<?> body whose elements come back as plain Object, so readers must
 * cast each element themselves.
 */
package com.melsania.fresh.bean.JsonBean;

import java.util.List;

public class SetAttention {

    private JsonHead head;
    private List<?> body;

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public void setBody(List<?> body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public List<?> getBody() {
        return body;
    }
}
