/*
 * Carries a JsonHead and a Body holding one order string that is already signed. The string has to
 * be passed on unchanged, since any edit would no longer match its signature.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 支付宝支付签名
 */
public class GetAlipaySign implements Serializable {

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

        private String alipayStr;  //支付宝订单信息（已签名）

        public String getAlipayStr() {
            return alipayStr;
        }

        public void setAlipayStr(String alipayStr) {
            this.alipayStr = alipayStr;
        }
    }
}
