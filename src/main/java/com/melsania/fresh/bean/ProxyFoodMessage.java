/*
 * Carries the detail of one agency food: name, product code, category name, base price, and two
 * lists of markup rates, one per membership level and one per named restaurant. The nested
 * AssignLeverBean pairs a restaurant id and name with its rate. Both lists start null and are
 * stored by reference, so a caller must check for null before iterating.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 代理食材详情（getFactoryFoodMessage 返回）
 */
public class ProxyFoodMessage implements Serializable {
    private String foodName; // 食材名称
    private String goods_sn; // 商品编码
    private String cateGoryName; // 分类名称
    /**
     * price is a float while goods_sn and the names are strings; the markup rates are held
     * separately, and no code here applies them to this value.
     */
    private float price; // 价格
    private List<RestaurantLeverBean> restaurantLever; // 各会员等级的加价率
    private List<AssignLeverBean> assignLever; // 指定餐厅的加价率

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getCateGoryName() {
        return cateGoryName;
    }

    public void setCateGoryName(String cateGoryName) {
        this.cateGoryName = cateGoryName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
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
     * 指定餐厅的加价率
     */
    public static class AssignLeverBean implements Serializable {
        private String resId; // 餐厅id
        private String resName; // 餐厅名称
        /**
         * The rate is a percentage figure, 20 meaning 20 percent rather than 0.2.
         */
        private float markupRate; // 加价率（%）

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
