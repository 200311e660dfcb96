/*
 * Describes one frequently bought commodity for display: id and unit to identify it, plus name,
 * picture and a price kept as a String.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 常购商品
 */
public class OftenBean implements Serializable {
    private String id; // 商品id
    private String unit; // 单位id
    private String name; // 商品名称
    private String pic; // 商品图片
    private String price; // 价格
    /**
     * An unset promotions value stays 0, which is the flash-sale code, so ordinary items must be
     * given 2 explicitly.
     */
    private int promotions; // 0秒杀 1预售 2普通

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPromotions() {
        return promotions;
    }

    public void setPromotions(int promotions) {
        this.promotions = promotions;
    }
}
