/*
 * Describes one commodity sent to beforeSubmit or addOrder. It carries the same item identity as
 * PostAddCartBean, plus the cart row and the shop the item comes from. The field names do not
 * match PostAddCartBean's: this class has unit where that one has unitId, and cartid is all
 * lowercase. Copying between the two classes therefore has to map each field by hand.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 下单（beforeSubmit/addOrder）的请求商品
 */
public class PostBeforeSubmitCommodity implements Serializable {

    private String id;  //商品id
    private String unit;  //单位id
    /**
     * count and copyCode are ints that stay 0 when not set. Nothing here stops a count of 0 from
     * being sent.
     */
    private int count;  //数量
    private String cartid;  //购物车id
    private String shopId;  //店铺id
    private String warehouseId;  //仓库id
    private String source;  //来源
    private int copyCode;  //商品拷贝码

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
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
