/*
 * Holds only a JsonHead through one getter and setter.
 */
package com.melsania.fresh.bean.JsonBean;

public class SrtLoans {

    private JsonHead head;

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public JsonHead getHead() {
        return head;
    }

}
