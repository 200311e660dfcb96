/*
 * Serializable holder for an attached item's name and price, both kept as strings.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 附属商品
 */
public class CommodityAttachBean implements Serializable {
    private String name; // 名称
    private String price; // 价格

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
