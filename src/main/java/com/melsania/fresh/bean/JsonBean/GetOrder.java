/*
 * Holds one order response: head is a JsonHead and body is a Body that gathers the order's totals,
 * invoice data, consignee, store and warehouse, items, delivery price classes, difference-order
 * data, payment flags and payment images. Body is a flat bag of fields where each getter returns
 * the field and each setter overwrites it, with no checks, parsing or copying. Money appears both
 * as String (totalPrice, payAmount, logisticsPrice, discountAmount, invoiceTaxPrice,
 * differencesPrice) and as float (downPayAmount, finalPayAmount, balance), so a caller doing
 * arithmetic must parse the strings first.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.OrderConsigneeBean;
import com.melsania.fresh.bean.OrderDiffInfoBean;
import com.melsania.fresh.bean.OrderLogisticsPriceClassBean;
import com.melsania.fresh.bean.OrderSubmitCommodity;

import java.io.Serializable;
import java.util.List;

public class GetOrder implements Serializable {

    private Body body;
    private JsonHead head;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    /**
     * Counts and flags here are int, so any that are never set read as 0; type is the one
     * exception and starts at -1.
     */
    public static class Body implements Serializable{

        /**
         * Kept as text, so it carries whatever format the sender used; convert it before comparing
         * it with the float amounts below.
         */
        private String discountAmount;//优惠立减
        private String invoiceTaxPrice;//应付税
        private String invoiceTitle;
        private String invoiceContent;
        private String invoiceType;
        private String storeName;
        /**
         * An int code with no values spelled out here; an unset value reads 0.
         */
        private int receiptType;
        /**
         * Stored as a String, not parsed into a date type, so any ordering or time arithmetic
         * needs the caller to parse it first.
         */
        private String createTime;
        /**
         * Kept as a String, like the other ids here, so leading zeros and non-numeric ids pass
         * through unchanged.
         */
        private String serialNumber;
        private String shopId;
        private String shopName;
        private String warehouseId;
        private String warehouseName;
        /**
         * A single consignee object, unlike commoditys which is a list; it stays null until
         * setConsignee runs.
         */
        private OrderConsigneeBean consignee;
        /**
         * The getter returns this same list object, so changes made through it show up in this
         * Body.
         */
        private List<OrderSubmitCommodity> commoditys;
        /**
         * The main price fields are Strings; nothing here checks that totalPrice, payAmount and
         * logisticsPrice agree with each other.
         */
        private String totalPrice;
        private String payAmount;
        /**
         * Unlike totalPrice and payAmount these are float, so they need no parsing but keep only
         * about seven significant digits.
         */
        private float downPayAmount;
        private float finalPayAmount;
        private String logisticsPrice;
        /**
         * A list of price-class beans held beside the single logisticsPrice string; nothing here
         * keeps the two in step.
         */
        private List<OrderLogisticsPriceClassBean> logisticsPriceClass;
        private String commoditysPackId;//商品票证
        /**
         * Set to -1 by the field initializer, so a Body built with its no-argument constructor
         * reports -1 from getType until setType runs; testing type != -1 therefore tells a set
         * value, even 0, apart from one that was never set.
         */
        private int type=-1;//商品差异确定标识，如果存在此标识表示该点击订单是差异订单
        private String logisticId;//物流id
        private String differencesPrice;//价格差异金额
        /**
         * A String, not a boolean, so the caller decides which text counts as true.
         */
        private String stockout;//是否缺货
        private String diffOrderId;//差异的订单号
        /**
         * Null until setDiffInfo runs, so check it before iterating.
         */
        private List<OrderDiffInfoBean> diffInfo;//差异单说明详情
        private int payType;
        private String allOrderId;//订单集合号。同时多个订单支付一起支付的时候
        /**
         * Whole numbers only, since the field is int; an unset value reads 0.
         */
        private int overout;//可支配周转
        private String tel;
        private String storeAddress;
        /**
         * An int, so a missing value reads 0, the same as an explicit 0.
         */
        private int isReturn;//是否是退款订单
        /**
         * A float here, unlike the String balance in GetRestMoney.BodyEntity, so it can be
         * compared with downPayAmount and finalPayAmount without parsing.
         */
        private float balance;//预存余额
        private int isPrint;//是否有小票权限
        private int isHavePrint;//是否已打印小票
        /**
         * An int, not a time or date type, and no unit is given here; an unset value reads 0.
         */
        private int endPayTime;//支付结束时间
        private int integral;//是否有积分支付
        /**
         * Plain text labels with no fixed count; null when none were set.
         */
        private List<String> tag;
        /**
         * setUnionPayType accepts any int, so values outside those listed in the comment are
         * stored unchanged.
         */
        private int unionPayType;//银联支付类型. 0.不展示 1.展示串码 2.展示图片(多张)
        private List<UnionPayImgsBean> unionPayImgs;
        /**
         * Like unionPayType, an int with no enum behind it, so an unknown value passes through as
         * is.
         */
        private int unpayDetail;//未支付订单展示详情  0隐藏详情  1展示详情

        /**
         * Returns the stored list itself, which may be null; each item wraps one image string.
         */
        public List<UnionPayImgsBean> getUnionPayImgs() {
            return unionPayImgs;
        }

        public void setUnionPayImgs(List<UnionPayImgsBean> unionPayImgs) {
            this.unionPayImgs = unionPayImgs;
        }

        public int getUnionPayType() {
            return unionPayType;
        }

        public void setUnionPayType(int unionPayType) {
            this.unionPayType = unionPayType;
        }

        public int getUnpayDetail() {
            return unpayDetail;
        }

        public void setUnpayDetail(int unpayDetail) {
            this.unpayDetail = unpayDetail;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getLogisticId() {
            return logisticId;
        }

        public void setLogisticId(String logisticId) {
            this.logisticId = logisticId;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getLogisticsPrice() {
            return logisticsPrice;
        }

        public void setLogisticsPrice(String logisticsPrice) {
            this.logisticsPrice = logisticsPrice;
        }

        /**
         * Declared among the methods rather than with the other fields, but it is an ordinary
         * private field of Body with its own getter and setter.
         */
        private String logisticName;//物流名称

        public String getDifferencesPrice() {
            return differencesPrice;
        }

        public void setDifferencesPrice(String differencesPrice) {
            this.differencesPrice = differencesPrice;
        }

        public String getInvoiceTaxPrice() {
            return invoiceTaxPrice;
        }

        public void setInvoiceTaxPrice(String invoiceTaxPrice) {
            this.invoiceTaxPrice = invoiceTaxPrice;
        }
        public float getDownPayAmount() {
            return downPayAmount;
        }

        public void setDownPayAmount(float downPayAmount) {
            this.downPayAmount = downPayAmount;
        }

        public float getFinalPayAmount() {
            return finalPayAmount;
        }

        public void setFinalPayAmount(float finalPayAmount) {
            this.finalPayAmount = finalPayAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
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

        public OrderConsigneeBean getConsignee() {
            return consignee;
        }

        public void setConsignee(OrderConsigneeBean consignee) {
            this.consignee = consignee;
        }

        public List<OrderSubmitCommodity> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<OrderSubmitCommodity> commoditys) {
            this.commoditys = commoditys;
        }

        public List<OrderLogisticsPriceClassBean> getLogisticsPriceClass() {
            return logisticsPriceClass;
        }

        public void setLogisticsPriceClass(List<OrderLogisticsPriceClassBean> logisticsPriceClass) {
            this.logisticsPriceClass = logisticsPriceClass;
        }

        public String getLogisticName() {
            return logisticName;
        }

        public void setLogisticName(String logisticName) {
            this.logisticName = logisticName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }

        public void setInvoiceContent(String invoiceContent) {
            this.invoiceContent = invoiceContent;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getCommoditysPackId() {
            return commoditysPackId;
        }

        public void setCommoditysPackId(String commoditysPackId) {
            this.commoditysPackId = commoditysPackId;
        }

        /**
         * Returns -1 unless setType has stored another value; the field's initializer sets that
         * default.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getStockout() {
            return stockout;
        }

        public void setStockout(String stockout) {
            this.stockout = stockout;
        }

        public String getDiffOrderId() {
            return diffOrderId;
        }

        public void setDiffOrderId(String diffOrderId) {
            this.diffOrderId = diffOrderId;
        }

        public List<OrderDiffInfoBean> getDiffInfo() {
            return diffInfo;
        }

        public void setDiffInfo(List<OrderDiffInfoBean> diffInfo) {
            this.diffInfo = diffInfo;
        }

        public String getAllOrderId() {
            return allOrderId;
        }

        public void setAllOrderId(String allOrderId) {
            this.allOrderId = allOrderId;
        }

        public int getOverout() {
            return overout;
        }

        public void setOverout(int overout) {
            this.overout = overout;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getIsReturn() {
            return isReturn;
        }

        public void setIsReturn(int isReturn) {
            this.isReturn = isReturn;
        }

        public float getBalance() {
            return balance;
        }

        public void setBalance(float balance) {
            this.balance = balance;
        }

        public int getReceiptType() {
            return receiptType;
        }

        public void setReceiptType(int receiptType) {
            this.receiptType = receiptType;
        }

        public int getIsPrint() {
            return isPrint;
        }

        public void setIsPrint(int isPrint) {
            this.isPrint = isPrint;
        }

        public int getIsHavePrint() {
            return isHavePrint;
        }

        public void setIsHavePrint(int isHavePrint) {
            this.isHavePrint = isHavePrint;
        }

        public int getEndPayTime() {
            return endPayTime;
        }

        public void setEndPayTime(int endPayTime) {
            this.endPayTime = endPayTime;
        }

        public List<String> getTag() {
            return tag;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }

        /**
         * Holds one image entry for unionPayImgs. It is Serializable so a Body whose unionPayImgs
         * list is non-empty can be serialized.
         */
        public static class UnionPayImgsBean implements Serializable {

            private String img;

            public String getImg() {
                return img;
            }

            /**
             * Stores the string as given, with no format check.
             */
            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
