/*
 * Unlike most responses here, the body is a bare list of CommodityRecommendBean rather than a
 * wrapper object, so getBody hands back the list itself, or null if it was never set.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CommodityRecommendBean;

import java.io.Serializable;
import java.util.List;

public class GetRecipesRecommendList implements Serializable {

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
