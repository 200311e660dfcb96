/*
 * Describes one product offered as a replacement, with its id, unit id and unit name, product
 * name, picture and price. The price is a string and the unit name sits in a field named
 * unitIdName, both stored exactly as set with no checks.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 可替换的商品
 */
public class ReplaceCommodityBean implements Serializable {
    private String id; // 商品id
    private String unitId; // 单位id
    private String unitIdName; // 单位名称
    private String name; // 商品名称
    private String pic; // 商品图片
    /**
     * Any use as a number needs a parse first, and a null or non-numeric text must be expected.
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

    public String getUnitIdName() {
        return unitIdName;
    }

    public void setUnitIdName(String unitIdName) {
        this.unitIdName = unitIdName;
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
}
