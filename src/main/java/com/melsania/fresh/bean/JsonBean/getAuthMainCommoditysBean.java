/*
 * Holds a JsonHead and a Body that groups brand entries into three separate lists; nothing links
 * the lists, and each getter returns the stored reference or null.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.BrandBean;

import java.io.Serializable;
import java.util.List;

public class getAuthMainCommoditysBean implements Serializable {
    private Body body;
    private JsonHead head;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public static class Body {

        /**
         * Each list is set on its own, so any of the three may be null while the others hold data;
         * callers must check each one before iterating.
         */
        private List<BrandBean> commoditys1;
        private List<BrandBean> commoditys2;
        private List<BrandBean> commoditys3;

        public List<BrandBean> getCommoditys1() {
            return commoditys1;
        }

        public void setCommoditys1(List<BrandBean> commoditys1) {
            this.commoditys1 = commoditys1;
        }

        public List<BrandBean> getCommoditys2() {
            return commoditys2;
        }

        public void setCommoditys2(List<BrandBean> commoditys2) {
            this.commoditys2 = commoditys2;
        }

        public List<BrandBean> getCommoditys3() {
            return commoditys3;
        }

        public void setCommoditys3(List<BrandBean> commoditys3) {
            this.commoditys3 = commoditys3;
        }
    }
}
