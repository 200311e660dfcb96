/*
 * Names one manufacturer ingredient by id and name together with its price. All three are kept as
 * strings that are null until set, and the price must be parsed before any arithmetic.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 厂家食材
 */
public class FoodBean implements Serializable {
    private String foodId; // 食材id
    private String foodName; // 食材名称
    private String price; // 价格

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
