/*
 * One tier of a quantity-based wholesale price, with both the starting quantity and the price held
 * as unparsed strings; CommodityUnitsBean keeps a list of these.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 区间价（批发价）
 */
public class CommodityIntervalPriceBean implements Serializable {
    private String count; // 起始数量
    private String money; // 价格

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
