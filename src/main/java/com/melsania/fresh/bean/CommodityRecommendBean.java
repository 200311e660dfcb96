/*
 * Carries one recommended product for display: its id, the sales unit id, name, picture address
 * and price, all kept as strings that stay null until set.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 推荐商品
 */
public class CommodityRecommendBean implements Serializable {
    private String id; // 商品id
    private String unitId; // 单位id
    private String name; // 商品名称
    private String imageurl; // 商品图片
    /**
     * The price is text, so formatting or sums need parsing first; this class fixes no currency or
     * number of decimals.
     */
    private String price; // 价格

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
