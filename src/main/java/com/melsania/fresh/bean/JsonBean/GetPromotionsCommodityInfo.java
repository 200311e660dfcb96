/*
 * Pairs a JsonHead with a single CommodityPromotionDetailBean as the body; both are stored and
 * returned as given.
 */
package com.melsania.fresh.bean.JsonBean;

public class GetPromotionsCommodityInfo {

    private JsonHead head;
    private CommodityPromotionDetailBean body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public CommodityPromotionDetailBean getBody() {
        return body;
    }

    public void setBody(CommodityPromotionDetailBean body) {
        this.body = body;
    }
}
