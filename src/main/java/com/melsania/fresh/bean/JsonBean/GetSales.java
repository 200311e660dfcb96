/*
 * Holds a promotions response as a JsonHead plus a Body with six named slots. Five slots are
 * PromotionWebBean; the sixth, onemoney, is a OneMoneyBean that pairs a PicBean entry with a list
 * of PromotionCommodityBean items and a commoditySource string. The nested types are static final,
 * so they are built without an outer GetSales and cannot be subclassed. Only PicBean's pic field
 * carries a Jackson annotation; the other fields rely on their getter and setter names.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.PromotionCommodityBean;
import com.melsania.fresh.bean.PromotionWebBean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class GetSales {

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

    /**
     * Each slot stays null when never set, and each getter returns the stored reference with no
     * default and no copy.
     */
    public static final class Body {

        private PromotionWebBean baokuan;

        private PromotionWebBean chaodijia;

        private PromotionWebBean chaodijiaxiang;

        private PromotionWebBean danpintuan;

        /**
         * The one slot typed differently from its five siblings, so code that treats every slot as
         * a PromotionWebBean must handle this one on its own.
         */
        private OneMoneyBean onemoney;

        private PromotionWebBean shangou;

        public OneMoneyBean getOnemoney() {
            return onemoney;
        }

        public void setOnemoney(OneMoneyBean onemoney) {
            this.onemoney = onemoney;
        }

        public PromotionWebBean getDanpintuan() {
            return danpintuan;
        }

        public void setDanpintuan(PromotionWebBean danpintuan) {
            this.danpintuan = danpintuan;
        }

        public PromotionWebBean getBaokuan() {
            return baokuan;
        }

        public void setBaokuan(PromotionWebBean baokuan) {
            this.baokuan = baokuan;
        }

        public PromotionWebBean getShangou() {
            return shangou;
        }

        public void setShangou(PromotionWebBean shangou) {
            this.shangou = shangou;
        }

        public PromotionWebBean getChaodijia() {
            return chaodijia;
        }

        public void setChaodijia(PromotionWebBean chaodijia) {
            this.chaodijia = chaodijia;
        }

        public PromotionWebBean getChaodijiaxiang() {
            return chaodijiaxiang;
        }

        public void setChaodijiaxiang(PromotionWebBean chaodijiaxiang) {
            this.chaodijiaxiang = chaodijiaxiang;
        }
    }

    public static final class OneMoneyBean {
        private PicBean pic;

        private List<PromotionCommodityBean> commoditys;

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public List<PromotionCommodityBean> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<PromotionCommodityBean> commoditys) {
            this.commoditys = commoditys;
        }

        public String getCommoditySource() {
            return commoditySource;
        }

        public void setCommoditySource(String commoditySource) {
            this.commoditySource = commoditySource;
        }

        /**
         * Declared after the accessors that use it. Field order within a Java class does not
         * affect access, so this placement changes nothing.
         */
        private String commoditySource;
    }


    /**
     * One image entry: name, pic and linkUrl are kept as text, and jumpType is an int that reads 0
     * when never set.
     */
    public static final class PicBean {

        private int jumpType;
        private String linkUrl;
        private String name;
        /**
         * Binds the field to the JSON key "pic" explicitly, so that key stays fixed even if the
         * field or its accessors are renamed.
         */
        @JsonProperty("pic")
        private String pic;

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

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
    }
}
