/*
 * Holds one recharge or spending record. date holds the transaction time, and time holds only the
 * month, so records can be grouped under month headers by their equal time values. money is a
 * String and must be parsed before any totals are made.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 充值 / 消费记录
 */
public class MoneysListBean implements Serializable {
    private String date; // 交易时间
    private String time; // 所属月份，如 2017-05
    private int type; // 0 支出 1 收入
    private String content; // 说明
    private String money; // 金额

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
