/*
 * Holds one membership level with its id, display name, ordering number and markup rate, and shows
 * only the name as its text so a list of levels can be displayed directly.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 会员等级
 */
public class RestaurantLevel implements Serializable {
    private String levelid; // 等级id
    private String levelName; // 等级名称
    /**
     * An int ordering number that reads 0 when it has not been set.
     */
    private int levelNum; // 序号
    /**
     * Kept as text, for example "15" for fifteen percent, so it must be parsed before any
     * calculation.
     */
    private String markupRate; // 加价率（%）

    public String getLevelid() {
        return levelid;
    }

    public void setLevelid(String levelid) {
        this.levelid = levelid;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public String getMarkupRate() {
        return markupRate;
    }

    public void setMarkupRate(String markupRate) {
        this.markupRate = markupRate;
    }

    // 会员等级下拉列表（SpinnerView）显示等级名称
    @Override
    public String toString() {
        // Returns null when levelName was never set.
        return levelName;
    }
}
