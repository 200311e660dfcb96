/*
 * Wraps a generic success reply: a JsonHead status and a body whose msg text can be shown to the
 * user. body stays null if it is never set, so check it before reading msg.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 操作成功的返回，body带提示信息
 */
public class SuccessBean implements Serializable {

    private JsonHead head;
    private Body body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private String msg;  //提示信息

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
