/*
 * Builds explicit Intents for the app's screens and starts them from an Activity or Context the
 * caller passes in, alongside the extra keys, entry codes and type codes that those screens read.
 * Four dispatch methods turn server link data into a screen choice: goToPop works from a state
 * string, goToPic and goToPic2 from a PicBean's link, and goToAdvert from an Advert. They mostly
 * hand off to the single-screen helpers such as goToCommodityDetail, goToPrefressDetail,
 * goToHomePromotion and goToHtmlWeb. Most link strings have the form kind:first-second and are
 * split on ':' and then '-' before dispatch. Several routes check AppContext.isLogin() first and
 * open LoginActivity_ instead of their target. The class holds no state; goToCreateOrder and
 * setUmengAttestation pass data through the CacheUtils memory cache instead of Intent extras.
 */
package com.melsania.fresh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.activity.AuthenticchooseActivity_;
import com.melsania.fresh.activity.BrandZoneActivity;
import com.melsania.fresh.activity.BrandZoneChildActivity;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.CreateOrderActivity_;
import com.melsania.fresh.activity.HomePromotionActivity_;
import com.melsania.fresh.activity.HtmlWebActivity_;
import com.melsania.fresh.activity.LoginActivity_;
import com.melsania.fresh.activity.NewgoodsActivity_;
import com.melsania.fresh.activity.OrderDetailActivity_;
import com.melsania.fresh.activity.PaymentActivity_;
import com.melsania.fresh.activity.PaymentNActivity_;
import com.melsania.fresh.activity.ProduceActivity_;
import com.melsania.fresh.activity.RechargeActivity_;
import com.melsania.fresh.activity.RecipeDetailActivity_;
import com.melsania.fresh.activity.RecipeVideoActivity_;
import com.melsania.fresh.activity.ReshelfActivity;
import com.melsania.fresh.activity.SampleCenterActivity_;
import com.melsania.fresh.activity.SelectBankLoansActivity_;
import com.melsania.fresh.activity.StartingActivity;
import com.melsania.fresh.activity.StoreActivity;
import com.melsania.fresh.activity.WaittakeActivity_;
import com.melsania.fresh.activity.dialog.CallPhoneDialog_;
import com.melsania.fresh.activity.dialog.PayVerifyDialog_;
import com.melsania.fresh.activity.dialog.SavePhotoDialog_;
import com.melsania.fresh.activity.dialog.SelectPhotoDialog_;
import com.melsania.fresh.bean.JsonBean.Advert;
import com.melsania.fresh.bean.JsonBean.PostBeforeSubmitCommodity;
import com.melsania.fresh.bean.PicBean;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;
import java.util.List;

/**
 * Every member is static, so callers use IntentHelper.x directly, and the constants are the shared
 * vocabulary between the Intent builders here and the screens that read the extras.
 */
public class IntentHelper {
    /**
     * These three ids are the same strings that isColdStorage tests ("2", "13", "7"), but that
     * method compares against its own literals, so changing a value here does not change it.
     */
    public static final String MEIXIAN_SHINEI = "2";
    public static final String MEIXIAN_LENGLIAN = "13";
    public static final String MEIXIAN_LENGCANG = "7";
    public static final String YUNFEI_SELF = "9";

    /**
     * APP Jump
     */
    public static final String IS_YUEPAY = "is_yuepay";
    /**
     * Extra key on the "BROADCAST_MAIN_ACTION" broadcast; goToAdvert and gotoMain put one of the
     * BROADCAST_MAIN_ACTION_* strings under it as the value.
     */
    public static final String MAIN_JUMP_TYPE = "main_jump_type";
    /**
     * goToHtmlWeb writes the url under this key and the title under the next one; both are String
     * extras passed on as given, so either may be null.
     */
    public static final String HTML_WEB_URL_KEY = "html_web_url";
    public static final String HTML_WEB_TITLE_KEY = "html_web_title";

    public static final String APPSHARE_KEY = "appshare";
    public static final String DB_CITY_ISSAVE_KEY = "db_city_key";

    public static final String PROPERTYDIALOG_JUMP_TYPE = "Dialog_Jump_Type";
    /**
     * Carries one of the four int codes below to the same CommodityDetailActivity_:
     * COMMODITY_ENTRY from goToCommodityDetail and goToCommodityDetailPre, PREFRESS_ENTRY from
     * goToPrefressDetail, INTEGRAL_ENTRY from goToIntegralDetail and EXPIRING_ENTRY from the
     * "expiring" branches. The code is the only thing that tells these routes apart on one
     * activity, so the values must stay distinct.
     */
    public static final String COMMODITY_ENTRY_KEY = "commodity_entry";
    public static final int COMMODITY_ENTRY = 10001;
    public static final int PREFRESS_ENTRY = 10002;
    public static final int INTEGRAL_ENTRY = 10003;
    public static final int EXPIRING_ENTRY = 10004;
    /**
     * goToPrefressDetail and goToIntegralDetail send no unit id, so on those routes getStringExtra
     * for this key returns null instead of a value.
     */
    public static final String COMMODITY_ID_KEY = "commodity_id";
    public static final String COMMODITY_UNITID_KEY = "commodity_unitid";

    public static final String ADDORDER_SUCCESS_INFO_KEY = "order_info";
    public static final String ADDORDER_SUCCESS_INFO_PAY_KEY = "order_payType";

    /**
     * Holds the same string as ADDORDER_SUCCESS_INFO_PAY_KEY; on a single Intent or Bundle,
     * putting a value under one replaces the value under the other.
     */
    public static final String SHARE_BEAN_KEY = "order_payType";

    /**
     * gotoPay and gotoPayN both send the total as a String under this key.
     */
    public static final String TOTAL_PRICE_KEY = "total_price";

    public static final String JINAN_STORE_ID = "jinan_store";
    public static final String QINGDAO_STORE_ID = "qingdao_store";

    /**
     * 确定订单
     */
    public static final String CREATE_ORDER_CARTTYPE_KEY = "order_cartType";
    /**
     * goToCreateOrder puts source and cartType as int extras under these keys; the commodity list
     * itself does not travel in the Intent.
     */
    public static final String CREATE_ORDER_SOURCE_KEY = "order_source";
    public static final String CREATE_ORDER_COMMODITYS_KEY = "order_commoditys";
    /**
     * Used as a CacheUtils memory-cache key, not as an Intent extra key; goToCreateOrder stores
     * the commodity list under it.
     */
    public static final String CREATE_ORDER_COMMODITY_KEY = "create_order_commodity";
    /**
     * 订单号
     */
    public static final String ORDER_ID_KEY = "order_id";

