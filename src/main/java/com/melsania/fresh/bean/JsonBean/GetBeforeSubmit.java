/*
 * Holds the pre-order check response: a JsonHead plus one Body that gathers what the order
 * confirmation needs, from items and understocked items to address, delivery areas, packing,
 * logistics choices, per-warehouse freight, price figures, gifts, coupons and labels. Server
 * values and client-only fields sit side by side, most of all in UnderstockCommoditysBean, where
 * the counts and flags are edited locally. Coupons nest two levels: OrderConpon splits usable from
 * unusable, and each OrderConponUse splits one freight coupon from a list of shop coupons. Writing
 * the object out needs every referenced type, including those from GetPersonSetting, to be
 * Serializable.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CommodityIntervalPriceBean;
import com.melsania.fresh.bean.OrderConsigneeArea;
import com.melsania.fresh.bean.OrderConsigneeBean;
import com.melsania.fresh.bean.OrderCouponBean;
import com.melsania.fresh.bean.OrderGiftCommodity;
import com.melsania.fresh.bean.OrderLogisticsBean;
import com.melsania.fresh.bean.OrderLogisticsPriceClassBean;
import com.melsania.fresh.bean.OrderPacking;
import com.melsania.fresh.bean.OrderSubmitCommodity;

import java.io.Serializable;
import java.util.List;

/**
 * 下单前数据验证（beforeSubmit_2_8）
 */
public class GetBeforeSubmit implements Serializable {

    /**
     * head and body start null, and every order value is reached through getBody(), so a null body
     * stops every read.
     */
    private JsonHead head;
    private Body body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Every reference field starts null and every number 0 until set, so an unset minPrice reads
     * as 0 and an unset list as null; null-check lists before iterating.
     */
    public static class Body implements Serializable {

        /**
         * Items to order and understocked items are separate lists that both start null; treat an
         * empty understock list and a null one alike.
         */
        private List<OrderSubmitCommodity> commoditys;  //结算商品
        private List<UnderstockCommoditysBean> understockCommoditys;  //库存不足的商品
        private OrderConsigneeBean consignee;  //收货地址
        private List<OrderConsigneeArea> consigneeAreas;  //配送区域
        private List<OrderPacking> packing;  //包装
        private List<OrderLogisticsBean> logistics;  //物流方式
        /**
         * The default logistics choice is kept as a separate id and name, so finding its entry
         * means matching logisticId against the logistics list; nothing here keeps the three in
         * step.
         */
        private String logisticId;  //默认物流方式id
        private String logisticName;  //物流方式名称
        /**
         * Per-warehouse freight sits beside the single logisticsPrice; nothing here checks that
         * the parts add up to it.
         */
        private List<OrderLogisticsPriceClassBean> logisticsPriceClass;  //各仓库运费
        private String arrivedTime;  //预计送达时间
        /**
         * Holds markup, so it needs an HTML-aware view or parser; shown as plain text the tags
         * appear too.
         */
        private String htmlString;  //送达时间提示（html）
        /**
         * Money figures are float, which keeps about seven significant digits and stores most
         * decimal fractions inexactly (0.1f is about 0.100000001), so round to two places before
         * display.
         */
        private float totalPrice;  //商品总价
        private float logisticsPrice;  //运费
        private float reductionPrice;  //满减
        private float differencesPrice;  //差价
        /**
         * If compared against totalPrice, the shortfall is minPrice minus totalPrice, for example
         * 50 - 48.5 = 1.5.
         */
        private float minPrice;  //起送金额
        /**
         * Only 1 means show, so the default 0 reads as hidden whether or not logisticsMessage
         * holds text.
         */
        private int isShowLogisticsMessage;  //是否显示物流提示 1显示
        private String logisticsMessage;  //物流提示
        /**
         * An int beside float prices; mixing them in arithmetic promotes the result to float.
         */
        private int integral;  //抵用积分
        /**
         * Gifts come grouped, each OrderGift holding its own list, so counting all gift items
         * means summing over groups, for example groups of 2 and 3 give 5.
         */
        private List<OrderGift> gift;  //赠品
        private String giftName;  //赠品说明
        private OrderConpon coupon;  //优惠券
        /**
         * The only handle on the temporary order here; it stays null until set, so check it before
         * a follow-up request uses it.
         */
        private String tempOmsId;  //临时订单id
        /**
         * Bare int codes with no constants or checks here, and 0 is also what an unset value reads
         * as.
         */
        private int delivery;  //配送方式
        private int invoiceAuth;  //发票资质
        /**
         * Only 0 has a meaning given, and as 0 is also the default, an unset value behaves as not
         * allowed.
         */
        private int cancelRecommendation;  //0不允许业务员修改包装
        /**
         * Reuses GetPersonSetting's nested types, so changing those classes changes this
         * response's shape as well.
         */
        private List<GetPersonSetting.SettingBean> setting;  //标签列表
        /**
         * A single object, unlike setting, which is a list.
         */
        private GetPersonSetting.Peisonglei peisonglei;  //配送类标注

