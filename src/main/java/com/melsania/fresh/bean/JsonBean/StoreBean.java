/*
 * Wraps a response with a JsonHead and a Body describing a store: logo, level, licence and
 * authentication strings, firm and shop names, description, area, phone, picture and advertising
 * lists, a coupon list with a separate count, a SampleBean and a list of AttentionBean
 * commodities. Fields start null or zero and are only stored and returned; no method derives
 * anything.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.AttentionBean;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.SampleBean;
import com.melsania.fresh.bean.StoreCouponsBean;

import java.io.Serializable;
import java.util.List;

public class StoreBean implements Serializable {

    /**
     * Both head and body stay null until set.
     */
    private JsonHead head;
    private Body body;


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
     * Each field pairs with one getter and one setter; the getter and setter for coupons are not
     * next to each other.
     */
    public static class Body{

        private String logo;
        /**
         * Because the field name starts with "get", its accessors are getGetCouponsCount and
         * setGetCouponsCount; renaming the field renames them. It reads 0 until set, and nothing
         * keeps it equal to coupons.size().
         */
        private int getCouponsCount;
        /**
         * Null until setCoupons runs; getCoupons then returns the stored list, not a copy.
         */
        private List<StoreCouponsBean> coupons;
        /**
         * advertisings and pics are both PicBean lists but are kept apart; setting one leaves the
         * other null.
         */
        private List<PicBean> advertisings;
        /**
         * shopLevel, license and authentication are plain Strings with no format checked.
         */
        private String shopLevel;
        private String license;
        private String authentication;
        private List<PicBean> pics;
        private String firmName;
        private String description;
        private String area;
        /**
         * Stored as free text; nothing parses or checks it.
         */
        private String openShopTien;
        private String shopName;
        /**
         * The phone is a String, so leading zeros and symbols are kept as given.
         */
        private String tel;
        /**
         * Null until set.
         */
        private SampleBean sample;
        /**
         * Typed as AttentionBean, not a commodity bean, so readers get AttentionBean objects from
         * getCommoditys.
         */
        private List<AttentionBean> commoditys;

        public List<StoreCouponsBean> getCoupons() {
            return coupons;
        }

        public List<PicBean> getAdvertisings() {
            return advertisings;
        }

        public void setAdvertisings(List<PicBean> advertisings) {
            this.advertisings = advertisings;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Returns the stored count only; it is not computed from the coupons list.
         */
        public int getGetCouponsCount() {
            return getCouponsCount;
        }

        public void setGetCouponsCount(int getCouponsCount) {
            this.getCouponsCount = getCouponsCount;
        }

        public void setCoupons(List<StoreCouponsBean> coupons) {
            this.coupons = coupons;
        }

        public String getShopLevel() {
            return shopLevel;
        }

        public void setShopLevel(String shopLevel) {
            this.shopLevel = shopLevel;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getAuthentication() {
            return authentication;
        }

        public void setAuthentication(String authentication) {
            this.authentication = authentication;
        }

        public List<PicBean> getPics() {
            return pics;
        }

        public void setPics(List<PicBean> pics) {
            this.pics = pics;
        }

        public List<AttentionBean> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<AttentionBean> commoditys) {
            this.commoditys = commoditys;
        }

        public SampleBean getSample() {
            return sample;
        }

        public void setSample(SampleBean sample) {
            this.sample = sample;
        }

        public String getFirmName() {
            return firmName;
        }

        public void setFirmName(String firmName) {
            this.firmName = firmName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getOpenShopTien() {
            return openShopTien;
        }

        public void setOpenShopTien(String openShopTien) {
            this.openShopTien = openShopTien;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
