/*
 * Holds one product entry in an order plan: product name, quantity and unit, the supplier by id
 * and name, and the arrival time. Unit and arrival time are free strings and count is an int with
 * no bounds, so zero or negative values pass unchanged.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 订货计划里的商品
 */
public class PurchasePlanBean implements Serializable {
    private String commodityName; // 商品名称
    private int count; // 数量
    private String unit; // 单位
    /**
     * The supplier's id and name are set separately; nothing keeps them consistent with each
     * other.
     */
    private String supplierId; // 供应商id
    private String supplierName; // 供应商名称
    private String arrivalTime; // 到货时间

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }
}
