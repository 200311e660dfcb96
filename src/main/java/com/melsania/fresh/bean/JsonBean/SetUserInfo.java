/*
 * Wraps a user-info update reply that carries only a JsonHead, so success is read from the head
 * alone.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 修改用户信息的返回
 */
public class SetUserInfo implements Serializable {

    private JsonHead head;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }
}
