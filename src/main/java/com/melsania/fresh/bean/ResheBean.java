/*
 * Holds one newly listed product as plain data, with a shop reference that separates self-operated
 * goods from those of other shops. Every value except promotions is a string, so numeric fields
 * such as price and sales must be parsed before use. Any field that is never set stays null, and
 * promotions stays 0.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 新品上架 / 新品发布的商品
 */
public class ResheBean implements Serializable {
    private String id; // 商品id
    private String unit; // 单位id
    private String name; // 商品名称
    private String pic; // 商品图片
    /**
     * Kept as text, so arithmetic or sorting needs an explicit parse first, and a null or
     * non-numeric value will make that parse fail.
     */
    private String price; // 价格
    private String sales; // 销量
    private int promotions; // 活动类型
    /**
     * Because the id is a string, self-operated status is the text "0", not the number 0; an unset
     * field is null and matches neither case.
     */
    private String shopid; // 店铺id，"0" 为自营
    private String commoditySource; // 商品来源 / 店铺名称
    private String shop_icon; // 店铺图标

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

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public int getPromotions() {
        return promotions;
    }

    public void setPromotions(int promotions) {
        this.promotions = promotions;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getCommoditySource() {
        return commoditySource;
    }

    public void setCommoditySource(String commoditySource) {
        this.commoditySource = commoditySource;
    }

    public String getShop_icon() {
        return shop_icon;
    }

    public void setShop_icon(String shop_icon) {
        this.shop_icon = shop_icon;
    }
}
