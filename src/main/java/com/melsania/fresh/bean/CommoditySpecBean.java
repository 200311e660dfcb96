/*
 * Points to another specification of the same product line, giving the product id, its
 * specification name and its unit id.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 同款的其他规格
 */
public class CommoditySpecBean implements Serializable {
    private String commodityId; // 商品id
    private String commodityName; // 规格名称
    /**
     * Stored as an id string only; this bean carries no unit name.
     */
    private String unitId; // 单位id

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
