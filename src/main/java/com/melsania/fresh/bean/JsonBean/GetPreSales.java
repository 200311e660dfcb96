/*
 * Holds a response with a JsonHead and a Body made of three PromotionWebBean fields, huodong,
 * zhenpin and qihuo. The outer class is Serializable, and the accessors store and return the beans
 * unchanged.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.PromotionWebBean;

import java.io.Serializable;

public class GetPreSales implements Serializable {

    private Body body;
    private JsonHead head;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    /**
     * Declared final, so no subclass can add fields to this body; each of the three fields is set
     * on its own and any of them may be null.
     */
    public static final class Body {

        private PromotionWebBean huodong;
        private PromotionWebBean zhenpin;
        private PromotionWebBean qihuo;

        public PromotionWebBean getHuodong() {
            return huodong;
        }

        public void setHuodong(PromotionWebBean huodong) {
            this.huodong = huodong;
        }

        public PromotionWebBean getZhenpin() {
            return zhenpin;
        }

        public void setZhenpin(PromotionWebBean zhenpin) {
            this.zhenpin = zhenpin;
        }

        public PromotionWebBean getQihuo() {
            return qihuo;
        }

        public void setQihuo(PromotionWebBean qihuo) {
            this.qihuo = qihuo;
        }
    }
}
