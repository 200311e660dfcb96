/*
 * Runs the order confirmation screen: it reads the selected cart items from the in-memory cache,
 * asks the server for a pre-submit quote, shows it, and then sends the final order. Each quote
 * goes into mDataInfo, and publishUI copies it into the views. publishUI also rebuilds the item
 * list, the logistics list, the warehouse or shop groups and the coupon lists. The price fields
 * feed initPayPrice, which works out the amount payable and decides whether checkout is enabled.
 * The address, delivery, coupon, invoice, stockout, label and time screens return through
 * onActivityResult, which updates that state and may request a new quote. The first quote is
 * requested from onResume when the launching intent's formType is 0 (its default); checkout builds
 * a PostAddOrder and posts it on a background thread.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CreateOrderCouponActivity_;
import com.melsania.fresh.activity.dialog.CreateOrderFreightDialog_;
import com.melsania.fresh.activity.dialog.CreateOrderInventoryDialog_;
import com.melsania.fresh.activity.dialog.CreateOrderPackDialog_;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.activity.dialog.LoadingMessageDialog;
import com.melsania.fresh.activity.dialog.OrderHintDialog;
import com.melsania.fresh.activity.dialog.SendTimeDialog_;
import com.melsania.fresh.bean.Commoditys;
import com.melsania.fresh.bean.JsonBean.GetAddOrder;
import com.melsania.fresh.bean.JsonBean.GetBeforeSubmit;
import com.melsania.fresh.bean.JsonBean.GetPersonSetting;
import com.melsania.fresh.bean.JsonBean.PostAddOrder;
import com.melsania.fresh.bean.JsonBean.PostBeforeSubmit;
import com.melsania.fresh.bean.JsonBean.PostBeforeSubmitCommodity;
import com.melsania.fresh.bean.OrderConsigneeArea;
import com.melsania.fresh.bean.OrderConsigneeBean;
import com.melsania.fresh.bean.OrderCoupon;
import com.melsania.fresh.bean.OrderCouponBean;
import com.melsania.fresh.bean.OrderLogisticsBean;
import com.melsania.fresh.bean.OrderPacking;
import com.melsania.fresh.bean.OrderPackingBox;
import com.melsania.fresh.bean.OrderShopDeliveryBean;
import com.melsania.fresh.bean.OrderSubmitCommodity;
import com.melsania.fresh.bean.ShippingAddress;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.AMapUtil;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 创建订单页面
 */
@EActivity(R.layout.activity_createorder)
public class CreateOrderActivity extends BaseActivity {

    /**
     * Injected application object, used as the owner of the memory cache, as the context for
     * colors and drawables, and to store the cancel recommendation taken from each quote.
     */
    @App
    AppContext mApplication;

    @ViewById
    TextView tv_title;
    @ViewById
    ImageButton btn_cancel;
    /**
     * Cancel confirmation built once in DialogUI and shown both from the cancel button and from
     * the back key in dispatchKeyEvent.
     */
    private CustomPromptDialog backDialog;

    @ViewById
    RelativeLayout rl_null;
    @ViewById
    Button btn_clearing;

    @ViewById
    ImageView icon_left;
    @ViewById
    TextView tv_address_name;
    @ViewById
    TextView tv_address_phone;
    @ViewById
    TextView tv_address_content;
    @ViewById
    RelativeLayout rl_commoditylist;

    @ViewById
    RelativeLayout rl_address;
    @ViewById
    RelativeLayout rl_delivery;
    @ViewById
    RelativeLayout rl_favorable;
    @ViewById
    RelativeLayout rl_invoice;
    @ViewById
    RelativeLayout rl_gift;
    @ViewById
    RelativeLayout rl_pack;

    @ViewById
    RelativeLayout rl_freight;
    @ViewById
    RelativeLayout rl_commodityprice;
    @ViewById
    RelativeLayout rl_favorPrice;
    @ViewById
    RelativeLayout ll_invoice;
    @ViewById
    RelativeLayout rl_reductionPrice;


    @ViewById
    LinearLayout invoice_need;

    @ViewById
    TextView invoice_unneed;
    @ViewById
    TextView invoice_head;
    @ViewById
    TextView invoice_content;
    @ViewById
    TextView invoice_send;


    @ViewById
    TextView pack_price;
    @ViewById
    TextView invoice_price;
    @ViewById
    TextView favorable_price;
    @ViewById
    TextView reductionPrice_price;


    @ViewById
    TextView tv_address_nor;
    @ViewById
    TextView tv_delivery;
    @ViewById
    TextView tv_stockout;
    @ViewById
    TextView tv_pay;
    @ViewById
    TextView tv_favorable;

    @ViewById
    TextView commodity_price;
    @ViewById
    TextView freight_price;
    @ViewById
    TextView total_price;
    @ViewById
    TextView diff_price;

    @ViewById
    RelativeLayout rl_one_commodity;
    @ViewById
    SimpleDraweeView icon_one;
    @ViewById
    TextView tv_one_name;
    @ViewById
    TextView tv_one_number;
    @ViewById
    TextView tv_one_price;

    @ViewById
    RelativeLayout rl_more_commodity;
    @ViewById
    LinearLayout ll_more;
    @ViewById
    TextView tv_commodity_num;
    @ViewById
    TextView tv_integral;

    @ViewById
    TextView tv_logiscs_remind;
    @ViewById
    TextView tv_price_remind;
    @ViewById
    TextView tv_error_message;
    @ViewById
    RelativeLayout ll_diff;

    @ViewById
    TextView tv_gift;

    @ViewById
    RelativeLayout rl_easytime;
    @ViewById
    TextView tv_easytime;
    @ViewById
    TextView tv_arrive_time;

    /**
     * Geocoder created in initInject; getGeoPointByAddress replaces its listener on every call, so
     * only the latest lookup writes into the consignee.
     */
    GeoCoder mSearch;

    /**
     * Rebuilt on every showArriveTimeDialog call, so each quote that reaches that method opens a
     * new dialog.
     */
    private OrderHintDialog.Builder arriveTimeDialogBuilder;

    /**
     * Request codes for the gift and coupon screens; onActivityResult matches the coupon code and
     * currently has no case for the gift one.
     */
    private final int ACTIVITY_RESULT_GIFT_KEY = 1101;
    private final int ACTIVITY_RESULT_CONPON_KEY = 1102;

    /**
     * Message dialog created in initInject; showAddOrderLoading creates it again from
     * loadingMessage if it has been set to null.
     */
    private LoadingMessageDialog loadingMessageDialog;

    private LoadingMessageDialog.Builder loadingMessage;

    /**
     * Request type that re-prices the order with the current per-group logistics choices; it is
     * passed through OkHttpUtils.execute and comes back as the type argument of
     * MyStringCallback.onResponse.
     */
    private final int BEFORESUBMIT_LOGISTICS_REFRESH = 801;

    /**
     * Request type sent after the address changes; the quote is posted with an empty logistics
     * list and the reply patches the consignee and logistics fields of mDataInfo.
     */
    private final int BEFORESUBMIT_CONSIGNEE_REFRESH = 802;

    /**
     * Latest quote from the server. A request of type 80001 replaces it whole, and types 801 and
     * 802 patch single fields of its body, so every reader must allow it to be null before the
     * first reply.
     */
    private GetBeforeSubmit mDataInfo;

    /**
     * Cart type from the launching intent. It is sent with both requests, and the value 4 switches
     * the screen to the integral layout in publishUI and to a fixed logistics entry in
     * formatPostAddOrder.
     */
    private int cartType;

    private OrderConsigneeBean consignee;
    /**
     * Id of the consignee area polygon that contains the address point. It is set in
     * initConsigneeAreas, reset to null when a new address is chosen, and sent as-is with the
     * order, so it stays null when no polygon matches.
     */
    String consigneeAreasId = null;
    private String invoiceHeader = "";
    private String invoiceBaseImg = "";
    /**
     * Invoice choice returned by the invoice screen: 0 and 1 add a 3% invoice fee and 3 means no
     * invoice. formatPostAddOrder sends 0 and 1 shifted up by one.
     */
    private int invoiceType = 3;
    /**
     * Items posted with every request. They are first read from the memory cache, rebuilt from the
     * server's item list on each publishUI, and trimmed or re-counted after the stock-shortage
     * screen.
     */
    private List<PostBeforeSubmitCommodity> postCommoditys = new ArrayList<>();
    /**
     * Item combinations read from the memory cache and sent unchanged with every quote request.
     */
    private List<Commoditys> Commoditys = new ArrayList<>();
    /**
     * Items shown on screen. In publishUI they come either from the quote or, right after an
     * address change, from tranCommoditys.
     */
    private List<OrderSubmitCommodity> mCommodityDatas = new ArrayList<>();
    /**
     * Packing options from the quote; formatStoreDatas attaches each one to the warehouse group
     * whose id matches.
     */
    private List<OrderPacking> mPackingDatas = new ArrayList<>();
    /**
     * Items grouped by warehouse or by shop. Each group carries its own packing list, logistics
     * choice, face-pay flag and certain-packing selection, and the delivery screen may replace the
     * whole list.
     */
    private List<OrderShopDeliveryBean> mShopDatas = new ArrayList<>();
    private List<OrderLogisticsBean> mLogisticsDatas = new ArrayList<>();
    private List<GetBeforeSubmit.OrderGift> mOrderGift = new ArrayList<>();
    /**
     * Coupons that can be applied; an entry counts toward the discount only when its isSelect is
     * 1.
     */
    private List<OrderCoupon> useConponDatas = new ArrayList<>();
    /**
     * Coupons that cannot be applied, kept only so the coupon screen can list them.
     */
    private List<OrderCoupon> notConponDatas = new ArrayList<>();

    /**
     * Order body built by formatPostAddOrder when checkout is pressed; postAddOrder serializes
     * whatever it holds at that moment.
     */
    private PostAddOrder postOrderInfo;
    /**
     * Payment method returned by the delivery screen: 0 shows online payment and 1 shows cash on
     * delivery.
     */
    private int payType = 0;
    /**
     * Parts of the amount payable. initPayPrice adds invoicePrice and allPackPrice and subtracts
     * favorablePrice; they are set by the invoice result, initPackPrice and initFavoritePrice.
     */
    private float invoicePrice = 0;
    private float favorablePrice = 0;
    private float allPackPrice = 0;


    /**
     * Created together with the activity on the main thread, so its posts run on the main looper;
     * the loading dialog methods use it from callback threads.
     */
    private Handler LoadingHandler = new LoadingAddHandler(this);