        public List<OrderSubmitCommodity> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<OrderSubmitCommodity> commoditys) {
            this.commoditys = commoditys;
        }

        public List<UnderstockCommoditysBean> getUnderstockCommoditys() {
            return understockCommoditys;
        }

        public void setUnderstockCommoditys(List<UnderstockCommoditysBean> understockCommoditys) {
            this.understockCommoditys = understockCommoditys;
        }

        public OrderConsigneeBean getConsignee() {
            return consignee;
        }

        public void setConsignee(OrderConsigneeBean consignee) {
            this.consignee = consignee;
        }

        public List<OrderConsigneeArea> getConsigneeAreas() {
            return consigneeAreas;
        }

        public void setConsigneeAreas(List<OrderConsigneeArea> consigneeAreas) {
            this.consigneeAreas = consigneeAreas;
        }

        public List<OrderPacking> getPacking() {
            return packing;
        }

        public void setPacking(List<OrderPacking> packing) {
            this.packing = packing;
        }

        public List<OrderLogisticsBean> getLogistics() {
            return logistics;
        }

        public void setLogistics(List<OrderLogisticsBean> logistics) {
            this.logistics = logistics;
        }

        public String getLogisticId() {
            return logisticId;
        }

        public void setLogisticId(String logisticId) {
            this.logisticId = logisticId;
        }

        public String getLogisticName() {
            return logisticName;
        }

        public void setLogisticName(String logisticName) {
            this.logisticName = logisticName;
        }

        public List<OrderLogisticsPriceClassBean> getLogisticsPriceClass() {
            return logisticsPriceClass;
        }

        public void setLogisticsPriceClass(List<OrderLogisticsPriceClassBean> logisticsPriceClass) {
            this.logisticsPriceClass = logisticsPriceClass;
        }

        public String getArrivedTime() {
            return arrivedTime;
        }

        public void setArrivedTime(String arrivedTime) {
            this.arrivedTime = arrivedTime;
        }

        public String getHtmlString() {
            return htmlString;
        }

