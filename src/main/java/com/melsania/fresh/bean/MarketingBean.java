/*
 * Describes one marketing plan with its id, name, body text and author. Its time is stored three
 * ways: date and time as separate Strings, and dateStr as a ready display form. Nothing here
 * derives one from another, so whoever builds a bean must set all three.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 营销方案
 */
public class MarketingBean implements Serializable {
    private String marketingId; // 方案id
    private String name; // 方案名称
    private String content; // 方案内容
    private String author; // 作者
    /**
     * Joined with a space, date and time match the pattern yyyy-MM-dd HH:mm:ss and can be parsed
     * with SimpleDateFormat.
     */
    private String date; // 日期 yyyy-MM-dd
    private String time; // 时间 HH:mm:ss
    private String dateStr; // 显示用的友好时间

    public String getMarketingId() {
        return marketingId;
    }

    public void setMarketingId(String marketingId) {
        this.marketingId = marketingId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
