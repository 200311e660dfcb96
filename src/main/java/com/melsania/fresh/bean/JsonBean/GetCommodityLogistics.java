/*
 * Holds one commodity logistics response as a head plus a body. The body carries the delivery way,
 * the order number, a logistics string and three lists: ordered items, state entries and signed
 * images. Readers start at getBody() and go down to the nested entities. Nothing here parses,
 * validates or copies, so every value is exactly what was passed to a setter, and any field never
 * set stays null. The head and body are independent, and either may be null.
 */
package com.melsania.fresh.bean.JsonBean;

import java.util.List;

/**
 * 商品物流状态
 */

public class GetCommodityLogistics {
    /**
     * Null until setBody is called, so chained reads such as getBody().getStates() must check it
     * first or throw NullPointerException.
     */
    private BodyEntity body;
    private JsonHead head;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public JsonHead getHead() {
        return head;
    }

    /**
     * Static nested, so it can be built without an outer GetCommodityLogistics instance. Each list
     * setter keeps the caller's list reference, so later changes to that list show through the
     * getters.
     */
    public static class BodyEntity {
        private String deliveryWay;
        private String orderNumber;
        private String logistics;
        private List<CommoditysEntity> commoditys;
        /**
         * Entries keep whatever order the list was given in; nothing here sorts them by time.
         */
        private List<StatesEntity> states;
        private List<SignedImgBean> signedImg;

        public List<SignedImgBean> getSignedImg() {
            return signedImg;
        }

        public void setSignedImg(List<SignedImgBean> signedImg) {
            this.signedImg = signedImg;
        }

        public void setDeliveryWay(String deliveryWay) {
            this.deliveryWay = deliveryWay;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setLogistics(String logistics) {
            this.logistics = logistics;
        }

        public void setCommoditys(List<CommoditysEntity> commoditys) {
            this.commoditys = commoditys;
        }

        public void setStates(List<StatesEntity> states) {
            this.states = states;
        }

        public String getDeliveryWay() {
            return deliveryWay;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getLogistics() {
            return logistics;
        }

        public List<CommoditysEntity> getCommoditys() {
            return commoditys;
        }

        public List<StatesEntity> getStates() {
            return states;
        }

        /**
         * One logistics step held as a pair of strings. Because time is kept as text, any ordering
         * or date comparison must parse it first, and it may be null.
         */
        public static class StatesEntity {
            private String time;
            private String content;

            public void setTime(String time) {
                this.time = time;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * Price, amount and every other item value are Strings, not numbers. A total such as price
         * "12.5" times amount "2" needs both parsed first, and either may be null or non-numeric.
         */
        public static class CommoditysEntity {
            private String pic;
            private String unit;
            private String spec;
            private String commodityName;
            private String commodityAmount;
            private String commodityDesc;
            private String commodityPrice;
            private String commodityId;
            private String commodityType;

            public void setCommodityId(String commodityId) {
                this.commodityId = commodityId;
            }

            public void setCommodityAmount(String commodityAmount) {
                this.commodityAmount = commodityAmount;
            }

            public void setCommodityPrice(String commodityPrice) {
                this.commodityPrice = commodityPrice;
            }

            public void setCommodityType(String commodityType) {
                this.commodityType = commodityType;
            }

            public void setCommodityDesc(String commodityDesc) {
                this.commodityDesc = commodityDesc;
            }

            public void setCommodityName(String commodityName) {
                this.commodityName = commodityName;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getCommodityId() {
                return commodityId;
            }

            public String getCommodityAmount() {
                return commodityAmount;
            }

            public String getCommodityPrice() {
                return commodityPrice;
            }

            public String getCommodityType() {
                return commodityType;
            }

            public String getCommodityDesc() {
                return commodityDesc;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public String getPic() {
                return pic;
            }

            public String getUnit() {
                return unit;
            }

            public String getSpec() {
                return spec;
            }
        }

        /**
         * Wraps a single img string. The body holds these in a list, so it may carry any number of
         * them, including none when that list is empty or null.
         */
        public static class SignedImgBean {
            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
