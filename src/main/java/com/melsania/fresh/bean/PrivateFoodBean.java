/*
 * Serializable food item read from JSON. It pairs ids with display names for category, brand, unit
 * and supplier, and holds cost price, stock, pictures, int flags, restaurant-level markups and an
 * optional split description in the nested SplitBean. It has every field of PostSelfFoodBodyBean
 * plus cateGoryName, brandName, foodUnitId and upplierName, so filling the posting bean from this
 * one means copying the shared fields and dropping those four.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * With the codehaus Jackson annotation, JSON keys that match no property are skipped during
 * deserialization instead of raising an error, so extra server fields don't break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrivateFoodBean implements Serializable {

    /**
     * foodId : fae4a6a94d234cd997b6d9d88000073a
     * foodName : 观音豆丝（切开）
     * cateGoryId : B06
     * brandId : 1750c431d9ba45fca1ab348ab63bb150
     * foodDescribe : 湖南
     * costPrice : 35.5
     * foodUnitId : 4c32cecbae6341a296925271aa3cff1c
     * isSplit : 0
     * split : null
     * featurePicture : {"UUID":"","url":""}
     * restaurantLever : [{"levelName":"测试等级","markupRate":5}]
     * isPutaway : 0
     * isExternal : 0
     */

    private String foodId;
    private String foodName;
    private String cateGoryId;
    /**
     * This display name sits beside cateGoryId, and the same holds for brandName beside brandId.
     * The setters change only their own field, so an id and its name can drift apart.
     */
    private String cateGoryName;
    private String brandId;
    private String brandName;
    private String foodDescribe;
    /**
     * Float cost, as in the sample value 35.5. If the key is absent, the field keeps its default
     * of 0.
     */
    private float costPrice;
    /**
     * Both the unit id and the unit name are kept here; PostSelfFoodBodyBean carries only
     * foodUnitName.
     */
    private String foodUnitId;
    private String foodUnitName;
    /**
     * In the sample above, isSplit is 0 and split is null. The two fields have separate setters,
     * and neither one updates the other.
     */
    private int isSplit;
    /**
     * May be null, as in the sample, so callers must check it before reading any split value.
     */
    private SplitBean split;
    private String mainPicture;
    private String featurePicture;
    private int isPutaway;
    private int isExternal;
    /**
     * Same element type as PostSelfFoodBodyBean.restaurantLever, so this list can be handed across
     * as is; its elements are Serializable, as the outer bean requires.
     */
    private List<RestaurantLeverBean> restaurantLever;
    /**
     * Picture strings kept apart from mainPicture and featurePicture; null when the key is absent
     * from the JSON.
     */
    private List<String> picture;
    /**
     * The supplier id key is spelled upplierId, as in PostSelfFoodBodyBean; upplierName is the
     * display name that goes with it.
     */
    private String upplierId;
    private String upplierName;
    /**
     * inventory and the two flags below are primitive ints, so a missing JSON value reads as 0
     * rather than null.
     */
    private int inventory;
    private int isCore;
    private int isInTheWare;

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

    public String getUpplierName() {
        return upplierName;
    }

    public void setUpplierName(String upplierName) {
        this.upplierName = upplierName;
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

    public String getCateGoryName() {
        return cateGoryName;
    }

    public void setCateGoryName(String cateGoryName) {
        this.cateGoryName = cateGoryName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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

    public String getFoodUnitId() {
        return foodUnitId;
    }

    public void setFoodUnitId(String foodUnitId) {
        this.foodUnitId = foodUnitId;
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
     * Same fields as PostSelfFoodBodyBean.SplitBean but a separate type. It must stay Serializable
     * because the serializable outer bean holds an instance, and serializing a non-null split
     * would otherwise fail.
     */
    public static class SplitBean implements Serializable {
        private String foodSplitUnitId;
        private String foodSplitUnitName;
        private float splitMarkupRate;
        /**
         * splitMarkupRate and splitCount are primitives, so an omitted key reads as 0.
         */
        private int splitCount;

        public String getFoodSplitUnitId() {
            return foodSplitUnitId;
        }

        public void setFoodSplitUnitId(String foodSplitUnitId) {
            this.foodSplitUnitId = foodSplitUnitId;
        }

        public String getFoodSplitUnitName() {
            return foodSplitUnitName;
        }

        public void setFoodSplitUnitName(String foodSplitUnitName) {
            this.foodSplitUnitName = foodSplitUnitName;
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
