/*
 * Serializable level entry with a name, an id and a float markup rate; it is the element type of
 * the food beans' restaurantLever lists.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

public class RestaurantLeverBean implements Serializable {
    /**
     * levelName : 测试等级
     * markupRate : 5.0
     */

    private String levelName;
    private String levelid;
    /**
     * A float, so the whole number 5 in the JSON sample maps to 5.0. If the rate is never set, it
     * reads as 0.
     */
    private float markupRate;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelid() {
        return levelid;
    }

    public void setLevelid(String levelid) {
        this.levelid = levelid;
    }

    public float getMarkupRate() {
        return markupRate;
    }

    public void setMarkupRate(float markupRate) {
        this.markupRate = markupRate;
    }
}
