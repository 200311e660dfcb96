/*
 * Request body for the food item named by foodId. It carries restaurant-level entries
 * (RestaurantLeverBean) and per-resource entries (AssignLeverBean), each with a markup rate.
 */
package com.melsania.fresh.bean;

import java.util.List;

public class PostProxyFoodBody {
    private String foodId;
    /**
     * The element type is the shared RestaurantLeverBean, the same one used by the other food
     * beans.
     */
    private List<RestaurantLeverBean> restaurantLever;
    private List<AssignLeverBean> assignLever;

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public List<RestaurantLeverBean> getRestaurantLever() {
        return restaurantLever;
    }

    public void setRestaurantLever(List<RestaurantLeverBean> restaurantLever) {
        this.restaurantLever = restaurantLever;
    }

    public List<AssignLeverBean> getAssignLever() {
        return assignLever;
    }

    public void setAssignLever(List<AssignLeverBean> assignLever) {
        this.assignLever = assignLever;
    }

    /**
     * Entry keyed by resource id and name rather than by level, with its own markup rate.
     */
    public static class AssignLeverBean {
        private String resId;
        private String resName;
        /**
         * A primitive float defaults to 0, so an entry whose rate is never set carries a zero
         * markup.
         */
        private float markupRate;

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public float getMarkupRate() {
            return markupRate;
        }

        public void setMarkupRate(float markupRate) {
            this.markupRate = markupRate;
        }
    }
}
