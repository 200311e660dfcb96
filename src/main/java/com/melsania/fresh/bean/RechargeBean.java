/*
 * Holds one recharge package whose amount is kept as text, not as a number.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 充值套餐
 */
public class RechargeBean implements Serializable {
    private String money; // 充值金额

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
