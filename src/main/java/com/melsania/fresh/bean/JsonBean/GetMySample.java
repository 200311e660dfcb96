/*
 * Holds the reply listing the samples the user has applied for: the shared JsonHead plus a
 * BodyEntity with the remaining allowance and the list of sample items. Each CommoditysEntity
 * gives one item's name, picture, unit price, count and date of application, all stored as given.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 已申请样品
 */
public class GetMySample implements Serializable {

    private JsonHead head;
    private BodyEntity body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {

        /**
         * residueMoney is text while item prices are floats, so comparing an item's cost against
         * the remaining allowance needs a parse first.
         */
        private String residueMoney;  //剩余额度
        private List<CommoditysEntity> commoditys;  //样品

        public String getResidueMoney() {
            return residueMoney;
        }

        public void setResidueMoney(String residueMoney) {
            this.residueMoney = residueMoney;
        }

        public List<CommoditysEntity> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<CommoditysEntity> commoditys) {
            this.commoditys = commoditys;
        }

        public static class CommoditysEntity implements Serializable {

            private String name;  //商品名称
            private String pic;  //商品图片
            /**
             * price is per unit, so an item's total is price times count: 2.5 × 4 gives 10.0.
             * Being a float, sums can show rounding, for example 0.1 added three times is not
             * exactly 0.3.
             */
            private float price;  //单价
            private int count;  //数量
            /**
             * payDate is kept as text as received, with no parsing or format check.
             */
            private String payDate;  //申请日期

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getPayDate() {
                return payDate;
            }

            public void setPayDate(String payDate) {
                this.payDate = payDate;
            }
        }
    }
}
