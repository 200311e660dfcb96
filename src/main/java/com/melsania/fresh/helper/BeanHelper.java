/*
 * Collects int keys that tag view item types and a few string names, all public static final
 * constants with no behavior; the int keys are shared identifiers, so their values, not their
 * names, are what must stay distinct.
 */
package com.melsania.fresh.helper;

/**
 * BeanHelper 描述 比较常用的数据模型的key值
 */

public class BeanHelper {
    /**
     * Across both groups, every value from 1001 to 1047 is used exactly once, so a new key should
     * take 1048 or above; reusing a value would give two names the same key.
     */
    public static final int CommodityPreviewLineItemView_class_key = 1012;
    public static final int CommodityPreviewGridItemView_class_key = 1011;
    public static final int ShopCartItemView_key = 1010;
    public static final int CommodityPreviewGridItemView_miaosha_key = 1022;
    public static final int CommodityPreviewGridItemView_promotion_key = 1006;
    public static final int HomeImageItemView_key = 1003;
    public static final int PromotionCommodityGridItemView_key = 1005;
    public static final int CommodityDetailPromotionItemView_key = 1001;
    public static final int CommodityRecommendItemView_key = 1004;
    public static final int ShopCartCommodityItemView_key = 1009;
    public static final int CommodityDetailRedPacketsView_key = 1021;
    public static final int CommodityDetailRulesItemView_key = 1007;
    public static final int CommodityPreviewHomeItemView_key = 1002;
    public static final int SampleCenterItemView_key = 1023;
    public static final int ReceiveCouponItemView_key = 1024;
    public static final int CommodityIntervalPriceItemView_key = 1025;
    public static final int CommodityEvaluateItemView_key = 1026;
    public static final int OrderCommodityItemView_nor_key = 1027;
    public static final int CommodityPropertyItem_key = 1028;
    public static final int ImageItemView_key = 1008;
    public static final int CommodityReplaceItemView_key = 1029;
    public static final int CommodityPreviewHomeShoujiItemView_key = 1030;
    public static final int CreateOrderPackItemViewView_key = 1031;
    public static final int ControlWaringGroupRestaurantItemView_group_key = 1032;
    public static final int ControlWaringGroupRestaurantItemView_Restaurant_key = 1033;
    public static final int ControlWaringRestaurantItemView_key = 1034;
    public static final int ControlWaringGroupRestaurantItemView_Sample_key = 1035;
    public static final int SupplierDialogItemView_key = 1036;
    public static final int PriceWaringItemView_key = 1037;
    public static final int CredentialsGridItemView_key = 1038;
    public static final int RecipeTrainItemView_key = 1039;
    public static final int VersionUpdateItemView_key = 1040;
    /**
     * Keys from here on mix naming styles (lowercase, doubled underscore), yet only the values
     * matter for uniqueness; 1041 to 1047 continue the sequence without gaps.
     */
    public static final int  combination_commodity_key = 1041;
    public static final int  combination_commodity__item_key = 1042;
    public static final int  ExpiringCommodityGridItemView_key = 1043;
    public static final int  SeeCertificatesGridItemView_key = 1044;
    public static final int  VerifyInventoryGridItemView_key = 1045;
    public static final int  UnsoldCommodityGridItemView_key = 1046;
    public static final int  GoodGoodsRecommendGridItemView_key = 1047;


    ///微信支付参数
    public final static String WXPAY_APPID = "appid";
    /**
     * These are String constants, so they live apart from the numeric keys; their text is used as
     * given, with no lookup or mapping here.
     */
    public final static String WXPAY_SECRENT = "secret";
    public final static String WXPAY_GRANT_TYPE = "grant_type";

    /**
     * This second group fills the gap left in the first list: 1013 through 1020 each appear once
     * here, so the two groups together still hold no duplicate value.
     */
    public static final int CreateOrderLogisticsItemView_delivery_key = 1014;
    public static final int CreateOrderLogisticsItemView_delivery_server_key = 1017;
    public static final int CreateOrderLogisticsItemView_packing_key = 1018;
    public static final int CreateOrderLogisticsItemView_store_key = 1019;
    public static final int CreateOrderPayDeliveryItemView_key = 1013;
    public static final int CreateOrderPriceDiffItemViewView_key = 1020;
    public static final int CreateOrderFreightItemViewView_key = 1015;
    public static final int OrderCommodityItemView_turn_key = 1016;

}
