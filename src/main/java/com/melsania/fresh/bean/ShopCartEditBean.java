/*
 * Serializable set of string ids for a cart entry: cart, warehouse, combination, commodity and
 * unit, each with a plain getter and setter.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

public class ShopCartEditBean implements Serializable{
    private String warehouseId;

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    /**
     * Declaring cartid below its accessors is legal Java. The accessors are getCartid and
     * setCartid, so name-based tools see the property as cartid.
     */
    private String cartid;
    private String combinationId;
    private String commodityId;
    private String unitId;

    public String getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
