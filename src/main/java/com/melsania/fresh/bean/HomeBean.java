/*
 * Describes one picture or product item on the home page with its id, unit id, name, two picture
 * fields, price and a presale type.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 首页图片 / 商品项
 */
public class HomeBean implements Serializable {
    private String id; // 商品id
    private String unitId; // 单位id
    private String name; // 名称
    private String pic; // 图片
    /**
     * Set separately from pic, and nothing here copies one into the other, so a reader wanting
     * either picture checks both.
     */
    private String picUrl; // 图片（菜品推荐）
    private String price; // 价格
    /**
     * When unset, the type reads 0, which matches neither presale nor normal.
     */
    private int presellType; // 1 预售 2 普通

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPresellType() {
        return presellType;
    }

    public void setPresellType(int presellType) {
        this.presellType = presellType;
    }
}
