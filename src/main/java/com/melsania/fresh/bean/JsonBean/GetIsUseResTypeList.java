/*
 * Pairs a head with a body that is directly a list of the nested type
 * EarlyGroupBean.EarlyRestaurantBean rather than of whole groups. Both stay null until set.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.EarlyGroupBean;

import java.io.Serializable;
import java.util.List;

public class GetIsUseResTypeList implements Serializable {
    private JsonHead head;
    private List<EarlyGroupBean.EarlyRestaurantBean> body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public List<EarlyGroupBean.EarlyRestaurantBean> getBody() {
        return body;
    }

    public void setBody(List<EarlyGroupBean.EarlyRestaurantBean> body) {
        this.body = body;
    }
}
