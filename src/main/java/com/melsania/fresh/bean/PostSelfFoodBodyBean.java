/*
 * Serializable body describing a food item for posting: catalogue ids, cost price, unit name,
 * stock, pictures, several int flags and a list of restaurant-level markups. When the item is
 * split, the nested SplitBean holds the split unit, its own markup rate and its count. Compared
 * with PrivateFoodBean, this bean lacks cateGoryName, brandName, foodUnitId and upplierName. A
 * copy between the two therefore moves the shared fields and drops or fills those four.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

public class PostSelfFoodBodyBean implements Serializable {
    private String foodId;
    private String foodName;
    private String cateGoryId;
    private String brandId;
    private String foodDescribe;
    /**
     * The key is upplierId in the field, getter and setter alike, matching PrivateFoodBean, so
     * keep that spelling when mapping between them.
     */
    private String upplierId;
    /**
     * The price is held as a float, so decimal prices such as 35.5 use binary floating point and
     * not every cent value is exact.
     */
    private float costPrice;
    private String foodUnitName;
    /**
     * isSplit and split are set independently; nothing in this class ties one to the other, so
     * setting one leaves the other unchanged.
     */
    private int isSplit;
    private SplitBean split;
    /**
     * Primitive int, so an inventory that was never set reads as 0, not as missing.
     */
    private int inventory;
    private String mainPicture;
    private String featurePicture;
    /**
     * isPutaway, isExternal, isCore and isInTheWare are plain ints with no range check; any int
     * value is stored as given.
     */
    private int isPutaway;
    private int isExternal;
    private int isCore;
    private int isInTheWare;
    /**
     * Stored by reference through setRestaurantLever and null until set; its elements are
     * Serializable, which the outer bean needs when serialized.
     */
    private List<RestaurantLeverBean> restaurantLever;
    /**
     * Picture entries are plain strings, kept apart from mainPicture and featurePicture.
     */
    private List<String> picture;

    public int getIsInTheWare() {
        return isInTheWare;
    }

    public void setIsInTheWare(int isInTheWare) {
        this.isInTheWare = isInTheWare;
    }

    public int getIsCore() {
        return isCore;
    }

    public void setIsCore(int isCore) {
        this.isCore = isCore;
    }

    public String getUpplierId() {
        return upplierId;
    }

    public void setUpplierId(String upplierId) {
        this.upplierId = upplierId;
    }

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

    public String getCateGoryId() {
        return cateGoryId;
    }

    public void setCateGoryId(String cateGoryId) {
        this.cateGoryId = cateGoryId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getFoodDescribe() {
        return foodDescribe;
    }

    public void setFoodDescribe(String foodDescribe) {
        this.foodDescribe = foodDescribe;
    }

    public float getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(float costPrice) {
        this.costPrice = costPrice;
    }

    public String getFoodUnitName() {
        return foodUnitName;
    }

    public void setFoodUnitName(String foodUnitName) {
        this.foodUnitName = foodUnitName;
    }

    public int getIsSplit() {
        return isSplit;
    }

    public void setIsSplit(int isSplit) {
        this.isSplit = isSplit;
    }

    public SplitBean getSplit() {
        return split;
    }

    public void setSplit(SplitBean split) {
        this.split = split;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getMainPicture() {
        return mainPicture;
    }

    public void setMainPicture(String mainPicture) {
        this.mainPicture = mainPicture;
    }

    public String getFeaturePicture() {
        return featurePicture;
    }

    public void setFeaturePicture(String featurePicture) {
        this.featurePicture = featurePicture;
    }

    public int getIsPutaway() {
        return isPutaway;
    }

    public void setIsPutaway(int isPutaway) {
        this.isPutaway = isPutaway;
    }

    public int getIsExternal() {
        return isExternal;
    }

    public void setIsExternal(int isExternal) {
        this.isExternal = isExternal;
    }

    public List<RestaurantLeverBean> getRestaurantLever() {
        return restaurantLever;
    }

    public void setRestaurantLever(List<RestaurantLeverBean> restaurantLever) {
        this.restaurantLever = restaurantLever;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    /**
     * A distinct type from PrivateFoodBean.SplitBean despite identical fields, so converting
     * between them needs a field-by-field copy. It is Serializable because the outer serializable
     * bean holds an instance.
     */
    public static class SplitBean implements Serializable{
        private String foodSplitUnitId;
        private String foodSplitUnitName;
        /**
         * Markup rate for the split unit, separate from the level rates in restaurantLever.
         */
        private float splitMarkupRate;
        private int splitCount;

        public String getFoodSplitUnitName() {
            return foodSplitUnitName;
        }

        public void setFoodSplitUnitName(String foodSplitUnitName) {
            this.foodSplitUnitName = foodSplitUnitName;
        }

        public String getFoodSplitUnitId() {
            return foodSplitUnitId;
        }

        public void setFoodSplitUnitId(String foodSplitUnitId) {
            this.foodSplitUnitId = foodSplitUnitId;
        }

        public float getSplitMarkupRate() {
            return splitMarkupRate;
        }

        public void setSplitMarkupRate(float splitMarkupRate) {
            this.splitMarkupRate = splitMarkupRate;
        }

        public int getSplitCount() {
            return splitCount;
        }

        public void setSplitCount(int splitCount) {
            this.splitCount = splitCount;
        }
    }
}
