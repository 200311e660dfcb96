/*
 * Shop coupon with discount amount, spending threshold and validity text, all strings, so
 * comparing an order total with lowPrice needs parsing.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 店铺优惠券
 */
public class StoreCouponsBean implements Serializable {
    private String price; // 优惠金额
    private String lowPrice; // 门槛金额
    /**
     * Free text, not a parsed date.
     */
    private String effectiveDate; // 有效期

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
}
