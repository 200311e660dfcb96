/*
 * Describes one coupon offered at checkout; OrderCouponBean groups these per shop. discount is a
 * float, while limitPrice is a String, so comparing an order total with the threshold needs a
 * parse first. type sorts a coupon into shop, freight or unusable, and isSelect marks the one that
 * is chosen.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 下单可用 / 不可用的优惠券
 */
public class OrderCoupon implements Serializable {
    private String id; // 优惠券id
    private String name; // 券名称
    /**
     * As a float, sums of discounts can pick up rounding error: 0.1f + 0.2f is not exactly 0.3f.
     */
    private float discount; // 优惠金额
    private String limitPrice; // 门槛金额
    private String endDate; // 截止日期
    /**
     * For a freight coupon, shopId holds the literal "wuliu" and not a shop id, so test for it
     * before looking up a shop.
     */
    private String shopId; // 所属店铺id，"wuliu" 为运费券
    private String shopName; // 所属店铺名称
    /**
     * An unset type stays 0, which is the shop-coupon code.
     */
    private int type; // 0店铺券 1运费券 2不可用
    /**
     * An unset isSelect stays 0, so a new coupon starts unselected.
     */
    private int isSelect; // 1 选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
