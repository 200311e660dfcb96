/*
 * Holds a recommendation-list response as a head plus a body that is directly a list of
 * CommodityRecommendBean rather than a wrapper object. Both stay null until set, and the setter
 * keeps the given list.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CommodityRecommendBean;

import java.io.Serializable;
import java.util.List;

public class GetCommodityRecommendList implements Serializable {
    private JsonHead head;
    private List<CommodityRecommendBean> body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public List<CommodityRecommendBean> getBody() {
        return body;
    }

    public void setBody(List<CommodityRecommendBean> body) {
        this.body = body;
    }

}
