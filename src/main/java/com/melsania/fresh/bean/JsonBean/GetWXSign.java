/*
 * Holds a response made of a JsonHead and a GetWXSignBean body. It implements Serializable, which
 * also needs both held objects to be serializable.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

public class GetWXSign implements Serializable {

    private JsonHead head;
    private GetWXSignBean body;


    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public GetWXSignBean getBody() {
        return body;
    }

    public void setBody(GetWXSignBean body) {
        this.body = body;
    }


}
