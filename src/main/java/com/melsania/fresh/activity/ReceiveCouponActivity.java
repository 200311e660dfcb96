/*
 * Shows a paged list of coupons and lets a logged-in user claim one from it. getData sends each
 * request on a new background thread, tagged 80001 to list a page or 80002 to claim one coupon.
 * MyStringCallback gets the reply with the same tag and either passes the parsed page to publishUI
 * or marks the claimed row. pageNum and mCouponDatas are shared by the request thread, the
 * callback and the list adapter, and pageNum only advances after a full page arrives. Tapping a
 * row while logged out opens the login screen instead of claiming.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.CouponBean;
import com.melsania.fresh.bean.JsonBean.GetReceiveCoupon;
import com.melsania.fresh.bean.JsonBean.JsonHeadBean;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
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
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
* @description :领券中心
*/

@EActivity(R.layout.activity_receivecoupon)
public class ReceiveCouponActivity extends BaseActivity {
    @ViewById
    PullToRefreshRecyclerView refresh_view;
    @Bean
    BaseAdapter mAdapter;
    @ViewById
    TextView tv_title;
    @App
    AppContext mApplication;
    /**
     * Page number requested next, sent as pageNo; reset to 1 on pull-to-refresh and on a login
     * result of 106.
     */
    private int pageNum = 1;//页码
    /**
     * Backing list given to the adapter; publishUI replaces this reference with whatever
     * DataListUtil.handleListViewData returns.
     */
    private List<CouponBean> mCouponDatas = new ArrayList<>();
    /**
     * Row index of the coupon being claimed, or -1 when none; set just before a claim request and
     * cleared after a successful claim.
     */
    private int receivePosition = -1;
    private GetReceiveCoupon getReceiveCoupon;

    /**
     * Starts loading page 1 once dependencies are injected, before the views are bound.
     */
    @AfterInject
    void adterInject() {
        AppManager.getAppManager().addActivity(this);
        getData(80001, null);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("领券中心");
        initRefreshView();
    }

