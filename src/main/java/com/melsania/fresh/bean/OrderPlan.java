/*
 * Carries one order plan's id, name, schedule and submission time, all as strings. Nothing here
 * parses or checks them, so the date and time fields keep whatever text was set, and no method
 * derives dateStr from date and time.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 订货计划
 */
public class OrderPlan implements Serializable {
    private String planId; // 计划id
    private String name; // 计划名称
    private String date; // 日期 yyyy-MM-dd
    private String time; // 时间 HH:mm:ss
    private String postTime; // 提交时间
    /**
     * dateStr starts as null and is independent of date and time, so changing either of them does
     * not update it.
     */
    private String dateStr; // 显示用的友好时间

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
