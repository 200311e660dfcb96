/*
 * Holds one line of a packing fee breakdown: a packing type, a size code, a quantity and the
 * summed fee for that line. Every accessor reads or writes its field directly with no checks, so
 * any value is accepted.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 包装费明细
 */
public class OrderPackingPriceBean implements Serializable {
    private int type; // 包装类型，同 OrderPacking.packingType
    private int format; // 规格
    private int count; // 数量
    private float price; // 费用合计

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
