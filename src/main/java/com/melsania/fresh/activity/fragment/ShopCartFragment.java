/*
 * Shows the user's shopping cart as a flat list of rows built from a server cart reply, and lets
 * the user select rows, change counts, delete, move items to attention and check out. postHttp
 * posts a request on a background thread, built from a snapshot of mDatas. MyStringCallback
 * handles each reply by its request code, and usually ends in publishUI, which rebuilds mDatas
 * through formatDataInfo and recomputes totals in getTotalPrice. Per-row selection lives in
 * selectMap, keyed by getCommodityCacheKey and saved under a per-user cache key, so choices
 * survive reloads; while isCompile is set, changes are not written to that map. Checkout sets
 * toOrder before a refresh, so goToCreateOrder runs only on freshly formatted rows.
 */
package com.melsania.fresh.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.activity.dialog.LoadingMessageDialog;
import com.melsania.fresh.activity.dialog.VerifyInventoryDialog_;
import com.melsania.fresh.adapter.ShopCartCommodityAdapter;
import com.melsania.fresh.bean.Commoditys;
import com.melsania.fresh.bean.JsonBean.GetBeforeSubmit;
import com.melsania.fresh.bean.JsonBean.GetCartRefresh;
import com.melsania.fresh.bean.JsonBean.GetChangeNumForCart;
import com.melsania.fresh.bean.JsonBean.GetHeadInfo;
import com.melsania.fresh.bean.JsonBean.PostAttentionBean;
import com.melsania.fresh.bean.JsonBean.PostBeforeSubmit;
import com.melsania.fresh.bean.JsonBean.PostBeforeSubmitCommodity;
import com.melsania.fresh.bean.JsonBean.ShopCart;
import com.melsania.fresh.bean.JsonBean.ShopCartBean;
import com.melsania.fresh.bean.ShopCartCommodity;
import com.melsania.fresh.bean.ShopCartEditBean;
import com.melsania.fresh.bean.ShopCartPositionDataBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.interfaces.OnFragmentToActivityListener;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.interfaces.OnShopCartFragmentRefreshListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.sharePreference.LocalUserInfo;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.ShopCartSelfView;
import com.melsania.fresh.viewgroup.ShopCartSelfView_;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EFragment(R.layout.fragment_shopcart)
public class ShopCartFragment extends Fragment implements OnShopCartFragmentRefreshListener {
    @App
    AppContext mApplication;

    /**
     * Row adapter; initViews hands it mDatas, and every selection or count change below ends with
     * notifyDataSetChanged on it.
     */
    @Bean
    ShopCartCommodityAdapter mShopCartAdapter;

    /**
     * Cart list with pull-to-refresh; shopCartSelfView is added as its header, and a pull sends
     * request 80005.
     */
    @ViewById
    PullToRefreshRecyclerView refresh_view;

    /**
     * Empty-cart panel; showHideShopCartData and the delete reply make it visible when mDatas has
     * no rows, while show_cart holds the list otherwise.
     */
    @ViewById
    RelativeLayout null_cart;
    @ViewById
    RelativeLayout show_cart;

    @ViewById
    TextView tv_goshop;

    /**
     * Maps a getCommodityCacheKey string to a selection flag (0 selected, 1 not). It is loaded
     * from and saved to CacheUtils under Cookie_key, and formatDataInfo lets a stored value
     * override the server's selected field.
     */
    private HashMap<String, Integer> selectMap = new HashMap<>();
    /**
     * Per-user cache name, "ShopCart_CommoditySelect_Cookie_" + userId + "_key"; it stays null if
     * nobody is logged in at inject time and onRefresh does not set it.
     */
    private String Cookie_key = null;
    /**
     * Checkout-mode select-all box; getTotalPrice and setAllCheck set it to whether every row is
     * selected.
     */
    @ViewById
    CheckBox all_check;

    /**
     * Select-all box shown in edit mode; entering edit mode resets it to unchecked to match the
     * deselected rows.
     */
    @ViewById
    CheckBox all_check_compile;

    /**
     * Header view built in initInject; its click selects or clears every warehouse row (state 1),
     * and getTotalPrice sets its check from those rows only.
     */
    private ShopCartSelfView shopCartSelfView;
    /**
     * 是否显示 shopCartSelfView 头部
     */
    private boolean isShowSelfView = false;

    /**
     * 数据源
     */
    private List<ShopCart> mDatas = new ArrayList<>();

