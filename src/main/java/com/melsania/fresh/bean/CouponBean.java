/*
 * Describes one claimable coupon: its code, name, discount amount, threshold amount, end date and
 * whether it has been claimed.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 可领取的优惠券
 */
public class CouponBean implements Serializable {
    private String couponCode; // 券码id
    private String couponName; // 券名称
    /**
     * The discount and threshold are strings, so comparing an order total against the threshold
     * needs both parsed first. A null value means it was never set.
     */
    private String discount; // 优惠金额
    private String limitPrice; // 门槛金额
    private String endDate; // 截止日期
    /**
     * An unset receive reads 0, so a coupon whose flag was never set counts as not claimed.
     */
    private int receive; // 1 已领取

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }
}
