/*
 * Screen where the user picks a payment type and, for each shop or warehouse row, a delivery
 * method and packaging before an order is created. Its initial state comes from intent extras and
 * an in-memory cache, and it returns the edited rows to the caller when it closes. The header view
 * holds the payment choice and the adapter renders the rows. The logistics picker reports back by
 * broadcast, and a changed choice triggers a background request that refreshes that warehouse's
 * packing and commodities. Payment type 1 is only kept together with logistics ids "2" or "13":
 * picking one side switches the other.
 */
package com.melsania.fresh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.JsonBean.GetBeforeSubmit;
import com.melsania.fresh.bean.JsonBean.PostBeforeSubmit;
import com.melsania.fresh.bean.JsonBean.PostBeforeSubmitCommodity;
import com.melsania.fresh.bean.OrderConsigneeBean;
import com.melsania.fresh.bean.OrderLogisticsBean;
import com.melsania.fresh.bean.OrderPacking;
import com.melsania.fresh.bean.OrderShopDeliveryBean;
import com.melsania.fresh.bean.OrderSubmitCommodity;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.CreateOrderPayHeaderView;
import com.melsania.fresh.viewgroup.CreateOrderPayHeaderView_;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 支付配送方式选择页面
 */
@EActivity(R.layout.activity_order_pay_delivery)
public class CreateOrderPayDeliveryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * List of shop rows, with payHeaderView added above them as a header in initViews.
     */
    @ViewById
    PullToRefreshRecyclerView recycler_view;
    /**
     * The adapter is given the mShopDatas instance itself, so edits made in place show once
     * notifyDataSetChanged is called.
     */
    @Bean
    BaseAdapter mAdapter;
    @ViewById
    TextView integral_all;//    总积分
    @ViewById
    TextView integral_use;//    可用积分
    @ViewById
    TextView tv_title;
    /**
     * Built in initInject, before the views exist, so that initViews can add it as the list
     * header.
     */
    private CreateOrderPayHeaderView payHeaderView;
    @App
    AppContext mApplication;

    /**
     * Tag passed to execute and matched in MyStringCallback.onResponse to pick the handling
     * branch.
     */
    private final int BEFORESUBMIT_LOGISTICS_REFRESH = 801;
    /**
     * Rows edited by the click listeners, the broadcast receiver, onActivityResult and the refresh
     * response; its positions are the shop_position values passed to other screens.
     */
    private List<OrderShopDeliveryBean> mShopDatas = new ArrayList<>();
    /**
     * Available logistics, indexed by the logis_position value that the receiver reads from the
     * broadcast.
     */
    private List<OrderLogisticsBean> mLogDatas = new ArrayList<>();
    private String tempOmsId;

    /**
     * Set only when mLogDatas has an entry with id "2"; otherwise it stays null.
     */
    private OrderLogisticsBean meiXianCold;//美鲜物流冷链配送
    /**
     * Set only when mLogDatas has an entry with id "13"; when both this and meiXianCold are set,
     * the header listener switches rows to this one.
     */
    private OrderLogisticsBean meiXianShiNei;//美鲜物流市内快递

    private IntentFilter intentFilter;

    /**
     * Its id is read in formatPostBeforeSubmit, so the consignee_key extra must be present before
     * any refresh request.
     */
    private OrderConsigneeBean consignee;//收货地址实体

    /**
     * Changed by the header listener, and reset to 0 by the list click and the receiver when the
     * chosen logistics does not allow payment on delivery.
     */
    private int payType = 0; //0     现金支付 1         到付
    /**
     * Becomes true only when mLogDatas contains id "2" or "13" and allSupportPayOnD is still true.
     */
    private boolean isCanPayOnD = false;//美鲜自营物流可使用货到付款

    /**
     * A value of 0 makes the header listener refuse payment type 1 with a toast.
     */
    private int isDelivery = 0;//欠货配送

    /**
     * Taken from the memory cache and sent unchanged in every refresh request.
     */
    private List<PostBeforeSubmitCommodity> postCommoditys = new ArrayList<>();

    private int cartType;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        intentFilter = new IntentFilter();
        // Registration here is paired with unregisterReceiver in onDestroy.
        registerBroadcast();
        postCommoditys = (List<PostBeforeSubmitCommodity>) CacheUtils.getMemCache(mApplication, "create_order_commodity");
        consignee = (OrderConsigneeBean) getIntent().getSerializableExtra("consignee_key");

        tempOmsId = getIntent().getStringExtra("tempOmsId");
        Log.e("CY_tempOmsId", tempOmsId);
        // size() is called on this list with no null check, so the shops_key extra must be
        // supplied.
        List<OrderShopDeliveryBean> list = (List<OrderShopDeliveryBean>) getIntent().getSerializableExtra("shops_key");
        payType = getIntent().getIntExtra("pay_type", 0);

        isDelivery = getIntent().getIntExtra("delivery", 0);

        // Each incoming row gets the same tempOmsId before it is copied into mShopDatas.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setTempOmsId(tempOmsId);
            }
        }
        cartType = getIntent().getIntExtra("order_cartType", 0);
        if (!DataListUtil.isEmpty(list))
            mShopDatas.addAll(list);
        // mLogDatas is replaced by the intent list; the loop below iterates it directly, so this
        // extra must also be present.
        mLogDatas = (List<OrderLogisticsBean>) getIntent().getSerializableExtra("logistics_key");

        // Stays true unless the loop below finds a row matching its condition and stops at that
        // first match.
        boolean allSupportPayOnD = true;
        for (OrderShopDeliveryBean deliveryBean:list){//循环判断订单中是否有不支持货到付款配送的项目，若有则不可货到付款
            if(StringUtils.isEmpty(deliveryBean.getShopId())&&!"0".equals(deliveryBean.getShopId())){
                allSupportPayOnD=false;
                break;
            }
        }

        // If neither id "2" nor "13" is present, isCanPayOnD keeps its false default no matter
        // what allSupportPayOnD is.
        for (OrderLogisticsBean logisticsBean : mLogDatas) {//初始化美鲜冷链,初始化货到付款支付方式图标
            if ("2".equals(logisticsBean.getId())) {
                meiXianCold = logisticsBean;
                isCanPayOnD = allSupportPayOnD;
            }
            if ("13".equals(logisticsBean.getId())) {
                meiXianShiNei = logisticsBean;
                isCanPayOnD = allSupportPayOnD;
            }
        }

        // The header receives the two flags once here; onBind then marks the incoming payType as
        // selected.
        payHeaderView = CreateOrderPayHeaderView_.build(this, isCanPayOnD, isDelivery);
        payHeaderView.onBind(payType, 0);

    }

    @UiThread
    void publishUI() {

    }

    @AfterViews
    void initViews() {
        initToolbar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh and load-more are both off, so the list only shows the rows passed in.
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(false);

        recycler_view.addHeaderView(payHeaderView);

        mAdapter.setItemType(1013);
        mAdapter.setDatas(mShopDatas);
        recycler_view.setAdapter(mAdapter);
        /*
        支付方式监听事件
         */
        payHeaderView.setmOnItemByIdClickListener(new OnItemByIdClickListener() {
            @Override
            public void onByIdClick(View itemView, int viewId, Object data) {
                // data carries the selected payment type as an int, and it is stored before the
                // checks below.
                payType = (int) data;
                if (payType == 1) {
                    if (isDelivery == 0) {
                        ToastUtil.getInstance().showToast("货到付款可用次数不足！");
                        return;
                    }

                    // Each row whose logistics id is not "2" or "13" is switched; if both
                    // substitutes exist, the second assignment wins, so a row on id "5" ends on id
                    // "13" and both toasts are requested.
                    if (isCanPayOnD) {//若可以货到付款循环判断每个项目，若配送方式为非美鲜自营物流，为其自动替换。
                        for (int i = 0; i < mShopDatas.size(); i++) {
                            OrderShopDeliveryBean deliveryBean = mShopDatas.get(i);
                            // Rows with no logistics chosen yet are left alone.
                            if (deliveryBean.getLogisticsBean() != null) {
                                if (!"2".equals(deliveryBean.getLogisticsBean().getId()) && !"13".equals(deliveryBean.getLogisticsBean().getId())) {
                                    if (meiXianCold!=null){
                                        ToastUtil.getInstance().showToast("货到付款仅支持美鲜自营物流，将为您自动切换至美鲜冷链物流");
                                        mShopDatas.get(i).setLogisticsBean(meiXianCold);
                                    }
                                    if(meiXianShiNei!=null){
                                        ToastUtil.getInstance().showToast("货到付款仅支持美鲜自营物流，将为您自动切换至美鲜市内快递");
                                        mShopDatas.get(i).setLogisticsBean(meiXianShiNei);
                                    }
                                }
                            }
                        }

                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });


        /*
        配送列表点击事件监听
         */
        mAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(View itemView, int position, int viewId, Object data) {
                // viewId 1 opens the logistics picker, 2 opens the packaging picker, and 3 stores
                // the face-pay choice carried in data.
                switch (viewId) {
                    case 1:
                        // A null or empty list shows a toast and opens nothing.
                        if (DataListUtil.isEmpty(mLogDatas)) {
                            ToastUtil.getInstance().showToast("没有可用物流方式，请检查收货地址！");
                            break;
                        }
                        // Payment falls back to type 0 before any new logistics is picked, so the
                        // selection shown in the header matches payType.
                        if (!isCanPayOnD && payType == 1) {//不可货到付款仓库，且已选择货到付款
                            ToastUtil.getInstance().showToast("货到付款仅支持美鲜自营物流，将自动为您切换支付方式");
                            payType = 0;
                            payHeaderView.onBind(0, 0);
                        }
                        OrderShopDeliveryBean shop_delivertBean = mShopDatas.get(position);
                        Log.e("x", "--------------------DelivertBean:" + JsonUtil.toJson(shop_delivertBean));
                        // Started without expecting a result; the choice comes back through the
                        // BROADCAST_ORDER_DELIVERY_ACTION broadcast, which must echo
                        // shop_position.
                        Intent intent_log = new Intent(CreateOrderPayDeliveryActivity.this, CreateOrderDeliveryActivity_.class);

                        intent_log.putExtra("logistics_key", (Serializable) mLogDatas);
                        intent_log.putExtra("shop_position", position);
                        // The current logistics and store are passed only when the row already has
                        // a choice.
                        if (shop_delivertBean.getLogisticsBean() != null) {
                            intent_log.putExtra("logistics_id", shop_delivertBean.getLogisticsBean().getId());
                            intent_log.putExtra("store_id", shop_delivertBean.getLogisticsBean().getStoreSelect());
                        }

                        intent_log.putExtra("warehouseId", shop_delivertBean.getWarehouseId());
                        intent_log.putExtra("warehouseIdname", shop_delivertBean.getShopName());
                        Logger.e("TAG", "name" + shop_delivertBean.getWarehouseId());
                        startActivity(intent_log);
                        break;
                    case 2:
                        Intent packaging_intent = new Intent(CreateOrderPayDeliveryActivity.this, CreateOrderPackagingActivity_.class);
                        packaging_intent.putExtra("commodity_list", (Serializable) mShopDatas.get(position).getCommodityList());
                        packaging_intent.putExtra("packing_list", (Serializable) mShopDatas.get(position).getPacking());
                        packaging_intent.putExtra("wareHouse_id", mShopDatas.get(position).getWarehouseId());
                        packaging_intent.putExtra("shop_position", position);
                        packaging_intent.putExtra("shop_certain", mShopDatas.get(position).getIsCertain());
                        // Request code 10004 is the one onActivityResult handles to store the
                        // returned packing.
                        startActivityForResult(packaging_intent, 10004);
                        break;
                    case 3:
                        // Reset to 0 by the receiver whenever a new logistics is applied to the
                        // row.
                        mShopDatas.get(position).setFacePay((int) data);
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    void initToolbar() {
        tv_title.setText("选择支付配送方式");
    }


    /**
     * The action must match the one sent by the logistics picker, or onReceive never runs.
     */
    private void registerBroadcast() {
        intentFilter.addAction("BROADCAST_ORDER_DELIVERY_ACTION");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Cancel still returns RESULT_OK with the current state, and unlike the back key it also sets
     * formType to 1.
     */
    @Click({R.id.btn_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                Intent intent_position = new Intent();
                intent_position.putExtra("pay_type", payType);
                intent_position.putExtra("shop_list", (Serializable) mShopDatas);
                intent_position.putExtra("formType",1);
                setResult(RESULT_OK, intent_position);
                finish();
                break;
        }
    }

    /*
    所选物流改变后重新请求提交前的包装和商品数据
     */
    void postHttp() {
        // The request is built and sent on a new plain thread, and formatPostBeforeSubmit reads
        // mShopDatas from that thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    PostBeforeSubmit postBeforeSubmit = formatPostBeforeSubmit();
                    // JsonUtil.JsonPost wraps the body under the beforeSubmit_2_8 action before it
                    // is posted.
                    String jsonBeforeSubmit = JsonUtil.JsonPost(mApplication, "beforeSubmit_2_8", postBeforeSubmit);

                    OkHttpUtils.postString()
                            .url("https://shop.example/appapi/client.php?v=1.8")
                            .content(jsonBeforeSubmit)
                            .build().execute(new MyStringCallback(), BEFORESUBMIT_LOGISTICS_REFRESH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Warehouse of the row that triggered the refresh; the receiver sets it before postHttp and
     * onResponse uses it to filter the reply.
     */
    private String refreshWareHouseId = "";

    /**
     * 创建订单确认订单 提交进行
     */
    PostBeforeSubmit formatPostBeforeSubmit() {
        // The request carries the cart type, cached commodities, consignee id and one logistics
        // entry per row.
        PostBeforeSubmit postBeforeSubmit = new PostBeforeSubmit();
        postBeforeSubmit.setCartType(cartType);
        postBeforeSubmit.setCommoditys(postCommoditys);
        postBeforeSubmit.setConsigneeId(consignee.getId());
        if (!DataListUtil.isEmpty(mShopDatas)) {
            List<PostBeforeSubmit.PostSubmitLogistics> logisticses = new ArrayList<>();
            for (OrderShopDeliveryBean shopBean : mShopDatas) {
                PostBeforeSubmit.PostSubmitLogistics logistics = new PostBeforeSubmit.PostSubmitLogistics();
                // A positive shopId wins: shop "5" with warehouse "12" is sent as shop "5" and
                // warehouse "0"; otherwise a nonzero warehouseId is sent with shop "0", and if
                // neither case applies neither field is set.
                if (!StringUtils.isEmpty(shopBean.getShopId()) && StringUtils.toInt(shopBean.getShopId()) > 0) {
                    logistics.setShopId(shopBean.getShopId());
                    logistics.setWarehouseId("0");
                } else if (!StringUtils.isEmpty(shopBean.getWarehouseId()) && !shopBean.getWarehouseId().equals("0")) {
                    logistics.setWarehouseId(shopBean.getWarehouseId());
                    logistics.setShopId("0");
                }
                    // Logistics and store ids are added only for rows that already have a delivery
                    // method.
                    if (shopBean.getLogisticsBean() != null) {//配送方式
                        logistics.setLogisticsId(shopBean.getLogisticsBean().getId());//配送id
                        logistics.setStoreId(shopBean.getLogisticsBean().getStoreSelect()); // 据点id
                    }
                logisticses.add(logistics);
            }
            postBeforeSubmit.setLogistics(logisticses);
        }
        return postBeforeSubmit;
    }

    /**
     * 包装返回后更新支持配送适配器
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are dropped, and super.onActivityResult is reached only for
        // RESULT_OK.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 10004:
                    // shop_position defaults to 0, so a result without it updates the first row.
                    List<OrderPacking> orderPack = (List<OrderPacking>) data.getSerializableExtra("packing_key");
                    int position = data.getIntExtra("shop_position", 0);
                    int shop_certain = data.getIntExtra("shop_certain", 0);
                    mShopDatas.get(position).setPacking(orderPack);
                    mShopDatas.get(position).setIsCertain(shop_certain);
                    mAdapter.notifyDataSetChanged();
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the responses of the refresh request that postHttp sends.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            // The loading indicator is shown before the request and hidden in onAfter.
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            // Failed requests are handed to AppException and leave the rows unchanged.
            AppException.AppError(CreateOrderPayDeliveryActivity.this, e);
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case BEFORESUBMIT_LOGISTICS_REFRESH:
                    try {
                        GetBeforeSubmit getBeforeSubmit = JsonUtil.fromJson(response, GetBeforeSubmit.class);
                        if (getBeforeSubmit != null) {
                            // Result 1 means success; any other value shows the server's repMsg
                            // and leaves the rows unchanged.
                            if (getBeforeSubmit.getHead().getResult() == 1) {
                                mApplication.setCancelRecommendation(getBeforeSubmit.getBody().getCancelRecommendation());
                                List<OrderPacking> orderPackings = new ArrayList<>();
                                List<OrderSubmitCommodity> orderCommoditys = new ArrayList<>();
                                // Only packing and commodity entries whose warehouseId equals
                                // refreshWareHouseId are kept, so entries for other warehouses in
                                // the reply are ignored.
                                for (OrderPacking orderPacking : getBeforeSubmit.getBody().getPacking()) {
                                    if (orderPacking.getWarehouseId().equals(refreshWareHouseId)) {//防止地址和选择的仓库不匹配
                                        orderPackings.add(orderPacking);// 赋值指定仓库配送信息
                                    }
                                }
                                for (OrderSubmitCommodity orderSubmitCommodity : getBeforeSubmit.getBody().getCommoditys()) {
                                    if (orderSubmitCommodity.getWarehouseId().equals(refreshWareHouseId)) {//防止地址和选择的仓库不匹配
                                        orderCommoditys.add(orderSubmitCommodity);// 赋值指定仓库配送信息
                                    }
                                }
                                // Every row with that warehouse gets both filtered lists in full,
                                // replacing its previous packing and commodities; other rows keep
                                // theirs.
                                for (int i = 0; i < mShopDatas.size(); i++) {
                                    OrderShopDeliveryBean orderShopBean = mShopDatas.get(i);
                                    if (orderShopBean.getWarehouseId().equals(refreshWareHouseId)) {//只替换指定仓库数据
                                        mShopDatas.get(i).setPacking(orderPackings);
                                        mShopDatas.get(i).setCommodityList(orderCommoditys);
                                    }
                                }
                            } else {
                                ToastUtil.getInstance().showToast(getBeforeSubmit.getHead().getRepMsg());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppException.JsonError(mApplication, e);
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Applies the choice reported by the logistics picker to one row and decides whether a refresh
     * request is needed.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing indexes default to 0, and out-of-range indexes end handling without any
            // change.
            int position = intent.getIntExtra("shop_position", 0);
            if (position < 0 || position >= mShopDatas.size()) {
                return;
            }
            OrderShopDeliveryBean chooseBean = mShopDatas.get(position);

            int logisPosition = intent.getIntExtra("logis_position", 0);
            if (mLogDatas == null || logisPosition < 0 || logisPosition >= mLogDatas.size()) {
                return;
            }
            OrderLogisticsBean chooseLogis = mLogDatas.get(logisPosition);
            if (chooseLogis == null) {
                return;
            }
            int servicePosition = intent.getIntExtra("service_position", 0);
            // The store is set on the shared bean from mLogDatas, so any row holding that same
            // bean sees the new store selection too.
            if (!DataListUtil.isEmpty(chooseLogis.getStore())
                    && servicePosition >= 0 && servicePosition < chooseLogis.getStore().size()) {
                GetBeforeSubmit.OrderLogisticsService chooseService = chooseLogis.getStore().get(servicePosition);
                if (chooseService != null)
                    chooseLogis.setStoreSelect(chooseService.getStoreId());
            }
            // A refresh is sent only for a first choice or a changed id; choosing id "2" again
            // with another store updates the row without a request.
            if (chooseBean.getLogisticsBean() == null) {//没有选择过物流 才会刷新
                refreshWareHouseId = chooseBean.getWarehouseId();
                postHttp();
            } else if (!chooseLogis.getId().equals(chooseBean.getLogisticsBean().getId())) {//选择配送方式改变才会刷新
                refreshWareHouseId = chooseBean.getWarehouseId();
                postHttp();
            }
            // Applying new logistics also clears the row's face-pay choice to 0.
            mShopDatas.get(position).setLogisticsBean(chooseLogis);
            mShopDatas.get(position).setFacePay(0);
            mAdapter.notifyDataSetChanged();

            // Logistics other than "2" or "13" cannot be combined with payment type 1, so payment
            // is switched back to 0.
            if (!"2".equals(chooseLogis.getId())&&!"13".equals(chooseLogis.getId())) {
                if (payType == 1) {//货到付款 选择非美鲜自营物流 就会自动切换支付方式
                    ToastUtil.getInstance().showToast("货到付款仅支持美鲜自营物流，将自动为您切换支付方式");
                    payType = 0;
                    payHeaderView.onBind(0,0);
                }
            }


        }
    };

    /**
     * 当点击手机返回键的时候触发
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK with the payment type and rows but without the formType extra
        // that the cancel button adds; repeated key events fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent_position = new Intent();
            intent_position.putExtra("pay_type", payType);
            intent_position.putExtra("shop_list", (Serializable) mShopDatas);
            setResult(RESULT_OK, intent_position);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
