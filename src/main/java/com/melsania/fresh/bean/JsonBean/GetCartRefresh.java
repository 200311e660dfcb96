/*
 * Wraps a cart reply as a JsonHead and a Body. The Body groups cart entries into shops,
 * combination and warehouse lists of ShopCartBean, plus a samples list of ShopCartCommodity and a
 * WareUserInfo. Each list is stored and returned as it is, and a list that was never set reads as
 * null.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.ShopCartCommodity;

import java.io.Serializable;
import java.util.List;

public class GetCartRefresh implements Serializable {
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

        private List<ShopCartBean> shops;
        private List<ShopCartBean> combination;//组合商品

        private List<ShopCartBean> warehouse;

        /**
         * Holds ShopCartCommodity rather than ShopCartBean like the other three lists, so code
         * that walks all cart groups needs a separate path for samples.
         */
        private List<ShopCartCommodity> samples;

        private WareUserInfo userInfo;

        public List<ShopCartBean> getWarehouse() {
            return warehouse;
        }

        public void setWarehouse(List<ShopCartBean> warehouse) {
            this.warehouse = warehouse;
        }

        public List<ShopCartBean> getShops() {
            return shops;
        }

        public void setShops(List<ShopCartBean> shops) {
            this.shops = shops;
        }

        public List<ShopCartCommodity> getSamples() {
            return samples;
        }

        public void setSamples(List<ShopCartCommodity> samples) {
            this.samples = samples;
        }


        public WareUserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(WareUserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public List<ShopCartBean> getCombination() {
            return combination;
        }

        public void setCombination(List<ShopCartBean> combination) {
            this.combination = combination;
        }
    }

    /**
     * Declares residueMoney, money and commodityCount as private fields with no accessors, so code
     * outside this class can neither read nor set them directly; commodityCount is a String while
     * the two money values are floats.
     */
    public static class WareUserInfo {
        private float residueMoney;
        private float money;
        private String commodityCount;
    }


}
