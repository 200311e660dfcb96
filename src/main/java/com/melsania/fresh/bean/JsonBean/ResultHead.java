/*
 * Holds only a JsonHead, for responses where just the head is read.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 返回头
 */

public class ResultHead implements Serializable {

    private JsonHead head;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }
}