    /**
     * Label settings and peisonglei are taken from the first quote only, while they are still
     * empty or null. After that only the label screen changes them, and formatPostAddOrder sends
     * them with the order.
     */
    List<GetPersonSetting.SettingBean> settingList;
    /**
     * Stockout choice returned by the stockout screen, sent as the order's stockout id and passed
     * back to that screen when it is opened again.
     */
    String stockout_type;
    GetPersonSetting.Peisonglei peisonglei = null;
    /**
     * When this is 0, onResume requests a fresh quote. Child screen results set it, with 1 as the
     * default, and publishUI is followed by setting it to 1 so a plain resume does not request
     * again.
     */
    private int formType = 1;
    /**
     * Read from the intent with 1 as the default. While it is 1, requests show the message dialog
     * instead of the plain loading view; MyStringCallback.onAfter resets it to 0, so only the
     * first request uses that dialog.
     */
    private int formshopCart = 0;//从购物车进入的标识

    @AfterInject
    void initInject() {
        // Runs before the views are bound. It registers the activity with the app manager, sets up
        // the geocoder and the loading dialog, and reads the cart items the caller put in the
        // memory cache.
        AppManager.getAppManager().addActivity(this);
        mSearch = GeoCoder.newInstance();
        formshopCart = getIntent().getIntExtra("formShopCart", 1);
        loadingMessage = new LoadingMessageDialog.Builder(this);
        // The longer message is set only for the first, cart-started load; later requests reuse
        // the same builder and dialog.
        if (formshopCart == 1) {
            loadingMessage.setMessage("云仓TMS系统正在计\n算运力与配送时效...");
        }
        loadingMessageDialog = loadingMessage.create();
        // Unchecked casts of cache entries stored under these keys by the caller; onDestroy
        // removes the first key only.
        postCommoditys = (List<PostBeforeSubmitCommodity>) CacheUtils.getMemCache(mApplication, "create_order_commodity");
        Commoditys = (List<Commoditys>) CacheUtils.getMemCache(mApplication, "create_order_commodityss");
        // cartType and formType both default to 0, so an intent without formType makes onResume
        // request the first quote.
        cartType = getIntent().getIntExtra("order_cartType", 0);
        formType = getIntent().getIntExtra("formType", 0);

    }

    @AfterViews
    void initViews() {
        // Before any quote arrives, consignee is null and mCommodityDatas is empty, so the address
        // row shows its add prompt and the item area stays as laid out.
        tv_title.setText("生成订单");
        DialogUI();
        initShippingAddress();
        initCommodityList();
    }

