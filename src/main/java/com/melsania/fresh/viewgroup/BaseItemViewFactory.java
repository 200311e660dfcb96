/*
 * Maps integer item-type codes to newly built item views, so an adapter can get the view that
 * matches each row's type. Both methods switch on the code and call the build method of one
 * BaseItemView subclass; some calls pass an extra int that picks a variant of the same view.
 * getView knows 46 codes, 1001 to 1047 without 1017. getSupplyChainView knows the 39 codes from
 * 1001 to 1040 without 1017 and maps them to the same views. Any other code leaves the result
 * null.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;

public class BaseItemViewFactory{

    /**
     * Returns null when no case matches, for example 1017 or 1048, so callers must check for null
     * before adding or binding the view. Because the return type is the raw BaseItemView, the
     * caller must pass onBind the data class that the chosen view casts to.
     */
    public static BaseItemView getView (int itemType, Context mContext){
        BaseItemView mView = null;
        switch (itemType){
            case 1001://商品促销
                mView = CommodityDetailPromotionItemView_.build(mContext);
                break;
            case 1002:
                mView = CommodityPreviewHomeItemView_.build(mContext);
                break;
            case 1003://头部广告
                mView = HomeImageItemView_.build(mContext);
                break;
            case 1004://商品推荐
                mView = CommodityRecommendItemView_.build(mContext);
                break;
            case 1005://促销
                mView = PromotionCommodityGridItemView_.build(mContext);
                break;
            case 1006:
                // CommodityPreviewGridItemView_ serves six codes that differ only in the variant
                // int: 1011 passes 1001, 1006 passes 1002, 1022 passes 1003, 1043 passes 1004,
                // 1046 passes 1005 and 1047 passes 1006. The variant is not the type code, so code
                // 1006 builds variant 1002.
                mView = CommodityPreviewGridItemView_.build(mContext, 1002);
                break;
            case 1007:
                mView = CommodityDetailRulesItemView_.build(mContext);
                break;
            case 1008://图片
                mView = ImageItemView_.build(mContext);
                break;
            case 1009:
                // ShopCartCommodityItemView_ is built only here and in the matching case of
                // getSupplyChainView, both times with variant 1002.
                mView = ShopCartCommodityItemView_.build(mContext, 1002);
                break;
            case 1010:
                mView = ShopCartItemView_.build(mContext);
                break;
            case 1011:
                mView = CommodityPreviewGridItemView_.build(mContext, 1001);
                break;
            case 1012:
                mView = CommodityPreviewLineItemView_.build(mContext, 1002);
                break;
            case 1013://配送时间
                mView = CreateOrderPayDeliveryItemView_.build(mContext);
                break;
            case 1014:
                // CreateOrderLogisticsItemView_ takes three variants under codes that are out of
                // order: 1014 passes 1001, 1019 passes 1002 and 1018 passes 1003. Reordering the
                // cases is harmless, but swapping the ints changes which variant a code shows.
                mView = CreateOrderLogisticsItemView_.build(mContext, 1001);
                break;
            case 1015://运费
                mView = CreateOrderFreightItemViewView_.build(mContext);
                break;
            case 1016:
                // OrderCommodityItemView_ takes 1 here and 0 under code 1027, unlike the
                // four-digit variants used elsewhere, so copy the exact value when adding a code.
                mView = OrderCommodityItemView_.build(mContext, 1);
                break;
            // There is no case for 1017, so that code returns null from both methods.
            case 1018:
                mView = CreateOrderLogisticsItemView_.build(mContext, 1003);
                break;
            case 1019:
                mView = CreateOrderLogisticsItemView_.build(mContext, 1002);
                break;
            case 1020://调价
                mView = CreateOrderPriceDiffItemViewView_.build(mContext);
                break;
            case 1021://领取红包
                mView = CommodityDetailRedPacketsView_.build(mContext);
                break;
            case 1022:
                mView = CommodityPreviewGridItemView_.build(mContext, 1003);
                break;
            case 1023:
                mView = SampleCenterItemView_.build(mContext);
                break;
            case 1024:
                mView = ReceiveCouponItemView_.build(mContext);
                break;
            case 1025:
                mView = CommodityIntervalPriceItemView_.build(mContext);
                break;
            case 1026:
                // Codes 1026 and 1028 both build CommodityEvaluateItemView_ with no argument, so
                // the factory gives the two codes identical views.
                mView = CommodityEvaluateItemView_.build(mContext);
                break;
            case 1027:
                mView = OrderCommodityItemView_.build(mContext, 0);
                break;
            case 1028:
                mView = CommodityEvaluateItemView_.build(mContext);
                break;
            case 1029:
                mView = CommodityReplaceItemView_.build(mContext);
                break;
            case 1030:
                mView = CommodityPreviewHomeShoujiItemView_.build(mContext);
                break;
            case 1031://包装费
                mView = CreateOrderPackItemViewView_.build(mContext);
                break;
            case 1032:
                // ControlWaringGroupRestaurantItemView_ is shared by 1032, 1033 and 1035 with
                // variants 1001, 1002 and 1003. Code 1034, in between, builds the separate
                // ControlWaringRestaurantItemView_.
                mView = ControlWaringGroupRestaurantItemView_.build(mContext, 1001);
                break;
            case 1033:
                mView = ControlWaringGroupRestaurantItemView_.build(mContext, 1002);
                break;
            case 1034:
                mView = ControlWaringRestaurantItemView_.build(mContext);
                break;
            case 1035:
                mView = ControlWaringGroupRestaurantItemView_.build(mContext, 1003);
                break;
            case 1036:
                mView = SupplierListItemView_.build(mContext);
                break;
            case 1037:
                mView = PriceWaringItemView_.build(mContext);
                break;
            case 1038:
                mView = CredentialsGridItemView_.build(mContext);
                break;
            case 1039:
                mView = RecipeTrainItemView_.build(mContext);
                break;
            case 1040:
                mView = VersionUpdateItemView_.build(mContext);
                break;
            case 1041:
                // Codes 1041 to 1047 exist only in getView. 1041 builds CombinationCommodityView,
                // whose onBind casts the data to CimmodityBean.CommoditysBean. 1042 builds
                // CombinationItemView, which casts to CimmodityBean.CombinationWarehouseBean.
                // Binding any other type throws ClassCastException.
                mView = CombinationCommodityView_.build(mContext);
                break;
            case 1042:
                mView = CombinationItemView_.build(mContext);
                break;
            case 1043:
                mView = CommodityPreviewGridItemView_.build(mContext, 1004);
                break;
            case 1044:
                mView = SeeCertificatesGridItemView_.build(mContext);
                break;
            case 1045:
                mView = VerifyInventoryGridItemView_.build(mContext);
                break;
            case 1046:
                mView = CommodityPreviewGridItemView_.build(mContext, 1005);
                break;
            case 1047:
                mView = CommodityPreviewGridItemView_.build(mContext, 1006);
                break;
        }
        // mView keeps its initial null when no case matches, since the switch has no default
        // branch.
        return mView;
    }


    /**
     * Gives the same mapping as getView for codes 1001 to 1040, case by case. Codes 1041 to 1047,
     * which getView handles, return null here. A code added to getView is not picked up here
     * unless it is copied into this switch as well.
     */
    public static BaseItemView getSupplyChainView(int itemType, Context mContext){
        BaseItemView mView = null;
        switch (itemType){
            case 1001://商品促销
                mView = CommodityDetailPromotionItemView_.build(mContext);
                break;
            case 1002:
                mView = CommodityPreviewHomeItemView_.build(mContext);
                break;
            case 1003://头部广告
                mView = HomeImageItemView_.build(mContext);
                break;
            case 1004://商品推荐
                mView = CommodityRecommendItemView_.build(mContext);
                break;
            case 1005://促销
                mView = PromotionCommodityGridItemView_.build(mContext);
                break;
            case 1006:
                mView = CommodityPreviewGridItemView_.build(mContext, 1002);
                break;
            case 1007:
                mView = CommodityDetailRulesItemView_.build(mContext);
                break;
            case 1008://图片
                mView = ImageItemView_.build(mContext);
                break;
            case 1009:
                mView = ShopCartCommodityItemView_.build(mContext, 1002);
                break;
            case 1010:
                mView = ShopCartItemView_.build(mContext);
                break;
            case 1011:
                mView = CommodityPreviewGridItemView_.build(mContext, 1001);
                break;
            case 1012:
                mView = CommodityPreviewLineItemView_.build(mContext, 1002);
                break;
            case 1013://配送时间
                mView = CreateOrderPayDeliveryItemView_.build(mContext);
                break;
            case 1014:
                mView = CreateOrderLogisticsItemView_.build(mContext, 1001);
                break;
            case 1015://运费
                mView = CreateOrderFreightItemViewView_.build(mContext);
                break;
            case 1016:
                mView = OrderCommodityItemView_.build(mContext, 1);
                break;
            case 1018:
                mView = CreateOrderLogisticsItemView_.build(mContext, 1003);
                break;
            case 1019:
                mView = CreateOrderLogisticsItemView_.build(mContext, 1002);
                break;
            case 1020://调价
                mView = CreateOrderPriceDiffItemViewView_.build(mContext);
                break;
            case 1021://领取红包
                mView = CommodityDetailRedPacketsView_.build(mContext);
                break;
            case 1022:
                mView = CommodityPreviewGridItemView_.build(mContext, 1003);
                break;
            case 1023:
                mView = SampleCenterItemView_.build(mContext);
                break;
            case 1024:
                mView = ReceiveCouponItemView_.build(mContext);
                break;
            case 1025:
                mView = CommodityIntervalPriceItemView_.build(mContext);
                break;
            case 1026:
                mView = CommodityEvaluateItemView_.build(mContext);
                break;
            case 1027:
                mView = OrderCommodityItemView_.build(mContext, 0);
                break;
            case 1028:
                mView = CommodityEvaluateItemView_.build(mContext);
                break;
            case 1029:
                mView = CommodityReplaceItemView_.build(mContext);
                break;
            case 1030:
                mView = CommodityPreviewHomeShoujiItemView_.build(mContext);
                break;
            case 1031://包装费
                mView = CreateOrderPackItemViewView_.build(mContext);
                break;
            case 1032:
                mView = ControlWaringGroupRestaurantItemView_.build(mContext, 1001);
                break;
            case 1033:
                mView = ControlWaringGroupRestaurantItemView_.build(mContext, 1002);
                break;
            case 1034:
                mView = ControlWaringRestaurantItemView_.build(mContext);
                break;
            case 1035:
                mView = ControlWaringGroupRestaurantItemView_.build(mContext, 1003);
                break;
            case 1036:
                mView = SupplierListItemView_.build(mContext);
                break;
            case 1037:
                mView = PriceWaringItemView_.build(mContext);
                break;
            case 1038:
                mView = CredentialsGridItemView_.build(mContext);
                break;
            case 1039:
                mView = RecipeTrainItemView_.build(mContext);
                break;
            case 1040:
                mView = VersionUpdateItemView_.build(mContext);
                break;
        }
        // Null for 1017 and for any code below 1001 or above 1040.
        return mView;
    }
}
