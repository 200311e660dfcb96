/*
 * Describes one mobile-exclusive product on the home page with its ids, name, picture, original
 * price, discount, mobile price and a max-unit flag.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 首页手机专享商品
 */
public class HomeShoujiBean implements Serializable {
    private String id; // 商品id
    private String unit; // 单位id
    private String name; // 商品名称
    private String pic; // 商品图片
    /**
     * The original price and discount are floats while the mobile price is a string, so the three
     * cannot be compared without parsing sPrice first.
     */
    private float originalPrice; // 原价
    private float discount; // 折扣
    private String sPrice; // 手机价
    /**
     * An unset isMaxUnit reads 0, so an item counts as a non-maximum unit unless set otherwise.
     */
    private int isMaxUnit; // 0 非最大单位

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

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    /**
     * Because the field starts with a single lowercase s, the accessors are named getsPrice and
     * setsPrice.
     */
    public String getsPrice() {
        return sPrice;
    }

    public void setsPrice(String sPrice) {
        this.sPrice = sPrice;
    }

    public int getIsMaxUnit() {
        return isMaxUnit;
    }

    public void setIsMaxUnit(int isMaxUnit) {
        this.isMaxUnit = isMaxUnit;
    }
}
