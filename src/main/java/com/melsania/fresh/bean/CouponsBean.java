/*
 * Holds one coupon as received or shown: code, name, kind, discount and threshold amounts,
 * background image, usable count, applicable product and validity window. Amounts and dates are
 * Strings stored unparsed, so any comparison of a cart total with limitPrice, or of today's date
 * with endDate, happens in callers. Unlike most of the beans beside it, it does not implement
 * Serializable.
 */
package com.melsania.fresh.bean;

public class CouponsBean {
    private String couponCode;//券码ID
    private String couponName;//券名称
    /**
     * The kind is a String code, so a comparison must use the text "3" rather than the number 3.
     */
    private String couponKind;//券类型：3满减券
    private String discount;//券优惠金额
    private String limitPrice;//门槛金额
    private String pic;//券背景图片
    private int maxSelectCount; // 可使用数量
    /**
     * May hold a product id or, per the note, a type value instead, so callers cannot assume it
     * always names a product.
     */
    private String commoDityId; // 适用商品id，没有适用商品时取后台传回的type字段
    private String startDate; // 有效期开始时间
    private String endDate; // 结束时间
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponKind(String couponKind) {
        this.couponKind = couponKind;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setCommoDityId(String commoDityId) {
        this.commoDityId = commoDityId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponKind() {
        return couponKind;
    }

    public String getDiscount() {
        return discount;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public String getPic() {
        return pic;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public String getCommoDityId() {
        return commoDityId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }



}
