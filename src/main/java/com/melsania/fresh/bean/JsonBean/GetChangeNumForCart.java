/*
 * Wraps a cart-count reply as a JsonHead and a Body. The Body has a category int, a list of
 * CommodityUpdate pairs of cartId and count, and a list of ShopCartBean held in the field
 * getWarehouses.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

public class GetChangeNumForCart implements Serializable {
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
        private int category;
        private List<CommodityUpdate> commoditys;
        /**
         * Public, unlike the other fields, so it can be set directly as well as through
         * setGetWarehouses; both paths write the same field.
         */
        public List<ShopCartBean> getWarehouses;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public List<CommodityUpdate> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<CommodityUpdate> commoditys) {
            this.commoditys = commoditys;
        }

        public List<ShopCartBean> getGetWarehouses() {
            return getWarehouses;
        }

        public void setGetWarehouses(List<ShopCartBean> getWarehouses) {
            this.getWarehouses = getWarehouses;
        }
    }

    /**
     * Pairs a cart id with a count; both are ints that start at 0, so an update with no values set
     * reads as cart 0 with count 0.
     */
    public static class CommodityUpdate {
        private int cartId;
        private int count;

        public int getCartId() {
            return cartId;
        }

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
