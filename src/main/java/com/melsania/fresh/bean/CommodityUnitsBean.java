/*
 * Describes one sales unit of a product: its warehouses and the chosen one, the wholesale price
 * tiers, an optional limited-time or flash-sale activity, the start quantity, several price
 * figures, weight and points. Prices are floats while most other figures are strings. The two
 * lists are returned by reference, so a caller editing a list edits this bean's data.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品的销售单位
 */
public class CommodityUnitsBean implements Serializable {
    private String unitId; // 单位id
    private String unitName; // 单位名称
    /**
     * houseId is a plain string; setting it does not check that the id appears in the warehouse
     * list.
     */
    private String houseId; // 选中的仓库id
    private List<CommodityWareHouseBean> warehouse; // 仓库
    /**
     * Holds CommodityIntervalPriceBean tiers whose counts and prices are strings. The tiers keep
     * whatever order the setter was given, since no sorting happens here.
     */
    private List<CommodityIntervalPriceBean> wholesale; // 区间价
    /**
     * An unset value reads 0, which matches neither listed activity type.
     */
    private int activeType; // 1限时 2秒杀
    /**
     * The remaining seconds arrive as text. A countdown must parse the value, and the value does
     * not decrease on its own.
     */
    private String activeTime; // 活动剩余秒数
    private int startCount; // 起售量
    /**
     * The float price fields hold binary approximations, so a value such as 0.1 is not stored
     * exactly; money sums should be rounded before display.
     */
    private float price; // 市场价
    /**
     * When never set, the discount is 0.0f, which itself lies below 1.
     */
    private float discount; // 手机折扣，小于1时有效
    private float vipPrice; // vip价
    private float activePrice; // 活动价
    private float originalPrice; // 原价
    private float paimianPrice; // 拍面价
    private String weight; // 重量
    private String integral; // 积分

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public List<CommodityWareHouseBean> getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(List<CommodityWareHouseBean> warehouse) {
        this.warehouse = warehouse;
    }

    public List<CommodityIntervalPriceBean> getWholesale() {
        return wholesale;
    }

    public void setWholesale(List<CommodityIntervalPriceBean> wholesale) {
        this.wholesale = wholesale;
    }

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(float vipPrice) {
        this.vipPrice = vipPrice;
    }

    public float getActivePrice() {
        return activePrice;
    }

    public void setActivePrice(float activePrice) {
        this.activePrice = activePrice;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public float getPaimianPrice() {
        return paimianPrice;
    }

    public void setPaimianPrice(float paimianPrice) {
        this.paimianPrice = paimianPrice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
