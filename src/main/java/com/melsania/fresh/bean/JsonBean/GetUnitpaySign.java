/*
 * Holds a response made of a JsonHead and a BodyEntity that carries two strings, orderid and
 * unionPayOrder, each returned exactly as set.
 */
package com.melsania.fresh.bean.JsonBean;

public class GetUnitpaySign {

    private JsonHead head;
    private BodyEntity body;

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public BodyEntity getBody() {
        return body;
    }

    /**
     * Static nested, so it can be made without an outer GetUnitpaySign.
     */
    public static class BodyEntity {

        private String orderid;
        /**
         * Stored as an opaque string; this class neither checks nor builds its contents.
         */
        private String unionPayOrder;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getUnionPayOrder() {
            return unionPayOrder;
        }

        public void setUnionPayOrder(String unionPayOrder) {
            this.unionPayOrder = unionPayOrder;
        }
    }
}
