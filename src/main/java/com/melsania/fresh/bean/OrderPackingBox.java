/*
 * Pairs a box size code with a quantity for one foam or paper box entry. Both ints stay 0 when
 * unset, and 0 is not one of the listed size codes.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 泡沫箱 / 纸箱的规格与数量（addOrder 请求体）
 */
public class OrderPackingBox implements Serializable {
    private int format; // 1大号 2中号 3小号
    private int count; // 数量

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
}
