/*
 * Holds one balance-change record: the date and time as separate strings, a display-ready time
 * text, a description, a direction flag and the amount.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 财务记录
 */
public class FinancialRecordsBean implements Serializable {
    private String date; // 日期 yyyy-MM-dd
    private String time; // 时间 HH:mm:ss
    private String dateStr; // 显示用的友好时间
    private String changeDescr; // 变动说明
    /**
     * An unset type reads 0, the expense case, so a record without a type shows as an expense.
     */
    private int type; // 0 支出 1 收入
    /**
     * The amount is text. This class does not fix whether it carries a sign, so the direction
     * comes from type.
     */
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

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getChangeDescr() {
        return changeDescr;
    }

    public void setChangeDescr(String changeDescr) {
        this.changeDescr = changeDescr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
