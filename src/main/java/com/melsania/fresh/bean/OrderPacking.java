/*
 * Describes one packing option for a warehouse at checkout: the kind of packing, its size, how
 * many are chosen at what unit price, and how many may be picked. certainPacking says whether the
 * user must settle the choice. OrderPackingBox carries the same format and count pair in the
 * addOrder request.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 包装
 */
public class OrderPacking implements Serializable {
    private String warehouseId; // 仓库id
    /**
     * An unset packingType stays 0, which is the dry-ice code.
     */
    private int packingType; // 0干冰 1泡沫箱 2纸箱 3冰袋
    private int certainPacking; // 0可不确定 1必须确定
    private int format; // 1大号 2中号 3小号
    /**
     * Nothing here keeps count at or below maxNum, and nothing rejects a negative count.
     */
    private int count; // 数量
    /**
     * A row's cost is count times price, so 3 boxes at 2.5 give 7.5. As a float, the total can
     * carry small rounding errors.
     */
    private float price; // 单价
    private int maxNum; // 最多可选数量
    private float volume; // 容积（升）
    private float ratio; // 装箱比例

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getPackingType() {
        return packingType;
    }

    public void setPackingType(int packingType) {
        this.packingType = packingType;
    }

    public int getCertainPacking() {
        return certainPacking;
    }

    public void setCertainPacking(int certainPacking) {
        this.certainPacking = certainPacking;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
