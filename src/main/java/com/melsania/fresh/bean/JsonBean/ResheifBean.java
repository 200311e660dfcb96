/*
 * Wraps a response made of a JsonHead and a Body whose two lists hold ResheBean commodities and
 * PicBean pictures. The class only stores what is set and never fills defaults.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.ResheBean;

import java.io.Serializable;
import java.util.List;

public class ResheifBean implements Serializable {

    private JsonHead head;
    /**
     * Both head and body stay null until set.
     */
    private Body body;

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
         * Neither list has an initializer, so both getters return null when no value was set;
         * check before iterating.
         */
        private List<ResheBean> commoditys;
        private List<PicBean> pics;

        public List<PicBean> getPics() {
            return pics;
        }

        public void setPics(List<PicBean> pics) {
            this.pics = pics;
        }

        public List<ResheBean> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<ResheBean> commoditys) {
            this.commoditys = commoditys;
        }


    }
}
