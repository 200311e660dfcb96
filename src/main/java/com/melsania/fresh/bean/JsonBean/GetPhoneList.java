/*
 * Holds a response whose body has a PicBean list and a PromotionCommodityBean list, beside a
 * JsonHead; the outer class is Serializable. The accessors return the stored objects as they are.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.PromotionCommodityBean;

import java.io.Serializable;
import java.util.List;

public class GetPhoneList implements Serializable {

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
        private List<PicBean> pics;

        /**
         * Public as well as behind getCommoditys and setCommoditys, so both routes reach the same
         * list.
         */
        public List<PromotionCommodityBean> commoditys;

        public List<PicBean> getPics() {
            return pics;
        }

        public void setPics(List<PicBean> pics) {
            this.pics = pics;
        }

        public List<PromotionCommodityBean> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<PromotionCommodityBean> commoditys) {
            this.commoditys = commoditys;
        }
    }
}
