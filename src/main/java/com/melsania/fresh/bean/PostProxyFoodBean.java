/*
 * Request body to list, delist or delete agency foods in one call: an action code, a review-state
 * code and the foods concerned.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 代理食材上架 / 下架 / 删除（putawayOrSoldoutOrDeleteFood 请求体）
 */
public class PostProxyFoodBean implements Serializable {
    /**
     * The action code is a string ("0", "1", "2") while foodType is an int, so the two are set
     * with different types.
     */
    private String type; // 0上架 1下架 2删除
    private int foodType; // 1 已审核 0 审核失败
    private List<FoodListBean> foodList; // 食材

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFoodType() {
        return foodType;
    }

    public void setFoodType(int foodType) {
        this.foodType = foodType;
    }

    public List<FoodListBean> getFoodList() {
        return foodList;
    }

    public void setFoodList(List<FoodListBean> foodList) {
        this.foodList = foodList;
    }

    /**
     * 食材
     */
    public static class FoodListBean implements Serializable {
        private String foodId; // 食材id

        /**
         * FoodListBean has only this constructor, so each entry must be created with its id; there
         * is no no-argument constructor.
         */
        public FoodListBean(String foodId) {
            this.foodId = foodId;
        }

        public String getFoodId() {
            return foodId;
        }

        public void setFoodId(String foodId) {
            this.foodId = foodId;
        }
    }
}
