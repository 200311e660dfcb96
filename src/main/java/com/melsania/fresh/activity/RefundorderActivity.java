/*
 * Lists the user's return orders in a pull-to-refresh list, ten per page, filtered by a status
 * code chosen from a full-screen popup. Every fetch goes through getData, which posts the status,
 * page number and page size and tags the request with PULL_TOREFRESH or PULL_LOADING.
 * MyStringCallback gets that tag back as requestCode and either replaces the list or appends to
 * it. The pull listener, the popup's onClick and the callback share status, pageNo and
 * isLoadingEnd, so a filter change resets pageNo to 1 before it fetches. The adapter holds the
 * same list object, so each change to it is followed by notifyDataSetChanged.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.RefundorderAdapter;
import com.melsania.fresh.bean.JsonBean.GetReturnCommodityOrder;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_refundorder)
public class RefundorderActivity extends BaseActivity implements View.OnClickListener {
    @App
    AppContext mApplication;
    @ViewById
    PullToRefreshRecyclerView refundorder_recycler;
    @ViewById
    RelativeLayout rl_refund_order_empty;
    @ViewById
    TextView applyrefund_title;

    /**
     * Request codes passed to execute and handed back as requestCode in
     * MyStringCallback.onResponse: a refresh replaces the list and a load appends to it.
     */
    private static final int PULL_TOREFRESH = 8001;
    private static final int PULL_LOADING = 8002;

    private List<GetReturnCommodityOrder.BodyEntity.OrdersEntity> refundorderList;
    private RefundorderAdapter refundorderAdapter;

    private int status = 4;        //4-全部 0-审核中 1-退货中 2-被拒绝 3-已退货
    /**
     * pageNo counts from 1. onLoadMore raises it before a load, and onError lowers it again when
     * that load fails, so after a failed load it names the last page received.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back short or the server reports no more data; while it is true,
     * onLoadMore requests nothing.
     */
    private boolean isLoadingEnd = false;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);

    }

    @AfterViews
    void initViews() {

        initRecycler();
    }

    private void initRecycler() {
        // The list is created before the first request because the callback clears and fills this
        // same object, and the adapter below is built on it.
        refundorderList = new ArrayList<>();
        getData(status, pageNo, pageSize, PULL_TOREFRESH);
        showLoading();
        refundorderAdapter = new RefundorderAdapter(this, refundorderList);
        refundorder_recycler.setLayoutManager(new LinearLayoutManager(this));
        refundorder_recycler.setAdapter(refundorderAdapter);
        refundorder_recycler.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 with whatever status filter is current.
                pageNo = 1;
                getData(status, pageNo, pageSize, PULL_TOREFRESH);
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page only while the end has not been reached. For example,
                // once page 2 returned 7 orders, isLoadingEnd is true and pageNo stays at 2.
                if (!isLoadingEnd){
                    pageNo++;
                    getData(status, pageNo, pageSize, PULL_LOADING);
                }
            }
        });
    }

    /**
     * 对点击事件进行监听
     */
    @Click({R.id.iv_refundorder_back, R.id.iv_refundorder_spinner, R.id.btn_refund_empty,R.id.refund_frame_exchange})
    void Click(View clickView) {
        switch (clickView.getId()) {
            case R.id.iv_refundorder_back:
                finish();
                break;
            case R.id.iv_refundorder_spinner:
                showPopupWindow(clickView);
                break;
            case R.id.btn_refund_empty:
                // Returns to the caller with result code 10019 and the extra waitpay set to 1000,
                // instead of opening another screen.
                Intent intent = new Intent();
                intent.putExtra("waitpay", "1000");
                setResult(10019, intent);
                finish();
                break;
            // This frame is also wired to onClick in initPopupwindow; here it only dismisses the
            // popup built by showPopupWindow.
            case R.id.refund_frame_exchange:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * 获取退货订单
     */
    private void getData(int status, int pageNo, int pageSize, int pullState) {
        // All values are sent as strings; JsonUtil.JsonPost builds the body string from the
        // application, the method name and this map.
        Map<String, String> pMap = new HashMap<>();
        pMap.put("status", status + "");
        pMap.put("pageNo", pageNo + "");
        pMap.put("pageSize", pageSize + "");
        try {
            String postString = JsonUtil.JsonPost(mApplication, "getReturnCommodityOrder", pMap);
            OkHttpUtils.postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(postString)
                    .build()
                    .execute(new MyStringCallback(), pullState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilt on every showPopupWindow call and read by both click handlers to dismiss the current
     * instance.
     */
    private PopupWindow popupWindow;

    @Override
    public void onClick(View v) {
        // Each status entry sets the title and empties the list at once so the old filter's rows
        // disappear. It then fetches page 1 of the new status and closes the popup.
        switch (v.getId()) {
            case R.id.tv_popupwindow_allrefundorder:
                applyrefund_title.setText("全部退货单");
                refundorderList.clear();
                refundorderAdapter.notifyDataSetChanged();
                status = 4;
                pageNo = 1;
                getData(status, pageNo, pageSize, PULL_TOREFRESH);
                // Only this entry clears isLoadingEnd here; for the other entries it is cleared
                // when a refresh response with a body arrives.
                isLoadingEnd = false;
                popupWindow.dismiss();
                break;
            case R.id.tv_popupwindow_refundshenhe:
                applyrefund_title.setText("审核中");
                refundorderList.clear();
                refundorderAdapter.notifyDataSetChanged();
                status = 0;
                pageNo = 1;
                getData(status, pageNo, pageSize, PULL_TOREFRESH);
                popupWindow.dismiss();
                break;
            case R.id.tv_popupwindow_refunding:
                applyrefund_title.setText("退货中");
                refundorderList.clear();
                refundorderAdapter.notifyDataSetChanged();
                status = 1;
                pageNo = 1;
                getData(status, pageNo, pageSize, PULL_TOREFRESH);
                popupWindow.dismiss();
                break;
            case R.id.tv_popupwindow_refundrefuse:
                applyrefund_title.setText("被拒绝");
                refundorderList.clear();
                refundorderAdapter.notifyDataSetChanged();
                status = 2;
                pageNo = 1;
                getData(status, pageNo, pageSize, PULL_TOREFRESH);
                popupWindow.dismiss();
                break;
            case R.id.tv_popupwindow_refundcomplete:
                applyrefund_title.setText("已退货");
                refundorderList.clear();
                refundorderAdapter.notifyDataSetChanged();
                status = 3;
                pageNo = 1;
                getData(status, pageNo, pageSize, PULL_TOREFRESH);
                popupWindow.dismiss();
                break;
            case R.id.refund_frame_exchange:
                popupWindow.dismiss();
                break;
        }
    }

    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.refund_order_popupwindow_view, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The popup fills the screen and is focusable, so touches go to its content until one of
        // its views dismisses it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        initPopupwindow(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below the tapped spinner icon.
        popupWindow.showAsDropDown(view);
    }

    /**
     * 方法：初始化popupWindow控件
     */
    private void initPopupwindow(View contentView) {
        // Every view in the popup, including the surrounding frame, routes to this activity's
        // onClick; the frame serves as the close area.
        FrameLayout frame = (FrameLayout) contentView.findViewById(R.id.refund_frame_exchange);
        TextView tv_allorder = (TextView) contentView.findViewById(R.id.tv_popupwindow_allrefundorder);
        TextView tv_shenhe = (TextView) contentView.findViewById(R.id.tv_popupwindow_refundshenhe);
        TextView tv_refunding = (TextView) contentView.findViewById(R.id.tv_popupwindow_refunding);
        TextView tv_refuse = (TextView) contentView.findViewById(R.id.tv_popupwindow_refundrefuse);
        TextView tv_complete = (TextView) contentView.findViewById(R.id.tv_popupwindow_refundcomplete);
        frame.setOnClickListener(this);
        tv_allorder.setOnClickListener(this);
        tv_shenhe.setOnClickListener(this);
        tv_refunding.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
    }

    /**
     * A new instance is made for each request; it handles both refresh and load responses and
     * tells them apart by requestCode.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
            // Hides the indicator shown by initRecycler; it runs after every request, including
            // those started without showLoading.
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            e.printStackTrace();
            // A pageNo above 1 means the failed request was a load-more, so the increment from
            // onLoadMore is undone; for example, a failed page 3 request leaves pageNo at 2.
            if (pageNo > 1) {
                pageNo--;
                refundorder_recycler.loadMoreComplete();
            } else {
                refundorder_recycler.refreshComplete();
            }
        }

        @Override
        public void onResponse(int requestCode, String response) {
            switch (requestCode) {
                case PULL_TOREFRESH:
                    try {
                        GetReturnCommodityOrder refundOrders = JsonUtil.fromJson(response, GetReturnCommodityOrder.class);
                        // When parsing yields null, nothing changes on screen.
                        if (refundOrders != null) {
                            if (refundOrders.getBody() != null) {
                                // A body means data arrived: the list is made visible again in
                                // case an earlier empty result hid it, its contents are replaced,
                                // and paging is reopened.
                                if (refundorder_recycler.getVisibility() == View.INVISIBLE) {
                                    refundorder_recycler.setVisibility(View.VISIBLE);
                                }
                                rl_refund_order_empty.setVisibility(View.INVISIBLE);
                                refundorder_recycler.refreshComplete();
                                refundorderList.clear();
                                refundorderList.addAll(refundOrders.getBody().getOrders());
                                refundorderAdapter.notifyDataSetChanged();
                                refundorder_recycler.setIsLoadingEnd(false);
                                isLoadingEnd = false;
                            }
                            // Checked after the body branch, so when errCode is 1001 the empty
                            // layout is shown even if a body was also present.
                            if (refundOrders.getHead()!=null){
                                if (refundOrders.getHead().getErrCode() == 1001){
                                    if (refundorder_recycler.getVisibility() == View.VISIBLE) {
                                        refundorder_recycler.setVisibility(View.INVISIBLE);
                                    }
                                    rl_refund_order_empty.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A parse failure still stops the refresh spinner.
                        refundorder_recycler.refreshComplete();
                    }
                    break;
                case PULL_LOADING:
                    try {
                        GetReturnCommodityOrder refundOrders = JsonUtil.fromJson(response, GetReturnCommodityOrder.class);
                        if (refundOrders != null) {
                            if (refundOrders.getBody() != null) {
                                // The load-more footer is released before the new page is
                                // appended.
                                refundorder_recycler.loadMoreComplete();
                                refundorderList.addAll(refundOrders.getBody().getOrders());
                                refundorderAdapter.notifyDataSetChanged();
                                // Fewer than 10 orders marks the last page. If 10 come back,
                                // loading stays open; if 7 come back, it closes.
                                if (refundOrders.getBody().getOrders().size() < 10) {
                                    isLoadingEnd = true;
                                    refundorder_recycler.setIsLoadingEnd(true);
                                } else {
                                    refundorder_recycler.setIsLoadingEnd(false);
                                }
                            } else {
                                // With no body, a head result of 0 is taken as the end of the
                                // data.
                                if (refundOrders.getHead() != null)
                                    if (refundOrders.getHead().getResult() == 0){
                                        isLoadingEnd = true;
                                        refundorder_recycler.setIsLoadingEnd(true);
                                    }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        refundorder_recycler.loadMoreComplete();
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {
        }
    }
}
