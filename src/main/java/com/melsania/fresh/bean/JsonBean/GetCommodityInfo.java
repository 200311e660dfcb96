/*
 * Wraps a single commodity reply as a JsonHead and a CommodityDetailBean body, with plain getters
 * and setters and no logic.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

public class GetCommodityInfo implements Serializable {
    private CommodityDetailBean body;
    private JsonHead head;

    public CommodityDetailBean getBody() {
        return body;
    }

    public void setBody(CommodityDetailBean body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }
}
