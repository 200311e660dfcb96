/*
 * Carries only a JsonHead with no body, so the head is all a caller can read.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

public class GetPayPassword implements Serializable {

    private JsonHead head;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }
}
