/*
 * Carries the fields for one cart row in a single object: one ShopCartCommodity and a list of
 * them, a ShopCartBean, combination id, price, limit and count strings, selection and operation
 * state, a head marker and a warehouse count. No method ties these fields together; which ones are
 * filled depends on the caller. Each accessor only reads or replaces its own field.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.ShopCartCommodity;

import java.io.Serializable;
import java.util.List;

public class ShopCart implements Serializable{
    private String id;
    private String name;
    /**
     * A single commodity kept separately from shopCartCommodities; setting one never changes the
     * other.
     */
    private ShopCartCommodity commodity;
    /**
     * An int that reads 0 until set.
     */
    private int state;

    private String combinationId;
    /**
     * The combination price, original price, limit and count are Strings, so any arithmetic needs
     * parsing first. Compared as text they can order wrongly: "10" sorts before "2".
     */
    private String combinationPrice;
    private String originalPrice;
    private String combinationLimit;
    private String combinationCount;
    /**
     * A String, not a boolean, so any text can be stored; it is null until set.
     */
    private String isend;
    /**
     * An int that reads 0 until set; nothing here keeps it in step with the size of
     * shopCartCommodities.
     */
    private int warehouseCount;  //仓库购物车商品数量

    /**
     * shopCartCommodities is declared below this accessor; Java lets a method use a field declared
     * later in the class.
     */
    public List<ShopCartCommodity> getShopCartCommodities() {
        return shopCartCommodities;
    }

    public void setShopCartCommodities(List<ShopCartCommodity> shopCartCommodities) {
        this.shopCartCommodities = shopCartCommodities;
    }

    /**
     * No initializer, so getShopCartCommodities returns null until set.
     */
    private List<ShopCartCommodity> shopCartCommodities;
    private ShopCartBean shopCartBean;

    public ShopCartBean getShopCartBean() {
        return shopCartBean;
    }

    public void setShopCartBean(ShopCartBean shopCartBean) {
        this.shopCartBean = shopCartBean;
    }

    public String getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    public String getCombinationPrice() {
        return combinationPrice;
    }

    public void setCombinationPrice(String combinationPrice) {
        this.combinationPrice = combinationPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getCombinationLimit() {
        return combinationLimit;
    }

    public void setCombinationLimit(String combinationLimit) {
        this.combinationLimit = combinationLimit;
    }

    public String getCombinationCount() {
        return combinationCount;
    }

    public void setCombinationCount(String combinationCount) {
        this.combinationCount = combinationCount;
    }

    public String getIsend() {
        return isend;
    }

    public void setIsend(String isend) {
        this.isend = isend;
    }

    public String getCangku() {
        return cangku;
    }

    public void setCangku(String cangku) {
        this.cangku = cangku;
    }

    /**
     * Declared after its accessors, like shopCartCommodities; it is null until set.
     */
    private String cangku;

    /**
     * An int that reads 0 until set.
     */
    private int shopselect;
    /**
     * A list of boxed Booleans that is null until set; an element may itself be null, and unboxing
     * such an element throws NullPointerException.
     */
    private List<Boolean> isOperationState;
    /**
     * An int that reads 0 until set.
     */
    private int isHead;   //小抬头

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ShopCartCommodity getCommodity() {
        return commodity;
    }

    public void setCommodity(ShopCartCommodity commodity) {
        this.commodity = commodity;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getShopselect() {
        return shopselect;
    }

    public void setShopselect(int shopselect) {
        this.shopselect = shopselect;
    }

    public List<Boolean> getIsOperationState() {
        return isOperationState;
    }

    public void setIsOperationState(List<Boolean> isOperationState) {
        this.isOperationState = isOperationState;
    }

    public int getIsHead() {
        return isHead;
    }

    public void setIsHead(int isHead) {
        this.isHead = isHead;
    }

    public int getWarehouseCount() { return warehouseCount; }

    public void setWarehouseCount(int warehouseCount) { this.warehouseCount = warehouseCount; }
}
