/*
 * Serializable body for adding a combo package to the cart: which package, how many sets and which
 * warehouse.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 组合套餐加入购物车（combinationCartAdd 请求体）
 */
public class CombinationcartaddBean implements Serializable {
    private String combinationId; // 套餐id
    /**
     * Primitive int, so an unset count is sent as 0.
     */
    private int count; // 套数
    private String warehouseId; // 仓库id

    public String getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
