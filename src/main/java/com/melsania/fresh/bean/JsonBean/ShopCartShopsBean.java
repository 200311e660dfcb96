/*
 * Groups cart commodities under one shop id and name, with an int selection flag and a list of
 * Boolean operation states. Each accessor reads or replaces one field.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.ShopCartCommodity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCartShopsBean implements Serializable {

    private String shopId;
    private String shopName;
    /**
     * Starts as an empty ArrayList, so getCommoditys is non-null on a fresh instance, while
     * isOperationState starts null.
     */
    private List<ShopCartCommodity> commoditys = new ArrayList<>();
    /**
     * An int that reads 0 until set.
     */
    private int isselect;
    /**
     * Boxed Booleans, so an element may be null and unboxing it throws NullPointerException.
     */
    private List<Boolean> isOperationState;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<ShopCartCommodity> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<ShopCartCommodity> commoditys) {
        this.commoditys = commoditys;
    }

    public int getIsselect() {
        return isselect;
    }

    public void setIsselect(int isselect) {
        this.isselect = isselect;
    }

    public List<Boolean> getIsOperationState() {
        return isOperationState;
    }

    public void setIsOperationState(List<Boolean> isOperationState) {
        this.isOperationState = isOperationState;
    }

}
