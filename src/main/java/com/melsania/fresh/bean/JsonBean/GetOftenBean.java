/*
 * Holds the reply for the frequently-bought list: the shared JsonHead plus a body whose only field
 * is a page of OftenBean items.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.OftenBean;

import java.io.Serializable;
import java.util.List;

/**
 * 常购清单
 */
public class GetOftenBean implements Serializable {

    private JsonHead head;
    private Body body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        /**
         * The body keeps no page number or total, so the caller must track which page it asked
         * for.
         */
        private List<OftenBean> commoditys;  //商品，每页10条

        public List<OftenBean> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<OftenBean> commoditys) {
            this.commoditys = commoditys;
        }
    }
}
