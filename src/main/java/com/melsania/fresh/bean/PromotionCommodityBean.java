/*
 * Describes one product shown in a home-page promotion list: identity, name and picture, several
 * price figures, unit and max-unit flag, a corner badge, and the selling shop. Fields a response
 * does not supply keep their defaults, null for strings and 0 for numbers.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 首页促销列表的商品
 */
public class PromotionCommodityBean implements Serializable {
    private String id; // 商品id
    /**
     * unit may hold either an id or a name according to its own note, so its meaning depends on
     * which response filled it.
     */
    private String unit; // 单位id / 单位名称
    private String name; // 商品名称
    private String pic; // 商品图片
    private String price; // 价格
    /**
     * The accessors for sPrice are getsPrice and setsPrice, with a lower-case s; renaming them
     * changes the property name any name-based mapping sees.
     */
    private float sPrice; // 手机价
    private float discount; // 折扣
    /**
     * Two original-price fields differ only in letter case: originalPrice is a float and
     * originalprice a string; they are independent, so setting one leaves the other untouched.
     */
    private float originalPrice; // 原价
    private String originalprice; // 原价（临期、滞销、好货列表）
    private int isMaxUnit; // 0 非最大单位
    /**
     * showIdentifier 0 means no badge and is also the default, so an unset value already means no
     * badge.
     */
    private int showIdentifier; // 角标：0 不显示
    private String iconUrl; // 角标图片
    /**
     * shopid is a string; the self-operated shop is the text "0", not a number.
     */
    private String shopid; // 店铺id，"0" 为自营
    private String commoditySource; // 商品来源 / 店铺名称
    private String shop_icon; // 店铺图标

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

    public float getsPrice() {
        return sPrice;
    }

    public void setsPrice(float sPrice) {
        this.sPrice = sPrice;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public int getIsMaxUnit() {
        return isMaxUnit;
    }

    public void setIsMaxUnit(int isMaxUnit) {
        this.isMaxUnit = isMaxUnit;
    }

    public int getShowIdentifier() {
        return showIdentifier;
    }

    public void setShowIdentifier(int showIdentifier) {
        this.showIdentifier = showIdentifier;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getCommoditySource() {
        return commoditySource;
    }

    public void setCommoditySource(String commoditySource) {
        this.commoditySource = commoditySource;
    }

    public String getShop_icon() {
        return shop_icon;
    }

    public void setShop_icon(String shop_icon) {
        this.shop_icon = shop_icon;
    }
}
