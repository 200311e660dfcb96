/*
 * Wraps a response with the shared JsonHead header and a body whose single field is the text
 * describing expiring goods.
 */
package com.melsania.fresh.bean;

import com.melsania.fresh.bean.JsonBean.JsonHead;

import java.io.Serializable;

/**
 * 临期商品说明（getExpiringCommodityPeriodGroupInfo 返回）
 */
public class ExpiringHintBean implements Serializable {
    private JsonHead head;
    /**
     * The body stays null until set, so reading the description needs a null check on getBody()
     * first, or a NullPointerException follows.
     */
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
        private String expiringCommodityDesc; // 临期说明

        public String getExpiringCommodityDesc() {
            return expiringCommodityDesc;
        }

        public void setExpiringCommodityDesc(String expiringCommodityDesc) {
            this.expiringCommodityDesc = expiringCommodityDesc;
        }
    }
}
