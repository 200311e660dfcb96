/*
 * Maps a server response made of a head alone, with no body field.
 */
package com.melsania.fresh.bean.JsonBean;

public class ErrorBean {

    /**
     * head : {"ret":"202062","msg":"更新失败"}
     */

    private JsonHead head;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }


}
