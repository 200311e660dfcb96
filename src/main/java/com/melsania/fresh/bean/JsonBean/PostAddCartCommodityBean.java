/*
 * Carries four strings (commodityId, unitId, wareHouseId and source) and two ints (count and
 * copyCode), stored and returned unchanged. It implements Serializable and holds only String and
 * int fields, so an instance serializes whole.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

public class PostAddCartCommodityBean implements Serializable {
    private String commodityId;
    private String unitId;
    /**
     * No range check: zero, a negative value or any other int is kept as set, and it reads 0 when
     * never set.
     */
    private int count;
    private String wareHouseId;
    private String source;

    /**
     * Defaults to 0 until setCopyCode runs; nothing here gives its values a meaning.
     */
    private int copyCode;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWareHouseId() {
        return wareHouseId;
    }

    public void setWareHouseId(String wareHouseId) {
        this.wareHouseId = wareHouseId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getCopyCode() {
        return copyCode;
    }

    public void setCopyCode(int copyCode) {
        this.copyCode = copyCode;
    }
}
