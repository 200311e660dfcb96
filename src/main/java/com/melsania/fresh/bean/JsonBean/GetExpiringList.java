/*
 * Holds one page of expiring items: a JsonHead and a Body with a header picture, its jump type and
 * target address, and that page's PromotionCommodityBean list.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.PromotionCommodityBean;

import java.io.Serializable;
import java.util.List;

/**
 * 效期临期商品列表（getExpiringUnsoldCommodityList）
 */
public class GetExpiringList implements Serializable {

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
         * A bare int code with no constants here; an unset value reads as 0. The spelling jumType
         * fixes the property name a reflective mapper binds.
         */
        private int jumType;  //头图跳转类型
        private String linkUrl;  //头图跳转地址
        private String pic;  //头图
        /**
         * With ten per page, a list under ten items is the last page, while a full list of ten may
         * still be followed by an empty one.
         */
        private List<PromotionCommodityBean> commoditys;  //商品，每页10条

        public int getJumType() {
            return jumType;
        }

        public void setJumType(int jumType) {
            this.jumType = jumType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<PromotionCommodityBean> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<PromotionCommodityBean> commoditys) {
            this.commoditys = commoditys;
        }
    }
}
