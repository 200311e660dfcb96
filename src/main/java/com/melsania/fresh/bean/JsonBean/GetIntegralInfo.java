/*
 * Pairs a head with a CommodityIntegralDetailBean body. That type is not imported, so it resolves
 * from this same package, and both fields stay null until set.
 */
package com.melsania.fresh.bean.JsonBean;

public class GetIntegralInfo {
    private CommodityIntegralDetailBean body;
    private JsonHead head;

    public CommodityIntegralDetailBean getBody() {
        return body;
    }

    public void setBody(CommodityIntegralDetailBean body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }
}
