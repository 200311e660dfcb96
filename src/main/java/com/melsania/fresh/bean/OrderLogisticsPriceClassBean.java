/*
 * Holds one line of the freight breakdown: the name of a warehouse or shop and the freight it
 * adds.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 运费明细
 */
public class OrderLogisticsPriceClassBean implements Serializable {
    private String shopName; // 仓库 / 店铺名称
    /**
     * A float that stays 0 when unset, so a line with no money value reads as zero freight.
     */
    private float money; // 运费

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
