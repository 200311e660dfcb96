/*
 * Records one day of sign-in history: the date as text and the points earned that day.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 签到明细
 */
public class SignBean implements Serializable {
    /**
     * Kept as text, so ordering by it depends on its format.
     */
    private String date; // 签到日期
    private int integral; // 获得的积分

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
