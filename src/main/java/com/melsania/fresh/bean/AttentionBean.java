/*
 * Serializable data holder for a followed item. The same fields also carry shop goods and shop
 * coupons, so only some fields are filled for each use. Price, ids and coupon amounts are kept as
 * strings exactly as received, and the three flags are ints where 0 hides the matching marker.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 关注的商品（也用作店铺商品、店铺优惠券列表项）
 */
public class AttentionBean implements Serializable {
    private String id; // 商品id / 优惠券id
    private String unit; // 单位id
    private String name; // 商品名称
    private String pic; // 商品图片
    /**
     * Kept as a String here, while CommodityBean holds price as a float, so code moving values
     * between the two must convert.
     */
    private String price; // 价格
    private String unitName; // 单位名称
    private int merchant; // 0 不显示商家标识
    private int isHexin; // 0 不显示核心商品标识
    private int isInTheWare; // 0 不显示在仓标识
    /**
     * Only meaningful when the item is a coupon; for goods it stays null unless set.
     */
    private String effectiveDate; // 优惠券有效期
    private String lowPrice; // 优惠券使用门槛金额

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

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getMerchant() {
        return merchant;
    }

    public void setMerchant(int merchant) {
        this.merchant = merchant;
    }

    public int getIsHexin() {
        return isHexin;
    }

    public void setIsHexin(int isHexin) {
        this.isHexin = isHexin;
    }

    public int getIsInTheWare() {
        return isInTheWare;
    }

    public void setIsInTheWare(int isInTheWare) {
        this.isInTheWare = isInTheWare;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }
}