    /**
     * Only gotoPayN sends this extra, as a String.
     */
    public static final String USER_MONEY_KEY = "user_money";


    /**
     * 预售商品来源
     */
    public static final String PRESELL_SOURCE_KEY = "presell_source";
    /**
     * Values for goToPrefressDetail's source, stored as an int under PRESELL_SOURCE_KEY. goToPop
     * sends 0 for "huodong" and 1 for "qihuo"; goToPic and goToPic2 send 0 for "yushou".
     */
    public static final int PRESELL_HUODONG_SOURCE = 0;
    public static final int PRESELL_QIHUO_SOURCE = 1;


    /**
     * 购物类型 普通
     */
    public static final int CARTTYPE_PUTONG_KEY = 0;
    /**
     * 购物类型 团购
     */
    public static final int CARTTYPE_TUANGOU_KEY = 1;
    /**
     * 购物类型 拍卖
     */
    public static final int CARTTYPE_PAIMAI_KEY = 2;
    /**
     * 购物类型 夺宝奇兵
     */
    public static final int CARTTYPE_DUOBAOQIBING_KEY = 3;
    /**
     * 购物类型 积分
     */
    public static final int CARTTYPE_JIFEN_KEY = 4;
    /**
     * 购物类型 秒杀
     */
    public static final int CARTTYPE_MIAOSHA_KEY = 5;
    /**
     * 购物类型 预售
     */
    public static final int CARTTYPE_YUSHOU_KEY = 6;

    public static final String SOURCE_KEY = "";

    /**
     * 接口获取数据
     */
    public static final int HTTP_GET_INTEGRALINFO = 80006;
    public static final int HTTP_GET_SHOP_INTEGRALCOMMODITY = 801;
    public static final int HTTP_GET_COMMODITYINFO = 8001;
    public static final int HTTP_GET_ATTENTIONCOMMODITY = 8002;
    public static final int HTTP_GET_COMMODITY_RECOMMENDLIST = 8003;
    public static final int HTTP_GET_COMMODITY_EXPIRING = 8008;
    public static final int HTTP_GET_PROMOTIONS_COMMODITYINFO = 8005;
    public static final int HTTP_GET_RECIPES_RECOMMENDLIST = 8007;
    public static final int HTTP_POST_COMMODITY_SMS = 80009;

    public static final String EXXCHANGE_KEY = "exchange";
    public static final String GIFT_KEY = "gift";
    public static final String SAMPLE_KEY = "sample";
    public static final String PROMOTE_KEY = "promote";
    public static final String GROUP_BUY_KEY = "group_buy";
    public static final String FUTURES_PRESALE_KEY = "futures_presale";
    public static final String BEST_PRESALE_KEY = "best_presale";
    public static final String MIAOSHA_KEY = "miaosha";


    /**
     * 友盟推送
     */
    public static final String UMENT_PUSH_NOTKEY_ZHUANTI = "zhuanti";
    public static final String UMENT_PUSH_NOTKEY_SHANGPIN = "shangpin";
    public static final String UMENT_PUSH_NOTKEY_ORDER = "orderId";

    /**
     * home事件
     */
    public static final String HOME_PROMOTION_TYPE = "home_promotion_type";
    /**
     * goToHomePromotion stores the int type under HOME_PROMOTION_TYPE and the showTag String under
     * this key; callers pass null, an empty string or a label, so a reader has to allow all three.
     */
    public static final String HOME_PROMOTION_POSITION = "home_promotion_position";

    /**
     * The only extra goToRecipeDetail sends; the recipe id is a String.
     */
    public static final String START_RECIPE_DETAIL_ID = "recipe_ID";

    /**
     * 广播
     */
    public static final String BROADCAST_MAIN_ACTION_REFRESHCARTCOUNT = "broadcast_to_refreshCartCount";
    /**
     * Of these, this class sends only BROADCAST_MAIN_ACTION_CLASSFRAGMENT (from goToAdvert) and
     * BROADCAST_MAIN_ACTION_TO_SETTINGORDERCENTER (from gotoMain), each as the MAIN_JUMP_TYPE
     * value; the broadcast action itself is always the literal "BROADCAST_MAIN_ACTION".
     */
    public static final String BROADCAST_MAIN_ACTION_HOMEFRAGMENT = "broadcast_to_homeFragment";
    public static final String BROADCAST_MAIN_ACTION_CLASSFRAGMENT = "broadcast_to_classFragment";
    public static final String BROADCAST_MAIN_ACTION_SHOPCARTFRAGMENT = "broadcast_to_shopCartFragment";
    public static final String BROADCAST_MAIN_ACTION_SETTINGFRAGMENT = "broadcast_to_settingFragment";
    public static final String BROADCAST_MAIN_ACTION_SETTINGFRAGMENT_REFRESH = "broadcast_to_settingFragment_refresh";
    public static final String BROADCAST_MAIN_ACTION_ACCOUNTYUE = "broadcast_to_accountYue";
    public static final String BROADCAST_MAIN_ACTION_TO_SETTINGORDERCENTER = "broadcast_to_settingFragment_orderCenter";


    public static final String BROADCAST_MAIN_ACTION_UMENGNOTIFICATION = "broadcast_umeng_notification";
    public static final String BROADCAST_MAIN_ACTION_RECIPEFRAGMENT = "broadcast_to_recipeFragment";


