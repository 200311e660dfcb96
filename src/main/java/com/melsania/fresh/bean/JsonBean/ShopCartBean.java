/*
 * Models one group in the shopping cart. A group is either a warehouse or shop holding a list of
 * ShopCartCommodity, or a combo package with its own price, limit, count and warehouse. One class
 * carries both shapes, so the combo fields go unused in a plain group. Code that reads a group
 * must know which kind it has before it relies on those fields. Prices and the combo count are
 * Strings, while combinationId and combinationLimit are ints.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.ShopCartCommodity;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车分组：仓库、店铺或套餐
 */
public class ShopCartBean implements Serializable {

    private String id;  //仓库/店铺id
    private String name;  //仓库/店铺名称
    /**
     * isselect is an int code and is separate from selected below, which applies to combos.
     */
    private int isselect;  //是否可选
    private List<ShopCartCommodity> commoditys;  //商品
    /**
     * combinationId is an int, so it reads 0 in any group where it was never set.
     */
    private int combinationId;  //套餐id
    /**
     * Prices are Strings, so parse them, for example with BigDecimal, before adding. "12.50" + "3"
     * concatenates to "12.503" instead of giving 15.50.
     */
    private String combinationPrice;  //套餐价
    private String originalPrice;  //原价
    private int combinationLimit;  //套餐限购
    private String combinationCount;  //套餐数量
    private String warehouseId;  //套餐所在仓库
    /**
     * An unset int stays 0, and 0 is the selected code here, so a new combo reads as selected
     * unless 1 is set.
     */
    private int selected;  //套餐是否选中 0选中 1未选中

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

    public int getIsselect() {
        return isselect;
    }

    public void setIsselect(int isselect) {
        this.isselect = isselect;
    }

    public List<ShopCartCommodity> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<ShopCartCommodity> commoditys) {
        this.commoditys = commoditys;
    }

    public int getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(int combinationId) {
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

    public int getCombinationLimit() {
        return combinationLimit;
    }

    public void setCombinationLimit(int combinationLimit) {
        this.combinationLimit = combinationLimit;
    }

    public String getCombinationCount() {
        return combinationCount;
    }

    public void setCombinationCount(String combinationCount) {
        this.combinationCount = combinationCount;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
