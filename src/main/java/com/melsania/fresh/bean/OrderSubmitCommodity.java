/*
 * Describes one product line inside an order: product and unit identity, display name and picture,
 * price, ordered and shipped quantities, volume per piece, and the shop and warehouse it comes
 * from. Several fields are small integer codes whose meanings are listed beside them. The class
 * only stores values; no accessor checks ranges or derives one field from another.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 订单里的商品
 */
public class OrderSubmitCommodity implements Serializable {
    private String id; // 商品id
    private String unit; // 单位id
    private String unitName; // 单位名称
    private String name; // 商品名称
    private String pic; // 商品图片
    /**
     * The price is kept as text, unlike the numeric count and volume, so any arithmetic with it
     * needs a parse first, and a null or non-numeric value must be handled where it is used.
     */
    private String price; // 价格
    private int count; // 数量
    /**
     * Nothing here keeps sendedCount at or below count; both are set independently.
     */
    private int sendedCount; // 已发货数量
    /**
     * Being a per-piece figure, it must be multiplied by count for a line total: 0.5 litres with
     * count 4 gives 2 litres.
     */
    private float volume; // 单件体积（升）
    private String cartid; // 购物车id
    private String shopId; // 店铺id
    private String shopName; // 店铺名称
    private String warehouseId; // 仓库id
    private String warehouseName; // 仓库名称
    private String source; // 来源
    /**
     * Both copyCode and activityType default to 0, which is not among the codes listed for them.
     */
    private int copyCode; // 1 抄码
    private int activityType; // 1促销 2、4预售 3秒杀
    /**
     * type also defaults to 0, which is the gift code, so a line built without setting type reads
     * as a gift.
     */
    private int type; // 0赠品 1样品 2主商品 3附属商品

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

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSendedCount() {
        return sendedCount;
    }

    public void setSendedCount(int sendedCount) {
        this.sendedCount = sendedCount;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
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

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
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

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
