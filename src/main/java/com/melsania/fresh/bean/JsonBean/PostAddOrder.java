/*
 * Holds the values for placing an order in one object: scalar choices (pay type, consignee,
 * invoice strings, integral, cart type, send time) next to lists of commodities, logistics
 * entries, coupons, gifts and two kinds of packing entries. The list elements are the nested
 * static classes or other beans. No method here validates, derives or calls out: each accessor
 * reads or replaces exactly one field, so a caller builds the order field by field. Most strings
 * and lists start as "" or an empty ArrayList, while tempOmsId, conventionPacking,
 * suitableSendTime, certainPack, consigneeAreasId, setting and peisonglei start null. This class
 * and every nested class implement Serializable.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.OrderPackingBox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The field names line up with the keys listed in the template comment below, plus later additions
 * such as tempOmsId, gift, cartType and the packing and setting fields.
 */
public class PostAddOrder implements Serializable {

    /**
     * payType : 0
     * consigneeId :
     * commoditys : []
     * logistics : [{"logisticsId":"","storeId":"","shopId":"","warehouseId":""}]
     * orderContent :
     * invoiceTitle :
     * invoiceType :
     * invoicePic :
     * coupon : []
     * integral : 0
     * stockoutId :
     */

    private int payType;
    /**
     * Starts as "" rather than null, so getConsigneeId on a fresh instance returns an empty
     * string. setConsigneeId does not check its argument, so passing null still stores null.
     */
    private String consigneeId = "";
    /**
     * Has no initializer, so unlike the neighbouring strings it reads null until setTempOmsId is
     * called.
     */
    private String tempOmsId;
    /**
     * Uses the same element type as PostBeforeSubmit.commoditys, so one list can be handed from
     * that object to this one through the setters without conversion.
     */
    private List<PostBeforeSubmitCommodity> commoditys = new ArrayList<>();
    /**
     * Starts empty and getLogistics returns this same list object, so a caller can add entries to
     * it directly as well as replace it with setLogistics.
     */
    private List<PostAddOrderLogistics> logistics = new ArrayList<>();
    private String orderContent = "";
    private String invoiceTitle = "";
    private String invoiceType = "";
    private String invoicePic = "";
    /**
     * Each coupon pairs a string id with an int type; an order with no coupons keeps the empty
     * list rather than null.
     */
    private List<PostAddOrderCoupon> coupon = new ArrayList<>();
    /**
     * A float, so fractional values are kept, but only to about seven significant digits; it reads
     * 0.0 until set.
     */
    private float integral;
    private String stockoutId = "";
    /**
     * Each gift carries its own commodity list, so gifts form two levels: gift id, then gift
     * commodities with unit and count.
     */
    private List<PostAddOrderGift> gift = new ArrayList<>();
    /**
     * An int that reads 0 until set; PostBeforeSubmit carries a field of the same name and type.
     */
    private int cartType;
    /**
     * No initializer, so getConventionPacking returns null until set; callers must check before
     * iterating.
     */
    private List<PostAddOrderPack> conventionPacking; //常规包装
    /**
     * A plain String with no format checked here; it is null until set.
     */
    private String suitableSendTime;
    /**
     * Also null by default, unlike the commodity and logistics lists above.
     */
    private List<PostAddCertainPack> certainPack;
    /**
     * Starts null, while consigneeId starts as "", so the two ids do not share an empty default.
     */
    private String consigneeAreasId;// 地点id
    /**
     * Stores GetPersonSetting element objects directly, so this object follows any change to that
     * class's shape.
     */
    private List<GetPersonSetting.SettingBean> setting;  //个人设置
    private GetPersonSetting.Peisonglei peisonglei;  // 个人设置


    public String getTempOmsId() {
        return tempOmsId;
    }

    public void setTempOmsId(String tempOmsId) {
        this.tempOmsId = tempOmsId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getConsigneeId() {
        return consigneeId;
    }

    public void setConsigneeId(String consigneeId) {
        this.consigneeId = consigneeId;
    }

    /**
     * Returns the stored list itself, not a copy; changing it changes this order's commodities.
     */
    public List<PostBeforeSubmitCommodity> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<PostBeforeSubmitCommodity> commoditys) {
        this.commoditys = commoditys;
    }

    public List<PostAddOrderLogistics> getLogistics() {
        return logistics;
    }

    public void setLogistics(List<PostAddOrderLogistics> logistics) {
        this.logistics = logistics;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoicePic() {
        return invoicePic;
    }

    public void setInvoicePic(String invoicePic) {
        this.invoicePic = invoicePic;
    }

    public List<PostAddOrderCoupon> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<PostAddOrderCoupon> coupon) {
        this.coupon = coupon;
    }

    /**
     * Returns the float as stored; for example 0.1f comes back as the nearest float, not exactly
     * one tenth.
     */
    public float getIntegral() {
        return integral;
    }

    public void setIntegral(float integral) {
        this.integral = integral;
    }

    public String getStockoutId() {
        return stockoutId;
    }

    public void setStockoutId(String stockoutId) {
        this.stockoutId = stockoutId;
    }

    public List<PostAddOrderGift> getGift() {
        return gift;
    }

    public void setGift(List<PostAddOrderGift> gift) {
        this.gift = gift;
    }

    public int getCartType() {
        return cartType;
    }