    /**
     * The adapter shares mCouponDatas, a row tap starts a claim and pull-to-refresh reloads from
     * page 1.
     */
    void initRefreshView() {
        refresh_view.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setDatas(mCouponDatas);
        mAdapter.setItemType(1024);
        refresh_view.setAdapter(mAdapter);
        refresh_view.setPullRefreshEnabled(true);
        refresh_view.setLoadingMoreEnabled(true);
        mAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(View itemView, int position, int viewId, Object data) {
                // A logged-out tap opens login with request code 106 and sends no claim.
                if (mApplication.isLogin() == false) {
                    startActivityForResult(new Intent(ReceiveCouponActivity.this, LoginActivity_.class), 106);
                    return;
                }
                String id = mCouponDatas.get(position).getCouponCode();
                // Set before getData so that getData snapshots this row for the callback that
                // handles the claim reply.
                receivePosition = position;
                getData(80002, id);
            }
        });
        refresh_view.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the end-of-list state so more pages can load again after a reload.
                refresh_view.setIsLoadingEnd(false);
                pageNum = 1;
                getData(80001, null);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Runs on the UI thread; a null reply or missing body just marks the list as ended. Page 1 is
     * merged with mode 2 and later pages with mode 3. A full page of 10 advances pageNum: pageNum
     * 1 with 10 coupons becomes 2. A page of 7, or an empty one, marks the end and leaves pageNum
     * unchanged.
     */
    @UiThread
    void publishUI(GetReceiveCoupon mRefreshData) {
        if (mRefreshData == null || mRefreshData.getBody() == null) {
            refresh_view.setIsLoadingEnd(true);
            return;
        }
        if (pageNum == 1) {
            mCouponDatas = DataListUtil.handleListViewData(mCouponDatas, mRefreshData.getBody().getCoupons(), 2);
        } else {
            mCouponDatas = DataListUtil.handleListViewData(mCouponDatas, mRefreshData.getBody().getCoupons(), 3);
        }
        if (DataListUtil.isEmpty(mRefreshData.getBody().getCoupons())) {
            refresh_view.setIsLoadingEnd(true);
        } else if (mRefreshData.getBody().getCoupons().size() < 10) {
            refresh_view.setIsLoadingEnd(true);
        } else {
            refresh_view.loadMoreComplete();
            refresh_view.getAdapter().notifyDataSetChanged();
            pageNum++;
        }
    }

    /**
     * Builds and posts the request off the main thread. position copies receivePosition at call
     * time, so a claim reply updates the row tapped for this request even if receivePosition
     * changes before the reply returns.
     */
    void getData(final int type, final String couponId) {
        final int position = receivePosition;
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    switch (type) {
                        case 80001:
                            Map<String, String> map = new HashMap<String, String>();
                            // This page size of 10 matches the threshold publishUI uses to decide
                            // whether more pages remain.
                            map.put("pageSize", "10");
                            map.put("pageNo", pageNum + "");
                            String json = com.melsania.fresh.utils.JsonUtil.JsonPost(mApplication, "getReceiveCoupon", map);
                            OkHttpUtils.postString().url("https://www.shop-app.example/appapi/client.php?v=1.8").content(json).build().execute(new MyStringCallback(), type);
                            break;
                        case 80002:
                            Map<String, String> receivemap = new HashMap<String, String>();
                            receivemap.put("id", couponId);
                            String receivejson = com.melsania.fresh.utils.JsonUtil.JsonPost(mApplication, "setReceiveCoupon", receivemap);
                            OkHttpUtils.postString().url("https://www.shop-app.example/appapi/client.php?v=1.8").content(receivejson).build().execute(new MyStringCallback(position), type);
                            break;
                    }

                } catch (JSONException e) {
                    // If building the request JSON fails, only the stack trace is printed; no
                    // request is sent, so no callback runs and no indicator is stopped here.
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    @Click(R.id.btn_cancel)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * A resultCode of 106 empties the list, redraws it and reloads from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 106:
                mCouponDatas.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                getData(80001, null);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles replies for both request types; position is only set for claim replies and stays -1
     * for listing replies.
     */
    public class MyStringCallback extends StringCallback {
        private int position = -1;

        public MyStringCallback() {
        }

        MyStringCallback(int position) {
            this.position = position;
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }

        @Override
        public void onError(Request request, Exception e) {
            // The view can still be null if a reply arrives before the views are bound. Both the
            // refresh and load-more indicators are stopped so the list is not left spinning.
            if (refresh_view != null){
                refresh_view.refreshComplete();
                refresh_view.loadMoreComplete();
            }

            AppException.makeToast((byte) 1, -1, e, ReceiveCouponActivity.this);
        }

        /**
         * type is the tag that getData passed to execute, so it picks how the response body is
         * parsed.
         */
        @Override
        public void onResponse(int type, String response) {
            if (refresh_view != null){
                refresh_view.refreshComplete();
                refresh_view.loadMoreComplete();
            }

            switch (type) {
                case 80001:
                    try {
                        // Kept in the field as well as passed on. HeadError runs first, then
                        // publishUI still gets the reply, which treats a null body as the end of
                        // the list.
                        getReceiveCoupon = JsonUtil.fromJson(response, GetReceiveCoupon.class);
                        AppException.HeadError(ReceiveCouponActivity.this, getReceiveCoupon.getHead());
                        publishUI(getReceiveCoupon);

                    } catch (IOException e) {
                        e.printStackTrace();
                        refresh_view.refreshComplete();
                        refresh_view.loadMoreComplete();
                        AppException.AppError(ReceiveCouponActivity.this, e);
                    }
                    break;
                case 80002:
                    JsonHeadBean jsonHeadBean;
                    try {
                        jsonHeadBean = JsonUtil.fromJson(response, JsonHeadBean.class);
                        // The row is marked received with setReceive(1), and the pending position
                        // cleared, only when HeadError returns true; the adapter redraws in either
                        // case.
                        if (AppException.HeadError(ReceiveCouponActivity.this, jsonHeadBean.getHead())) {
                            ToastUtil.getInstance().showToast("领取成功,您可以在我的优惠券查看");
                            mCouponDatas.get(position).setReceive(1);
                            receivePosition = -1;
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                        refresh_view.refreshComplete();
                        refresh_view.loadMoreComplete();
                        AppException.AppError(ReceiveCouponActivity.this, e);
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {
        }
    }
}
