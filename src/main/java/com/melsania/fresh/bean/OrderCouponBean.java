/*
 * Groups the coupons of one shop for checkout: the shop id and name plus its list of OrderCoupon.
 * The list stays null until set, so a shop with no coupons can hold null instead of an empty list.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺的优惠券
 */
public class OrderCouponBean implements Serializable {
    private String id; // 店铺id
    private String name; // 店铺名称
    private List<OrderCoupon> coupon; // 优惠券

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

    public List<OrderCoupon> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<OrderCoupon> coupon) {
        this.coupon = coupon;
    }
}
