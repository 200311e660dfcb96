/*
 * Describes one free gift in an order. count is a String, unlike the int counts in the packing
 * classes. warehouseId, wareHouseName and wareHousePosition place the gift inside a gift group:
 * gifts in the same group share the first two and differ by position.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 下单赠品
 */
public class OrderGiftCommodity implements Serializable {
    private String name; // 商品名称
    private String pic; // 商品图片
    private String unitName; // 单位名称
    private String count; // 数量
    private String warehouseId; // 所属赠品组id
    private String wareHouseName; // 所属赠品组名称
    /**
     * An int that stays 0 when unset, which is also the first index of a zero-based list.
     */
    private int wareHousePosition; // 在赠品组内的下标

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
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

    public String getWareHouseName() {
        return wareHouseName;
    }

    public void setWareHouseName(String wareHouseName) {
        this.wareHouseName = wareHouseName;
    }

    public int getWareHousePosition() {
        return wareHousePosition;
    }

    public void setWareHousePosition(int wareHousePosition) {
        this.wareHousePosition = wareHousePosition;
    }
}