    /**
     * One handler for every bar button. Throughout this class a selection value of 0 means
     * selected and 1 means not selected, for both a commodity's selected field and a row's
     * shopselect group flag.
     */
    @Click({R.id.btn_cancel, R.id.btn_ok, R.id.all_check, R.id.btn_attention, R.id.btn_clearing, R.id.all_check_compile, R.id.btn_delete, R.id.tv_goshop, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: //取消
                mOnFragmentToActivityListener.onIntent("shopcartActivity_finish");
                break;
            case R.id.btn_ok: //跳转编辑或完成
                // Leaving edit mode reloads the cart with request 80001, so formatDataInfo
                // reapplies the cached selections that edit-mode clicks did not overwrite.
                if (isCompile) {//当前为编辑状态
                    refresh_view.setPullRefreshEnabled(true);
                    isCompile = false;
                    btn_compile.setText("编辑");
                    postHttp(80001);
                    rl_operation.setVisibility(View.VISIBLE);
                    rl_compile.setVisibility(View.GONE);
                    mShopCartAdapter.notifyDataSetChanged();
                    getTotalPrice();
                } else {
                    refresh_view.setPullRefreshEnabled(false);
                    btn_compile.setText("完成");
                    // isCompile must be set before setAllCheck(1) below, so that deselecting
                    // everything for editing is kept out of selectMap and the checkout selection
                    // survives.
                    isCompile = true;
                    refresh_view.scrollToPosition(0);
                    setAllCheck(1);
                    all_check_compile.setChecked(false);
                    rl_operation.setVisibility(View.GONE);
                    rl_compile.setVisibility(View.VISIBLE);
                    mShopCartAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.all_check: //全选-反选
                // A CheckBox has already flipped its state when the click arrives, so a box that
                // now reads checked means select all (0), and an unchecked one clears all (1).
                setAllCheck(all_check.isChecked() ? 0 : 1);
                getTotalPrice();
                break;
            case R.id.all_check_compile: //编辑中全选
                // Select-all in edit mode only marks rows for delete; isCompile is true here, so
                // setAllCheck leaves the cache alone and the price is not recomputed.
                setAllCheck(all_check_compile.isChecked() ? 0 : 1);
                break;
            case R.id.btn_attention: //移入关注
                int numAttention = 0;
                // Any combination row (state 4) ends the action with no message, because
                // combination rows have no commodity to follow; the background 80003 loop relies
                // on this.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getState() == 4) {
                        return;
                    }
                    ShopCartCommodity commodity = mDatas.get(i).getCommodity();
                    if (commodity.getSelected() == 0) {
                        numAttention++;
                    }
                }
                if (numAttention <= 0) {
                    ToastUtil.getInstance().showToast("请选中需要关注的商品");
                    return;
                }
                postHttp(80003);
                break;
            case R.id.btn_delete: //删除
                int num = 0;
                // Counts marked rows for the confirmation text: combination rows by their
                // shopselect flag, all others by their commodity's selected flag. The background
                // 80002 loop uses the same rule.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getState() == 4) {
                        if (mDatas.get(i).getShopselect() == 0) {
                            num++;
                        }
                    } else {
                        ShopCartCommodity commodity = mDatas.get(i).getCommodity();
                        if (commodity.getSelected() == 0) {
                            num++;
                        }
                    }
                }
                if (num <= 0) {
                    ToastUtil.getInstance().showToast("请选中需要删除的商品");
                    return;
                }
                // The number of marked rows is put into the delete_shopcart_remind string; for
                // example 3 marked rows fill its placeholder with "3".
                String deleteStr = String.format(getResources().getString(R.string.delete_shopcart_remind), "" + num);
                CustomPromptDialog.Builder buil = new CustomPromptDialog.Builder(getActivity());
                buil.setTitle("确定要删除吗");
                buil.setMessage(deleteStr, 1);
                buil.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                buil.setSureButton("删除", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request is sent only after the user confirms in the dialog;
                        // the cancel and close buttons just dismiss it.
                        postHttp(80002);
                        dialog.dismiss();
                    }
                });
                buil.setCloseButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                buil.create().show();
                break;
            case R.id.tv_goshop:
                mOnFragmentToActivityListener.onIntent("goto_class");
                break;
            case R.id.btn_sure:
                break;
            case R.id.btn_clearing:
                // Checkout first refreshes the cart with current counts (request 80005); publishUI
                // sees toOrder after the reply has been formatted and then calls goToCreateOrder
                // on the fresh rows.
                toOrder = true;
                postHttp(80005);
                break;
        }
    }

    /**
     * Edit/done toggle; its label follows isCompile here and in publishUI.
     */
    @ViewById(R.id.btn_ok)
    Button btn_compile;

    @ViewById
    TextView tv_title;
    @ViewById
    ImageButton btn_cancel; //取消

    @ViewById
    Button btn_clearing; //去结算

    @ViewById
    Button btn_attention; //移入关注
    @ViewById
    Button btn_delete; //删除

    @ViewById
    TextView total_price;
    /**
     * Last row visited by the 80005 loop in postHttp; it is written on that background thread.
     */
    private ShopCart shopCart;

    @ViewById
    RelativeLayout rl_compile;

    @ViewById
    RelativeLayout rl_operation;

    /**
     * Last parsed cart reply. formatDataInfo reads it, and onError keeps it, so publishUI redraws
     * the previous cart after a failed request.
     */
    private GetCartRefresh mDataInfo;
    private LocalUserInfo localUserInfo;

    /**
     * True while the user edits (selects for delete or attention); selection changes then skip
     * selectMap and the cache.
     */
    private boolean isCompile = false;
    private GetHeadInfo mHeadInfo;
    private boolean isCompile1 = false;

    /**
     * Indices into the snapshot of rows that the 80002 request deletes; postHttp fills it on the
     * background thread and the 80002 reply removes those rows from mDatas.
     */
    private List<Integer> editPosition = new ArrayList<>();

    /**
     * Builder and dialog for the inventory-verification wait message, created in initInject and
     * shown or hidden by showVerificationLoading and dismissVerificationLoading.
     */
    private LoadingMessageDialog.Builder loadingMessage;
    private LoadingMessageDialog loadingMessageDialog;

    /**
     * Parsed reply of the 80008 pre-submit check; its understock list decides between creating the
     * order and opening VerifyInventoryDialog_.
     */
    private GetBeforeSubmit beforeSubmit;

    /**
     * Memory-cache key under which goToCreateOrder stores the selected combinations for the order
     * screen.
     */
    public static final String CREATE_ORDER_COMMODITYSS_KEY = "create_order_commodityss";

    /**
     * Set by the checkout button and cleared by publishUI or onError, so a checkout intent fires
     * at most once per refresh.
     */
    private boolean toOrder = false;

    /**
     * Host activity callback, used for screen switches ("shopcartActivity_finish", "goto_class"),
     * cart-count updates ("shopCart_num") and the main loading indicator.
     */
    private OnFragmentToActivityListener mOnFragmentToActivityListener;//Activity传值接口

    private boolean isfrist, isfrist2;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnFragmentToActivityListener; any other host makes this
        // cast throw ClassCastException.
        mOnFragmentToActivityListener = (OnFragmentToActivityListener) activity;
    }

    public ShopCartFragment() {
    }

    @AfterInject
    void initInject() {
        // Runs after injection but before views are bound. It builds the header view, restores the
        // saved selection map for a logged-in user, prepares the verification dialog and starts
        // the first cart load.
        shopCartSelfView = ShopCartSelfView_.build(getActivity());
        localUserInfo = LocalUserInfo.getInstance(mApplication);

        if (mApplication.isLogin()) {
            Cookie_key = "ShopCart_CommoditySelect_Cookie_" + mApplication.getUserInfo().getUserId() + "_key";
            if (CacheUtils.isExistDataCache(mApplication, Cookie_key)) {
                // Replaces the empty map with the persisted one, so a reload reapplies earlier
                // selections; the unchecked cast assumes the cache holds a HashMap<String,
                // Integer>.
                selectMap = (HashMap<String, Integer>) CacheUtils.readObject(mApplication, Cookie_key);
            }
        } else {
            mDatas = new ArrayList<>();
        }

        loadingMessage = new LoadingMessageDialog.Builder(getContext());
        loadingMessage.setMessage("OMS系统正在为您分配仓库...");
        loadingMessageDialog = loadingMessage.create();
        // This request can answer before views exist; publishUI skips all UI work while
        // btn_compile is still null.
        postHttp(80001);
    }

    /**
     * 初始化视图
     */
    @AfterViews
    void initViews() {
        // Sets up the bound views: title and cancel button, list layout, header and adapter. A
        // pull sends request 80005, so the current counts go to the server and the reply is
        // handled as a cart load.
        initTools();
        isfrist = true;
        isfrist2 = true;
        refresh_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        refresh_view.setPullRefreshEnabled(true);
        refresh_view.setLoadingMoreEnabled(false);
        shopCartSelfView.isShow(false);
        refresh_view.addHeaderView(shopCartSelfView);
        // The adapter gets the mDatas list object as it is at this point, and notifyDataSetChanged
        // calls later in the class redraw from that list.
        mShopCartAdapter.setDatas(mDatas);
        refresh_view.setAdapter(mShopCartAdapter);
        mShopCartAdapter.notifyDataSetChanged();
        initAdapter();
        refresh_view.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh sends the user's current rows (request 80005) rather than the plain
                // reload, so edited counts are sent to the server.
                postHttp(80005);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * 对不同数据的刷新UI
     */
    @UiThread
    void publishUI() {
        // Runs on the main thread through @UiThread, after each cart reply or error. The null
        // check skips everything while views are not bound yet.
        if (btn_compile != null) {
            if (isCompile) {
                btn_compile.setText("完成");
            } else {
                btn_compile.setText("编辑");
            }
            // Hides the header before formatDataInfo, which sets isShowSelfView back to true only
            // when warehouse or sample items exist.
            isShowSelfView = false;
            shopCartSelfView.isShow(isShowSelfView);
            formatDataInfo();
            // Checkout waits for this point, so goToCreateOrder validates the rows that
            // formatDataInfo has just rebuilt.
            if (toOrder) {
                toOrder = false;
                goToCreateOrder();
            }
            // Saved after formatDataInfo because it adds entries for items that had no cached
            // selection yet.
            CacheUtils.saveObject(mApplication, selectMap, Cookie_key);
            getTotalPrice();
        }
    }

    void initTools() {
        btn_cancel.setVisibility(View.GONE);
        tv_title.setText("购物车");

        // Takes the text between the last '.' and the '@' of the activity's toString, which for a
        // default toString is the class's simple name; for example "a.b.ShopCartActivity_@1f"
        // gives "ShopCartActivity_", and only then is the cancel button shown.
        if (getActivity().toString().substring(getActivity().toString().lastIndexOf(".") + 1, getActivity().toString().indexOf("@")).equals("ShopCartActivity_")) {
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * 不同接口请求服务器
     *
     * @param type
     */
    void postHttp(final int type) {
        // The copy is taken on the calling thread, so the background loops read a fixed list even
        // if the UI later changes mDatas; a row's fields can still change, because the rows
        // themselves are shared.
        final List<ShopCart> rows = new ArrayList<>(mDatas);
        new Thread() {
            @Override
            public void run() {
                try {
                    String jsonstr;
                    switch (type) {
                        case 80001://购物车返回
                            // Plain reload: cartRefresh with an empty list asks for the stored
                            // cart without sending any counts.
                            jsonstr = JsonUtil.JsonPost(mApplication, "cartRefresh", new ArrayList());
                            OkHttpUtils.postString()
                                    .url("https://www.freshshop.example/appapi/client.php?v=1.8")
                                    .content(jsonstr)
                                    .build()
                                    .execute(new MyStringCallback(), type);
                            break;
                        case 80005://刷新
                            List<RefreshBean> refreshList = new ArrayList<>();
                            for (ShopCart shopCarts : rows) {
                                shopCart = shopCarts;
                                RefreshBean refreshBean = new RefreshBean();
                                // Puts the row's group id in the field that matches its source:
                                // the warehouse id for warehouse (1) and sample (3) rows, the shop
                                // id for shop rows (2), and the stored warehouse id (cangku) for
                                // combination rows (4).
                                switch (shopCart.getState()) {
                                    case 1:
                                    case 3:
                                        refreshBean.setWareHouseId(shopCart.getId());
                                        break;
                                    case 2:
                                        refreshBean.setShopId(shopCart.getId());
                                        break;
                                    case 4:
                                        refreshBean.setWareHouseId(shopCart.getCangku());
                                        break;
                                }
                                // Combination rows send their combination id and count; the other
                                // rows send the commodity id, unit, count and cart id. For
                                // example, a commodity row with count "3" becomes count 3 after
                                // StringUtils.toInt.
                                if (shopCart.getState() == 4) {
                                    refreshBean.setId(shopCart.getCombinationId());
                                    refreshBean.setCount(StringUtils.toInt(shopCart.getCombinationCount()));
                                } else {
                                    refreshBean.setId(shopCart.getCommodity().getId());
                                    refreshBean.setUnitId(shopCart.getCommodity().getUnitId());
                                    refreshBean.setCount(StringUtils.toInt(shopCart.getCommodity().getCount()));
                                    refreshBean.setCartid(shopCart.getCommodity().getCartid());
                                }
                                refreshList.add(refreshBean);
                            }
                            String jsonRefresh = JsonUtil.JsonPost(mApplication, "cartRefresh", refreshList);
                            OkHttpUtils.postString()
                                    .url("https://www.freshshop.example/appapi/client.php?v=1.8")
                                    .content(jsonRefresh)
                                    .build()
                                    .execute(new MyStringCallback(), 80001);

                            break;
                        case 80002://删除商品
                            List<ShopCartEditBean> deleteList = new ArrayList<>();
                            // Cleared and refilled on this background thread; the indices refer to
                            // positions in rows, and the 80002 reply applies them to mDatas.
                            editPosition.clear();
                            for (int i = 0; i < rows.size(); i++) {
                                ShopCart shopCart = rows.get(i);
                                ShopCartCommodity commodity = rows.get(i).getCommodity();
                                // Combination rows are marked by shopselect and sent with only
                                // warehouse and combination ids; commodity rows are marked by
                                // selected and sent with commodity, unit and cart ids.
                                if (rows.get(i).getState() == 4) {
                                    if (rows.get(i).getShopselect() == 0) {
                                        editPosition.add(i);
                                        ShopCartEditBean editBean = new ShopCartEditBean();
                                        editBean.setCommodityId("");
                                        editBean.setUnitId("");
                                        editBean.setCartid("");
                                        editBean.setWarehouseId(rows.get(i).getCangku());
                                        editBean.setCombinationId(rows.get(i).getCombinationId());
                                        deleteList.add(editBean);
                                    }
                                } else {
                                    if (commodity.getSelected() == 0) {
                                        editPosition.add(i);
                                        ShopCartEditBean editBean = new ShopCartEditBean();
                                        editBean.setCommodityId(commodity.getId());
                                        editBean.setUnitId(commodity.getUnitId());
                                        // Only sample rows (group id "sample_id", as set in
                                        // formatDataInfo) get an explicit empty warehouse id.
                                        if (shopCart.getId().equals("sample_id")) {
                                            editBean.setWarehouseId("");
                                        }
                                        editBean.setCartid(commodity.getCartid());
                                        editBean.setCombinationId("");
                                        deleteList.add(editBean);
                                    }
                                }
                            }
                            String deleteBodyJson = JsonUtil.JsonPost(mApplication, "delRefresh", deleteList);
                            OkHttpUtils.postString()
                                    .url("https://www.freshshop.example/appapi/client.php?v=1.8")
                                    .content(deleteBodyJson)
                                    .build()
                                    .execute(new MyStringCallback(), type);
                            break;
                        case 80003://关注商品
                            List<PostAttentionBean> attentionList = new ArrayList<>();
                            // Sends every row whose commodity is selected, as type 0; the click
                            // handler has already stopped if any combination row exists, so each
                            // row here has a commodity.
                            for (int i = 0; i < rows.size(); i++) {
                                ShopCart shopCart = rows.get(i);
                                if (shopCart.getCommodity().getSelected() == 0) {
                                    PostAttentionBean atten = new PostAttentionBean();
                                    atten.setId(shopCart.getCommodity().getId());
                                    atten.setUnitId(shopCart.getCommodity().getUnitId());
                                    atten.setType(0);
                                    attentionList.add(atten);
                                }
                            }
                            jsonstr = JsonUtil.JsonPost(mApplication, "setAttentionCommodity", attentionList);
                            OkHttpUtils.postString()
                                    .url("https://www.freshshop.example/appapi/client.php?v=1.8")
                                    .content(jsonstr)
                                    .build()
                                    .execute(new MyStringCallback(), type);
                            break;
                        case 80008:
                            // The pre-submit check body comes from postCommoditys and Commoditys,
                            // which only getInfo fills, so getInfo has to run before this request
                            // is sent.
                            PostBeforeSubmit postBeforeSubmit = formatPostBeforeSubmit();
                            String jsonBeforeSubmit = JsonUtil.JsonPost(mApplication, "beforeSubmit_2_8", postBeforeSubmit);
                            OkHttpUtils.postString()
                                    .url("https://www.freshshop.example/appapi/client.php?v=1.8")
                                    .content(jsonBeforeSubmit)
                                    .build()
                                    .execute(new MyStringCallback(), 80008);
                            break;
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 显示或隐藏购物车数据
     */
    void showHideShopCartData() {
        boolean ishaveDatas = false;
        if (!DataListUtil.isEmpty(mDatas)) {
            ishaveDatas = true;
        }

        if (ishaveDatas) {
            show_cart.setVisibility(View.VISIBLE);
            null_cart.setVisibility(View.GONE);
            btn_compile.setVisibility(View.VISIBLE);
            if (isCompile) {
                rl_operation.setVisibility(View.INVISIBLE);
                rl_compile.setVisibility(View.VISIBLE);
            } else {
                rl_operation.setVisibility(View.VISIBLE);
                rl_compile.setVisibility(View.GONE);
            }

        } else {
            show_cart.setVisibility(View.GONE);
            null_cart.setVisibility(View.VISIBLE);
            btn_compile.setVisibility(View.INVISIBLE);
            rl_operation.setVisibility(View.INVISIBLE);
            rl_compile.setVisibility(View.GONE);
        }
        // Header visibility follows the flag that formatDataInfo set, so it appears only when
        // warehouse or sample items exist.
        shopCartSelfView.isShow(isShowSelfView);
    }

    /**
     * 设定适配器
     */
    void initAdapter() {
        // Header click: sets both the group flag and the commodity selection of every warehouse
        // row (state 1) to the header's state, and outside edit mode records each choice in
        // selectMap.
        shopCartSelfView.setmOnItemByIdClickListener(new OnItemByIdClickListener() {
            @Override
            public void onByIdClick(View itemView, int viewId, Object data) {
                ShopCartPositionDataBean positionDataBean = (ShopCartPositionDataBean) data;
                for (int i = 0; i < mDatas.size(); i++) {
                    ShopCart shopCart = mDatas.get(i);
                    if (shopCart.getState() == 1) {
                        mDatas.get(i).setShopselect(positionDataBean.isParentSelect() ? 0 : 1);
                        mDatas.get(i).getCommodity().setSelected(positionDataBean.isParentSelect() ? 0 : 1);
                        if (!isCompile) {
                            String key = getCommodityCacheKey(shopCart.getState(), shopCart.getId(), shopCart.getCommodity().getId(), shopCart.getCommodity().getUnitId(), shopCart.getCommodity().getActivityType());
                            selectMap.put(key, positionDataBean.isParentSelect() ? 0 : 1);
                        }
                    }

                }
                mShopCartAdapter.notifyDataSetChanged();
                // The cache and totals change only outside edit mode; in edit mode the header
                // click just redraws the rows.
                if (!isCompile) {
                    //缓存
                    CacheUtils.saveObject(mApplication, selectMap, Cookie_key);
                    getTotalPrice();
                }
            }
        });

        mShopCartAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(View itemView, int position, int viewId, Object data) {
                ShopCartPositionDataBean positionDataBean = (ShopCartPositionDataBean) data;
                ShopCart shopCart = mDatas.get(position);
                switch (positionDataBean.getCallbackType()) {
                    case 1:
                        // A count change edits the combination count on combination rows, and the
                        // commodity count on the other rows; nothing is sent to the server here.
                        if (shopCart.getState() == 4) {
                            shopCart.setCombinationCount("" + positionDataBean.getSelectNum());
                        } else {
                            shopCart.getCommodity().setCount("" + positionDataBean.getSelectNum());
                            if (!DataListUtil.isEmpty(shopCart.getCommodity().getWholesale())) {
                                // Price candidates are the minimum price plus the money of each
                                // wholesale tier whose count threshold is met. For example,
                                // minimum "10" with tiers (5 → 9) and (10 → 8) at count 6 gives
                                // [10.0, 9.0], and DataListUtil.minNumFloatList picks the new
                                // price from that list.
                                List<Float> priceList = new ArrayList<>();
                                priceList.add(Float.valueOf(shopCart.getCommodity().getMinimumPrice()));
                                for (int i = 0; i < shopCart.getCommodity().getWholesale().size(); i++) {
                                    Log.e("x", "-----------------Count:" + shopCart.getCommodity().getCount() + "-" + shopCart.getCommodity().getWholesale().get(i).getCount());
                                    if (StringUtils.toInt(shopCart.getCommodity().getCount()) >= StringUtils.toInt(shopCart.getCommodity().getWholesale().get(i).getCount())) {
                                        priceList.add(StringUtils.toFloat(shopCart.getCommodity().getWholesale().get(i).getMoney(), 0.00f));
                                    }
                                }
                                float price = DataListUtil.minNumFloatList(priceList, 0);
                                shopCart.getCommodity().setPrice("" + price);
                            }
                        }

                        break;
                    case 2:
                        // After one commodity changes, the group flag is recomputed: if any row
                        // with the same group id is unselected (1), every row of that group gets
                        // shopselect 1, otherwise 0.
                        boolean isShopselect = true;
                        mDatas.get(position).getCommodity().setSelected(positionDataBean.isChildSelect() ? 0 : 1);
                        if (!isCompile) {
                            String key = getCommodityCacheKey(shopCart.getState(), shopCart.getId(), shopCart.getCommodity().getId(), shopCart.getCommodity().getUnitId(), shopCart.getCommodity().getActivityType());
                            selectMap.put(key, positionDataBean.isChildSelect() ? 0 : 1);
                        }
                        for (int i = 0; i < mDatas.size(); i++) {
                            ShopCart shopCart1 = mDatas.get(i);
                            Logger.e("TAG", "shopcart" + shopCart.getId());
                            Logger.e("TAG", "shopcart" + shopCart1.getId());
                            String shopcar = shopCart.getId();
                            if (shopCart1.getId().equals(shopcar) && shopCart1.getCommodity().getSelected() == 1) {
                                isShopselect = false;
                            }
                        }
                        for (int i = 0; i < mDatas.size(); i++) {
                            ShopCart shopCart1 = mDatas.get(i);
                            if (shopCart1.getId().equals(shopCart.getId())) {
                                mDatas.get(i).setShopselect(isShopselect ? 0 : 1);
                            }
                        }
                        break;
                    case 3:
                        // A group check applies the same state to every row sharing the clicked
                        // row's id, both the group flag and the commodity selection, and caches
                        // each one outside edit mode.
                        for (int i = 0; i < mDatas.size(); i++) {
                            Log.e("x", "------------Select:" + shopCart.getId() + "-" + mDatas.get(i).getId());
                            if (shopCart.getId().equals(mDatas.get(i).getId())) {
                                mDatas.get(i).setShopselect(positionDataBean.isParentSelect() ? 0 : 1);
                                mDatas.get(i).getCommodity().setSelected(positionDataBean.isParentSelect() ? 0 : 1);
                                if (!isCompile) {
                                    String shopSelectkey = getCommodityCacheKey(shopCart.getState(), mDatas.get(i).getId(), mDatas.get(i).getCommodity().getId(), mDatas.get(i).getCommodity().getUnitId(), mDatas.get(i).getCommodity().getActivityType());
                                    selectMap.put(shopSelectkey, positionDataBean.isParentSelect() ? 0 : 1);
                                }
                            }
                        }
                        break;
                    case 4:
                        // Combination rows keep their selection in shopselect. The key arguments
                        // match formatDataInfo's, because a combination row's id was set to its
                        // combination id there.
                        shopCart.setShopselect(positionDataBean.isParentSelect() ? 0 : 1);
                        if (!isCompile) {
                            String key = getCommodityCacheKey(shopCart.getState(), shopCart.getCombinationId() + "", shopCart.getId(), shopCart.getCombinationId() + "", 0);
                            selectMap.put(key, positionDataBean.isParentSelect() ? 0 : 1);
                        }
                        break;
                    default:
                        break;
                }
                mShopCartAdapter.notifyDataSetChanged();
                // In edit mode selection changes are not cached, so the checkout selection
                // restored by the next reload stays as it was.
                if (!isCompile) {
                    //缓存
                    CacheUtils.saveObject(mApplication, selectMap, Cookie_key);
                }
                getTotalPrice();
            }
        });
    }

    /**
     * 获取总金额
     */
    void getTotalPrice() {
        float totalPrice = 0;
        int totalNum = 0;
        boolean allSelect = true;
        boolean allSelect_house = true;
        int shopCartNum = 0;
        if (!DataListUtil.isEmpty(mDatas)) {
            for (int i = 0; i < mDatas.size(); i++) {
                Log.e("x", "---------------FOrNum:" + i + "---" + JsonUtil.toJson(mDatas.get(i)));
                ShopCart shopCart = mDatas.get(i);
                if (shopCart.getState() == 4) {
                    // A count that does not parse adds 0 here, but the Integer.valueOf calls below
                    // throw NumberFormatException for a selected row with a non-numeric count.
                    shopCartNum += StringUtils.toInt(shopCart.getCombinationCount(), 0);
                } else {
                    shopCartNum += StringUtils.toInt(shopCart.getCommodity().getCount(), 0);
                }
                if (shopCart.getState() == 4) {
                    if (shopCart.getShopselect() == 0) {
                        // Example: a selected combination with price "30" and count "2" adds 60.0
                        // to the total and 2 to the item count.
                        totalPrice += (StringUtils.toFloat(shopCart.getCombinationPrice(), 0.00f)) * (Integer.valueOf(shopCart.getCombinationCount()));
                        totalNum += (Integer.valueOf(shopCart.getCombinationCount()));
                    } else {
                        allSelect = false;
                    }
                } else {
                    if (shopCart.getCommodity().getSelected() == 0) {
                        // Selected sample rows (state 3) add to the item count but not to the
                        // price; for example, two selected samples add 2 items and 0.00.
                        if (shopCart.getState() != 3) {
                            totalPrice += (StringUtils.toFloat(shopCart.getCommodity().getPrice(), 0.0F)) * (Integer.valueOf(shopCart.getCommodity().getCount()));
                        }
                        totalNum += (Integer.valueOf(shopCart.getCommodity().getCount()));
                        Logger.e("", "shopCart12345678:" + totalNum);
                    } else {
                        allSelect = false;
                        // Only an unselected warehouse row clears allSelect_house, which drives
                        // the header's check box.
                        if (shopCart.getState() == 1) {
                            if (shopCart.getCommodity().getSelected() == 1) {
                                allSelect_house = false;
                            }
                        }
                    }
                }
            }
        }
        shopCartSelfView.setSelect(allSelect_house);
        all_check.setChecked(allSelect);
        Logger.e("", "shopCart123456:" + totalNum);
        Logger.e("", "shopCart123456:" + totalPrice);
        btn_clearing.setText("去结算(" + totalNum + ")");
        // For a logged-in user the total count is stored in the in-memory user info and in
        // LocalUserInfo, and the host activity is told to update its badge.
        if (mApplication.isLogin()) {
            mApplication.getUserInfo().setCartCount(shopCartNum);
            localUserInfo.setUserInfo(mApplication.getUserInfo());
            mOnFragmentToActivityListener.onIntent("shopCart_num");
        }

        // A zero or negative total is shown as "￥0.00"; otherwise StringUtils.formatNumber formats
        // the amount.
        if (totalPrice <= 0) {
            total_price.setText("￥0.00");
        } else {
            total_price.setText("￥" + StringUtils.formatNumber(totalPrice));
        }

    }

    /**
     * 选择\全选
     *
     * @param check
     */
    void setAllCheck(int check) {
        boolean allSelect;
        if (check == 0) allSelect = true;
        else {
            allSelect = false;
        }
        shopCartSelfView.setSelect(check == 0 ? true : false);
        for (ShopCart bean : mDatas) {
            // The group flag is set on every row, so combination rows, which have no commodity,
            // are covered as well.
            bean.setShopselect(check);
            ShopCart shopCart = bean;

            if (shopCart.getState() != 4) {
                shopCart.getCommodity().setSelected(check);
            } else {
                shopCart.setShopselect(check);
            }

            if (!isCompile) {
                String shopSelectkey;
                if (shopCart.getState() == 4) {
                    // Keys are built the same way as in formatDataInfo, so a later reload finds
                    // these values: combination rows use their combination id, the others use
                    // group, commodity, unit and activity type.
                    shopSelectkey = getCommodityCacheKey(shopCart.getState(), shopCart.getCombinationId() + "", shopCart.getId(), shopCart.getCombinationId() + "", 0);
                } else {
                    shopSelectkey = getCommodityCacheKey(shopCart.getState(), shopCart.getId(), shopCart.getCommodity().getId(), shopCart.getCommodity().getUnitId(), shopCart.getCommodity().getActivityType());
                }
                selectMap.put(shopSelectkey, check);
            }
        }
        if (!isCompile) {
            CacheUtils.saveObject(mApplication, selectMap, Cookie_key);
        }
        all_check.setChecked(allSelect);
        mShopCartAdapter.notifyDataSetChanged();
    }

    /**
     * 格式化数据
     */
    void formatDataInfo() {
        mDatas.clear();
        List<ShopCart> list = new ArrayList<>();

        if (mDataInfo == null || mDataInfo.getBody() == null) {
            list = new ArrayList<>();
        } else {
            if (!DataListUtil.isEmpty(mDataInfo.getBody().getWarehouse())) {
                isShowSelfView = true;
                for (ShopCartBean shopCartBean : mDataInfo.getBody().getWarehouse()) {
                    // startPosition marks where this group's rows begin in list, so the loop after
                    // the commodities can set the group flag on exactly these rows.
                    int startPosition = list.size();
                    int warehouseCount = mDataInfo.getBody().getWarehouse().size();
                    boolean wareCommodityAllSelect = true;
                    for (int i = 0; i < shopCartBean.getCommoditys().size(); i++) {
                        ShopCartCommodity commodity = shopCartBean.getCommoditys().get(i);
                        String cacheKey = getCommodityCacheKey(1, shopCartBean.getId(), commodity.getId(), commodity.getUnitId(), commodity.getActivityType());
                        ShopCart shopCart = new ShopCart();
                        shopCart.setId(shopCartBean.getId());
                        shopCart.setName(shopCartBean.getName());
                        shopCart.setShopselect(0);
                        shopCart.setState(1);
                        shopCart.setWarehouseCount(warehouseCount);
                        // A cached selection overrides the server value; when none is cached, the
                        // server value is stored, so later reloads keep the user's choice.
                        if (selectMap.get(cacheKey) != null) {
                            commodity.setSelected(selectMap.get(cacheKey));
                        } else {
                            selectMap.put(cacheKey, commodity.getSelected());
                        }
                        shopCart.setCommodity(commodity);
                        if (shopCart.getCommodity().getSelected() == 1) {
                            wareCommodityAllSelect = false;
                        }
                        list.add(shopCart);

                    }
                    // 库房数据打包
                    if (!wareCommodityAllSelect) {
                        for (int ware = startPosition; ware < list.size(); ware++) {
                            list.get(ware).setShopselect(1);
                        }
                    }

                }
            }
            // 处理样品
            if (!DataListUtil.isEmpty(mDataInfo.getBody().getSamples())) {
                isShowSelfView = true;
                boolean wareCommodityAllSelect = true;
                int startPosition = list.size();
                ShopCart shopCart;
                for (ShopCartCommodity commodity : mDataInfo.getBody().getSamples()) {
                    // Sample rows share the group id "sample_id" and the name "样品", so all samples
                    // form one group.
                    String cacheKey = getCommodityCacheKey(3, "sample_id", commodity.getId(), commodity.getUnitId(), commodity.getActivityType());
                    shopCart = new ShopCart();
                    shopCart.setId("sample_id");
                    shopCart.setName("样品");
                    shopCart.setShopselect(0);
                    shopCart.setState(3);
                    if (selectMap.get(cacheKey) != null) {
                        commodity.setSelected(selectMap.get(cacheKey));
                    } else {
                        selectMap.put(cacheKey, commodity.getSelected());
                    }
                    // A sample's inventory is set to its own count, so goToCreateOrder's stock
                    // check always passes for samples.
                    commodity.setInventory(commodity.getCount()); // 样品
                    shopCart.setCommodity(commodity);
                    if (shopCart.getCommodity().getSelected() == 1) {
                        wareCommodityAllSelect = false;
                    }
                    // In edit mode samples are shown selected; this runs after the group flag
                    // check, so it does not change that flag.
                    if (isCompile) {
                        shopCart.getCommodity().setSelected(0);
                    }
                    list.add(shopCart);
                }
                // 库房数据打包
                if (!wareCommodityAllSelect) {
                    for (int ware = startPosition; ware < list.size(); ware++) {
                        list.get(ware).setShopselect(1);
                    }
                }
            }
            if (!DataListUtil.isEmpty(mDataInfo.getBody().getShops())) {
                for (ShopCartBean shopCartBean : mDataInfo.getBody().getShops()) {
                    int startPosition = list.size();
                    boolean shopCommodityAllSelect = true;
                    for (ShopCartCommodity commodity : shopCartBean.getCommoditys()) {
                        // Shop items follow the same rules as warehouse items, with state 2 and
                        // the shop id as group id.
                        String cacheKey = getCommodityCacheKey(2, shopCartBean.getId(), commodity.getId(), commodity.getUnitId(), commodity.getActivityType());
                        ShopCart shopCart = new ShopCart();
                        shopCart.setId(shopCartBean.getId());
                        shopCart.setName(shopCartBean.getName());
                        shopCart.setShopselect(0);
                        shopCart.setState(2);
                        if (selectMap.get(cacheKey) != null) {
                            commodity.setSelected(selectMap.get(cacheKey));
                        } else {
                            selectMap.put(cacheKey, commodity.getSelected());
                        }
                        shopCart.setCommodity(commodity);
                        if (shopCart.getCommodity().getSelected() == 1) {
                            shopCommodityAllSelect = false;
                        }
                        list.add(shopCart);
                    }
                    if (!shopCommodityAllSelect) {
                        for (int shop = startPosition; shop < list.size(); shop++) {
                            list.get(shop).setShopselect(1);
                        }
                    }
                }

            }
            // 套餐
            if (!DataListUtil.isEmpty(mDataInfo.getBody().getCombination())) {
                for (ShopCartBean shopCartBean : mDataInfo.getBody().getCombination()) {
                    Logger.e("TAG", "mCommodity11:" + mDataInfo.getBody().getCombination());
                    Logger.e("TAG", "mCommodity22:" + shopCartBean);
                    Logger.e("TAG", "mCommodity22:" + shopCartBean.getCombinationCount());
                    Logger.e("TAG", "mCommodity33:" + shopCartBean.getCommoditys());

                    int startPosition = list.size();
                    boolean wareCommodityAllSelect = true;
                    // All three ids in the key are the combination id; for example, combination 12
                    // for user 7 gives "combination_commodity_7_12_12_12_0_".
                    String cacheKey = getCommodityCacheKey(4, shopCartBean.getCombinationId() + "", shopCartBean.getCombinationId() + "", shopCartBean.getCombinationId() + "", 0);
                    ShopCart shopCart = new ShopCart();
                    shopCart.setId(shopCartBean.getCombinationId() + "");
                    shopCart.setName("套餐");
                    Logger.e("", "getShopselect" + shopCart.getShopselect());
                    shopCart.setShopselect(0);
                    shopCart.setState(4);
                    shopCart.setCangku(shopCartBean.getWarehouseId() + "");
                    shopCart.setCombinationId(shopCartBean.getCombinationId() + "");
                    shopCart.setCombinationCount(shopCartBean.getCombinationCount());
                    shopCart.setCombinationPrice(shopCartBean.getCombinationPrice());
                    shopCart.setCombinationLimit(shopCartBean.getCombinationLimit() + "");
                    shopCart.setOriginalPrice(shopCartBean.getOriginalPrice());
                    if (selectMap.get(cacheKey) != null) {
                        // The combination's selection is kept on the bean and then shows up only
                        // through the row's shopselect: 1 when it is unselected. The range from
                        // startPosition covers just this one row.
                        shopCartBean.setSelected(selectMap.get(cacheKey));
                    } else {
                        selectMap.put(cacheKey, shopCartBean.getSelected());
                    }
                    shopCart.setShopCartCommodities(shopCartBean.getCommoditys());
                    if (shopCartBean.getSelected() == 1) {
                        wareCommodityAllSelect = false;
                    }
                    list.add(shopCart);
                    if (!wareCommodityAllSelect) {
                        for (int ware = startPosition; ware < list.size(); ware++) {
                            list.get(ware).setShopselect(1);
                        }
                    }
                }
            }
        }
        Log.e("x", "--------------JSons:" + JsonUtil.toJson(list));
        // list is merged into the cleared mDatas by DataListUtil.handleListViewData before the
        // adapter redraws and visibility is updated.
        mDatas = DataListUtil.handleListViewData(mDatas, list, 2);
        mShopCartAdapter.notifyDataSetChanged();
        showHideShopCartData();
    }

    /**
     * 生成订单
     */
    void goToCreateOrder() {
        List<PostBeforeSubmitCommodity> sendList = new ArrayList<>();
        List<Commoditys> commodityses = new ArrayList<>();
        for (ShopCart bean : mDatas) {
            ShopCart shopCart = bean;

            // Selected combinations are collected separately and the list is put into the memory
            // cache under CREATE_ORDER_COMMODITYSS_KEY; the same list object is stored again on
            // each match.
            if (shopCart.getState() == 4) {
                if (shopCart.getShopselect() == 0) {
                    Logger.e("TAG", "commoditys123");
                    Commoditys commoditys = new Commoditys();
                    commoditys.setCombinationId(shopCart.getCombinationId());
                    commoditys.setCount(shopCart.getCombinationCount());
                    commoditys.setWarehouseId(shopCart.getCangku());
                    commodityses.add(commoditys);
                    CacheUtils.setMemCache(mApplication, CREATE_ORDER_COMMODITYSS_KEY, commodityses);
                }
            } else {
                if (shopCart.getCommodity().getSelected() == 0) {
                    // Checks run in order: a positive status, then a count below 1, then a count
                    // above inventory. For example count "5" with inventory "3" stops with the
                    // stock message.
                    if (shopCart.getCommodity().getStatus() > 0) {
                        ToastUtil.getInstance().showToast("购买数量不符,超出库存或限购！");
                        return;
                    } else if (StringUtils.toInt(shopCart.getCommodity().getCount(), 0) <= 0) {
                        ToastUtil.getInstance().showToast("购买数量至少选择1件！");
                        return;
                    } else if (StringUtils.toInt(shopCart.getCommodity().getCount(), 0) > StringUtils.toInt(shopCart.getCommodity().getInventory(), 0)) {
                        ToastUtil.getInstance().showToast(shopCart.getCommodity().getName() + "\n商品库存不足！");
                        return;
                    } else {
                        PostBeforeSubmitCommodity submitCommodity = new PostBeforeSubmitCommodity();
                        submitCommodity.setId(shopCart.getCommodity().getId());
                        // The group id goes to the warehouse field for warehouse rows and to the
                        // shop field for shop rows; samples use a fixed warehouse id with source
                        // "sample".
                        switch (shopCart.getState()) {
                            case 1:
                                submitCommodity.setWarehouseId(shopCart.getId());
                                submitCommodity.setCount(StringUtils.toInt(shopCart.getCommodity().getCount()));
                                break;
                            case 2:
                                submitCommodity.setShopId(shopCart.getId());
                                submitCommodity.setCount(StringUtils.toInt(shopCart.getCommodity().getCount()));
                                break;
                            case 3:
                                submitCommodity.setWarehouseId("jinan_store");
                                submitCommodity.setSource("sample");
                                submitCommodity.setCount(StringUtils.toInt(shopCart.getCommodity().getCount()));
                                break;
                        }
                        submitCommodity.setCartid(shopCart.getCommodity().getCartid());
                        submitCommodity.setUnit(shopCart.getCommodity().getUnitId());
                        sendList.add(submitCommodity);
                    }
                }
            }
        }
        // If nothing is selected the user gets a toast; otherwise only the commodity list is
        // passed in the intent, and the combinations travel through the memory cache.
        if (DataListUtil.isEmpty(sendList) && DataListUtil.isEmpty(commodityses)) {
            ToastUtil.getInstance().showToast("您还没有选择商品哦！");
        } else {
            IntentHelper.goToCreateOrder(getActivity(), sendList, 0, 0);
        }
    }

    /**
     * 获取购物车数量
     */
    public int getShopCartNum() {
        int i = 0;
        if (!DataListUtil.isEmpty(mDatas)) {
            i += mDatas.size();
        }
        return i;
    }

    /**
     * One entry of the cartRefresh list sent by request 80005; only the fields matching the row's
     * state are set, and the others stay null.
     */
    private static class RefreshBean {
        private String id;
        private String unitId;
        private int count;
        private String shopId;
        private String wareHouseId;
        private String cartid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getWareHouseId() {
            return wareHouseId;
        }

        public void setWareHouseId(String wareHouseId) {
            this.wareHouseId = wareHouseId;
        }

        public String getCartid() {
            return cartid;
        }

        public void setCartid(String cartid) {
            this.cartid = cartid;
        }
    }

    /**
     * 获取商品Key
     */
    private String getCommodityCacheKey(int type, String shopid, String commodityId, String unitId,
                                        int activeType) {
        // With no user info every call returns the same empty string.
        if (mApplication.getUserInfo() == null) {
            return "";
        }

        String commodityType = "";
        if (type == 1) {
            commodityType = "wareHouse_commodity_";
        } else if (type == 2) {
            commodityType = "shops_commodity_";
        } else if (type == 3) {
            commodityType = "sample_commodity_";
        } else if (type == 4) {
            commodityType = "combination_commodity_";
        }
        return commodityType + mApplication.getUserInfo().getUserId() + ("_" + shopid) + ("_" + commodityId) + ("_" + unitId) + ("_" + activeType)
                + "_";
    }

    @Override
    public void onRefresh() {
        if (mApplication.isLogin()) {
            Cookie_key = "ShopCart_CommoditySelect_Cookie_" + mApplication.getUserInfo().getUserId() + "_key";
            if (CacheUtils.isExistDataCache(mApplication, Cookie_key)) {
                selectMap = (HashMap<String, Integer>) CacheUtils.readObject(mApplication, Cookie_key);
            }
        } else {
            if (shopCartSelfView != null) {
                shopCartSelfView.isShow(false);
            }
            if (btn_compile != null) {
                btn_compile.setVisibility(View.INVISIBLE);
            }
            if (null_cart != null) {
                null_cart.setVisibility(View.VISIBLE);
            }
            if (rl_operation != null) {
                rl_operation.setVisibility(View.INVISIBLE);
            }
            if (rl_compile != null) {
                rl_compile.setVisibility(View.GONE);
            }
        }
        postHttp(80001);
    }

    /**
     * Checks the selected rows with the same rules and messages as goToCreateOrder, but stores the
     * results in Commoditys and postCommoditys for formatPostBeforeSubmit instead of opening the
     * order screen.
     */
    void getInfo() {
        List<PostBeforeSubmitCommodity> sendList = new ArrayList<>();
        List<Commoditys> commodityses = new ArrayList<>();
        for (ShopCart bean : mDatas) {
            ShopCart shopCart = bean;

            if (shopCart.getState() == 4) {
                if (shopCart.getShopselect() == 0) {
                    Logger.e("TAG", "commoditys123");
                    Commoditys commoditys = new Commoditys();
                    commoditys.setCombinationId(shopCart.getCombinationId());
                    commoditys.setCount(shopCart.getCombinationCount());
                    commoditys.setWarehouseId(shopCart.getCangku());
                    commodityses.add(commoditys);
                    // The field is set to the same list that later matches keep adding to, so
                    // after the loop it holds every selected combination.
                    Commoditys = commodityses;
                }
            } else {
                if (shopCart.getCommodity().getSelected() == 0) {
                    if (shopCart.getCommodity().getStatus() > 0) {
                        ToastUtil.getInstance().showToast("购买数量不符,超出库存或限购！");
                        return;
                    } else if (StringUtils.toInt(shopCart.getCommodity().getCount(), 0) <= 0) {
                        ToastUtil.getInstance().showToast("购买数量至少选择1件！");
                        return;
                    } else if (StringUtils.toInt(shopCart.getCommodity().getCount(), 0) > StringUtils.toInt(shopCart.getCommodity().getInventory(), 0)) {
                        ToastUtil.getInstance().showToast(shopCart.getCommodity().getName() + "\n商品库存不足！");
                        return;
                    } else {
                        PostBeforeSubmitCommodity submitCommodity = new PostBeforeSubmitCommodity();
                        submitCommodity.setId(shopCart.getCommodity().getId());
                        switch (shopCart.getState()) {
                            case 1:
                                submitCommodity.setWarehouseId(shopCart.getId());
                                submitCommodity.setCount(StringUtils.toInt(shopCart.getCommodity().getCount()));
                                break;
                            case 2:
                                submitCommodity.setShopId(shopCart.getId());
                                submitCommodity.setCount(StringUtils.toInt(shopCart.getCommodity().getCount()));
                                break;
                            case 3:
                                submitCommodity.setWarehouseId("jinan_store");
                                submitCommodity.setSource("sample");
                                submitCommodity.setCount(StringUtils.toInt(shopCart.getCommodity().getCount()));
                                break;
                        }
                        submitCommodity.setUnit(shopCart.getCommodity().getUnitId());
                        sendList.add(submitCommodity);
                        // Assigned only when a row passes every check; an early return leaves the
                        // previous list in the field.
                        postCommoditys = sendList;
                    }
                }
            }
        }
        if (DataListUtil.isEmpty(sendList) && DataListUtil.isEmpty(commodityses)) {
            ToastUtil.getInstance().showToast("您还没有选择商品哦！");
        }
    }

    /**
     * Selected combinations gathered by getInfo, sent as the combinations of the pre-submit check.
     */
    private List<Commoditys> Commoditys = new ArrayList<>();

    /**
     * 格式化下单数据：提交时验证
     */
    PostBeforeSubmit formatPostBeforeSubmit() {
        // Pre-submit body: cart type 0, the commodities and combinations last gathered by getInfo.
        PostBeforeSubmit postBeforeSubmit = new PostBeforeSubmit();
        postBeforeSubmit.setCartType(0);
        postBeforeSubmit.setCommoditys(postCommoditys);
        postBeforeSubmit.setCombinations(Commoditys);
        return postBeforeSubmit;
    }

    /**
     * Selected commodities gathered by getInfo for the pre-submit check.
     */
    private List<PostBeforeSubmitCommodity> postCommoditys = new ArrayList<>();


    /**
     * Handles every reply by its request code. Loading starts in onBefore and ends in onAfter
     * through the host activity, and refresh_view's refresh state is ended in both onError and
     * onResponse.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            mOnFragmentToActivityListener.showMainLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            mOnFragmentToActivityListener.dismissMainLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            if (refresh_view != null) {
                refresh_view.refreshComplete();
            }
            AppException.AppError(mApplication, e);
            // Clears a pending checkout so a failed refresh cannot open the order screen;
            // publishUI then redraws from the last good mDataInfo.
            toOrder = false;
            publishUI();
        }

        @Override
        public void inProgress(float progress) {

        }

        /**
         * Refreshes (80005) arrive tagged 80001. Results are read differently per request: for the
         * cart, result 0 shows the server message; for delete, only result 1 counts as success.
         */
        @Override
        public void onResponse(int type, String response) {
            if (refresh_view != null) {
                refresh_view.refreshComplete();
            }
            try {
                switch (type) {
                    case 80001://获取购物车
                        mDataInfo = JsonUtil.fromJson(response, GetCartRefresh.class);
                        if (mDataInfo != null && mDataInfo.getHead() != null && mDataInfo.getHead().getResult() == 0) {
                            // Error codes 1004 and 1010 are silent; any other code with result 0
                            // shows the server's message, and the cart is redrawn in every case.
                            switch (mDataInfo.getHead().getErrCode()) {
                                case 1004:
                                case 1010:
                                    break;
                                default:
                                    ToastUtil.getInstance().showToast(mDataInfo.getHead().getRepMsg());
                                    break;
                            }
                        }
                        publishUI();
                        break;
                    case 80002://删除
                        mHeadInfo = JsonUtil.fromJson(response, GetHeadInfo.class);
                        if (mHeadInfo == null || mHeadInfo.getHead() == null) {
                            ToastUtil.getInstance().showToast("删除失败");
                            return;
                        }
                        if (mHeadInfo.getHead().getResult() == 1) {
                            // Indices are applied from last to first, so removing a row does not
                            // shift the positions of rows still to be removed.
                            for (int i = editPosition.size() - 1; i >= 0; i--) {
                                mDatas.remove(mDatas.get(editPosition.get(i)));
                            }
                            mShopCartAdapter.notifyDataSetChanged();
                            editPosition.clear();

                            // An emptied cart switches to the empty panel here, without reloading
                            // from the server.
                            if (DataListUtil.isEmpty(mDatas)) {
                                btn_compile.setVisibility(View.INVISIBLE);
                                null_cart.setVisibility(View.VISIBLE);
                                rl_operation.setVisibility(View.INVISIBLE);
                                rl_compile.setVisibility(View.GONE);
                            }
                            getTotalPrice();
                        } else {
                            ToastUtil.getInstance().showToast("删除失败");
                        }
                        break;
                    case 80003://移入关注
                        mHeadInfo = JsonUtil.fromJson(response, GetHeadInfo.class);
                        // Shows the server message only on success (result 1); any other result is
                        // silent.
                        if (mHeadInfo.getHead() != null) {
                            if (mHeadInfo.getHead().getResult() == 1) {
                                ToastUtil.getInstance().showToast(mHeadInfo.getHead().getRepMsg());
                            }
                        }
                        break;
                    case 80004:// 改变数量
                        // Shows the server message when the count change fails (result 0).
                        GetChangeNumForCart changeNumForCart = JsonUtil.fromJson(response, GetChangeNumForCart.class);
                        if (changeNumForCart.getHead() != null) {
                            if (changeNumForCart.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast(changeNumForCart.getHead().getRepMsg());
                            }
                        }
                        break;

                    case 80008:
                        // The wait dialog is closed before the reply is parsed, and the raw reply
                        // is also written to BeforeSubmit.txt.
                        dismissVerificationLoading();
                        FileUtils.writeTextFile("BeforeSubmit.txt", response);
                        beforeSubmit = JsonUtil.fromJson(response, GetBeforeSubmit.class); // 下单数据验证

                        if (beforeSubmit != null && beforeSubmit.getHead() != null) {
                            if (beforeSubmit.getHead().getResult() == 1) {
                                // With no understocked items the order is built right away;
                                // otherwise VerifyInventoryDialog_ opens with the understocked
                                // list and no order is created.
                                if (beforeSubmit.getBody().getUnderstockCommoditys().size() == 0) { // 验证
                                    goToCreateOrder();
                                } else {
                                    Intent intent = new Intent(getActivity(), VerifyInventoryDialog_.class);
                                    intent.putExtra("infoData", (Serializable) beforeSubmit.getBody().getUnderstockCommoditys());
                                    startActivity(intent);
                                    return;
                                }
                            } else {
                                ToastUtil.getInstance().showToast(beforeSubmit.getHead().getRepMsg());
                            }
                        }

                        break;
                    default:
                        break;
                }
            } catch (IOException e) {
                // A reply that fails to parse still redraws a cart load (80001) from the previous
                // data; every request code then goes through AppException.
                e.printStackTrace();
                switch (type) {
                    case 80001: // 获取购物车
                        publishUI();
                        break;
                }

                AppException.AppError(getActivity(), e);
            }
        }
    }

    /**
     * Creates the dialog only if none exists and the activity is not finishing, then shows it; an
     * existing dialog is shown again.
     */
    public void showVerificationLoading() {
        if (loadingMessageDialog == null) {
            if (! getActivity().isFinishing()) {
                loadingMessageDialog = loadingMessage.create();
                loadingMessageDialog.show();
            }
        } else {
            loadingMessageDialog.show();
        }
    }

    public void dismissVerificationLoading() {
        // Does nothing when no dialog has been created.
        if (loadingMessageDialog != null) {
            loadingMessageDialog.dismiss();
        }
    }
}
