/*
 * Wraps the reply to a commodity evaluation: a JsonHead status plus a body whose type says whether
 * a lottery draw is offered.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 评价结果
 */
public class SetCommodityEvaluate implements Serializable {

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
         * An unset type stays 0, so check for exactly 1 and not for any non-zero value.
         */
        private int type;  //1可以抽奖

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
