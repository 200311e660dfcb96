/*
 * Warehouse or shop profile with id, name, logo, introduction and phone number, all as plain
 * strings that stay null until set.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 仓库（店铺）
 */
public class ShopsBean implements Serializable {
    /**
     * The id is the only field that identifies the shop; the others are display values.
     */
    private String shopId; // 店铺id
    private String shopName; // 店铺名称
    private String shopLogo; // 店铺 logo
    private String shopIntroduce; // 店铺简介
    /**
     * Stored as text so leading zeros and separators survive, and it is not validated here.
     */
    private String tel; // 电话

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

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopIntroduce() {
        return shopIntroduce;
    }

    public void setShopIntroduce(String shopIntroduce) {
        this.shopIntroduce = shopIntroduce;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
