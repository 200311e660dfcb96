/*
 * Wraps the SMS code reply in two layers, and each layer has its own JsonHead. body and its inner
 * head both stay null if absent, so check each one before reading result.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 获取短信验证码（smscode）的返回。发送结果在body里的head中，失败提示在外层head中
 */
public class SmsCode implements Serializable {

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

        private JsonHead head;  //result 1已发送 0失败

        public JsonHead getHead() {
            return head;
        }

        public void setHead(JsonHead head) {
            this.head = head;
        }
    }
}
