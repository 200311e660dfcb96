/*
 * Pairs a JsonHead with a list of RechargeBean records; both stay null until their setters run,
 * and nothing is checked.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.RechargeBean;

import java.util.List;

public class SetRecharge {

    private JsonHead head;
    private List<RechargeBean> body;

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public void setBody(List<RechargeBean> body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public List<RechargeBean> getBody() {
        return body;
    }


}
