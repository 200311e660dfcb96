/*
 * Deserialized product-list response made of three status counts and a list of FoodBean entries.
 * Each entry holds a product's number, id, name, supplier, brand, unit price, stock, and its sale
 * and shelf flags. The Jackson 1.x annotation on the outer class skips JSON keys that match no
 * property instead of failing. That setting covers only the outer class, so unknown keys inside a
 * FoodBean still fail unless the mapper is configured otherwise.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FoodListBean implements Serializable{
    /**
     * The three counts are stored separately; nothing checks that they add up to the size of
     * foodList.
     */
    private int passCount;
    private int waitCount;
    private int failCount;
    /**
     * Stays null when the JSON lacks this key, because the setter is never called, so callers must
     * null-check it before iterating.
     */
    private List<FoodBean> foodList;

    public int getPassCount() {
        return passCount;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public List<FoodBean> getFoodList() {
        return foodList;
    }

    public void setFoodList(List<FoodBean> foodList) {
        this.foodList = foodList;
    }

    /**
     * Static, so Jackson can create it without an outer instance, and Serializable, so the list
     * can be serialized along with the outer bean.
     */
    public static class FoodBean implements Serializable{

        private int inventory;//商品库存（点单）
        private String goods_sn;//商品编号
        private String foodId;//商品id
        private String foodName;//商品名称
        private String supplierName;//商品供应商
        /**
         * Left at 0 when the JSON omits it, which is neither documented value, so a check for 1
         * treats a missing value as not sellable.
         */
        private int isOwn;//能否销售（1能,2不能）
        private String foodBrand;//商品品牌
        private float foodPrice;//商品单价
        private int isPutaway;//商品是否上架（1上架,2未上架）

        public String getFoodId() {
            return foodId;
        }

        public void setFoodId(String foodId) {
            this.foodId = foodId;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public int getIsOwn() {
            return isOwn;
        }

        public void setIsOwn(int isOwn) {
            this.isOwn = isOwn;
        }

        public String getFoodBrand() {
            return foodBrand;
        }

        public void setFoodBrand(String foodBrand) {
            this.foodBrand = foodBrand;
        }

        public float getFoodPrice() {
            return foodPrice;
        }

        public void setFoodPrice(float foodPrice) {
            this.foodPrice = foodPrice;
        }

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public int getIsPutaway() {
            return isPutaway;
        }

        public void setIsPutaway(int isPutaway) {
            this.isPutaway = isPutaway;
        }
    }
}
