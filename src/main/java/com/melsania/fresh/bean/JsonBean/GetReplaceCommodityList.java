/*
 * Like the recommend-list response, the body here is a bare list, of ReplaceCommodityBean, beside
 * a JsonHead; getBody returns that list as stored, or null if it was never set.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.ReplaceCommodityBean;

import java.io.Serializable;
import java.util.List;

public class GetReplaceCommodityList implements Serializable {

    private JsonHead head;
    private List<ReplaceCommodityBean> body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public List<ReplaceCommodityBean> getBody() {
        return body;
    }

    public void setBody(List<ReplaceCommodityBean> body) {
        this.body = body;
    }
}
