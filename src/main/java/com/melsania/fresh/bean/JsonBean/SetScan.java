/*
 * Pairs a JsonHead with a BodyEntity holding one commodity id and one unit id; both ids are
 * strings that start null.
 */
package com.melsania.fresh.bean.JsonBean;

public class SetScan {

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
     * Stores the two ids exactly as given; neither setter checks for null or empty, so a missing
     * id reaches whoever reads it.
     */
    public static class BodyEntity {
        /**
         * commodityId : 商品id
         * unitId : 单位id
         */

        private String commodityId;
        private String unitId;

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityId() {
            return commodityId;
        }
        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }
    }
}
