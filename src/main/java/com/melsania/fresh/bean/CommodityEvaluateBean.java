/*
 * Holds one product review as plain text fields: the rating, the reviewer and their level, the
 * review text with up to three photo slots, an optional follow-up review and a customer-service
 * reply. Every field is a String that stays null until its setter runs, and no setter checks or
 * converts its input.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 商品评价
 */
public class CommodityEvaluateBean implements Serializable {
    /**
     * The score is kept as text rather than a number, so any comparison or star count must first
     * parse it and cope with null or non-numeric input.
     */
    private String score; // 评分
    private String user; // 评价人
    private String levelName; // 评价人等级
    private String time; // 评价时间
    private String content; // 评价内容
    /**
     * Photos sit in three fixed fields instead of a list. A review with fewer photos leaves the
     * later slots null, and a fourth photo has no place to go.
     */
    private String pic1; // 晒图1
    private String pic2; // 晒图2
    private String pic3; // 晒图3
    /**
     * Both follow-up fields stay null unless their setters are called, which is how a review
     * without a follow-up looks.
     */
    private String nextTime; // 追评时间
    private String nextContent; // 追评内容
    private String serviceContent; // 客服回复

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getNextTime() {
        return nextTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public String getNextContent() {
        return nextContent;
    }

    public void setNextContent(String nextContent) {
        this.nextContent = nextContent;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }
}
