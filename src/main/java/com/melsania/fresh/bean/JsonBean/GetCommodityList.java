/*
 * Holds a commodity-list reply: a JsonHead and a BodyEntity with a PicsEntity, a list of
 * CommodityBean, a list of ShopsEntity, and the ints showShopInfo and cartCount. PicsEntity
 * carries jumType, linkUrl and pic for one picture. ShopsEntity carries a shop's id, name and
 * logo, all as Strings. Every class keeps plain fields behind getters and setters, so values come
 * back exactly as set.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CommodityBean;

import java.util.List;

public class GetCommodityList {
    private JsonHead head;
    private BodyEntity body;

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {
        /**
         * A single PicsEntity rather than a list; null until setPics is called.
         */
        private PicsEntity pics;
        private List<CommodityBean> commoditys;
        private List<ShopsEntity> shops;
        /**
         * An int that starts at 0 and is returned as set; nothing here limits its range.
         */
        private int showShopInfo;
        /**
         * Set separately from commoditys, so it need not equal commoditys.size() or any sum of
         * counts; this class never derives it.
         */
        private int cartCount;

        public int getShowShopInfo() {
            return showShopInfo;
        }

        public void setShowShopInfo(int showShopInfo) {
            this.showShopInfo = showShopInfo;
        }

        public List<ShopsEntity> getShops() {
            return shops;
        }

        public void setShops(List<ShopsEntity> shops) {
            this.shops = shops;
        }

        public int getCartCount() {
            return cartCount;
        }

        public void setCartCount(int cartCount) {
            this.cartCount = cartCount;
        }

        public void setPics(PicsEntity pics) {
            this.pics = pics;
        }

        public void setCommoditys(List<CommodityBean> commoditys) {
            this.commoditys = commoditys;
        }

        public PicsEntity getPics() {
            return pics;
        }

        public List<CommodityBean> getCommoditys() {
            return commoditys;
        }

        public static class ShopsEntity {
            /**
             * Kept as a String, so an id such as "7" needs parsing before any numeric comparison.
             */
            private String shopId;
            private String shopName;
            private String shopLogo;

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopLogo() {
                return shopLogo;
            }

            public void setShopLogo(String shopLogo) {
                this.shopLogo = shopLogo;
            }
        }

        public static class PicsEntity {
            /**
             * Returned as stored; nothing here maps its values to actions or checks linkUrl
             * against it.
             */
            private int jumType;
            private String linkUrl;
            private String pic;

            public void setJumType(int jumType) {
                this.jumType = jumType;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getJumType() {
                return jumType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
