/*
 * Holds a draw result: a JsonHead and a Body carrying only the won prize's text.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 抽奖结果
 */
public class GetAwardResult implements Serializable {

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

        /**
         * No index or type comes with it, so finding the prize means comparing this string with
         * the GetAwardList titles; two equal titles there cannot be told apart.
         */
        private String text;  //抽中的奖品名称，与奖品列表的title一致

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
