/*
 * Shows a paged, pull-to-refresh list of the user's orders filtered by an order kind. From the
 * list the user can switch the kind in a popup, cancel a pending payment, reorder, confirm receipt
 * or extend receipt. The kind starts from the "orderKind" intent extra, and each switch resets
 * pageNo to 1 and asks getData for page one. Every list, cancel and reorder request carries an
 * integer tag that MyStringCallback.onResponse switches on, so the tag decides whether the reply
 * replaces the list, appends to it, reloads it or closes the screen. waittakeList is shared
 * between these handlers and the adapter, while pageNo, isLoadingEnd and isLoadingMore carry
 * paging state across the asynchronous replies.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppContext_;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.adapter.WaittakeAdapter;
import com.melsania.fresh.bean.HeadBneam;
import com.melsania.fresh.bean.JsonBean.GetOrderlist;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.OrdersBean;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_waittake)
public class WaittakeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the popup most recently built by showPopupWindow; onClick dismisses it after a popup
     * item or the backdrop is tapped, so it must be set whenever those ids reach onClick.
     */
    private PopupWindow popupWindow;

    @ViewById
    ImageView iv_waittake_back, iv_waittake_spinner;

    @ViewById
    Button btn_waittake_empty;

    @ViewById
    TextView tv_waittake_title;
    @ViewById
    PullToRefreshRecyclerView rv_waittake;
    @ViewById
    RelativeLayout rl_waittake_order_empty;

    //每页显示条数
    private int pageNo = 1;
    /**
     * pageNo above is the 1-based page last requested and pageSize the count asked of the server
     * per page; refreshes and kind switches put pageNo back to 1 while onLoadMore increments it.
     */
    private int pageSize = 10;
    /**
     * Server-side filter for the list, matched to titles in initView and onClick: 0 awaiting
     * payment, 1 awaiting receipt, 2 or 9 completed, 3 all orders, 7 futures, 8 awaiting review,
     * 11 cancelled.
     */
    private int orderKind;

    /**
     * Set once a load-more reply reports no further orders; it blocks onLoadMore until a refresh
     * that returns orders clears it.
     */
    private boolean isLoadingEnd = false;
    /**
     * True only while the latest getData call was a load-more, so onError knows whether to undo
     * the page increment.
     */
    private boolean isLoadingMore = false;

    /**
     * Tags echoed back to onResponse as its type; the cancel-payment tag 80002 and reorder tag
     * 80006 used below share the same switch, so all four must stay distinct.
     */
    private static final int PULL_TOREFRESH = 8001;
    private static final int PULL_LOADING = 8002;
    /**
     * The same list instance is handed to WaittakeAdapter, so each change here is followed by
     * notifyDataSetChanged; it is created in initView, so the adapter callbacks and list replies
     * rely on initView having run.
     */
    private List<OrdersBean> waittakeList;
    private WaittakeAdapter waittakeAdapter;


    @App
    AppContext mApplication;
    /**
     * Snapshot taken once in initInject; the auth status that onClick and initPopupwindow read
     * from it is not refreshed while this activity lives.
     */
    UserBean mUser;

    /**
     * Runs after injection and before any view exists, so it only reads state and registers the
     * activity with AppManager; the loading indicator shown here is dismissed by
     * MyStringCallback.onAfter when the first request ends.
     */
    @AfterInject
    void initInject() {
        mUser = mApplication.getUserInfo();
        AppManager.getAppManager().addActivity(this);
        mApplication = AppContext_.getInstance();
        // With the default 6 no title branch in initView matches, so the title keeps its layout
        // text and 6 is sent to the server as given.
        orderKind = getIntent().getIntExtra("orderKind", 6);
        showLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initViews() {
        initView();
    }

    /**
     * Sets the title for the incoming kind, creates the list and fires the first page request,
     * then wires the adapter, its three item callbacks and the pull-to-refresh listener.
     */
    private void initView() {
        //判断传过来的状态值 切换标题内容，加载对应数据
        if (orderKind == 0) {
            tv_waittake_title.setText("待付款");
        } else if (orderKind == 1) {
            tv_waittake_title.setText("待收货");
        } else if (orderKind == 2) {
            tv_waittake_title.setText("已完成");
        } else if (orderKind == 3) {
            tv_waittake_title.setText("全部订单");
        } else if (orderKind == 8) {//客户待评价
            tv_waittake_title.setText("待评价");
        } else if (orderKind == 9) {//员工已完成
            tv_waittake_title.setText("已完成");
        }

        waittakeList = new ArrayList<OrdersBean>();

        // Tagged as a refresh so its reply replaces the list rather than appending to it.
        getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);

        iv_waittake_back.setOnClickListener(this);
        iv_waittake_spinner.setOnClickListener(this);

        waittakeAdapter = new WaittakeAdapter(WaittakeActivity.this, waittakeList);
        LinearLayoutManager mLinearMananger = new LinearLayoutManager(this);
        rv_waittake.setLayoutManager(mLinearMananger);
        rv_waittake.setAdapter(waittakeAdapter);

        // Adapter positions here are one above list indices, for example position 1 is
        // waittakeList index 0, hence each position - 1 below. Type 1 removes the row from the
        // list without any request; any other type asks for confirmation and then sends
        // setOrderPay with tag 80002.
        waittakeAdapter.setOnCancelItemClickLitener(new WaittakeAdapter.OnCancelItemClickLitener() {
            @Override
            public void onItemClick(View view, int type, int position) {

                //点击取消按钮,type 1:取消,2:取消支付
                if (type == 1) {
                    //取消数据
                    waittakeList.remove(position - 1);
                    waittakeAdapter.notifyDataSetChanged();
                } else {
                    //取消支付
                    CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(WaittakeActivity.this);
                    buil4.setMessage("确定要取消此订单吗？", 1);
                    buil4.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    buil4.setSureButton("确定", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // position is captured from the click, so this reads whichever order
                            // sits at that index when the user confirms.
                            getCancelData(waittakeList.get(position - 1).getAllOrderId());
                            dialog.dismiss();
                        }
                    });
                    buil4.setCloseButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    buil4.create().show();
                }
            }
        });

        // Reorder sends getSameOrder with tag 80006; on success the activity finishes with result
        // code 120.
        waittakeAdapter.setOnOneItemClickLitener(new WaittakeAdapter.OnOneItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                //再次下单
                getSameOrderAgain(waittakeList.get(position - 1).getAllOrderId());
            }
        });
        // An order-state text of "0" opens OrderDetailActivity_ with request code 10036 and the
        // list index, and a RESULT_OK return with data reloads page one. Other states go through
        // IntentHelper, preferring the serial number over the all-order id when it is not empty.
        waittakeAdapter.setOnItemviewClickLitener(new WaittakeAdapter.OnItemviewClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if ("0".equals(waittakeList.get(position - 1).getOrderStateText())) {
                    Intent intent = new Intent(WaittakeActivity.this, OrderDetailActivity_.class);
                    intent.putExtra("ORDERDETAIL_ORDERID_INTENT", waittakeList.get(position - 1).getAllOrderId());
                    intent.putExtra("ORDERDETAIL_ALLORDERID_INTENT", 1);
                    intent.putExtra("position", position - 1);
                    startActivityForResult(intent, 10036);

                } else {
                    if (!StringUtils.isEmpty(waittakeList.get(position - 1).getSerialNumber())) {
                        //推送过来的到详情
                        IntentHelper.goToOrderDetail(WaittakeActivity.this, waittakeList.get(position - 1).getSerialNumber(), 0);
                    } else {
                        IntentHelper.goToOrderDetail(WaittakeActivity.this, waittakeList.get(position - 1).getAllOrderId(), 0);
                    }
                }
            }
        });
        // Refresh always restarts at page 1; load-more fetches the next page only while
        // isLoadingEnd is false, so with pages 1 and 2 loaded the next call asks for page 3.
        rv_waittake.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingEnd) {
                    // pageNo is raised before the request and rolled back in onError when the
                    // load-more request fails.
                    pageNo++;
                    getData(orderKind, pageNo, pageSize, PULL_LOADING);
                }
            }
        });

    }

    /**
     * Handles the header icons, the empty-state button and the popup items. Each popup item clears
     * the list and notifies the adapter before requesting page one of its kind, so rows of the old
     * kind vanish at once, and then dismisses the popup.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_waittake_back:
                finish();
                break;
            case R.id.iv_waittake_spinner:
                showPopupWindow(view);
                break;
            //去逛逛按钮,跳转到商品列表页
            case R.id.btn_waittake_empty:
                // The caller receives result code 10019 with the "waitpay" extra; this button's
                // listener is attached only when a list reply shows the empty state.
                intent = new Intent();
                intent.putExtra("waitpay", "1000");
                setResult(10019, intent);
                finish();
                break;
            //全部订单
            case R.id.tv_popupwindow_allorder:
                tv_waittake_title.setText("全部订单");
                waittakeList.clear();
                waittakeAdapter.notifyDataSetChanged();
                pageNo = 1;

                orderKind = 3;
                getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);
                popupWindow.dismiss();
                break;
            //待付款
            case R.id.tv_popupwindow_waitpay:
                tv_waittake_title.setText("待付款");
                waittakeList.clear();
                waittakeAdapter.notifyDataSetChanged();
                pageNo = 1;


                orderKind = 0;
                getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);
                popupWindow.dismiss();
                break;
            //待收货
            case R.id.tv_popupwindow_waittake:
                tv_waittake_title.setText("待收货");
                waittakeList.clear();
                waittakeAdapter.notifyDataSetChanged();
                pageNo = 1;

                orderKind = 1;
                getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);
                popupWindow.dismiss();
                break;
            //待评价
            case R.id.tv_popupwindow_pingjia:
                tv_waittake_title.setText("待评价");
                waittakeList.clear();
                waittakeAdapter.notifyDataSetChanged();
                pageNo = 1;

                orderKind = 8;
                getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);
                popupWindow.dismiss();
                break;
            //已取消
            case R.id.tv_popupwindow_cancel:
                tv_waittake_title.setText("已取消");
                waittakeList.clear();
                waittakeAdapter.notifyDataSetChanged();
                pageNo = 1;

                orderKind = 11;
                getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);
                popupWindow.dismiss();
                break;
            //已完成
            case R.id.tv_popupwindow_complete:
                tv_waittake_title.setText("已完成");
                waittakeList.clear();
                waittakeAdapter.notifyDataSetChanged();
                pageNo = 1;
                //根据认证状态选择订单类型
                if (mUser.getAuthStatus() == 3) {
                    // The same menu item thus maps to two server kinds, 2 for auth status 3 and 9
                    // for every other status, both titled completed.
                    orderKind = 2;
                } else {
                    orderKind = 9;
                }
                getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);
                popupWindow.dismiss();
                break;
            //期货订单
            case R.id.tv_popupwindow_futures:
                tv_waittake_title.setText("期货订单");
                waittakeList.clear();
                waittakeAdapter.notifyDataSetChanged();
                pageNo = 1;

                orderKind = 7;
                getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);
                popupWindow.dismiss();
                break;
            // frame_exchange is the popup's full-screen backdrop; tapping it only dismisses the
            // popup.
            case R.id.frame_exchange:
                popupWindow.dismiss();
                break;
        }
    }

    //点击标题，呼出popupwindow,切换订单状态
    private void showPopupWindow(View v) {
        // A new view and PopupWindow are built on each tap and the field is overwritten, so
        // onClick dismisses the latest one. Full-screen size with outside touch turned off lets
        // frame_exchange receive taps around the menu.
        View popupView = getLayoutInflater().inflate(R.layout.order_popupwindow_view, null);
        FrameLayout frame_exchange = (FrameLayout) popupView.findViewById(R.id.frame_exchange);
        frame_exchange.setOnClickListener(this);
        initPopupwindow(popupView);
        popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // The popup drops down below the spinner icon that was tapped.
        popupWindow.showAsDropDown(v);
    }

    /**
     * Routes all seven menu items back to onClick, where their ids pick the kind and title.
     */
    private void initPopupwindow(View popupView) {
        View view = popupView.findViewById(R.id.view);
        TextView tv_allorder = (TextView) popupView.findViewById(R.id.tv_popupwindow_allorder);
        TextView tv_waitpay = (TextView) popupView.findViewById(R.id.tv_popupwindow_waitpay);
        TextView tv_pingjia = (TextView) popupView.findViewById(R.id.tv_popupwindow_pingjia);
        TextView tv_waittake = (TextView) popupView.findViewById(R.id.tv_popupwindow_waittake);
        TextView tv_complete = (TextView) popupView.findViewById(R.id.tv_popupwindow_complete);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_popupwindow_cancel);
        TextView tv_futures = (TextView) popupView.findViewById(R.id.tv_popupwindow_futures);
        tv_allorder.setOnClickListener(this);
        tv_waitpay.setOnClickListener(this);
        tv_waittake.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        tv_futures.setOnClickListener(this);
        tv_pingjia.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        //认证状态为3时隐藏待评价

        if (mUser.getAuthStatus() == 3) {
            tv_pingjia.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the getOrderList body with JsonUtil.JsonPost and posts it, with pullState becoming
     * the response type. The parameters shadow the fields of the same name, so callers update the
     * fields themselves first, as onLoadMore and the popup cases do. If JsonPost throws, no
     * request is sent and no MyStringCallback method runs.
     */
    private void getData(int orderKind, int pageNo, int pageSize, int pullState) {
        // Set before sending so onError can tell a failed load-more from any other failed list
        // request.
        isLoadingMore = pullState == PULL_LOADING;
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderKind", orderKind + "");
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        try {
            String path = JsonUtil.JsonPost(mApplication, "getOrderList", map);
            OkHttpUtils.postString().url("https://www.orders.example/appapi/client.php?v=1.8").content(path).build().execute(new WaittakeActivity.MyStringCallback(), pullState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends setOrderPay for the order id under tag 80002; the reply is parsed as SetUserAuth, and
     * only its head decides success.
     */
    private void getCancelData(String orderId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        try {
            String path = JsonUtil.JsonPost(mApplication, "setOrderPay", map);
            OkHttpUtils.postString().url("https://www.orders.example/appapi/client.php?v=1.8").content(path).build().execute(new WaittakeActivity.MyStringCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends getSameOrder for the order id under tag 80006, handled in onResponse.
     */
    private void getSameOrderAgain(String orderId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        try {
            String path = JsonUtil.JsonPost(mApplication, "getSameOrder", map);
            OkHttpUtils.postString().url("https://www.orders.example/appapi/client.php?v=1.8").content(path).build().execute(new WaittakeActivity.MyStringCallback(), 80006);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One callback class serves all four tags, and a fresh instance is made per request; all
     * instances read and write the activity's shared paging fields.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        /**
         * Dismisses the loading view after each request ends, whichever tag it carried.
         */
        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        /**
         * Stops both the refresh and load-more spinners because the failing request could be
         * either. It undoes the page increment only when isLoadingMore is set, so a failed request
         * for page 3 leaves pageNo at 2.
         */
        @Override
        public void onError(Request request, Exception e) {
            rv_waittake.refreshComplete();
            rv_waittake.loadMoreComplete();
            if (isLoadingMore) {
                isLoadingMore = false;
                pageNo--;
            }
            ToastUtil.getInstance().showToast("网络异常，请稍后重试");
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                //下拉刷新
                case PULL_TOREFRESH:
                    try {
                        GetOrderlist getOrderlist = JsonUtil.fromJson(response, GetOrderlist.class);
                        // The raw reply is written to BeforeSubmit.txt through FileUtils before it
                        // is checked.
                        FileUtils.writeTextFile("BeforeSubmit.txt", response);
                        if (getOrderlist == null || getOrderlist.getHead() == null) {
                            return;
                        }
                        // HeadError receives the head before the result branches, so its handling
                        // runs for both success and failure.
                        AppException.HeadError(WaittakeActivity.this, getOrderlist.getHead());
                        // Result 0 with errCode 1001 swaps the list for the empty view; other
                        // error codes with result 0 only stop the spinner.
                        if (getOrderlist.getHead().getResult() == 0) {
                            rv_waittake.refreshComplete();
                            //result:0为没有获取到该数据，1001为为空数据
                            if (getOrderlist.getHead().getErrCode() == 1001) {
                                if (rv_waittake.getVisibility() == View.VISIBLE) {
                                    rv_waittake.setVisibility(View.INVISIBLE);
                                }
                                rl_waittake_order_empty.setVisibility(View.VISIBLE);
                                btn_waittake_empty.setOnClickListener(WaittakeActivity.this);
                            }
                        } else if (getOrderlist.getHead().getResult() == 1) {

                            // Only a non-empty order list replaces the current rows; clearing
                            // isLoadingEnd here re-enables load-more after an earlier end.
                            if (getOrderlist.getBody() != null && getOrderlist.getBody().getOrders() != null && getOrderlist.getBody().getOrders().size() > 0) {
                                rv_waittake.refreshComplete();
                                if (rl_waittake_order_empty.getVisibility() == View.VISIBLE) {
                                    rl_waittake_order_empty.setVisibility(View.INVISIBLE);
                                }
                                if (rv_waittake.getVisibility() == View.INVISIBLE) {
                                    rv_waittake.setVisibility(View.VISIBLE);
                                }
                                waittakeList.clear();
                                waittakeList.addAll(getOrderlist.getBody().getOrders());
                                waittakeAdapter.notifyDataSetChanged();
                                isLoadingEnd = false;
                                rv_waittake.setIsLoadingEnd(false);
                            } else {
                                rv_waittake.refreshComplete();
                                if (rv_waittake.getVisibility() == View.VISIBLE) {
                                    rv_waittake.setVisibility(View.INVISIBLE);
                                }
                                rl_waittake_order_empty.setVisibility(View.VISIBLE);
                                btn_waittake_empty.setOnClickListener(WaittakeActivity.this);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        rv_waittake.refreshComplete();
                    }
                    break;
                case PULL_LOADING:
                    // Cleared as soon as a load-more reply arrives, so a later onError does not
                    // roll pageNo back for it.
                    isLoadingMore = false;
                    try {
                        GetOrderlist getOrderlist = JsonUtil.fromJson(response, GetOrderlist.class);

                        if (getOrderlist == null || getOrderlist.getHead() == null) {
                            return;
                        }
                        AppException.HeadError(WaittakeActivity.this, getOrderlist.getHead());

                        // Result 0 on a later page marks the end and blocks further load-more
                        // until a refresh clears isLoadingEnd.
                        if (getOrderlist.getHead().getResult() == 0) {
                            isLoadingEnd = true;
                            rv_waittake.setIsLoadingEnd(true);
                        } else if (getOrderlist.getHead().getResult() == 1) {
                            // Orders are appended after the rows already shown, so page 2's orders
                            // follow page 1's; a null body or order list marks the end instead.
                            if (getOrderlist.getBody() != null && getOrderlist.getBody().getOrders() != null) {
                                rv_waittake.loadMoreComplete();
                                waittakeList.addAll(getOrderlist.getBody().getOrders());
                                waittakeAdapter.notifyDataSetChanged();
                            } else {
                                isLoadingEnd = true;
                                rv_waittake.setIsLoadingEnd(true);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        rv_waittake.loadMoreComplete();
                    }
                    break;
                // Cancel-payment reply: success reloads page one of the current kind, failure
                // shows the server's message.
                case 80002:
                    try {
                        SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (setUserAuth == null || setUserAuth.getHead() == null) {
                            return;
                        }
                        AppException.HeadError(WaittakeActivity.this, setUserAuth.getHead());

                        if (setUserAuth.getHead().getResult() == 1) {
                            pageNo = 1;
                            getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);
                        } else {
                            ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 80006://再次下单
                    try {
                        HeadBneam jsonHead = JsonUtil.fromJson(response, HeadBneam.class);
                        // As in the other cases, jsonHead and its head are checked for null
                        // here before use.
                        if (jsonHead == null || jsonHead.getHead() == null) {
                            return;
                        }
                        // Success hands result code 120 with the "waitpay" extra to the caller and
                        // closes this screen; failure shows the server's message.
                        if (jsonHead.getHead().getResult() == 1) {
                            Logger.e("", "111112222");
                            Intent intent = new Intent();
                            intent.putExtra("waitpay", "1000");
                            setResult(120, intent);
                            finish();
                        } else {
                            ToastUtil.getInstance().showToast(jsonHead.getHead().getRepMsg());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

        /**
         * Progress updates are ignored for these requests.
         */
        @Override
        public void inProgress(float progress) {
        }

    }

    /**
     * Confirms receipt of an order through JsonUtil.postString instead of MyStringCallback,
     * showing and hiding its own loading view; tag 0 is not read by the listener.
     */
    public void setReceiptConfirm(String orderId) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("orderId", orderId);
        JsonUtil.postString("setReceiptConfirm", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                WaittakeActivity.this.showLoading();
            }

            @Override
            public void onAfter() {
                WaittakeActivity.this.dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // Only result 0 counts as failure here; any other result is treated as success and
                // reloads page one of the current kind.
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("确认收货成功");
                    pageNo = 1;
                    getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("确认收货失败，请稍后重试");
            }
        });
    }

    //延迟收货
    public void setDelayTake(String orderId, int position) {
        // position is used directly as a list index, unlike the adapter callbacks above that
        // subtract 1; on success the order's receipt type is set to 0 in place and the adapter
        // refreshed instead of reloading.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("orderId", orderId);
        JsonUtil.postString("setOrderIsDelayed", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                WaittakeActivity.this.showLoading();
            }

            @Override
            public void onAfter() {
                WaittakeActivity.this.dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("延长收货成功");
                    waittakeList.get(position).setReceiptType(0);
                    waittakeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("延长收货失败，请稍后重试");
            }
        });
    }

    /**
     * Both handled request codes reload page one of the current kind; a detail return also needs a
     * non-null data intent, so RESULT_OK without one changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UPLOAD_CERTIFICATE:
                if (resultCode == RESULT_OK) {
                    pageNo = 1;
                    getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);
                }
                break;
            case 10036:
                if (resultCode == RESULT_OK && data != null) {
                    pageNo = 1;
                    getData(orderKind, pageNo, pageSize, PULL_TOREFRESH);
                }
                break;
        }
    }

    //上传凭证请求码
    public static final int UPLOAD_CERTIFICATE = 0x3e9;
}
