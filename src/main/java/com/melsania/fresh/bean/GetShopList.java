/*
 * Wraps the shop list response: the shared JsonHead plus a body with a top banner picture, its
 * link and jump type, and the list of ShopsBean entries. Callers reach the shops through
 * getBody().getShops(), and either step can return null if the value was never set.
 */
package com.melsania.fresh.bean;

import com.melsania.fresh.bean.JsonBean.JsonHead;

import java.io.Serializable;
import java.util.List;

/**
 * 仓库（店铺）列表（getShopList 返回）
 */
public class GetShopList implements Serializable {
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
        private String pic; // 顶部广告图
        private String linkUrl; // 广告链接
        /**
         * The jump type is a string; its allowed values are not listed in this class.
         */
        private String jumType; // 广告跳转类型
        /**
         * Returned by reference, so changes made through getShops() alter this body.
         */
        private List<ShopsBean> shops; // 店铺

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getJumType() {
            return jumType;
        }

        public void setJumType(String jumType) {
            this.jumType = jumType;
        }

        public List<ShopsBean> getShops() {
            return shops;
        }

        public void setShops(List<ShopsBean> shops) {
            this.shops = shops;
        }
    }
}
