/*
 * Wraps a reply of AttentionBean entries as a JsonHead and an AttentionBody that holds the datas
 * list. Nothing is computed: each getter returns what its setter stored, and null before that.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.AttentionBean;

import java.util.List;

public class GetAttentionCommodity {
    private JsonHead head;
    private AttentionBody body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public AttentionBody getBody() {
        return body;
    }

    public void setBody(AttentionBody body) {
        this.body = body;
    }

    public static class AttentionBody {
        private List<AttentionBean> datas;

        public List<AttentionBean> getDatas() {
            return datas;
        }

        public void setDatas(List<AttentionBean> datas) {
            this.datas = datas;
        }
    }
}
