/*
 * Describes one row of loan details. Every field is a String, including money, so parse the amount
 * before doing any arithmetic with it.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 贷款明细
 */
public class LoanBean implements Serializable {
    private String date; // 日期
    /**
     * code1 is stored apart from date and nothing here derives one from the other, so set both
     * when building a row by hand.
     */
    private String code1; // 显示用的月日
    private String time; // 时间
    private String code; // 订单号
    private String money; // 金额

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCode1() {
        return code1;
    }

    public void setCode1(String code1) {
        this.code1 = code1;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