    /**
     * 接口数据处理
     */
    public static void goToPop(Activity mContext, String forwardid, String unitId, String state) {
        // Fetched once up front; every login-gated branch reads isLogin() from it, and the
        // "meixiandai" and "renzheng" branches also read the user's auth status from it.
        AppContext mApplication = (AppContext) mContext.getApplicationContext();
        // state selects the route: an unknown state matches no case and does nothing, and a null
        // state throws NullPointerException from the String switch. forwardid and unitId change
        // meaning per branch, standing for a commodity, presell, recipe, brand or shop id.
        switch (state) {
            case "miaosha":// 秒杀商品
            case "ordinary":// 普通商品
            case "zhenpin":// 真品预售
            case "cuxiao":// 促销商品
                // All four commodity states take one route: a plain detail screen with
                // COMMODITY_ENTRY, whatever kind of commodity the state names.
                goToCommodityDetail(mContext, forwardid, unitId);
                break;
            case "newProduct":
                // When logged out, only LoginActivity_ starts and the method returns, so this code
                // never opens the original target afterwards. It uses plain startActivity, while
                // the "newProduct" link in goToPic starts login for result with code 106.
                if (!mApplication.isLogin()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity_.class));
                    return;
                }
                mContext.startActivity(new Intent(mContext, NewgoodsActivity_.class));
                break;
            case "huodong":// 预售活动
                // "huodong" and "qihuo" open the same detail screen and differ only in the presell
                // source int, 0 versus 1.
                goToPrefressDetail(mContext, forwardid, PRESELL_HUODONG_SOURCE);
                break;
            case "qihuo":// 预售期货
                goToPrefressDetail(mContext, forwardid, PRESELL_QIHUO_SOURCE);
                break;
            case "yangpin"://样品区
                mContext.startActivity(new Intent(mContext, SampleCenterActivity_.class));
                break;
            case "xinpin"://新品区
                mContext.startActivity(new Intent(mContext, ReshelfActivity.class));
                break;
            case "pinpai"://品牌
                mContext.startActivity(new Intent(mContext, BrandZoneActivity.class));
                break;
            case "chongzhi"://充值
                if (!mApplication.isLogin()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity_.class));
                    return;
                }
                mContext.startActivity(new Intent(mContext, RechargeActivity_.class));
                break;
            case "brand"://品牌专区
                if (!mApplication.isLogin()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity_.class));
                    return;
                }
                Intent intentbrand = new Intent(mContext, BrandZoneChildActivity.class);
                // This branch reuses the generic parameters: unitId is sent as the brand "name"
                // and forwardid as its "id".
                intentbrand.putExtra("name", unitId);
                intentbrand.putExtra("id", forwardid);
                mContext.startActivity(intentbrand);
                break;
            case "baokuan"://爆款
                // The promotion branches differ only in type code and tag. Here baokuan, yiyuan
                // and chaodijia use 1003, and shangou, danpin and dijia use 1001; goToPic sends
                // 1003 for shangou and danpin.
                IntentHelper.goToHomePromotion(mContext, 1003, "爆款");
                break;
            case "yiyuan"://一元秒杀
                IntentHelper.goToHomePromotion(mContext, 1003, "秒杀");
                break;
            case "chaodijia"://抄底价
                IntentHelper.goToHomePromotion(mContext, 1003, "抄底价");
                break;
            case "shangou"://闪购
                IntentHelper.goToHomePromotion(mContext, 1001, "闪购");
                break;
            case "danpin"://聚食惠
                IntentHelper.goToHomePromotion(mContext, 1001, "聚食惠");
                break;
            case "dijia"://推荐专属
                // dijia passes an empty tag, while the list routes further down pass null.
                IntentHelper.goToHomePromotion(mContext, 1001, "");
                break;
            case "caipin"://菜谱
                goToRecipeDetail(mContext, forwardid);
                break;
            case "order"://完成订单
                if (!mApplication.isLogin()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity_.class));
                    return;
                }
                Intent allIntent = new Intent(mContext, WaittakeActivity_.class);
                // 订单状态，1待付款，2待收货，3已完成
                allIntent.putExtra("orderKind", 3);
                // Started for result with request code 10019, so the calling Activity's
                // onActivityResult sees that code when WaittakeActivity_ returns. orderKind 3 is
                // the completed status in the numbering given above.
                mContext.startActivityForResult(allIntent, 10019);
                break;
            case "meixiandai"://企业金融
                if (!mApplication.isLogin()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity_.class));
                    return;
                }
                //0.未认证，1.审核中，2.已通过，3.未通过
                if (mApplication.getUserAuthStatus() == 0) {
                    Intent financeIntent = new Intent(mContext, AuthenticchooseActivity_.class);
                    mContext.startActivity(financeIntent);
                } else if (mApplication.getUserAuthStatus() == 1) {
                    // Only a toast through the ToastUtil singleton; no screen starts and the
                    // method ends normally.
                    ToastUtil.getInstance().showToast("您目前正在审核中，不能贷款");
                } else {
                    Intent financeIntent = new Intent(mContext, SelectBankLoansActivity_.class);

                    mContext.startActivity(financeIntent);
                }
                break;
            case "renzheng"://认证专区
                if (!mApplication.isLogin()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity_.class));
                    return;
                }
                Intent intent = new Intent(mContext, AuthenticchooseActivity_.class);
                // The status here comes from getUserInfo().getAuthStatus(), not from
                // getUserAuthStatus() as in the branch above, and is passed under
                // "authentication".
                intent.putExtra("authentication", mApplication.getUserInfo().getAuthStatus());
                mContext.startActivity(intent);
                break;
            case "shoufa"://首发
                // Matches but starts nothing; in goToPic the same key opens StartingActivity.
                break;
            case "meixiancold"://每鲜链
                try {
                    // 打开已安装的每鲜链应用
                    PackageManager packageManager = mContext.getPackageManager();
                    // getLaunchIntentForPackage returns null when no launchable app with that
                    // package is installed. The catch opens a web page in a browser view, but only
                    // if the lookup or the start call throws.
                    Intent myIntent = packageManager.getLaunchIntentForPackage("com.melsania.cold");
                    mContext.startActivity(myIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 打开失败时改为打开微信网站
                    Intent intentweb = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/"));
                    mContext.startActivity(intentweb);
                }
                break;
            case "expiring"://临期商品
                // Same Intent as goToCommodityDetail except for the entry code EXPIRING_ENTRY,
                // which marks the visit as the expiring route.
                Intent intentExpiring = new Intent(mContext, CommodityDetailActivity_.class);
                intentExpiring.putExtra(IntentHelper.COMMODITY_ID_KEY, forwardid);
                intentExpiring.putExtra(IntentHelper.COMMODITY_UNITID_KEY, unitId);
                intentExpiring.putExtra(IntentHelper.COMMODITY_ENTRY_KEY, IntentHelper.EXPIRING_ENTRY);
                mContext.startActivity(intentExpiring);
                break;
            case "shouji":
                // shouji and the list routes pass a null tag, so only the type codes 1002, 1006,
                // 1005 and 1004 tell them apart.
                IntentHelper.goToHomePromotion(mContext, 1002, null);
                break;
            case "tuijianList"://首页推荐专属商品列表
                IntentHelper.goToHomePromotion(mContext, 1006, null);
                break;
            case "linqiList"://每日精选商品列表
                IntentHelper.goToHomePromotion(mContext, 1005, null);
                break;
            case "yushouList"://全部预售商品列表
                IntentHelper.goToHomePromotion(mContext, 1004, "预售活动");
                break;
            case "shop"://门店
                Intent intentShop = new Intent(mContext, StoreActivity.class);
                // The shop id travels as "shopId"; unitId is not sent on this route.
                intentShop.putExtra("shopId", forwardid);
                mContext.startActivity(intentShop);
                break;
        }
    }

    /**
     * 图片点击后跳转逻辑
     */

    public static void goToPic(Activity mContext, PicBean picBean) {
        // picBean must not be null, since the very first line dereferences it. The link is logged
        // at error level on every call.
        Log.e("CY_linkUrl", String.valueOf(picBean.getLinkUrl()));
        // The first pass dispatches on getJmpType(): 0 is an in-app link string and 1 a web page.
        // Any other value returns at once, so the jumpType pass below runs only for jmpType 0 or
        // 1, and early returns inside case 0 skip it as well.
        switch (picBean.getJmpType()) {
            case 0:
                // An empty link returns here, which also skips the jumpType pass below.
                if (picBean != null && StringUtils.isEmpty(picBean.getLinkUrl())) {
                    return;
                }
                // For "shangpin:123-45", local is ["shangpin", "123-45"], so pass0 is "123" and
                // pass1 is "45". For "shangpin:123", pass1 stays "". For "shangpin:", split drops
                // the trailing empty string, local has length 1 and both stay "". A link with no
                // colon leaves the whole string in local[0], which usually matches no case.
                String[] local = picBean.getLinkUrl().split(":");
                String pass0 = "";
                String pass1 = "";
                if (local.length > 1 && !StringUtils.isEmpty(local[1])) {
                    // Only the first two '-' parts are used: "a-b-c" gives pass0 "a" and pass1
                    // "b", and "-45" gives pass0 "" and pass1 "45".
                    String[] pass = local[1].split("-");
                    if (pass.length >= 1) {
                        pass0 = pass[0];
                    }
                    if (pass.length >= 2) {
                        pass1 = pass[1];
                    }
                }
                // An unknown kind falls to default and starts nothing.
                switch (local[0]) {
                    case "category"://品类名称
                        // category uses the raw text after the first colon, not pass0, so
                        // "category:12-3" sends categoryId "12-3". Without an id, only a bare
                        // "BROADCAST_MAIN_ACTION" broadcast goes out, with no MAIN_JUMP_TYPE
                        // extra, unlike goToAdvert's version.
                        if (local.length >= 2) {
                            Intent intent = new Intent(mContext, ProduceActivity_.class);
                            intent.putExtra("sort", "0");
                            intent.putExtra("keyword", "");
                            intent.putExtra("categoryId", local[1]);
                            // pageSize and pageNo go in as ints, while sort goes in as the String
                            // "0".
                            intent.putExtra("pageSize", 10);
                            intent.putExtra("pageNo", 0);
                            mContext.startActivity(intent);

                        } else {
                            mContext.sendBroadcast(new Intent("BROADCAST_MAIN_ACTION"));
                        }
                        break;
                    case "shangpin"://商品
                        // pass0 becomes the commodity id and pass1 the unit id; a missing part
                        // arrives as an empty string, never null.
                        goToCommodityDetail(mContext, pass0, pass1);
                        break;
                    case "yushou"://预售
                        // Always uses source 0 (PRESELL_HUODONG_SOURCE) and drops pass1.
                        goToPrefressDetail(mContext, pass0, PRESELL_HUODONG_SOURCE);
                        break;
                    case "huodong"://预售活动
                    case "qihuo"://预售商品
                        // Here huodong and qihuo open the presell list with type 1004, while in
                        // goToPop the same keys open a detail screen with source 0 or 1.
                        IntentHelper.goToHomePromotion(mContext, 1004, "预售活动");
                        break;
                    case "zhenpin"://预售商品
                        IntentHelper.goToHomePromotion(mContext, 1004, "预售商品");
                        break;
                    case "shoufa"://首发
                        mContext.startActivity(new Intent(mContext, StartingActivity.class));
                        break;
                    case "yiyuan"://一元秒杀
                        IntentHelper.goToHomePromotion(mContext, 1003, "秒杀");
                        break;
                    case "baokuan"://爆款
                        IntentHelper.goToHomePromotion(mContext, 1003, "爆款");
                        break;
                    case "chaodijia"://抄底价
                        IntentHelper.goToHomePromotion(mContext, 1003, "抄底价");
                        break;
                    case "shangou"://闪购
                        // In this method shangou and danpin use type 1003, whereas goToPop sends
                        // 1001 for them.
                        IntentHelper.goToHomePromotion(mContext, 1003, "闪购");
                        break;
                    case "danpin"://聚食惠
                        IntentHelper.goToHomePromotion(mContext, 1003, "聚食惠");
                        break;
                    case "pinpai"://品牌
                        Intent intent = new Intent(mContext, BrandZoneChildActivity.class);
                        // A brand link reads "pinpai:id-name". A name that contains '-' is cut at
                        // the first one: "pinpai:7-a-b" gives the name "a".
                        intent.putExtra("name", pass1);
                        intent.putExtra("id", pass0);
                        mContext.startActivity(intent);
                        break;
                    case "yangpin"://样品区
                        Intent sampleCenterIntent = new Intent(mContext, SampleCenterActivity_.class);
                        // Here SampleCenterActivity_ gets a "title" extra; goToPop's yangpin
                        // branch starts it with no extras.
                        sampleCenterIntent.putExtra("title", "样品区");
                        mContext.startActivity(sampleCenterIntent);

                        break;
                    case "xinpin"://新品区
                        mContext.startActivity(new Intent(mContext, ReshelfActivity.class));
                        break;
                    case "expiring"://临期商品
                        Intent intentExpiring = new Intent(mContext, CommodityDetailActivity_.class);
                        // "expiring:123-45" gives id "123" and unit "45", sent with
                        // EXPIRING_ENTRY.
                        intentExpiring.putExtra(IntentHelper.COMMODITY_ID_KEY, pass0);
                        intentExpiring.putExtra(IntentHelper.COMMODITY_UNITID_KEY, pass1);
                        intentExpiring.putExtra(IntentHelper.COMMODITY_ENTRY_KEY, IntentHelper.EXPIRING_ENTRY);
                        mContext.startActivity(intentExpiring);
                        break;
                    case "shouji":
                        IntentHelper.goToHomePromotion(mContext, 1002, null);
                        break;
                    case "tuijianList"://首页推荐专属商品列表
                        IntentHelper.goToHomePromotion(mContext, 1006, null);
                        break;
                    case "linqiList"://每日精选商品列表
                        IntentHelper.goToHomePromotion(mContext, 1005, null);
                        break;
                    case "yushouList"://全部预售商品列表
                        IntentHelper.goToHomePromotion(mContext, 1004, "预售活动");
                        break;
                    case "shop"://门店
                        Intent intentShop = new Intent(mContext, StoreActivity.class);
                        intentShop.putExtra("shopId", pass0);
                        mContext.startActivity(intentShop);
                        break;
                    case "newProduct":
                        // A logged-out user gets LoginActivity_ started for result with request
                        // code 106, and the method returns, which also skips the jumpType pass.
                        if (!((AppContext) mContext.getApplication()).isLogin()) {
                            //跳转到登录
                            mContext.startActivityForResult(new Intent(mContext, LoginActivity_.class), 106);
                            return;
                        }
                        mContext.startActivity(new Intent(mContext, NewgoodsActivity_.class));
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                // Web links use the PicBean name as the page title. An empty link starts nothing
                // here but does not return, so the jumpType pass still runs.
                if (!StringUtils.isEmpty(picBean.getLinkUrl())) {
                    goToHtmlWeb(mContext, picBean.getName(), picBean.getLinkUrl());
                }
                break;
            default:
                return;
        }

        // This switch reads getJumpType, not getJmpType. It starts a screen only when the answer
        // carries jumpType too (PicBean leaves it -1 otherwise).
        switch (picBean.getJumpType()) {
            case 0:
                // Parsing and routing match the jmpType pass above. If both getJmpType() and
                // getJumpType() are 0 or 1, each pass starts a screen, so one click can open two.
                if (picBean != null && StringUtils.isEmpty(picBean.getLinkUrl())) {
                    return;
                }
                String[] local = picBean.getLinkUrl().split(":");
                String pass0 = "";
                String pass1 = "";
                if (local.length > 1 && !StringUtils.isEmpty(local[1])) {
                    String[] pass = local[1].split("-");
                    if (pass.length >= 1) {
                        pass0 = pass[0];
                    }
                    if (pass.length >= 2) {
                        pass1 = pass[1];
                    }
                }
                switch (local[0]) {
                    case "category"://品类名称
                        if (local.length >= 2) {
                            Intent intent = new Intent(mContext, ProduceActivity_.class);
                            intent.putExtra("sort", "0");
                            intent.putExtra("keyword", "");
                            intent.putExtra("categoryId", local[1]);
                            intent.putExtra("pageSize", 10);
                            intent.putExtra("pageNo", 0);
                            mContext.startActivity(intent);

                        } else {
                            mContext.sendBroadcast(new Intent("BROADCAST_MAIN_ACTION"));
                        }
                        break;
                    case "shangpin"://商品
                        goToCommodityDetail(mContext, pass0, pass1);
                        break;
                    case "yushou"://预售
                        goToPrefressDetail(mContext, pass0, PRESELL_HUODONG_SOURCE);
                        break;
                    case "huodong"://预售活动
                    case "qihuo"://预售商品
                        IntentHelper.goToHomePromotion(mContext, 1004, "预售活动");
                        break;
                    case "zhenpin"://预售商品
                        IntentHelper.goToHomePromotion(mContext, 1004, "预售商品");
                        break;
                    case "shoufa"://首发
                        mContext.startActivity(new Intent(mContext, StartingActivity.class));
                        break;
                    case "yiyuan"://一元秒杀
                        IntentHelper.goToHomePromotion(mContext, 1003, "秒杀");
                        break;
                    case "baokuan"://爆款
                        IntentHelper.goToHomePromotion(mContext, 1003, "爆款");
                        break;
                    case "chaodijia"://抄底价
                        IntentHelper.goToHomePromotion(mContext, 1003, "抄底价");
                        break;
                    case "shangou"://闪购
                        IntentHelper.goToHomePromotion(mContext, 1003, "闪购");
                        break;
                    case "danpin"://聚食惠
                        IntentHelper.goToHomePromotion(mContext, 1003, "聚食惠");
                        break;
                    case "pinpai"://品牌
                        Intent intent = new Intent(mContext, BrandZoneChildActivity.class);
                        intent.putExtra("name", pass1);
                        intent.putExtra("id", pass0);
                        mContext.startActivity(intent);
                        break;
                    case "yangpin"://样品区
                        Intent sampleCenterIntent = new Intent(mContext, SampleCenterActivity_.class);
                        sampleCenterIntent.putExtra("title", "样品区");
                        mContext.startActivity(sampleCenterIntent);

                        break;
                    case "xinpin"://新品区
                        mContext.startActivity(new Intent(mContext, ReshelfActivity.class));
                        break;
                    case "expiring"://临期商品
                        Intent intentExpiring = new Intent(mContext, CommodityDetailActivity_.class);
                        intentExpiring.putExtra(IntentHelper.COMMODITY_ID_KEY, pass0);
                        intentExpiring.putExtra(IntentHelper.COMMODITY_UNITID_KEY, pass1);
                        intentExpiring.putExtra(IntentHelper.COMMODITY_ENTRY_KEY, IntentHelper.EXPIRING_ENTRY);
                        mContext.startActivity(intentExpiring);
                        break;
                    case "shouji":
                        IntentHelper.goToHomePromotion(mContext, 1002, null);
                        break;
                    case "tuijianList"://首页推荐专属商品列表
                        IntentHelper.goToHomePromotion(mContext, 1006, null);
                        break;
                    case "linqiList"://每日精选商品列表
                        IntentHelper.goToHomePromotion(mContext, 1005, null);
                        break;
                    case "yushouList"://全部预售商品列表
                        IntentHelper.goToHomePromotion(mContext, 1004, "预售活动");
                        break;
                    case "shop"://门店
                        Intent intentShop = new Intent(mContext, StoreActivity.class);
                        intentShop.putExtra("shopId", pass0);
                        mContext.startActivity(intentShop);
                        break;
                    case "newProduct":
                        if (!((AppContext) mContext.getApplication()).isLogin()) {
                            //跳转到登录
                            mContext.startActivityForResult(new Intent(mContext, LoginActivity_.class), 106);
                            return;
                        }
                        mContext.startActivity(new Intent(mContext, NewgoodsActivity_.class));
                        break;
                    default:
                        break;
                }
                break;
            // There is no default branch here, so any other jumpType ends the method without a
            // jump.
            case 1:
                if (!StringUtils.isEmpty(picBean.getLinkUrl())) {
                    goToHtmlWeb(mContext, picBean.getName(), picBean.getLinkUrl());
                }
                break;
        }
    }

    /**
     * 图片点击后跳转逻辑
     */
    public static void goToPic2(Activity mContext, PicBean picBean) {
        Log.e("CY_linkUrl", String.valueOf(picBean.getLinkUrl()));
        // Same routing as goToPic's second pass, but driven only by getJumpType(); getJmpType() is
        // never read, so at most one screen starts per call.
        switch (picBean.getJumpType()) {
            case 0:
                if (picBean != null && StringUtils.isEmpty(picBean.getLinkUrl())) {
                    return;
                }
                // Parsing is the same as in goToPic: "shop:88" gives pass0 "88" and pass1 "".
                String[] local = picBean.getLinkUrl().split(":");
                String pass0 = "";
                String pass1 = "";
                if (local.length > 1 && !StringUtils.isEmpty(local[1])) {
                    String[] pass = local[1].split("-");
                    if (pass.length >= 1) {
                        pass0 = pass[0];
                    }
                    if (pass.length >= 2) {
                        pass1 = pass[1];
                    }
                }
                switch (local[0]) {
                    case "category"://品类名称
                        if (local.length >= 2) {
                            Intent intent = new Intent(mContext, ProduceActivity_.class);
                            intent.putExtra("sort", "0");
                            intent.putExtra("keyword", "");
                            intent.putExtra("categoryId", local[1]);
                            intent.putExtra("pageSize", 10);
                            intent.putExtra("pageNo", 0);
                            mContext.startActivity(intent);

                        } else {
                            // Sends a bare broadcast with no MAIN_JUMP_TYPE extra, as goToPic
                            // does.
                            mContext.sendBroadcast(new Intent("BROADCAST_MAIN_ACTION"));
                        }
                        break;
                    case "shangpin"://商品
                        goToCommodityDetail(mContext, pass0, pass1);
                        break;
                    case "yushou"://预售
                        goToPrefressDetail(mContext, pass0, PRESELL_HUODONG_SOURCE);
                        break;
                    case "huodong"://预售活动
                    case "qihuo"://预售商品
                        IntentHelper.goToHomePromotion(mContext, 1004, "预售活动");
                        break;
                    case "zhenpin"://预售商品
                        IntentHelper.goToHomePromotion(mContext, 1004, "预售商品");
                        break;
                    case "shoufa"://首发
                        mContext.startActivity(new Intent(mContext, StartingActivity.class));
                        break;
                    case "yiyuan"://一元秒杀
                        IntentHelper.goToHomePromotion(mContext, 1003, "秒杀");
                        break;
                    case "baokuan"://爆款
                        IntentHelper.goToHomePromotion(mContext, 1003, "爆款");
                        break;
                    case "chaodijia"://抄底价
                        IntentHelper.goToHomePromotion(mContext, 1003, "抄底价");
                        break;
                    case "shangou"://闪购
                        IntentHelper.goToHomePromotion(mContext, 1003, "闪购");
                        break;
                    case "danpin"://聚食惠
                        IntentHelper.goToHomePromotion(mContext, 1003, "聚食惠");
                        break;
                    case "pinpai"://品牌
                        Intent intent = new Intent(mContext, BrandZoneChildActivity.class);
                        intent.putExtra("name", pass1);
                        intent.putExtra("id", pass0);
                        mContext.startActivity(intent);
                        break;
                    case "yangpin"://样品区
                        Intent sampleCenterIntent = new Intent(mContext, SampleCenterActivity_.class);
                        sampleCenterIntent.putExtra("title", "样品区");
                        mContext.startActivity(sampleCenterIntent);

                        break;
                    case "xinpin"://新品区
                        mContext.startActivity(new Intent(mContext, ReshelfActivity.class));
                        break;
                    case "expiring"://临期商品
                        Intent intentExpiring = new Intent(mContext, CommodityDetailActivity_.class);
                        intentExpiring.putExtra(IntentHelper.COMMODITY_ID_KEY, pass0);
                        intentExpiring.putExtra(IntentHelper.COMMODITY_UNITID_KEY, pass1);
                        intentExpiring.putExtra(IntentHelper.COMMODITY_ENTRY_KEY, IntentHelper.EXPIRING_ENTRY);
                        mContext.startActivity(intentExpiring);
                        break;
                    case "shouji":
                        IntentHelper.goToHomePromotion(mContext, 1002, null);
                        break;
                    case "tuijianList"://首页推荐专属商品列表
                        IntentHelper.goToHomePromotion(mContext, 1006, null);
                        break;
                    case "linqiList"://每日精选商品列表
                        IntentHelper.goToHomePromotion(mContext, 1005, null);
                        break;
                    case "yushouList"://全部预售商品列表
                        IntentHelper.goToHomePromotion(mContext, 1004, "预售活动");
                        break;
                    case "shop"://门店
                        Intent intentShop = new Intent(mContext, StoreActivity.class);
                        intentShop.putExtra("shopId", pass0);
                        mContext.startActivity(intentShop);
                        break;
                    case "newProduct":
                        if (!((AppContext) mContext.getApplication()).isLogin()) {
                            //跳转到登录
                            mContext.startActivityForResult(new Intent(mContext, LoginActivity_.class), 106);
                            return;
                        }
                        mContext.startActivity(new Intent(mContext, NewgoodsActivity_.class));
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                if (!StringUtils.isEmpty(picBean.getLinkUrl())) {
                    goToHtmlWeb(mContext, picBean.getName(), picBean.getLinkUrl());
                }
                break;
        }
    }

    /**
     * Advert 点击后跳转逻辑
     *
     * @param context    mContext
     * @param advertBean advertBean
     * @param title      title
     */
    public static void goToAdvert(Activity context, Advert advertBean, String title) {
        // Advert's jump type is a String, so the cases compare "0" and "1". Any other value does
        // nothing, and a null value throws NullPointerException from the String switch.
        switch (advertBean.getJumpType()) {
            case "0":
                // linkUrl must be non-null for jump type "0", because it is split with no empty
                // check first.
                String[] local = advertBean.getLinkUrl().split(":");
                // Handles only category, shangpin and pinpai; pinpai matches but starts nothing,
                // and any other kind is ignored.
                switch (local[0]) {
                    case "category"://品类名称
                        if (local.length >= 2) {
                            Intent intent = new Intent(context, ProduceActivity_.class);
                            intent.putExtra("sort", "0");
                            intent.putExtra("keyword", "");
                            intent.putExtra("categoryId", local[1]);
                            intent.putExtra("pageSize", 10);
                            intent.putExtra("pageNo", 0);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent("BROADCAST_MAIN_ACTION");
                            // When the link has no id, the broadcast carries
                            // BROADCAST_MAIN_ACTION_CLASSFRAGMENT as its MAIN_JUMP_TYPE, which
                            // goToPic's bare broadcast lacks.
                            intent.putExtra(IntentHelper.MAIN_JUMP_TYPE, IntentHelper.BROADCAST_MAIN_ACTION_CLASSFRAGMENT);
                            context.sendBroadcast(intent);
                        }
                        break;
                    case "shangpin"://商品
                        // Product links here use '#', not '-', as in "shangpin:123#45". A link
                        // without a colon throws ArrayIndexOutOfBoundsException; one without '#'
                        // passes an empty unit id.
                        String[] sp = local[1].split("#");
                        goToCommodityDetail(context, sp[0], sp.length > 1 ? sp[1] : "");
                        break;
                    case "pinpai"://品牌
                        break;
                }
                break;
            case "1":
                if (!StringUtils.isEmpty(advertBean.getLinkUrl())) {
                    // The page title comes from the caller's title argument, not from the Advert.
                    IntentHelper.goToHtmlWeb(context, title, advertBean.getLinkUrl());
                }
                break;
        }
    }


    /**
     * Every web jump ends here: goToPic, goToPic2 and goToAdvert all call it. Url and title go
     * into String extras as given, with no checks.
     */
    public static void goToHtmlWeb(Activity context, String title, String Url) {
        Intent intent = new Intent(context, HtmlWebActivity_.class);
        intent.putExtra(IntentHelper.HTML_WEB_URL_KEY, Url);
        intent.putExtra(IntentHelper.HTML_WEB_TITLE_KEY, title);
        context.startActivity(intent);
    }

    /**
     * 商品跳转详情
     *
     * @param commodityId 商品ID
     * @param unitId      规格
     */
    public static void goToCommodityDetail(Activity context, String commodityId, String unitId) {
        // The plain commodity route: both ids plus COMMODITY_ENTRY. Ids parsed from links may
        // arrive as empty strings.
        Intent intent = new Intent(context, CommodityDetailActivity_.class);
        intent.putExtra(IntentHelper.COMMODITY_ID_KEY, commodityId);
        intent.putExtra(IntentHelper.COMMODITY_UNITID_KEY, unitId);
        intent.putExtra(IntentHelper.COMMODITY_ENTRY_KEY, IntentHelper.COMMODITY_ENTRY);
        context.startActivity(intent);
    }

    /**
     * goToPop's "caipin" branch passes its forwardid here as the recipe id.
     */
    public static void goToRecipeDetail(Activity context, String recipeId) {
        Intent intent = new Intent(context, RecipeDetailActivity_.class);
        intent.putExtra(START_RECIPE_DETAIL_ID, recipeId);
        context.startActivity(intent);
    }

    /**
     * 商品跳转详情
     *
     * @param commodityId  商品ID
     * @param unitId       规格
     * @param isBackHallDo 未使用
     */
    public static void goToCommodityDetailPre(Activity context, String commodityId, String unitId, boolean isBackHallDo) {
        // Builds the same Intent as goToCommodityDetail, with the same three extras.
        Intent intent = new Intent(context, CommodityDetailActivity_.class);
        intent.putExtra(IntentHelper.COMMODITY_ID_KEY, commodityId);
        intent.putExtra(IntentHelper.COMMODITY_UNITID_KEY, unitId);
        intent.putExtra(IntentHelper.COMMODITY_ENTRY_KEY, IntentHelper.COMMODITY_ENTRY);
        context.startActivity(intent);
    }

    /**
     * 菜谱视频
     *
     * @param videoId 视频ID
     * @param type    视频类型
     */
    public static void goToRecipeVideo(Activity context, String videoId, int type) {
        // video_id is sent as a String and video_type as an int; their keys are literals, not
        // constants of this class.
        Intent intent = new Intent(context, RecipeVideoActivity_.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_type", type);
        context.startActivity(intent);
    }


    /**
     * 预售商品跳转详情
     *
     * @param commodityId 预售商品ID
     */
    public static void goToPrefressDetail(Activity context, String commodityId, int source) {
        // No unit id is sent. PREFRESS_ENTRY marks the presell route, and the source int
        // (PRESELL_HUODONG_SOURCE or PRESELL_QIHUO_SOURCE) travels alongside it.
        Intent intent = new Intent(context, CommodityDetailActivity_.class);
        intent.putExtra(IntentHelper.COMMODITY_ID_KEY, commodityId);
        intent.putExtra(IntentHelper.PRESELL_SOURCE_KEY, source);
        intent.putExtra(IntentHelper.COMMODITY_ENTRY_KEY, IntentHelper.PREFRESS_ENTRY);
        context.startActivity(intent);
    }


    /**
     * 积分商品跳转详情
     *
     * @param commodityId 积分商品ID
     */
    public static void goToIntegralDetail(Activity context, String commodityId) {
        // Sends only the id and INTEGRAL_ENTRY, with neither a unit id nor a presell source.
        Intent intent = new Intent(context, CommodityDetailActivity_.class);
        intent.putExtra(IntentHelper.COMMODITY_ID_KEY, commodityId);
        intent.putExtra(IntentHelper.COMMODITY_ENTRY_KEY, IntentHelper.INTEGRAL_ENTRY);
        context.startActivity(intent);
    }

    /**
     * A two-step hand-off: the list is written to the AppContext memory cache under
     * CREATE_ORDER_COMMODITY_KEY before the activity starts, so the entry already exists when
     * CreateOrderActivity_ comes up. formType 0 and formShopCart 1 are fixed literals on every
     * call.
     */
    public static void goToCreateOrder(Activity context, List<PostBeforeSubmitCommodity> commoditys, int source, int cartType) {
        CacheUtils.setMemCache((AppContext) context.getApplicationContext(), IntentHelper.CREATE_ORDER_COMMODITY_KEY, commoditys);
        Intent intent = new Intent(context, CreateOrderActivity_.class);
        intent.putExtra(IntentHelper.CREATE_ORDER_SOURCE_KEY, source);
        intent.putExtra(IntentHelper.CREATE_ORDER_CARTTYPE_KEY, cartType);
        intent.putExtra("formType", 0);
        intent.putExtra("formShopCart", 1);
        context.startActivity(intent);
    }


    /**
     * 跳转到商品促销界面 首页
     *
     * @param type
     */
    public static void goToHomePromotion(Activity context, int type, String showTag) {
        // type is one of the codes the dispatchers pass, 1001 to 1006 in this class; showTag may
        // be null or empty.
        Intent intent = new Intent(context, HomePromotionActivity_.class);
        intent.putExtra(HOME_PROMOTION_TYPE, type);
        intent.putExtra(HOME_PROMOTION_POSITION, showTag);
        context.startActivity(intent);
    }


    /**
     * 设置Umeng 别名 账号
     */
    public static void setUmengAttestation(Context mContext, String key) {
        // The alias is bound only once a device token is cached under
        // "PushMessage_DeviceToken_Cookie_key". With no token the call does nothing, and this
        // method does not retry.
        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        String token = (String) CacheUtils.getMemCache((AppContext) mContext.getApplicationContext(), "PushMessage_DeviceToken_Cookie_key");
        if (!StringUtils.isEmpty(token)) {
            // The cached token goes in as addAlias's first argument and key as its second. The
            // callback ignores both the success flag and the message, so the caller never learns
            // the outcome.
            mPushAgent.addAlias(token, key, new UTrack.ICallBack() { // 绑定别名
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });

        }
    }

    /**
     * 订单详情
     *
     * @param orderid  订单ID
     * @param type     显示状态 1代付款  2代收货  3已完成
     */
    public static void goToOrderDetail(Context mContext, String orderid, int type) {
        // The order id and display status use the literal keys "ORDERDETAIL_ORDERID_INTENT" and
        // "ORDERDETAIL_ALLORDERID_INTENT", not constants of this class.
        Intent intent = new Intent(mContext, OrderDetailActivity_.class);
        intent.putExtra("ORDERDETAIL_ORDERID_INTENT", orderid);
        intent.putExtra("ORDERDETAIL_ALLORDERID_INTENT", type);
        mContext.startActivity(intent);
    }

    /**
     * 新的结算
     *
     * @param orderId    订单ID
     * @param totalPrice 总金额
     * @param useMoney   可用余额
     * @param isyuepay   运费是否加入余额支付
     */
    public static void gotoPayN(Context mContext, String orderId, String totalPrice, String useMoney, boolean isyuepay) {
        // Amounts travel as Strings exactly as given, and isyuepay as a boolean under IS_YUEPAY.
        // Compared with gotoPay, this adds USER_MONEY_KEY and IS_YUEPAY and targets
        // PaymentNActivity_.
        Intent intent = new Intent(mContext, PaymentNActivity_.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(TOTAL_PRICE_KEY, totalPrice);
        intent.putExtra(USER_MONEY_KEY, useMoney);
        intent.putExtra(IS_YUEPAY, isyuepay);
        mContext.startActivity(intent);
    }

    /**
     * 老的结算
     *
     * @param orderId    订单ID
     * @param totalPrice 总金额
     */
    public static void gotoPay(Context mContext, String orderId, String totalPrice) {
        // Uses the same ORDER_ID_KEY and TOTAL_PRICE_KEY extras as gotoPayN, so both payment
        // screens find the id and total under one pair of keys.
        Intent intent = new Intent(mContext, PaymentActivity_.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(TOTAL_PRICE_KEY, totalPrice);
        mContext.startActivity(intent);
    }

    /**
     * 确认收款弹窗
     *
     * @param orderId  订单ID
     */

    public static void gotoPayDialog(Context mContext, String orderId) {
        // Starts PayVerifyDialog_ as an activity, with only the order id under ORDER_ID_KEY.
        Intent intent = new Intent(mContext, PayVerifyDialog_.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        mContext.startActivity(intent);
    }

    /**
     * Sends the order-center broadcast first, then asks AppManager to finish the home activity;
     * the broadcast goes out before that call.
     */
    public static void gotoMain(Context mContext, String key) {
        Intent intent = new Intent("BROADCAST_MAIN_ACTION");
        intent.putExtra(IntentHelper.MAIN_JUMP_TYPE, IntentHelper.BROADCAST_MAIN_ACTION_TO_SETTINGORDERCENTER);
        mContext.sendBroadcast(intent);
        AppManager.getAppManager().finishHomeActivity();
    }

    /**
     * 查看大图
     */
    public static void goToSaveImg(Activity mContext, String path) {
        // The path goes under "save_imgpath" exactly as given.
        Intent intent = new Intent(mContext, SavePhotoDialog_.class);
        intent.putExtra("save_imgpath", path);
        mContext.startActivity(intent);
    }

    /**
     * 选择图片
     *
     * @param num 选择数量
     */
    public static void goToSelectPhoto(Activity mContext, int num) {
        // Started for result with request code 8019, so the caller's onActivityResult must match
        // that code; num goes under "select_num".
        Intent intent = new Intent(mContext, SelectPhotoDialog_.class);
        intent.putExtra("select_num", num);
        mContext.startActivityForResult(intent, 8019);
    }

    /**
     * imageUri is treated as a file path: it becomes the File whose Uri is the crop output. path
     * is the source image, turned into a Uri by FileUtils.getUriFromFile.
     */
    public static void goToCropPhoto(Activity mContext, String path, String imageUri, int width, int height, int resultType) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri uri = FileUtils.getUriFromFile((AppContext) mContext.getApplicationContext(), path);
        // On Android 7.0 (API 24) and above, the read and write grant flags let the crop app use
        // the source Uri; noFaceDetection is set only on these versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权裁剪应用读取该uri
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//临时授权裁剪应用写入该uri
        }

        File file = new File(imageUri);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");//可裁剪
        // aspectX and aspectY of 1 ask for a square crop, and outputX and outputY set its size:
        // width 300 and height 300 ask for a 300 by 300 image.
        intent.putExtra("aspectX", 1); // 输出是X方向比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width); //裁剪区的宽
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image is written to the EXTRA_OUTPUT file instead of
        // coming back in the result Intent, so on success the caller reads the file at imageUri.
        intent.putExtra("return-data", false);   //不直接返回数据
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));//保存输出到imageUri
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // resultType is the request code, and the caller's onActivityResult matches on it.
        mContext.startActivityForResult(intent, resultType);  //处理结果回调到onActivityResult()
    }

    /**
     * @param telephone 电话号码
     */
    public static void goToCallPhone(Activity mContext, String telephone) {
        // The number is passed as given under "telephone", and CallPhoneDialog_ starts as an
        // activity.
        Intent intent = new Intent(mContext, CallPhoneDialog_.class);
        intent.putExtra("telephone", telephone);
        mContext.startActivity(intent);
    }

    /**
     * 非自提且为冷链物流（2、13、7）时返回1，否则返回0
     */
    public static int isColdStorage(String logId, int yunfeiInt) {
        // A yunfeiInt of 1 returns 0 before logId is checked. Examples: logId "13" with yunfeiInt
        // 0 gives 1, "13" with 1 gives 0, and "9" with 0 gives 0. A null logId gives 0, because
        // equals is called on the literals.
        if (yunfeiInt != 1) {
            if ("2".equals(logId) || "13".equals(logId) || "7".equals(logId)) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }


}