        public void setHtmlString(String htmlString) {
            this.htmlString = htmlString;
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(float totalPrice) {
            this.totalPrice = totalPrice;
        }

        public float getLogisticsPrice() {
            return logisticsPrice;
        }

        public void setLogisticsPrice(float logisticsPrice) {
            this.logisticsPrice = logisticsPrice;
        }

        public float getReductionPrice() {
            return reductionPrice;
        }

        public void setReductionPrice(float reductionPrice) {
            this.reductionPrice = reductionPrice;
        }

        public float getDifferencesPrice() {
            return differencesPrice;
        }

        public void setDifferencesPrice(float differencesPrice) {
            this.differencesPrice = differencesPrice;
        }

        public float getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(float minPrice) {
            this.minPrice = minPrice;
        }

        public int getIsShowLogisticsMessage() {
            return isShowLogisticsMessage;
        }

        public void setIsShowLogisticsMessage(int isShowLogisticsMessage) {
            this.isShowLogisticsMessage = isShowLogisticsMessage;
        }

        public String getLogisticsMessage() {
            return logisticsMessage;
        }

        public void setLogisticsMessage(String logisticsMessage) {
            this.logisticsMessage = logisticsMessage;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public List<OrderGift> getGift() {
            return gift;
        }

        public void setGift(List<OrderGift> gift) {
            this.gift = gift;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public OrderConpon getCoupon() {
            return coupon;
        }

        public void setCoupon(OrderConpon coupon) {
            this.coupon = coupon;
        }

        public String getTempOmsId() {
            return tempOmsId;
        }

        public void setTempOmsId(String tempOmsId) {
            this.tempOmsId = tempOmsId;
        }

        public int getDelivery() {
            return delivery;
        }

        public void setDelivery(int delivery) {
            this.delivery = delivery;
        }

        public int getInvoiceAuth() {
            return invoiceAuth;
        }

        public void setInvoiceAuth(int invoiceAuth) {
            this.invoiceAuth = invoiceAuth;
        }

        public int getCancelRecommendation() {
            return cancelRecommendation;
        }

        public void setCancelRecommendation(int cancelRecommendation) {
            this.cancelRecommendation = cancelRecommendation;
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
    }

    /**
     * 库存不足的商品
     */
    public static class UnderstockCommoditysBean implements Serializable {

        /**
         * Server fields and client-only fields share this item; oldCount, isSelect, canShop and
         * edit start at 0 or false and are set only by the client.
         */
        private String id;  //商品id
        private String name;  //商品名称
        private String shopName;  //店铺/仓库名称
        private String unitName;  //单位
        private float price;  //价格
        private float minimumPrice;  //最低价
        /**
         * Null when no tiers are present, so check before iterating.
         */
        private List<CommodityIntervalPriceBean> wholesale;  //批发价
        /**
         * count, maxCount and startCount are not checked against each other here, so code editing
         * the count keeps startCount <= count <= maxCount itself, for example a request for 12
         * with maxCount 8 becomes 8.
         */
        private int count;  //购买数量
        /**
         * Keeping the count from before an edit allows comparing or restoring it: saved 5, user
         * enters 3, change is 3 - 5 = -2.
         */
        private int oldCount;  //原购买数量（本地）
        private int maxCount;  //最大可购买数量（库存）
        private int startCount;  //起售数量
        /**
         * Codes are 1, 2 and 3; the default 0 matches none of them.
         */
        private int activityType;  //1促销 2预售 3秒杀
        private int isSelect;  //是否选中 1选中（本地）
        /**
         * Both default false, so a new item reads as not buyable and not in edit mode until the
         * client sets them.
         */
        private boolean canShop;  //是否可购买（本地）
        private boolean edit;  //是否编辑状态（本地）

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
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

        public List<CommodityIntervalPriceBean> getWholesale() {
            return wholesale;
        }

        public void setWholesale(List<CommodityIntervalPriceBean> wholesale) {
            this.wholesale = wholesale;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getOldCount() {
            return oldCount;
        }

        public void setOldCount(int oldCount) {
            this.oldCount = oldCount;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public int getStartCount() {
            return startCount;
        }

        public void setStartCount(int startCount) {
            this.startCount = startCount;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public boolean isCanShop() {
            return canShop;
        }

        public void setCanShop(boolean canShop) {
            this.canShop = canShop;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }
    }

    /**
     * 赠品分组
     */
    public static class OrderGift implements Serializable {

        /**
         * One gift group; commoditys is null until set.
         */
        private String id;  //赠品分组id
        private String name;  //赠品分组名称
        private List<OrderGiftCommodity> commoditys;  //赠品

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<OrderGiftCommodity> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<OrderGiftCommodity> commoditys) {
            this.commoditys = commoditys;
        }
    }

    /**
     * 优惠券：可用与不可用
     */
    public static class OrderConpon implements Serializable {

        /**
         * Either side may be null when never set, so check isUse and notUse separately before
         * reading coupons.
         */
        private OrderConponUse isUse;  //可用优惠券
        private OrderConponUse notUse;  //不可用优惠券

        public OrderConponUse getIsUse() {
            return isUse;
        }

        public void setIsUse(OrderConponUse isUse) {
            this.isUse = isUse;
        }

        public OrderConponUse getNotUse() {
            return notUse;
        }

        public void setNotUse(OrderConponUse notUse) {
            this.notUse = notUse;
        }
    }

    /**
     * Splits coupons by kind: at most one freight coupon, since freight is a single object, and
     * any number of shop coupons in the list.
     */
    public static class OrderConponUse implements Serializable {

        private OrderCouponBean freight;  //运费券
        private List<OrderCouponBean> shop;  //店铺券

        public OrderCouponBean getFreight() {
            return freight;
        }

        public void setFreight(OrderCouponBean freight) {
            this.freight = freight;
        }

        public List<OrderCouponBean> getShop() {
            return shop;
        }

        public void setShop(List<OrderCouponBean> shop) {
            this.shop = shop;
        }
    }

    /**
     * 自提点
     */
    public static class OrderLogisticsService implements Serializable {

        private String storeId;  //自提点id
        private String storeName;  //自提点名称
        private String storeAddress;  //自提点地址
        /**
         * Starts at 0, so no pickup point is selected until one is set to 1; keeping a single
         * selection means clearing the others' flags, which this class does not do itself.
         */
        private int isSelect;  //是否选中 1选中

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