    public void setCartType(int cartType) {
        this.cartType = cartType;
    }

    public List<PostAddOrderPack> getConventionPacking() {
        return conventionPacking;
    }

    public void setConventionPacking(List<PostAddOrderPack> conventionPacking) {
        this.conventionPacking = conventionPacking;
    }

    public String getSuitableSendTime() {
        return suitableSendTime;
    }

    public void setSuitableSendTime(String suitableSendTime) {
        this.suitableSendTime = suitableSendTime;
    }

    public List<PostAddCertainPack> getCertainPack() {
        return certainPack;
    }

    public void setCertainPack(List<PostAddCertainPack> certainPack) {
        this.certainPack = certainPack;
    }

    public String getConsigneeAreasId() {
        return consigneeAreasId;
    }

    public void setConsigneeAreasId(String consigneeAreasId) {
        this.consigneeAreasId = consigneeAreasId;
    }

    public List<GetPersonSetting.SettingBean> getSetting() {
        return setting;
    }

    public void setSetting(List<GetPersonSetting.SettingBean> setting) {
        this.setting = setting;
    }

    public GetPersonSetting.Peisonglei getPeisonglei() {
        return peisonglei;
    }

    public void setPeisonglei(GetPersonSetting.Peisonglei peisonglei) {
        this.peisonglei = peisonglei;
    }

    /**
     * A selection flag tied to a shopId and warehouseId pair; all three fields start as 0 or null.
     */
    public static class PostAddCertainPack implements Serializable {
        /**
         * An int rather than a boolean, so any value can be stored; it reads 0 until set.
         */
        private int selected;
        private String shopId;
        private String warehouseId;

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }

    /**
     * Packing materials for one shopId and warehouseId pair: an ice bag count, a dry ice amount
     * and two box lists.
     */
    public static class PostAddOrderPack implements Serializable {
        private String shopId;
        private String warehouseId;
        private int iceBag;
        /**
         * A float, so fractional amounts such as 1.5 are kept, unlike the int iceBag above.
         */
        private float dryIce;
        /**
         * Both box lists have no initializer and stay null until their setters run.
         */
        private List<OrderPackingBox> polystyrene;
        private List<OrderPackingBox> carton;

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

        public int getIceBag() {
            return iceBag;
        }

        public void setIceBag(int iceBag) {
            this.iceBag = iceBag;
        }

        public float getDryIce() {
            return dryIce;
        }

        public void setDryIce(float dryIce) {
            this.dryIce = dryIce;
        }

        public List<OrderPackingBox> getPolystyrene() {
            return polystyrene;
        }

        public void setPolystyrene(List<OrderPackingBox> polystyrene) {
            this.polystyrene = polystyrene;
        }

        public List<OrderPackingBox> getCarton() {
            return carton;
        }

        public void setCarton(List<OrderPackingBox> carton) {
            this.carton = carton;
        }
    }

    /**
     * The id starts as "" and commoditys as an empty ArrayList, so a fresh gift never returns null
     * from its getters.
     */
    public static class PostAddOrderGift implements Serializable {
        private String id = "";
        private List<PostAddOrderGiftCommodity> commoditys = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<PostAddOrderGiftCommodity> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<PostAddOrderGiftCommodity> commoditys) {
            this.commoditys = commoditys;
        }
    }

    /**
     * One gift line: id and unit start as "", and count is an int that reads 0 until set.
     */
    public static class PostAddOrderGiftCommodity implements Serializable {
        private String id = "";
        private String unit = "";
        private int count;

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
    }

    /**
     * The id starts as ""; type is an int that reads 0 until set.
     */
    public static class PostAddOrderCoupon implements Serializable {
        private String id = "";
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Has the same logisticsId, storeId, shopId, warehouseId and facePay fields as
     * PostBeforeSubmit.PostSubmitLogistics, plus selfStoreName, selfStoreAddress and
     * customizeLogister.
     */
    public static class PostAddOrderLogistics implements Serializable {
        /**
         * logisticsId :
         * storeId :
         * shopId :
         * warehouseId :
         */
        private String logisticsId = "";
        /**
         * An int that reads 0 until set.
         */
        private int facePay;
        private String storeId = "";
        private String shopId = "";
        private String warehouseId = "";
        /**
         * Both self-store strings start as "", so their getters return empty text rather than null
         * when no value was set.
         */
        private String selfStoreName = "";
        private String selfStoreAddress = "";
        /**
         * An int that reads 0 until set; nothing here links it to logisticsId.
         */
        private int customizeLogister;

        public String getLogisticsId() {
            return logisticsId;
        }

        public void setLogisticsId(String logisticsId) {
            this.logisticsId = logisticsId;
        }

        public int getFacePay() {
            return facePay;
        }

        public void setFacePay(int facePay) {
            this.facePay = facePay;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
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

        public String getSelfStoreName() {
            return selfStoreName;
        }

        public void setSelfStoreName(String selfStoreName) {
            this.selfStoreName = selfStoreName;
        }

        public String getSelfStoreAddress() {
            return selfStoreAddress;
        }

        public void setSelfStoreAddress(String selfStoreAddress) {
            this.selfStoreAddress = selfStoreAddress;
        }

        public int getCustomizeLogister() {
            return customizeLogister;
        }

        public void setCustomizeLogister(int customizeLogister) {
            this.customizeLogister = customizeLogister;
        }
    }
}
