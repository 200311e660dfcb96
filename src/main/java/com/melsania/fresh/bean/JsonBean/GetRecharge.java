/*
 * Holds the recharge-gift promotion page: the shared JsonHead plus a body with top and bottom
 * banner images and the list of gift items. Each CommoditysBean names a gift by item id and unit
 * id, along with its picture.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 充值送礼活动页
 */
public class GetRecharge implements Serializable {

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

        private String topPic;  //顶部图
        private String endPic;  //底部图
        /**
         * Nothing here enforces the limit of three, since the list is stored as given, so code
         * that fills a fixed number of slots should check its size.
         */
        private List<CommoditysBean> commoditys;  //赠送商品，最多3个

        public String getTopPic() {
            return topPic;
        }

        public void setTopPic(String topPic) {
            this.topPic = topPic;
        }

        public String getEndPic() {
            return endPic;
        }

        public void setEndPic(String endPic) {
            this.endPic = endPic;
        }

        public List<CommoditysBean> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<CommoditysBean> commoditys) {
            this.commoditys = commoditys;
        }
    }

    public static class CommoditysBean implements Serializable {

        private String id;  //商品id
        /**
         * unit holds an id, not a label, so it cannot be displayed as is.
         */
        private String unit;  //单位id
        private String pic;  //商品图片

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
