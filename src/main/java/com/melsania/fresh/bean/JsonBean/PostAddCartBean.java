/*
 * Describes one item in a cartAdd request: the commodity, its unit and warehouse, the quantity,
 * and codes for the copy, the cart type and the source. The caller fills it through the setters
 * before sending. Nothing here checks the values, so an unset id stays null and an unset int stays
 * 0.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 加入购物车（cartAdd）的请求商品
 */
public class PostAddCartBean implements Serializable {

    private String commodityId;  //商品id
    private String unitId;  //单位id
    private String warehouseId;  //仓库id
    /**
     * count has no bounds check, so a 0 or negative value is passed on unchanged.
     */
    private int count;  //数量
    private int copyCode;  //商品拷贝码
    private int cartType;  //购物车类型
    private String source;  //来源
    /**
     * isPaimian is a String, unlike the int codes above, so it is null when not set.
     */
    private String isPaimian;  //拍面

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

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCopyCode() {
        return copyCode;
    }

    public void setCopyCode(int copyCode) {
        this.copyCode = copyCode;
    }

    public int getCartType() {
        return cartType;
    }

    public void setCartType(int cartType) {
        this.cartType = cartType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIsPaimian() {
        return isPaimian;
    }

    public void setIsPaimian(String isPaimian) {
        this.isPaimian = isPaimian;
    }
}