    /**
     * Runs on the UI thread, so the network callbacks can call it directly. It renders the whole
     * of mDataInfo and rebuilds the derived lists, groups and price rows from it.
     */
    @UiThread
    void publishUI() {
        // A missing quote or body shows the empty placeholder and leaves checkout as it was.
        if (mDataInfo == null || mDataInfo.getBody() == null) {
            rl_null.setVisibility(View.VISIBLE);
        } else {
            // A head result of 0 is treated as a failed quote and also shows the placeholder.
            if (mDataInfo.getHead() != null && mDataInfo.getHead().getResult() == 0) {
                rl_null.setVisibility(View.VISIBLE);
            } else {
                // The posted item list is rebuilt from the server's items, so the next request
                // carries the server's ids, counts, cart ids, units and sources. For example, two
                // returned items give two post entries, whatever the cache held.
                if (postCommoditys != null) {
                    postCommoditys.clear();
                }
                for (int i = 0; i < mDataInfo.getBody().getCommoditys().size(); i++) {
                    OrderSubmitCommodity orderCommodity = mDataInfo.getBody().getCommoditys().get(i);
                    PostBeforeSubmitCommodity submitCommodity = new PostBeforeSubmitCommodity();
                    submitCommodity.setId(orderCommodity.getId());
                    submitCommodity.setCount(orderCommodity.getCount());
                    submitCommodity.setCartid(orderCommodity.getCartid());
                    submitCommodity.setShopId(orderCommodity.getShopId());
                    submitCommodity.setWarehouseId(orderCommodity.getWarehouseId());
                    submitCommodity.setUnit(orderCommodity.getUnit());
                    submitCommodity.setSource(orderCommodity.getSource());
                    submitCommodity.setCopyCode(orderCommodity.getCopyCode());
                    postCommoditys.add(submitCommodity);
                }
                rl_null.setVisibility(View.GONE);
                btn_clearing.setEnabled(true);
                // The server's consignee replaces the local one; initShippingAddress redraws the
                // address and looks up the area id again.
                consignee = mDataInfo.getBody().getConsignee();
                initShippingAddress();
                mCommodityDatas.clear();
                ll_more.removeAllViews();
                // selectAddress is set by the address-change reply, which patches mDataInfo but
                // leaves its item list in place. The items are then taken from that reply's
                // tranCommoditys, and the flag is cleared so later renders use mDataInfo again.
                if (selectAddress) {
                    mCommodityDatas.addAll(tranCommoditys);
                    selectAddress = false;
                } else {
                    mCommodityDatas.addAll(mDataInfo.getBody().getCommoditys());
                }

                // Packing is replaced only when the quote has some, so a quote without packing
                // keeps the previous list.
                if (!DataListUtil.isEmpty(mDataInfo.getBody().getPacking())) {
                    mPackingDatas.clear();
                    mPackingDatas.addAll(mDataInfo.getBody().getPacking());
                }
                initCommodityList();
                // Order matters: formatLogisticsDatas sets defaultLogistics before
                // formatStoreDatas hands it to each new group, and formatCoponDatas fills the
                // coupon list before initFavoritePrice sums it.
                formatLogisticsDatas();
                formatGiftDatas();
                formatStoreDatas();
                formatCoponDatas();
                // Set only while empty or null, so choices made on the label screen survive later
                // quotes.
                if (DataListUtil.isEmpty(settingList))
                    settingList = mDataInfo.getBody().getSetting();//标签列表

                if (peisonglei == null)
                    peisonglei = mDataInfo.getBody().getPeisonglei();

                // The gift row is shown only when the quote lists gifts, with the server's gift
                // name as its text.
                if (DataListUtil.isEmpty(mDataInfo.getBody().getGift())) {
                    rl_gift.setVisibility(View.GONE);
                } else {
                    rl_gift.setVisibility(View.VISIBLE);
                    tv_gift.setText(mDataInfo.getBody().getGiftName());
                }

                if (!StringUtils.isEmpty(mDataInfo.getBody().getLogisticName())) {
                    tv_delivery.setText(mDataInfo.getBody().getLogisticName());
                } else {
                    tv_delivery.setText("请选择配送方式");
                }

                // The branches for one, two and three logistics price classes do the same thing.
                // The arrival text has literal backslash-n sequences turned into real line breaks,
                // and the hint dialog adds a prompt to pick a logistics method when there is
                // neither an arrival time nor a logistic name. Any other size leaves
                // tv_arrive_time as it was and shows no dialog.
                if (mDataInfo.getBody().getLogisticsPriceClass().size() == 1) {
                    if (!StringUtils.isEmpty(mDataInfo.getBody().getArrivedTime())) {
                        tv_arrive_time.setVisibility(View.VISIBLE);
                        tv_arrive_time.setText(mDataInfo.getBody().getArrivedTime().replace("\\n", "\n"));
                        showArriveTimeDialog(String.valueOf(Html.fromHtml(mDataInfo.getBody().getHtmlString())));
                    } else {
                        tv_arrive_time.setVisibility(View.GONE);
                        if (StringUtils.isEmpty(mDataInfo.getBody().getLogisticName())) {
                            showArriveTimeDialog(Html.fromHtml(mDataInfo.getBody().getHtmlString()) + "\n请选择仓库下的物流方式");
                        } else {
                            showArriveTimeDialog(String.valueOf(Html.fromHtml(mDataInfo.getBody().getHtmlString())));
                        }
                    }
                } else if (mDataInfo.getBody().getLogisticsPriceClass().size() == 2) {
                    if (!StringUtils.isEmpty(mDataInfo.getBody().getArrivedTime())) {
                        tv_arrive_time.setVisibility(View.VISIBLE);
                        tv_arrive_time.setText(mDataInfo.getBody().getArrivedTime().replace("\\n", "\n"));
                        showArriveTimeDialog(String.valueOf(Html.fromHtml(mDataInfo.getBody().getHtmlString())));
                    } else {
                        tv_arrive_time.setVisibility(View.GONE);
                        if (StringUtils.isEmpty(mDataInfo.getBody().getLogisticName())) {
                            showArriveTimeDialog(Html.fromHtml(mDataInfo.getBody().getHtmlString()) + "\n请选择仓库下的物流方式");
                        } else {
                            showArriveTimeDialog(String.valueOf(Html.fromHtml(mDataInfo.getBody().getHtmlString())));
                        }
                    }
                } else if (mDataInfo.getBody().getLogisticsPriceClass().size() == 3) {
                    if (!StringUtils.isEmpty(mDataInfo.getBody().getArrivedTime())) {
                        tv_arrive_time.setVisibility(View.VISIBLE);
                        tv_arrive_time.setText(mDataInfo.getBody().getArrivedTime().replace("\\n", "\n"));
                        showArriveTimeDialog(String.valueOf(Html.fromHtml(mDataInfo.getBody().getHtmlString())));
                    } else {
                        tv_arrive_time.setVisibility(View.GONE);
                        if (StringUtils.isEmpty(mDataInfo.getBody().getLogisticName())) {
                            showArriveTimeDialog(Html.fromHtml(mDataInfo.getBody().getHtmlString()) + "\n请选择仓库下的物流方式");
                        } else {
                            showArriveTimeDialog(String.valueOf(Html.fromHtml(mDataInfo.getBody().getHtmlString())));
                        }
                    }
                }
                // The invoice row is hidden when the goods total is 0 or less; nothing in this
                // method shows it again.
                if (mDataInfo.getBody().getTotalPrice() <= 0) {
                    rl_invoice.setVisibility(View.GONE);
                }

                commodity_price.setText("" + StringUtils.formatNumber(mDataInfo.getBody().getTotalPrice()));

                // Freight greater than 0 shows the freight row with the formatted amount;
                // otherwise the row is hidden and its text is set to the free-shipping label.
                if (mDataInfo.getBody().getLogisticsPrice() > 0) {
                    rl_freight.setVisibility(View.VISIBLE);
                    freight_price.setText("" + StringUtils.formatNumber(mDataInfo.getBody().getLogisticsPrice()));
                } else {
                    rl_freight.setVisibility(View.GONE);
                    freight_price.setText("免运费");
                }
                //开启包装费
                initPackPrice();
                initFavoritePrice();

                // The reduction amount is shown without StringUtils.formatNumber, unlike the other
                // price rows.
                if (mDataInfo.getBody().getReductionPrice() > 0) {
                    rl_reductionPrice.setVisibility(View.VISIBLE);
                    reductionPrice_price.setText("- " + mDataInfo.getBody().getReductionPrice());
                } else {
                    rl_reductionPrice.setVisibility(View.GONE);
                }

                if (mDataInfo.getBody().getDifferencesPrice() > 0) {
                    ll_diff.setVisibility(View.VISIBLE);
                } else {
                    ll_diff.setVisibility(View.GONE);
                }

                diff_price.setText("" + StringUtils.formatNumber(mDataInfo.getBody().getDifferencesPrice()));

                // The logistics reminder is shown only when the server flag equals 1.
                if (mDataInfo.getBody().getIsShowLogisticsMessage() == 1) {
                    tv_logiscs_remind.setVisibility(View.VISIBLE);
                    tv_logiscs_remind.setText(mDataInfo.getBody().getLogisticsMessage());
                } else {
                    tv_logiscs_remind.setVisibility(View.GONE);
                }

                // Recomputed once every part is set, so the total and the minimum-price check use
                // the values of this quote.
                initPayPrice();

                // Types 0 and 3 keep the coupon row. Types 1, 2, 5, 6 and 7 hide it. Type 4 hides
                // every price row and overwrites the total with the integral amount, so it must
                // run after initPayPrice or the currency total would replace it.
                switch (cartType) {
                    case 0:
                    case 3:
                        rl_delivery.setVisibility(View.VISIBLE);
                        initFavoritePrice();
                        break;
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                    case 7:
                        rl_favorable.setVisibility(View.GONE);
                        rl_delivery.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        rl_delivery.setVisibility(View.GONE);
                        rl_favorable.setVisibility(View.GONE);
                        rl_favorPrice.setVisibility(View.GONE);
                        rl_invoice.setVisibility(View.GONE);
                        rl_reductionPrice.setVisibility(View.GONE);
                        ll_diff.setVisibility(View.GONE);
                        rl_commodityprice.setVisibility(View.GONE);
                        rl_freight.setVisibility(View.GONE);
                        rl_invoice.setEnabled(false);
                        tv_integral.setText("抵用" + mDataInfo.getBody().getIntegral() + "积分");
                        total_price.setText(mDataInfo.getBody().getIntegral() + "积分");
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds the cancel confirmation once: the first button only dismisses it, and the second
     * dismisses it and finishes the activity.
     */
    void DialogUI() {
        CustomPromptDialog.Builder buil2 = new CustomPromptDialog.Builder(this);
        buil2.setCanClose(false);
        buil2.setTitle("确定要取消下单吗？");
        buil2.setMessage("", 1);
        buil2.setCanBack(false);
        buil2.setClearButton("继续下单", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        buil2.setSureButton("去意已决", R.drawable.button_round_green_bg, ContextCompat.getColor(mApplication, R.color.white), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, final int which) {
                dialog.dismiss();
                finish();
            }
        });

        backDialog = buil2.create();

    }

    /**
     * A consignee without an id counts as having no address: the plus icon and the prompt are
     * shown and the area lookup is skipped.
     */
    void initShippingAddress() {
        if (consignee == null || StringUtils.isEmpty(consignee.getId())) {
            icon_left.setImageResource(R.mipmap.icon_green_jiahao);
            tv_address_name.setVisibility(View.GONE);
            tv_address_phone.setVisibility(View.GONE);
            tv_address_content.setVisibility(View.GONE);
            tv_address_nor.setVisibility(View.VISIBLE);
        } else {
            icon_left.setImageResource(R.mipmap.dingwei);
            tv_address_name.setVisibility(View.VISIBLE);
            tv_address_phone.setVisibility(View.VISIBLE);
            tv_address_content.setVisibility(View.VISIBLE);
            tv_address_nor.setVisibility(View.GONE);
            tv_address_name.setText(consignee.getName());
            tv_address_phone.setText(consignee.getMobile());
            tv_address_content.setText(consignee.getFullAddress());
            initConsigneeAreas();
        }
    }

    /**
     * Payable = goods + freight + difference + packing + invoice − coupon − reduction. For example
     * 100 + 10 + 0 + 5 + 3 − 20 − 8 = 90. With a minimum of 99, checkout is disabled and the
     * reminder asks for the shortfall of 9, formatted by StringUtils.toTwoFloat.
     */
    void initPayPrice() {
        if (mDataInfo != null && mDataInfo.getBody() != null) {
            // The server parts are read from mDataInfo each time, while the packing, invoice and
            // coupon parts come from fields, so those fields must be updated before this runs.
            float allPrice = mDataInfo.getBody().getTotalPrice() + mDataInfo.getBody().getLogisticsPrice() + mDataInfo.getBody().getDifferencesPrice() + allPackPrice + invoicePrice - favorablePrice - mDataInfo.getBody().getReductionPrice();

            total_price.setText("￥" + StringUtils.formatNumber(allPrice));

            if (allPrice < mDataInfo.getBody().getMinPrice()) {
                btn_clearing.setEnabled(false);

                String priceStr = StringUtils.toTwoFloat(mDataInfo.getBody().getMinPrice() - allPrice);
                tv_price_remind.setText("因单笔订单金额不满" + mDataInfo.getBody().getMinPrice() + "元不支持配送，请您至少再选购" + priceStr + "元商品。");
                tv_price_remind.setVisibility(View.VISIBLE);
            } else {
                tv_price_remind.setVisibility(View.GONE);
                btn_clearing.setEnabled(true);
            }
        }

    }

    /**
     * Sums count × price over every group's packing. An entry with certainPacking 1 in a group
     * whose isCertain is 0 is skipped, so it costs nothing until that group selects it. For
     * example two boxes at 3.5 plus one ice bag at 1 give 8.
     */
    void initPackPrice() {
        float packPrice = 0;
        for (OrderShopDeliveryBean shopDeliveryBean : mShopDatas) {
            for (OrderPacking orderPacking : shopDeliveryBean.getPacking()) {
                if (orderPacking.getCertainPacking() == 1 && shopDeliveryBean.getIsCertain() == 0)// 1校验 0未选择
                    continue;
                packPrice += orderPacking.getCount() * orderPacking.getPrice();
            }
        }
        // Stored before initPayPrice runs, because the total reads allPackPrice.
        allPackPrice = packPrice;
        if (packPrice > 0) {
            rl_pack.setVisibility(View.VISIBLE);
            pack_price.setText("" + StringUtils.formatNumber(packPrice));
        } else {
            rl_pack.setVisibility(View.GONE);
        }

        initPayPrice();
    }

    /**
     * Adds up the discounts of the selected coupons, sets the coupon row text (amount used, none
     * available, or not used) and stores the sum in favorablePrice. mDataInfo must already be set,
     * because its body is read without a null check on mDataInfo itself.
     */
    void initFavoritePrice() {
        if (mDataInfo.getBody() != null) {
            float favPrice = 0;
            for (OrderCoupon orderCoupon : useConponDatas) {
                if (orderCoupon.getIsSelect() == 1) {
                    favPrice += orderCoupon.getDiscount();
                }
            }
            float favAllPrice = favPrice;
            // A sum of 0 shows the no-coupon text when the usable list is empty and the not-used
            // text when coupons exist but none is selected.
            if (favPrice > 0) {
                tv_favorable.setText("抵用优惠券" + favPrice + "元");
            } else {
                if (DataListUtil.isEmpty(useConponDatas))
                    tv_favorable.setText("无可用优惠券");
                else
                    tv_favorable.setText("不使用优惠券");
            }
            if (favAllPrice > 0) {
                rl_favorPrice.setVisibility(View.VISIBLE);
                favorable_price.setVisibility(View.VISIBLE);
            } else {
                rl_favorPrice.setVisibility(View.GONE);
                favorable_price.setVisibility(View.GONE);
            }
            favorable_price.setText("- " + StringUtils.formatNumber(favAllPrice));
            favorablePrice = favPrice;

            initPayPrice();
        }
    }


    /**
     * Finds which consignee area polygon contains the address point. The geocode request only
     * fills in the coordinates later, so a call made while they are missing returns early, and the
     * area is matched on a later call. The quote's body must be present because its areas are read
     * directly.
     */
    void initConsigneeAreas() {
        if (consignee != null) {
            if ((consignee.getLatitude() <= 0 || consignee.getLongitude() <= 0) && !StringUtils.isEmpty(consignee.getCity()) && !StringUtils.isEmpty(consignee.getAddress())) {
                getGeoPointByAddress(consignee.getCity(), consignee.getAddress());
            }
            // A latitude or longitude of 0 or less counts as unknown, so no area is looked up.
            if (consignee.getLatitude() <= 0 || consignee.getLongitude() <= 0)
                return;
            LatLng latLng = new LatLng(consignee.getLatitude(), consignee.getLongitude());

            List<OrderConsigneeArea> consigneeAreas = mDataInfo.getBody().getConsigneeAreas();
            if (DataListUtil.isEmpty(consigneeAreas))
                return;
            // Polygons are checked in server order and the first one containing the point wins.
            // Its vertices are parsed with a default of 0, and polygons without coordinates are
            // skipped; consigneeAreasId stays unchanged when none matches.
            for (OrderConsigneeArea consigneeArea : consigneeAreas) {
                List<LatLng> latLngs = new ArrayList<>();
                if (DataListUtil.isEmpty(consigneeArea.getCoordinate()))
                    continue;
                for (OrderConsigneeArea.OrderCoordinate coordinate : consigneeArea.getCoordinate()) {
                    LatLng lay = new LatLng(StringUtils.toFloat(coordinate.getLat(), 0), StringUtils.toFloat(coordinate.getLng(), 0));
                    latLngs.add(lay);
                }
                if (AMapUtil.IsPtInPoly(latLng, latLngs)) {
                    consigneeAreasId = consigneeArea.getId();
                    break;
                }
            }

        }
    }

    /**
     * Starts an asynchronous forward geocode of city plus address. The listener writes the
     * location into whatever consignee is current when the reply arrives, and leaves it unchanged
     * when there is no result or no location.
     */
    public void getGeoPointByAddress(String city, String place) {
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null && geoCodeResult.getLocation() != null) {
                    consignee.setLatitude(geoCodeResult.getLocation().latitude);
                    consignee.setLongitude(geoCodeResult.getLocation().longitude);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });
        // Sets the listener first and then calls geocode, so the reply of this request goes to
        // this listener.
        mSearch.geocode(new GeoCodeOption().city(city).address(place));
    }

    /**
     * One item gets the detailed row with image, name, unit × count and price. Several items get
     * up to four thumbnails, for indices 0 to 3, each a square one sixth of the screen width with
     * a 10 px left margin, plus the total count. An empty list leaves both rows unchanged.
     */
    void initCommodityList() {
        if (!DataListUtil.isEmpty(mCommodityDatas)) {
            if (mCommodityDatas.size() == 1) {
                rl_one_commodity.setVisibility(View.VISIBLE);
                rl_more_commodity.setVisibility(View.GONE);

                OrderSubmitCommodity oneCommodity = mCommodityDatas.get(0);

                icon_one.setImageURI(Uri.parse(oneCommodity.getPic()));
                tv_one_name.setText(oneCommodity.getName());
                if (!StringUtils.isEmpty(oneCommodity.getUnitName())) {
                    // With a unit name the count reads unit, then x, then count, for example
                    // 500gx2; without one only x and the count are shown.
                    tv_one_number.setText(oneCommodity.getUnitName() + "x" + oneCommodity.getCount());
                } else {
                    tv_one_number.setText("x" + oneCommodity.getCount());
                }

                tv_one_price.setText("￥" + oneCommodity.getPrice());

            } else {
                rl_one_commodity.setVisibility(View.GONE);
                rl_more_commodity.setVisibility(View.VISIBLE);

                // Cleared again here because publishUI is not the only caller.
                ll_more.removeAllViews();
                for (int i = 0; i < mCommodityDatas.size(); i++) {

                    if (i > 3)
                        break;

                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
                    simpleDraweeView.setPadding(1, 1, 1, 1);
                    simpleDraweeView.setBackgroundResource(R.mipmap.icon_default_10);
                    simpleDraweeView.setImageURI(Uri.parse(mCommodityDatas.get(i).getPic()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth() / 6, PixelsUtils.getInstance().getWidth() / 6);
                    params.leftMargin = 10;
                    simpleDraweeView.setLayoutParams(params);

                    ll_more.addView(simpleDraweeView);
                }
                tv_commodity_num.setText("共" + mCommodityDatas.size() + "件");
            }
        }
    }

    /**
     * Builds the request on a new thread and posts it through OkHttpUtils with MyStringCallback.
     * postType chooses the body and comes back as the type in onResponse: 801 and 80001 send the
     * current logistics, 802 sends none, and 80002 sends the prepared order. Only a JSONException
     * from JsonUtil.JsonPost is caught, and it is printed.
     */
    void postHttp(final int postType) {
        new Thread() {
            @Override
            public void run() {
                try {
                    PostBeforeSubmit postBeforeSubmit;
                    String jsonBeforeSubmit;

                    switch (postType) {
                        // The re-price and full refresh codes build the same body; the response
                        // handler tells them apart.
                        case 801:
                        case 80001:
                            postBeforeSubmit = formatPostBeforeSubmit();
                            postBeforeSubmit.setCombinations(Commoditys);
                            jsonBeforeSubmit = JsonUtil.JsonPost(mApplication,
                                    "beforeSubmit_2_8", postBeforeSubmit);
                            OkHttpUtils
                                    .postString()
                                    .url("https://api.freshmall.example/appapi/client.php?v=1.8")
                                    .content(
                                            jsonBeforeSubmit
                                    )
                                    .build()
                                    .execute(new MyStringCallback(), postType);
                            break;
                        case 802:
                            postBeforeSubmit = formatPostBeforeSubmit();
                            // The logistics list is emptied so the quote for the new address is
                            // made without the old per-group choices.
                            postBeforeSubmit.setLogistics(new ArrayList<PostBeforeSubmit.PostSubmitLogistics>());
                            postBeforeSubmit.setCombinations(Commoditys);
                            String consigneejsonBeforeSubmit = JsonUtil.JsonPost(mApplication, "beforeSubmit_2_8", postBeforeSubmit);

                            OkHttpUtils
                                    .postString()
                                    .url("https://api.freshmall.example/appapi/client.php?v=1.8")
                                    .content(
                                            consigneejsonBeforeSubmit
                                    )
                                    .build()
                                    .execute(new MyStringCallback(), postType);
                            break;
                        case 80002:
                            // Sends postOrderInfo as it stands; if it is null only the failure
                            // toast runs.
                            if (postOrderInfo != null) {
                                String jsonAddOrder = JsonUtil.JsonPost(mApplication, "addOrder_2_8", postOrderInfo);
                                OkHttpUtils
                                        .postString()
                                        .url("https://api.freshmall.example/appapi/client.php?v=1.8")
                                        .content(
                                                jsonAddOrder
                                        )
                                        .build()
                                        .execute(new MyStringCallback(), postType);

                            } else {
                                ToastUtil.getInstance().showToast("提交订单失败！");
                            }
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Checkout submit: serializes postOrderInfo and posts it with AddOrderCallback and type 80002
     * on a background thread. The caller sets postOrderInfo just before and calls this only when
     * it is not null.
     */
    void postAddOrder() {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (postOrderInfo != null) {
                        String jsonAddOrder = JsonUtil.JsonPost(mApplication, "addOrder_2_8", postOrderInfo);
                        OkHttpUtils
                                .postString()
                                .url("https://api.freshmall.example/appapi/client.php?v=1.8")
                                .content(jsonAddOrder)
                                .build()
                                .execute(new AddOrderCallback(), 80002);
                    } else {
                        ToastUtil.getInstance().showToast("提交订单失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    /**
     * Keeps the quote's own gift list rather than a copy, so clearing mOrderGift in onDestroy also
     * empties the body's list.
     */
    void formatGiftDatas() {
        mOrderGift = mDataInfo.getBody().getGift();
    }

    /**
     * Copies the quote's logistics into a new list and marks every entry whose id equals the
     * quote's logisticId as selected. defaultLogistics ends as the last such entry, or null when
     * none matches, and new groups in formatStoreDatas receive it. Every entry's id must be
     * non-null.
     */
    void formatLogisticsDatas() {
        List<OrderLogisticsBean> logisticsDatas = mDataInfo.getBody().getLogistics();
        mLogisticsDatas = new ArrayList<>();
        defaultLogistics = null;
        if (!DataListUtil.isEmpty(logisticsDatas)) {
            for (OrderLogisticsBean logisticsBean : logisticsDatas) {
                if (logisticsBean.getId().equals(mDataInfo.getBody().getLogisticId())) {
                    defaultLogistics = logisticsBean;
                    logisticsBean.setIsSelect(1);
                }
                mLogisticsDatas.add(logisticsBean);
            }
        }
    }

    /**
     * Groups the shown items. An item with a warehouse id other than empty or "0" belongs to a
     * warehouse group; any other item belongs to a shop group. State 1 or 3 creates a warehouse or
     * shop group, and 2 or 4 adds to an existing one. For example, items A and B in warehouse 5
     * and item C in shop 9 with warehouse "0" give the groups warehouse 5 [A, B] and shop 9 [C].
     */
    void formatStoreDatas() {
        if (!DataListUtil.isEmpty(mCommodityDatas)) {
            // The groups are rebuilt only when there are items; with an empty item list the old
            // groups, and any choices made on the delivery screen, are kept.
            mShopDatas.clear();
            int i;
            for (i = 0; i < mCommodityDatas.size(); i++) {
                OrderSubmitCommodity orderSubmitCommodity = mCommodityDatas.get(i);
                int isState = 0;
                // The first item always starts a new group, since there is nothing to compare it
                // with yet.
                if (DataListUtil.isEmpty(mShopDatas)) {
                    if (!StringUtils.isEmpty(orderSubmitCommodity.getWarehouseId())
                            && !"0".equals(orderSubmitCommodity.getWarehouseId())) {
                        isState = 1;
                    } else {
                        isState = 3;
                    }
                } else {
                    // The loop stops at the first matching group.
                    for (int j = 0; j < mShopDatas.size(); j++) {
                        OrderShopDeliveryBean shopDeliveryBean = mShopDatas.get(j);
                        if (!StringUtils.isEmpty(orderSubmitCommodity.getWarehouseId())
                                && !"0".equals(orderSubmitCommodity.getWarehouseId())) {
                            if (shopDeliveryBean.getWarehouseId().equals(
                                    orderSubmitCommodity.getWarehouseId())) {
                                isState = 2;
                                break;
                            } else {
                                isState = 1;
                                continue;
                            }
                        } else {
                            if (shopDeliveryBean.getShopId().equals(
                                    orderSubmitCommodity.getShopId())) {
                                isState = 4;
                                break;
                            } else {
                                isState = 3;
                                continue;
                            }
                        }

                    }
                }

                // State 0 cannot occur for a non-empty group list, because every pass of the inner
                // loop sets a state.
                switch (isState) {
                    case 0:
                        break;
                    case 1:
                    case 3:
                        // A new group starts with this item, an empty packing list and
                        // defaultLogistics; the name comes from the warehouse or the shop
                        // depending on how it is grouped.
                        OrderShopDeliveryBean shopDeliveryBean = new OrderShopDeliveryBean();
                        if (isState == 1) {
                            shopDeliveryBean.setWarehouseId("" + orderSubmitCommodity.getWarehouseId());
                            shopDeliveryBean.setShopName(orderSubmitCommodity.getWarehouseName());
                        } else {
                            shopDeliveryBean.setShopId("" + orderSubmitCommodity.getShopId());
                            shopDeliveryBean.setShopName(orderSubmitCommodity.getShopName());
                        }
                        List<OrderSubmitCommodity> listOrder = new ArrayList<>();
                        listOrder.add(orderSubmitCommodity);
                        shopDeliveryBean.setCommodityList(listOrder);
                        List<OrderPacking> listPack = new ArrayList<>();
                        shopDeliveryBean.setPacking(listPack);
                        shopDeliveryBean.setLogisticsBean(defaultLogistics);
                        mShopDatas.add(shopDeliveryBean);
                        break;
                    case 2:
                    case 4:
                        // Adds the item to every group with the same warehouse or shop id. Group
                        // ids are unique by construction, so exactly one group gets it.
                        for (int j = 0; j < mShopDatas.size(); j++) {
                            if (isState == 2) {
                                if (!StringUtils.isEmpty(mShopDatas.get(j).getWarehouseId())) {
                                    if (mShopDatas.get(j).getWarehouseId().equals(
                                            orderSubmitCommodity.getWarehouseId()))
                                        mShopDatas.get(j).getCommodityList()
                                                .add(orderSubmitCommodity);
                                }
                            } else {
                                if (!StringUtils.isEmpty(mShopDatas.get(j).getShopId())) {
                                    if (mShopDatas.get(j).getShopId()
                                            .equals(orderSubmitCommodity.getShopId())) {
                                        mShopDatas.get(j).getCommodityList().add(orderSubmitCommodity);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            // Each packing entry is added to every warehouse group with the same warehouse id.
            // Shop groups and packing without a warehouse id are left out, so shop groups never
            // carry packing.
            for (i = 0; i < mPackingDatas.size(); i++) {
                OrderPacking orderPacking = mPackingDatas.get(i);
                for (OrderShopDeliveryBean shopbean : mShopDatas) {
                    if (!StringUtils.isEmpty(shopbean.getWarehouseId())
                            && !StringUtils.isEmpty(orderPacking.getWarehouseId())) {
                        if (shopbean.getWarehouseId().equals(orderPacking.getWarehouseId())) {
                            shopbean.getPacking().add(orderPacking);
                        }
                    }
                }

            }

        }
    }

    /**
     * Rebuilds the usable coupon list from the quote. Freight coupons are tagged type 1 with the
     * fixed shop id "wuliu" and the freight name, and shop coupons are tagged type 0 with their
     * shop's id and name. The unusable list is cleared and refilled with type 2 only when the
     * quote has a not-usable section, so otherwise it keeps its earlier entries. The isSelect
     * values come from the server objects.
     */
    void formatCoponDatas() {
        useConponDatas.clear();

        GetBeforeSubmit.OrderConpon orderConpon = mDataInfo.getBody().getCoupon();
        if (orderConpon != null) {

            GetBeforeSubmit.OrderConponUse orderConponUse = orderConpon.getIsUse();
            if (orderConponUse != null) {
                if (orderConponUse.getFreight() != null) {
                    if (!DataListUtil.isEmpty(orderConponUse.getFreight().getCoupon())) {
                        for (OrderCoupon orderCoupon : orderConponUse.getFreight().getCoupon()) {
                            orderCoupon.setShopId("wuliu");
                            orderCoupon.setShopName(orderConponUse.getFreight().getName());
                            orderCoupon.setType(1);
                            useConponDatas.add(orderCoupon);
                        }
                    }
                }
                if (!DataListUtil.isEmpty(orderConponUse.getShop())) {
                    for (OrderCouponBean orderCouponBean : orderConponUse.getShop()) {
                        if (!DataListUtil.isEmpty(orderCouponBean.getCoupon())) {
                            for (OrderCoupon orderCoupon : orderCouponBean.getCoupon()) {
                                orderCoupon.setShopId(orderCouponBean.getId());
                                orderCoupon.setShopName(orderCouponBean.getName());
                                orderCoupon.setType(0);
                                useConponDatas.add(orderCoupon);
                            }
                        }
                    }
                }
            }

            GetBeforeSubmit.OrderConponUse notUse = orderConpon.getNotUse();
            if (notUse != null) {
                notConponDatas.clear();
                if (!DataListUtil.isEmpty(notUse.getShop())) {
                    for (OrderCouponBean orderCouponBean : notUse.getShop()) {
                        if (!DataListUtil.isEmpty(orderCouponBean.getCoupon())) {
                            for (OrderCoupon orderCoupon : orderCouponBean.getCoupon()) {
                                orderCoupon.setShopId(orderCouponBean.getId());
                                orderCoupon.setShopName(orderCouponBean.getName());
                                orderCoupon.setType(2);
                                notConponDatas.add(orderCoupon);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Request body for a quote: cart type, posted items, combinations, the quote's consignee id
     * when there is one, and one logistics entry per group. A group with a positive shop id is
     * sent as a shop with warehouse "0"; otherwise a real warehouse id is sent with shop "0". A
     * group without a chosen logistics bean is left out. Without groups no logistics list is set.
     */
    PostBeforeSubmit formatPostBeforeSubmit() {
        PostBeforeSubmit postBeforeSubmit = new PostBeforeSubmit();
        postBeforeSubmit.setCartType(cartType);
        postBeforeSubmit.setCommoditys(postCommoditys);
        postBeforeSubmit.setCombinations(Commoditys);

        if (mDataInfo != null && mDataInfo.getBody() != null && mDataInfo.getBody().getConsignee() != null) {
            postBeforeSubmit.setConsigneeId(mDataInfo.getBody().getConsignee().getId());
        }

        if (!DataListUtil.isEmpty(mShopDatas)) {
            List<PostBeforeSubmit.PostSubmitLogistics> logisticses = new ArrayList<>();
            for (OrderShopDeliveryBean shopBean : mShopDatas) {
                PostBeforeSubmit.PostSubmitLogistics logistics = new PostBeforeSubmit.PostSubmitLogistics();
                if (!StringUtils.isEmpty(shopBean.getShopId()) && StringUtils.toInt(shopBean.getShopId()) > 0) {
                    logistics.setShopId(shopBean.getShopId());
                    logistics.setWarehouseId("0");
                } else if (!StringUtils.isEmpty(shopBean.getWarehouseId()) && !shopBean.getWarehouseId().equals("0")) {
                    logistics.setWarehouseId(shopBean.getWarehouseId());
                    logistics.setShopId("0");
                }

                if (shopBean.getLogisticsBean() != null) {
                    logistics.setLogisticsId(shopBean.getLogisticsBean().getId());
                    logistics.setFacePay(shopBean.getFacePay());
                    logistics.setStoreId("" + shopBean.getLogisticsBean().getStoreSelect());
                    logisticses.add(logistics);
                }
            }
            postBeforeSubmit.setLogistics(logisticses);
        }
        return postBeforeSubmit;
    }

    /**
     * Builds the final order from the quote and local choices, or returns null when there is no
     * quote or when a logistics entry has no id; the click handler then sends nothing. Invoice
     * type 0 is sent as "1", 1 as "2" and 3 as "3"; integral is always 0, and only selected
     * coupons go with their id and type.
     */
    PostAddOrder formatPostAddOrder() {
        if (mDataInfo != null && mDataInfo.getBody() != null) {
            PostAddOrder order = new PostAddOrder();
            if (mDataInfo.getBody().getConsignee() != null) {
                order.setConsigneeId(mDataInfo.getBody().getConsignee().getId());
            }
            order.setConsigneeAreasId(consigneeAreasId);
            order.setPayType(payType);
            order.setCartType(cartType);
            order.setTempOmsId(mDataInfo.getBody().getTempOmsId());
            order.setCommoditys(postCommoditys);
            order.setInvoiceTitle(invoiceHeader);
            if (invoiceType < 3) {
                order.setInvoiceType((invoiceType + 1) + "");
            } else {
                order.setInvoiceType(invoiceType + "");
            }
            // The delivery time is taken from the view's text, so whatever tv_easytime shows is
            // sent, including its layout default.
            order.setSuitableSendTime(tv_easytime.getText().toString());
            order.setInvoicePic(invoiceBaseImg);
            order.setIntegral(0);

            order.setStockoutId(stockout_type);

            List<PostAddOrder.PostAddOrderCoupon> orderCouponsons = new ArrayList<>();
            for (OrderCoupon orderCoupon : useConponDatas) {
                if (orderCoupon.getIsSelect() == 1) {
                    PostAddOrder.PostAddOrderCoupon postAddOrderCoupon = new PostAddOrder.PostAddOrderCoupon();
                    postAddOrderCoupon.setId(orderCoupon.getId());
                    postAddOrderCoupon.setType(orderCoupon.getType());
                    orderCouponsons.add(postAddOrderCoupon);
                }
            }
            order.setCoupon(orderCouponsons);
            List<PostAddOrder.PostAddOrderGift> orderGiftsift = new ArrayList<>();
            for (GetBeforeSubmit.OrderGift orderGift : mOrderGift) {
                List<PostAddOrder.PostAddOrderGiftCommodity> giftCommodities = new ArrayList<>();
                if (!DataListUtil.isEmpty(giftCommodities)) {
                    PostAddOrder.PostAddOrderGift addOrderGift = new PostAddOrder.PostAddOrderGift();
                    addOrderGift.setId(orderGift.getId());
                    addOrderGift.setCommoditys(giftCommodities);
                    orderGiftsift.add(addOrderGift);
                }
            }
            order.setGift(orderGiftsift);
            order.setSetting(settingList);
            order.setPeisonglei(peisonglei);

            List<PostAddOrder.PostAddOrderLogistics> logisticses;
            List<PostAddOrder.PostAddOrderPack> orderPacksList;
            List<PostAddOrder.PostAddCertainPack> certainPacks;

            // Without groups the order carries no logistics, packing or certain-packing lists.
            if (!DataListUtil.isEmpty(mShopDatas)) {
                logisticses = new ArrayList<>();
                orderPacksList = new ArrayList<>();
                certainPacks = new ArrayList<PostAddOrder.PostAddCertainPack>();
                // Integral orders send one fixed self-pickup logistics entry named with the
                // consignee's name and address instead of per-group entries, so consignee must be
                // non-null here.
                if (cartType == 4) {
                    PostAddOrder.PostAddOrderLogistics logistics = new PostAddOrder.PostAddOrderLogistics();
                    logistics.setWarehouseId("jinan_store");
                    logistics.setLogisticsId("9");
                    logistics.setSelfStoreName(consignee.getName());
                    logistics.setSelfStoreAddress(consignee.getFullAddress());
                    logisticses.add(logistics);
                } else {
                    for (OrderShopDeliveryBean shopBean : mShopDatas) {
                        PostAddOrder.PostAddOrderLogistics logistics = new PostAddOrder.PostAddOrderLogistics();
                        PostAddOrder.PostAddOrderPack orderPack = new PostAddOrder.PostAddOrderPack();
                        PostAddOrder.PostAddCertainPack certainPack = new PostAddOrder.PostAddCertainPack();
                        // A shop group gets a logistics entry only; packing and certain-packing
                        // entries are built for the other groups.
                        if (!StringUtils.isEmpty(shopBean.getShopId())
                                && StringUtils.toInt(shopBean.getShopId()) > 0) {
                            logistics.setShopId(shopBean.getShopId());
                            logistics.setWarehouseId("0");
                        } else {
                            if (!StringUtils.isEmpty(shopBean.getWarehouseId())
                                    && !shopBean.getWarehouseId().equals("0")) {
                                logistics.setWarehouseId(shopBean.getWarehouseId());
                                logistics.setShopId("0");
                            }
                            List<OrderPackingBox> boxList = new ArrayList<>();
                            // Certain packing is skipped here and sent only as the group's
                            // selection flag in certainPack. Type 0 sets the dry ice count, type 1
                            // adds a box entry when its count is above 0, and type 3 sets the ice
                            // bag count; other types are ignored.
                            for (OrderPacking orderPacking : shopBean.getPacking()) {
                                if (orderPacking.getCertainPacking() == 1)//包装费校验的规则，校验必选，所以不传
                                    continue;
                                switch (orderPacking.getPackingType()) {
                                    case 0:
                                        orderPack.setDryIce(orderPacking.getCount());
                                        break;
                                    case 1: // 泡沫箱
                                        if (orderPacking.getCount() > 0) {
                                            OrderPackingBox orderPackingBox = new OrderPackingBox();
                                            orderPackingBox.setFormat(orderPacking.getFormat());
                                            orderPackingBox.setCount(orderPacking.getCount());
                                            boxList.add(orderPackingBox);
                                        }
                                        break;
                                    case 3:
                                        orderPack.setIceBag(orderPacking.getCount());
                                        break;
                                }
                            }
                            orderPack.setPolystyrene(boxList);
                            orderPack.setCarton(boxList);
                            orderPack.setWarehouseId(shopBean.getWarehouseId());
                            orderPack.setShopId(shopBean.getShopId());
                            orderPacksList.add(orderPack);

                            certainPack.setWarehouseId(shopBean.getWarehouseId());
                            certainPack.setShopId(shopBean.getShopId());
                            certainPack.setSelected(shopBean.getIsCertain());
                            certainPacks.add(certainPack);
                        }

                        if (shopBean.getLogisticsBean() != null) {
                            logistics.setLogisticsId(shopBean.getLogisticsBean().getId());
                            logistics.setStoreId("" + shopBean.getLogisticsBean().getStoreSelect());
                        }
                        logistics.setFacePay(shopBean.getFacePay());
                        logisticses.add(logistics);

                    }
                }
                // Any entry without a logistics id stops the build with a toast, so every group
                // needs a chosen method before the order can be sent.
                for (PostAddOrder.PostAddOrderLogistics log : logisticses) {
                    if (StringUtils.isEmpty(log.getLogisticsId())) {
                        ToastUtil.getInstance().showToast("请填写完整物流配送信息");
                        return null;
                    }
                }
                order.setLogistics(logisticses);
                order.setConventionPacking(orderPacksList);
                order.setCertainPack(certainPacks);
            }

            return order;
        }
        return null;
    }

    /**
     * Logistics entry the quote marks as chosen; set by formatLogisticsDatas and used as the
     * starting choice of new groups.
     */
    OrderLogisticsBean defaultLogistics;

    /**
     * Routes every clickable row. Most rows open a child screen with a request code that
     * onActivityResult handles, and most of them do nothing until a quote with a body exists.
     */
    @Click({R.id.btn_cancel, R.id.rl_address, R.id.rl_commoditylist,
            R.id.rl_gift, R.id.rl_delivery, R.id.rl_stockout, R.id.rl_easytime, R.id.rl_favorable,
            R.id.rl_pack, R.id.btn_clearing, R.id.btn_ref, R.id.rl_freight, R.id.invoice_need,
            R.id.rl_invoice, R.id.rl_label})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                backDialog.show();
                break;
            case R.id.rl_address:
                // 收货地址
                if (mDataInfo != null && mDataInfo.getBody() != null) {
                    Intent intent_address = new Intent();
                    if (consignee != null) {
                        // Passes the current consignee id so the address list can mark it; the
                        // result comes back under 10002.
                        intent_address.putExtra("shippingaddress_id", "" + consignee.getId());
                    }
                    intent_address.setClass(this, ShippingAddressActivity_.class);
                    startActivityForResult(intent_address, 10002);
                }
                break;
            case R.id.rl_commoditylist:
                if (mDataInfo != null && mDataInfo.getBody() != null) {
                    Intent intent_commoditys = new Intent(this,
                            CreateOrderCommodityActivity_.class);
                    intent_commoditys.putExtra("commodity_list", (Serializable) mCommodityDatas);
                    startActivity(intent_commoditys);
                }
                break;
            case R.id.rl_gift:
                if (mDataInfo != null && mDataInfo.getBody() != null) {
                    Intent intent_gift = new Intent(this, CreateOrderGiftActivity_.class);
                    intent_gift.putExtra("Gift_Key", (Serializable) mOrderGift);
                    startActivityForResult(intent_gift, ACTIVITY_RESULT_GIFT_KEY);
                }
                break;
            case R.id.rl_delivery:
                if (mDataInfo != null && mDataInfo.getBody() != null) {
                    Intent intent_paydelivery = new Intent(this, CreateOrderPayDeliveryActivity_.class);
                    // The delivery screen gets the consignee, the delivery data, the pay type, the
                    // logistics list, the groups and tempOmsId; its result under 10010 replaces
                    // the groups.
                    intent_paydelivery.putExtra("consignee_key", consignee);
                    intent_paydelivery.putExtra("delivery", mDataInfo.getBody().getDelivery());
                    intent_paydelivery.putExtra("pay_type", payType);
                    intent_paydelivery.putExtra("logistics_key", (Serializable) mLogisticsDatas);
                    intent_paydelivery.putExtra("shops_key", (Serializable) mShopDatas);
                    intent_paydelivery.putExtra("tempOmsId", mDataInfo.getBody().getTempOmsId());
                    startActivityForResult(intent_paydelivery, 10010);
                }
                break;
            case R.id.rl_stockout:
                if (mDataInfo != null && mDataInfo.getBody() != null) {
                    Intent intent_stockout = new Intent(this, CreateOrderStockoutActivity_.class);
                    intent_stockout.putExtra("stockout_type", stockout_type);
                    startActivityForResult(intent_stockout, 10011);
                }
                break;
            case R.id.rl_easytime:
                // Opens without a quote check; the chosen time comes back under 10008.
                Intent intent_easytime = new Intent(this, SendTimeDialog_.class);
                startActivityForResult(intent_easytime, 10008);
                break;
            case R.id.rl_favorable: // 优惠券信息
                Intent intent_coupon = new Intent();
                // The coupon lists are passed as they are and the screen returns the full usable
                // list with its selections.
                intent_coupon.putExtra("use_Conpon_Key", (Serializable) useConponDatas);
                intent_coupon.putExtra("not_Conpon_Key", (Serializable) notConponDatas);
                intent_coupon.setClass(this, CreateOrderCouponActivity_.class);
                startActivityForResult(intent_coupon, ACTIVITY_RESULT_CONPON_KEY);
                break;
            case R.id.rl_invoice:
                if (mDataInfo != null && mDataInfo.getBody() != null) {
                    Intent intentInvoice = new Intent(this, CreateOrderInvoiceActivity_.class);
                    intentInvoice.putExtra("invoice_type", invoiceType);
                    intentInvoice.putExtra("invoice_header", invoiceHeader);
                    intentInvoice.putExtra("invoice_pic", mDataInfo.getBody().getInvoiceAuth());
                    intentInvoice.putExtra("invoice_image", invoiceBaseImg);
                    startActivityForResult(intentInvoice, 10001);
                }
                break;
            case R.id.rl_label:
                Intent settingIntent = new Intent(this, CreateOrderLabelActivity_.class);
                settingIntent.putExtra("order_settings", (Serializable) settingList);
                settingIntent.putExtra("order_peisonglei", peisonglei);
                startActivityForResult(settingIntent, 10013);
                break;
            case R.id.rl_freight:
                if (mDataInfo != null && mDataInfo.getBody() != null && !DataListUtil.isEmpty(mDataInfo.getBody().getLogisticsPriceClass())) {
                    Intent intent_freight = new Intent(CreateOrderActivity.this, CreateOrderFreightDialog_.class);
                    intent_freight.putExtra("promotion_list", (Serializable) mDataInfo.getBody()
                            .getLogisticsPriceClass());
                    startActivity(intent_freight);
                }
                break;
            case R.id.rl_pack:
                // Lists the same packing entries that initPackPrice charges for, skipping certain
                // packing the group has not selected.
                if (!DataListUtil.isEmpty(mShopDatas)) {
                    List<OrderPacking> orderPackings = new ArrayList<>();
                    for (OrderShopDeliveryBean orderShopDeliveryBean : mShopDatas) {
                        for (OrderPacking orderPacking : orderShopDeliveryBean.getPacking()) {
                            if (orderPacking.getCertainPacking() == 1
                                    && orderShopDeliveryBean.getIsCertain() == 0)// 1校验 0未选择
                                continue;
                            orderPackings.add(orderPacking);
                        }
                    }
                    Intent intent_pack = new Intent(CreateOrderActivity.this, CreateOrderPackDialog_.class);
                    intent_pack.putExtra("promotion_list", (Serializable) orderPackings);
                    startActivity(intent_pack);
                }
                break;
            case R.id.btn_clearing:
                // Presses within 1000 ms of the last accepted one are ignored. For example, after
                // a press at 5000 ms, a press at 5600 ms is dropped and one at 6100 ms goes
                // through.
                long time = System.currentTimeMillis();
                if (time - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = time;
                if (mDataInfo != null && mDataInfo.getBody() != null) {
                    // formatPostAddOrder returns null when logistics are incomplete and has
                    // already shown a toast, so nothing is sent.
                    postOrderInfo = formatPostAddOrder();
                    if (postOrderInfo != null) {
                        postAddOrder();
                    }
                }
                break;
            case R.id.btn_ref:
                // Manual retry: requests a full quote again, which replaces mDataInfo.
                postHttp(80001);
                break;

            default:
                break;
        }
    }

    /**
     * Starts at 0, so the first checkout press is never throttled.
     */
    private long lastClickTime;

    @Override
    protected void onDestroy() {
        // Removes the cached item list and clears the shared lists. mOrderGift and mShopDatas may
        // be the quote's own or the delivery screen's objects, so they are emptied in place.
        super.onDestroy();
        CacheUtils.removeMemCache(mApplication,
                "create_order_commodity");
        loading = null;
        if (mCommodityDatas != null) {
            mCommodityDatas.clear();
        }
        mCommodityDatas = null;
        mDataInfo = null;
        consignee = null;
        if (mCommodityDatas != null) {
            postCommoditys.clear();
        }
        if (mShopDatas != null) {
            mShopDatas.clear();
        }
        if (mLogisticsDatas != null) {
            mLogisticsDatas.clear();
        }

        if (mOrderGift != null) {
            mOrderGift.clear();
        }

        if (ll_more != null) {
            ll_more.removeAllViews();
        }


    }

    /**
     * Handles child results only when the result is OK and data is present; super.onActivityResult
     * is called only in that case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case ACTIVITY_RESULT_CONPON_KEY:
                    // The returned list replaces the usable coupons. conponList is cleared
                    // afterwards; addAll has already copied its references, so useConponDatas
                    // keeps them.
                    List<OrderCoupon> conponList = (List<OrderCoupon>) data.getSerializableExtra("select_list");
                    useConponDatas.clear();
                    useConponDatas.addAll(conponList);

                    initFavoritePrice();
                    initPayPrice();
                    conponList.clear();
                    break;
                case 10001: // 选择发票抬头和发票类型
                    // The invoice type defaults to 3 (none) when the extra is missing.
                    invoiceType = data.getExtras().getInt("invoiceType", 3);
                    invoiceHeader = data.getExtras().getString("invoiceHeader");
                    invoiceBaseImg = data.getExtras().getString("invoiceBaseImg");
                    switch (invoiceType) {
                        case 0: // 普通发票
                            invoice_need.setVisibility(View.VISIBLE);
                            invoice_unneed.setVisibility(View.GONE);
                            invoice_head.setText("发票抬头:" + invoiceHeader);
                            invoice_content.setText("发票类型:增值税普通发票[3%]");
                            // Types 0 and 1 charge 3% of the goods total, for example 150 × 0.03 =
                            // 4.5. Any value other than 0, 1 or 3 keeps the previous fee.
                            // mDataInfo must be set.
                            invoicePrice = mDataInfo.getBody().getTotalPrice() * 0.03f;
                            break;
                        case 1: // 专用发票
                            invoice_need.setVisibility(View.VISIBLE);
                            invoice_unneed.setVisibility(View.GONE);
                            invoice_head.setText("发票抬头:" + invoiceHeader);
                            invoice_content.setText("发票类型:增值税专用发票[3%]");
                            invoicePrice = mDataInfo.getBody().getTotalPrice() * 0.03f;
                            break;
                        case 3: // 不要发票
                            invoice_content.setText("不要发票");
                            invoice_need.setVisibility(View.GONE);
                            invoice_unneed.setVisibility(View.VISIBLE);
                            invoicePrice = 0f;
                            break;
                        default:
                            break;
                    }
                    // The fee is rounded by StringUtils.twoFloat before it is shown and added to
                    // the total.
                    invoicePrice = StringUtils.twoFloat(invoicePrice);
                    if (invoicePrice > 0) {
                        ll_invoice.setVisibility(View.VISIBLE);
                        invoice_price.setText("" + StringUtils.formatNumber(invoicePrice));
                    } else {
                        ll_invoice.setVisibility(View.GONE);
                    }
                    initPayPrice();
                    break;
                case 10002:  //地址
                    ShippingAddress sha = (ShippingAddress) data
                            .getSerializableExtra("shippingAddress");
                    formType = data.getIntExtra("formType", 1);
                    // Builds a new consignee from the returned address. It has no coordinates yet,
                    // and if the address is missing the consignee stays empty and the address row
                    // shows its prompt.
                    OrderConsigneeBean con = new OrderConsigneeBean();
                    if (sha != null) {
                        if (!StringUtils.isEmpty(sha.getConsigneeId()))
                            con.setId(sha.getConsigneeId());
                        con.setMobile(sha.getConsigneeMobile());
                        con.setName(sha.getConsigneeName());
                        con.setFullAddress(sha.getProvinceName() + " " + sha.getAreaName() + sha.getConsigneeAddress());
                    }
                    consignee = con;
                    // The old area id no longer applies; initShippingAddress may find a new one,
                    // and the 802 quote refreshes logistics for the new address.
                    consigneeAreasId = null;
                    mDataInfo.getBody().setConsignee(consignee);
                    initShippingAddress();
                    postHttp(BEFORESUBMIT_CONSIGNEE_REFRESH);
                    break;
                case 10008: // 送达时间
                    String east_time = data.getStringExtra("send_time");
                    tv_easytime.setText(east_time);
                    break;
                // Result of the stock-shortage screen, opened either from a quote or from a failed
                // submit. Entries whose ids are in the deleted list are removed, and the chosen
                // list sets new counts. For example, posting A, B and C with B deleted and A set
                // to 1 leaves A×1 and C. If nothing is left the activity finishes.
                case 10009://缺货商品
                    List<GetBeforeSubmit.UnderstockCommoditysBean> delList = (List<GetBeforeSubmit.UnderstockCommoditysBean>) data.getSerializableExtra("del_Commodity");
                    Log.e("CY_delList", JsonUtil.toJson(delList));
                    List<GetBeforeSubmit.UnderstockCommoditysBean> resultList = (List<GetBeforeSubmit.UnderstockCommoditysBean>) data.getSerializableExtra("choose_Commodity");
                    Log.e("CY_resultList", JsonUtil.toJson(resultList));
                    formType = data.getIntExtra("formType", 1);
                    // Removal goes through the iterator so the list can change while it is walked.
                    Iterator<PostBeforeSubmitCommodity> postCommIter = postCommoditys.iterator();
                    while (postCommIter.hasNext()) {
                        PostBeforeSubmitCommodity postCommodity = postCommIter.next();
                        for (GetBeforeSubmit.UnderstockCommoditysBean commodity : delList) {
                            if (commodity.getId().equals(postCommodity.getId())) {
                                postCommIter.remove();
                            }
                        }
                    }
                    for (GetBeforeSubmit.UnderstockCommoditysBean commodity : resultList) {
                        for (PostBeforeSubmitCommodity submitCommodity : postCommoditys) {
                            if (commodity.getId().equals(submitCommodity.getId())) {
                                submitCommodity.setCount(commodity.getCount());
                            }
                        }
                    }
                    if (postCommoditys.size() > 0) {
                        //刷新
                        postHttp(80001);
                    } else {
                        tv_logiscs_remind.setText("您购买的商品暂无库存，请重新选购其他商品");
                        btn_clearing.setEnabled(false);
                        ToastUtil.getInstance().showToast("您购买的商品暂无库存，请重新选购其他商品");
                        finish();
                    }
                    break;
                // Replaces the groups with the ones returned, then shows up to three distinct
                // logistics names joined by plus signs. For example Express, Express and Pickup
                // give Express+Pickup. The name is stored back into the quote, the packing cost is
                // recomputed and a re-price request (801) is sent.
                case 10010: // 配送与支付方式
                    List<OrderShopDeliveryBean> list = (List<OrderShopDeliveryBean>) data
                            .getSerializableExtra("shop_list");
                    formType = data.getIntExtra("formType", 1);
                    Log.e("CY_formType", formType + "");
                    // Entries for groups without a logistics bean stay null and are skipped by the
                    // empty check below.
                    String[] delivery = new String[list.size()];
                    List<String> strList = new ArrayList<>();
                    if (!DataListUtil.isEmpty(list)) {
                        mShopDatas.clear();
                        for (int i = 0; i < list.size(); i++) {
                            OrderShopDeliveryBean shopDeliveryBean = list.get(i);
                            mShopDatas.add(shopDeliveryBean);

                            if (shopDeliveryBean.getLogisticsBean() != null) {
                                delivery[i] = shopDeliveryBean.getLogisticsBean().getName();
                            }
                            if (!StringUtils.isEmpty(delivery[i]) && !strList.contains(delivery[i])) {
                                strList.add(delivery[i]);
                            }
                        }

                    }
                    String deliveryStr = "";

                    int size = strList.size() > 3 ? 3 : strList.size();
                    for (int i = 0; i < size; i++) {
                        if (i > 0) {
                            deliveryStr = deliveryStr + "+" + strList.get(i);
                        } else {
                            deliveryStr = deliveryStr + strList.get(i);
                        }
                    }
                    if (!StringUtils.isEmpty(deliveryStr)) {
                        tv_delivery.setText(deliveryStr);
                    } else {
                        tv_delivery.setText("请选择配送方式");
                    }
                    mDataInfo.getBody().setLogisticName(deliveryStr);

                    initPackPrice();

                    // Only 0 and 1 change the label; any other value leaves the previous text but
                    // is still stored and sent.
                    payType = data.getIntExtra("pay_type", 0);
                    if (payType == 0) {
                        tv_pay.setText("在线支付");
                    }
                    if (payType == 1) {
                        tv_pay.setText("货到付款");
                    }
                    postHttp(BEFORESUBMIT_LOGISTICS_REFRESH);
                    break;
                case 10011:
                    String stockoutStr = data.getStringExtra("stockout_type");
                    stockout_type = stockoutStr;
                    tv_stockout.setText(stockoutStr);
                    break;
                case 10013://标签
                    // Both label values replace the ones kept from the first quote.
                    peisonglei = (GetPersonSetting.Peisonglei) data.getSerializableExtra("order_peisonglei");
                    settingList = (List<GetPersonSetting.SettingBean>) data.getSerializableExtra("order_settings");
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows a new hint dialog that neither the back key nor an outside touch can close; only its
     * button dismisses it.
     */
    private void showArriveTimeDialog(String dateMsg) {
        arriveTimeDialogBuilder = new OrderHintDialog.Builder(this);
        arriveTimeDialogBuilder.setCanBack(false);
        arriveTimeDialogBuilder.setTouchOut(false);
        arriveTimeDialogBuilder.setTitle("匹配结果提示");
        arriveTimeDialogBuilder.setDateMessage(dateMsg);
        arriveTimeDialogBuilder.setOk("知道了", R.drawable.button_round_green_bg, ContextCompat.getColor(mApplication, R.color.white), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        arriveTimeDialogBuilder.create().show();
    }

    /**
     * Callback for quote requests. onBefore and onAfter pick between the message dialog and the
     * plain loading view using formshopCart, and onResponse branches on the request type given to
     * execute.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(final Request request) {
            super.onBefore(request);
            if (formshopCart == 1)
                showAddOrderLoading();
            else
                showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            // formshopCart is reset after the first request finishes, so every later request uses
            // the plain loading view.
            if (formshopCart == 1) {
                dismissAddOrderLoading();
                formshopCart = 0;
            } else {
                dismissLoading();
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            // Network errors go to AppException, which gets this activity as the context.
            AppException.AppError(CreateOrderActivity.this, e);
        }


        @Override
        public void onResponse(int type, String response) {


            switch (type) {
                // Re-price reply: only the freight, its price classes, the goods total and
                // tempOmsId are copied into mDataInfo, and the total is recomputed. Any other head
                // result shows the server message and finishes the activity after 2 seconds.
                case BEFORESUBMIT_LOGISTICS_REFRESH:
                    try {
                        GetBeforeSubmit getBeforeSubmit = JsonUtil.fromJson(response, GetBeforeSubmit.class);

                        if (getBeforeSubmit != null && getBeforeSubmit.getHead().getResult() == 1) {
                            // Copies the current quote's cancel recommendation into the
                            // application before the fields are patched.
                            mApplication.setCancelRecommendation(mDataInfo.getBody().getCancelRecommendation());
                            mDataInfo.getBody().setLogisticsPrice(getBeforeSubmit.getBody().getLogisticsPrice());
                            mDataInfo.getBody().setLogisticsPriceClass(getBeforeSubmit.getBody().getLogisticsPriceClass());
                            mDataInfo.getBody().setTotalPrice(getBeforeSubmit.getBody().getTotalPrice());

                            if (mDataInfo.getBody().getLogisticsPrice() > 0) {
                                rl_freight.setVisibility(View.VISIBLE);
                                freight_price.setText("" + StringUtils.formatNumber(mDataInfo.getBody().getLogisticsPrice()));
                            } else {
                                rl_freight.setVisibility(View.GONE);
                            }

                            // The hint dialog uses the htmlString of the quote already held, not
                            // of this reply. With no arrival time it always adds the prompt to
                            // choose a logistics method.
                            if (getBeforeSubmit.getBody().getLogisticsPriceClass().size() == 1) {
                                if (!StringUtils.isEmpty(getBeforeSubmit.getBody().getArrivedTime())) {
                                    tv_arrive_time.setVisibility(View.VISIBLE);
                                    tv_arrive_time.setText(getBeforeSubmit.getBody().getArrivedTime().replace("\\n", "\n"));
                                    showArriveTimeDialog(String.valueOf(Html.fromHtml(mDataInfo.getBody().getHtmlString())));
                                } else {
                                    tv_arrive_time.setVisibility(View.GONE);
                                    showArriveTimeDialog(Html.fromHtml(mDataInfo.getBody().getHtmlString()) + "\n请选择仓库下的物流方式");
                                }
                            } else if (getBeforeSubmit.getBody().getLogisticsPriceClass().size() == 2) {
                                if (!StringUtils.isEmpty(getBeforeSubmit.getBody().getArrivedTime())) {
                                    tv_arrive_time.setVisibility(View.VISIBLE);
                                    tv_arrive_time.setText(getBeforeSubmit.getBody().getArrivedTime().replace("\\n", "\n"));
                                    showArriveTimeDialog(String.valueOf(Html.fromHtml(mDataInfo.getBody().getHtmlString())));
                                } else {
                                    tv_arrive_time.setVisibility(View.GONE);
                                    showArriveTimeDialog(Html.fromHtml(mDataInfo.getBody().getHtmlString()) + "\n请选择仓库下的物流方式");
                                }
                            } else if (getBeforeSubmit.getBody().getLogisticsPriceClass().size() == 3) {
                                if (!StringUtils.isEmpty(getBeforeSubmit.getBody().getArrivedTime())) {
                                    tv_arrive_time.setVisibility(View.VISIBLE);
                                    tv_arrive_time.setText(getBeforeSubmit.getBody().getArrivedTime().replace("\\n", "\n"));
                                    showArriveTimeDialog(String.valueOf(Html.fromHtml(mDataInfo.getBody().getHtmlString())));
                                } else {
                                    tv_arrive_time.setVisibility(View.GONE);
                                    showArriveTimeDialog(Html.fromHtml(mDataInfo.getBody().getHtmlString()) + "\n请选择仓库下的物流方式");
                                }
                            }

                            mDataInfo.getBody().setTempOmsId(getBeforeSubmit.getBody().getTempOmsId());
                            initPayPrice();
                        } else {
                            ToastUtil.getInstance().showToast(getBeforeSubmit.getHead().getRepMsg());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("x", "---------------------Error:" + e.getMessage());
                        ToastUtil.getInstance().showToast("订单提交失败，请检查您的网络或稍后再试！");
                    }
                    break;

                // Address-change reply: copies the consignee, logistics, packing, tempOmsId and
                // arrival time into mDataInfo. tranCommoditys and selectAddress are set before
                // publishUI, which reads them to show this reply's items.
                case BEFORESUBMIT_CONSIGNEE_REFRESH:
                    try {
                        GetBeforeSubmit getConsigneeBeforeSubmit = JsonUtil.fromJson(response, GetBeforeSubmit.class);

                        if (getConsigneeBeforeSubmit != null && getConsigneeBeforeSubmit.getHead().getResult() == 1) {
                            mApplication.setCancelRecommendation(mDataInfo.getBody().getCancelRecommendation());
                            mDataInfo.getBody().setConsignee(getConsigneeBeforeSubmit.getBody().getConsignee());
                            mDataInfo.getBody().setLogisticId(getConsigneeBeforeSubmit.getBody().getLogisticId());
                            mDataInfo.getBody().setLogisticName(getConsigneeBeforeSubmit.getBody().getLogisticName());
                            mDataInfo.getBody().setLogisticsPrice(getConsigneeBeforeSubmit.getBody().getLogisticsPrice());
                            mDataInfo.getBody().setLogisticsPriceClass(getConsigneeBeforeSubmit.getBody().getLogisticsPriceClass());
                            mDataInfo.getBody().setLogistics(getConsigneeBeforeSubmit.getBody().getLogistics());
                            mDataInfo.getBody().setPacking(getConsigneeBeforeSubmit.getBody().getPacking());
                            mDataInfo.getBody().setTempOmsId(getConsigneeBeforeSubmit.getBody().getTempOmsId());
                            mDataInfo.getBody().setArrivedTime(getConsigneeBeforeSubmit.getBody().getArrivedTime());
                            tranCommoditys = getConsigneeBeforeSubmit.getBody().getCommoditys();
                            selectAddress = true;
                            publishUI();
                        } else if (getConsigneeBeforeSubmit != null && getConsigneeBeforeSubmit.getHead() != null) {
                            ToastUtil.getInstance().showToast(getConsigneeBeforeSubmit.getHead().getRepMsg());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("x", "---------------------Error:" + e.getMessage());
                        ToastUtil.getInstance().showToast("订单提交失败，请检查您的网络或稍后再试！");
                    }
                    break;

                // Full quote reply: the raw response is saved to a file and replaces mDataInfo.
                // Out-of-stock items open the shortage screen instead of rendering, and its result
                // under 10009 asks again. Otherwise the screen is rendered and formType is set to
                // 1 so onResume does not request again.
                case 80001:
                    try {
                        FileUtils.writeTextFile("BeforeSubmit.txt", response);
                        mDataInfo = JsonUtil.fromJson(response, GetBeforeSubmit.class);
                        if (mDataInfo != null && mDataInfo.getHead() != null) {
                            if (mDataInfo.getHead().getResult() == 1) {
                                if (mDataInfo.getBody().getUnderstockCommoditys().size() != 0) {
                                    Intent intent = new Intent(CreateOrderActivity.this, CreateOrderInventoryDialog_.class);
                                    intent.putExtra("commoditys_list", (Serializable) mDataInfo.getBody().getUnderstockCommoditys());
                                    startActivityForResult(intent, 10009);
                                } else {
                                    publishUI();
                                    formType = 1;
                                }
                            } else {
                                ToastUtil.getInstance().showToast(mDataInfo.getHead().getRepMsg());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);
                            }
                        }
                    } catch (IOException e) {
                        // A reply that cannot be parsed shows the empty placeholder, so the
                        // refresh button can be used to retry.
                        if (type == 80001 && rl_null != null) {
                            rl_null.setVisibility(View.VISIBLE);
                        }
                        e.printStackTrace();
                        Log.e("x", "---------------------Error:" + e.getMessage());
                        ToastUtil.getInstance().showToast("订单提交失败，请检查您的网络或稍后再试！");
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }

    /**
     * Handler that holds the activity only through a weak reference. The loading dialog methods
     * use it only for post, so their runnables run on the main looper.
     */
    private static class LoadingAddHandler extends Handler {

        private WeakReference<Activity> weakRefActivity;

        public LoadingAddHandler(Activity activity) {
            weakRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = weakRefActivity.get();
        }
    }

    /**
     * Posts to the main thread. If the dialog is null it is created from the builder only while
     * the activity is not finishing; otherwise the existing dialog is shown again.
     */
    public void showAddOrderLoading() {
        LoadingHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingMessageDialog == null) {
                    if (!isFinishing()) {
                        loadingMessageDialog = loadingMessage.create();
                        loadingMessageDialog.show();
                    }
                } else {
                    loadingMessageDialog.show();
                }
            }
        });
    }

    /**
     * Also posted to the main thread, so it runs after a show that was posted earlier.
     */
    public void dismissAddOrderLoading() {
        LoadingHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingMessageDialog != null) {
                    loadingMessageDialog.dismiss();
                }
            }
        });
    }

    /**
     * Set by the address-change reply and cleared in publishUI; while true, the next render takes
     * its items from tranCommoditys.
     */
    private boolean selectAddress;
    List<OrderSubmitCommodity> tranCommoditys = new ArrayList<>();

    /**
     * Callback for the final order. It uses the plain loading view, and also closes the message
     * dialog in case it is still open. Success opens the result for the cart type, and error code
     * 2000 opens the stock-shortage screen.
     */
    public class AddOrderCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            // A network failure only closes the message dialog; no message is shown here.
            dismissAddOrderLoading();
        }

        @Override
        public void onResponse(int type, String response) {
            dismissAddOrderLoading();
            try {
                GetAddOrder getAddOrder = JsonUtil.fromJson(response, GetAddOrder.class);
                if (getAddOrder != null && getAddOrder.getHead() != null) {
                    if (getAddOrder.getHead().getResult() == 1) {
                        // For integral orders, a dialog whose button broadcasts a request for the
                        // main screen to open the order center, closes the home activity through
                        // the app manager and finishes this one. Other orders open the success
                        // screen with the reply body and pay type.
                        if (cartType == 4) {
                            CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(
                                    CreateOrderActivity.this);
                            buil4.setImgIcon(ContextCompat.getDrawable(mApplication, R.mipmap.success));
                            buil4.setCanClose(false);
                            buil4.setCanBack(true);
                            buil4.setTouchOut(false);
                            buil4.setTitle("兑换成功");
                            buil4.setMessage(
                                    "您的商品已经兑换成功，工作人员将尽快发货给您！", 1);
                            buil4.setClearButton("查看订单", R.drawable.shape_gary_round,
                                    ContextCompat.getColor(mApplication, R.color.gray_textf), new android.content.DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, final int which) {
                                            Intent intent = new Intent(
                                                    "BROADCAST_MAIN_ACTION");
                                            intent.putExtra("main_jump_type",
                                                    "broadcast_to_settingFragment_orderCenter");
                                            sendBroadcast(intent);

                                            dialog.dismiss();
                                            AppManager.getAppManager().finishHomeActivity();
                                            finish();
                                        }
                                    });

                            buil4.create().show();
                        } else {
                            Intent intent_order = new Intent(CreateOrderActivity.this, CreateOrderSuccessActivity_.class);
                            intent_order.putExtra("order_info", getAddOrder.getBody());
                            intent_order.putExtra("order_payType", payType);
                            startActivity(intent_order);
                            finish();
                        }
                    } else {
                        ToastUtil.getInstance().showToast(getAddOrder.getHead().getRepMsg());
                        // Error code 2000 passes the server's item list and the current post list
                        // to the shortage screen; its result under 10009 trims the items and asks
                        // for a quote again.
                        if (getAddOrder.getHead().getErrCode() == 2000) {
                            final Intent intent1 = new Intent(CreateOrderActivity.this, CreateOrderInventoryDialog_.class);
                            intent1.putExtra("commoditys_list", (Serializable) getAddOrder.getBody().getCommoditys());
                            intent1.putExtra("datas_list", (Serializable) postCommoditys);
                            startActivityForResult(intent1, 10009);
                        }
                    }
                } else {
                    ToastUtil.getInstance().showToast("订单提交失败，请检查您的网络或稍后再试！");
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.getInstance().showToast("订单提交失败，请检查您的网络或稍后再试！");
            }

        }
    }

    /**
     * Only a back key-down is intercepted: it opens the cancel confirmation and is reported as
     * handled. Every other key event goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean hand = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backDialog.show();
            hand = true;
        } else {
            hand = super.dispatchKeyEvent(event);
        }
        return hand;
    }

    /**
     * Requests a full quote whenever formType is 0, the intent default. After a quote is rendered,
     * or after a child screen returns a non-zero formType, resuming does not request again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("CY_formType_1", formType + "");
        if (formType == 0) {
            postHttp(80001);
        }
    }
}
