/*
 * Wraps a response whose body holds just one list of CommoditysEntity beside the usual JsonHead;
 * the accessors pass objects straight through with no copying or null checks.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CommoditysEntity;

import java.util.List;

public class GetOrderCommodityInfo {

    private BodyEntity body;
    private JsonHead head;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public JsonHead getHead() {
        return head;
    }

    public static class BodyEntity {
        /**
         * Null until setCommoditys runs; callers should test for null before looping.
         */
        private List<CommoditysEntity> commoditys;

        public void setCommoditys(List<CommoditysEntity> commoditys) {
            this.commoditys = commoditys;
        }

        public List<CommoditysEntity> getCommoditys() {
            return commoditys;
        }

    }
}
