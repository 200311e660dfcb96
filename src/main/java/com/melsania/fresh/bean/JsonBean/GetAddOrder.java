/*
 * Models an order reply as a JsonHead plus a Body that carries the price total, payment options, a
 * serial number, a tip and the list of OrderCommodity lines. All three classes are Serializable
 * and hold plain fields behind getters and setters with no checks, so any value set comes back
 * unchanged. OrderCommodity extends GetBeforeSubmit.UnderstockCommoditysBean, so each line carries
 * whatever that class declares next to its own cart, unit, price and count fields and the
 * isSelect, isEdit, oldCount and isCanShop values.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CommodityIntervalPriceBean;
import com.melsania.fresh.bean.PayMentBean;

import java.io.Serializable;
import java.util.List;

public class GetAddOrder implements Serializable {

    private JsonHead head;
    private Body body;

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public Body getBody() {
        return body;
    }

    /**
     * Each int defaults to 0 and each list and reference to null, so a Body whose setters were
     * never called returns null for its commodities rather than an empty list.
     */
    public static final class Body implements Serializable {
        private int clientRemind;
        /**
         * A float keeps about seven significant digits, so a total such as 0.1 is stored as the
         * nearest binary value, and sums of many prices can drift in the last digits.
         */
        private float totalPrice;
        private int endPayTime;
        private int isInventory;
        private List<OrderCommodity> commoditys;
        private List<PayMentBean> pays;
        private String serialNumber;
        private AuthTipBean tip;

        public List<PayMentBean> getPays() {
            return pays;
        }

        public void setPays(List<PayMentBean> pays) {
            this.pays = pays;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(float totalPrice) {
            this.totalPrice = totalPrice;
        }

        public AuthTipBean getTip() {
            return tip;
        }

        public void setTip(AuthTipBean tip) {
            this.tip = tip;
        }

        public int getClientRemind() {
            return clientRemind;
        }

        public void setClientRemind(int clientRemind) {
            this.clientRemind = clientRemind;
        }

        public int getIsInventory() {
            return isInventory;
        }

        public void setIsInventory(int isInventory) {
            this.isInventory = isInventory;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that edits it edits this order's
         * lines.
         */
        public List<OrderCommodity> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<OrderCommodity> commoditys) {
            this.commoditys = commoditys;
        }

        public int getEndPayTime() {
            return endPayTime;
        }

        public void setEndPayTime(int endPayTime) {
            this.endPayTime = endPayTime;
        }

    }

    public static final class OrderCommodity extends GetBeforeSubmit.UnderstockCommoditysBean implements Serializable {
        private String id;
        /**
         * The cart entry id is a String here, while GetChangeNumForCart.CommodityUpdate keeps
         * cartId as an int, so matching the two needs a conversion.
         */
        private String cartid;
        private String unitId;
        private String unitName;
        private String name;
        private float price;
        private float minimumPrice;
        private String shopName;
        private int activityType;
        private String pic;
        private int count;
        private int startCount;
        private int maxCount;
        /**
         * Starts at 1, so a newly built line counts as selected until setIsSelect changes it;
         * every other int field here starts at 0.
         */
        private int isSelect = 1; //已选中
        /**
         * Starts false like isCanShop; both accessors use the isEdit()/setEdit and
         * isCanShop()/setCanShop boolean naming, not getIsEdit.
         */
        private boolean isEdit;

        /**
         * Not tied to count in this class: setCount never updates it, so a caller that wants the
         * previous count kept must call setOldCount itself before changing count.
         */
        private int oldCount;
        /**
         * Price tiers for this line as CommodityIntervalPriceBean items; nothing here checks them
         * against price or minimumPrice.
         */
        private List<CommodityIntervalPriceBean> wholesale;


        private boolean isCanShop;
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCartid() {
            return cartid;
        }

        public void setCartid(String cartid) {
            this.cartid = cartid;
        }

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getMinimumPrice() {
            return minimumPrice;
        }

        public void setMinimumPrice(float minimumPrice) {
            this.minimumPrice = minimumPrice;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getStartCount() {
            return startCount;
        }

        public void setStartCount(int startCount) {
            this.startCount = startCount;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public List<CommodityIntervalPriceBean> getWholesale() {
            return wholesale;
        }

        public void setWholesale(List<CommodityIntervalPriceBean> wholesale) {
            this.wholesale = wholesale;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public int getOldCount() {
            return oldCount;
        }

        public void setOldCount(int oldCount) {
            this.oldCount = oldCount;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public boolean isCanShop() {
            return isCanShop;
        }

        public void setCanShop(boolean canShop) {
            isCanShop = canShop;
        }
    }
}
