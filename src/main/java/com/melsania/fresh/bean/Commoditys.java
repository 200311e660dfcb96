/*
 * Identifies one combination set in the cart by set id, number of sets and warehouse id, all as
 * strings.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 购物车中的组合套餐（beforeSubmit 请求体）
 */
public class Commoditys implements Serializable {
    private String combinationId; // 套餐id
    /**
     * The set count is text, so a caller doing arithmetic must parse it; no range is checked here.
     */
    private String count; // 套数
    private String warehouseId; // 仓库id

    public String getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
