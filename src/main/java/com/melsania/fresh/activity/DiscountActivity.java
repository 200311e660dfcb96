/*
 * Shows a paged list of coupons, fetched from the server and refreshed or extended by pull
 * gestures. initRecyclerView builds the list, adapter and listeners and requests the first page;
 * every request goes through getData, which tags it with a refresh or load-more mode.
 * MyStringCallback receives that tag back in onResponse and either replaces the list or appends to
 * it. pageNo is shared between the listeners and the callback: it is advanced before a request and
 * rolled back on error.
 */
package com.melsania.fresh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.DiscountAdapter;
import com.melsania.fresh.bean.CouponsBean;
import com.melsania.fresh.bean.JsonBean.GetCoupon;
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

@EActivity(R.layout.activity_discount)
public class DiscountActivity extends BaseActivity {
    @App
    AppContext mApplication;

    @ViewById
    PullToRefreshRecyclerView discount_recycler;
    @ViewById
    TextView tv_title, tv_discount_prompt;
    @ViewById
    RelativeLayout rl_discount_order_empty;
    /**
     * The adapter holds the same list instance as discountList, so the callback edits that list in
     * place and then only calls notifyDataSetChanged.
     */
    private DiscountAdapter discountAdapter;
    private List<CouponsBean> discountList;

    private int pageSize = 10;
    /**
     * One-based page counter; refresh resets it to 1 and load-more increments it before sending
     * the request.
     */
    private int pageNo = 1;
    /**
     * Request tags passed through execute and returned as the type argument of onResponse, which
     * selects replace or append handling.
     */
    private static final int PULL_TOREFRESH = 8001;
    private static final int PULL_LOADING = 8002;
    /**
     * Once set true it stays true, so the list reports no more pages until the activity is
     * recreated.
     */
    private boolean isLoadingEnd = false;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("优惠券");
        initRecyclerView();
    }

    @Click({R.id.btn_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    private void initRecyclerView() {
        discountList = new ArrayList<CouponsBean>();
        discountAdapter = new DiscountAdapter(DiscountActivity.this, discountList);
        // The first page is requested in refresh mode so its result replaces the empty list; the
        // loading indicator shown next is hidden in onAfter.
        getData(pageSize, pageNo, PULL_TOREFRESH);
        showLoading();
        discount_recycler.setLayoutManager(new LinearLayoutManager(this));
        discount_recycler.setAdapter(discountAdapter);
        discount_recycler.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getData(pageSize, pageNo, PULL_TOREFRESH);
            }

            @Override
            public void onLoadMore() {
                // The counter is advanced before the request; onError rolls it back, so a failed
                // page 3 request leaves pageNo at 2 for the next attempt.
                pageNo++;
                getData(pageSize, pageNo, PULL_LOADING);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same name, so the values are taken when the call is
     * made, and pageSize and pageNo are sent as decimal strings.
     */
    private void getData(int pageSize, int pageNo, int pullState) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("pageSize", pageSize + "");
            map.put("pageNo", pageNo + "");
            String jsonBody = JsonUtil.JsonPost(mApplication, "getCoupon", map);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(jsonBody)
                    .build()
                    .execute(new MyStringCallback(),pullState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, final Exception e) {
            e.printStackTrace();
            // The mode is inferred from pageNo, not from the request tag: any page above 1 is
            // treated as a failed load-more and undone.
            if (pageNo > 1) {
                pageNo--;
                discount_recycler.loadMoreComplete();
            } else {
                discount_recycler.refreshComplete();
            }
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case PULL_TOREFRESH:

                    try {
                        GetCoupon getCoupon = JsonUtil.fromJson(response, GetCoupon.class);
                        // The refresh spinner is stopped before the result is checked, so it also
                        // stops when the head is missing or reports a failure.
                        discount_recycler.refreshComplete();
                        if (getCoupon != null && getCoupon.getHead() != null) {
                            // The head is passed to HeadError whatever its result value, before
                            // the success and empty cases below are checked.
                            AppException.HeadError(DiscountActivity.this, getCoupon.getHead());
                            if (getCoupon.getHead().getResult() == 1 && getCoupon.getBody() != null && getCoupon.getBody().getCoupons() != null) {
                                // A successful refresh replaces the whole list instead of
                                // appending, which discards any pages loaded earlier.
                                discountList.clear();
                                discountList.addAll(getCoupon.getBody().getCoupons());
                                discountAdapter.notifyDataSetChanged();
                                tv_discount_prompt.setVisibility(View.VISIBLE);
                            }

                            // Result 0 with error code 1001 is handled as an empty coupon list:
                            // the list is hidden and the empty-state layout is shown.
                            if (getCoupon.getHead().getResult() == 0 && getCoupon.getHead().getErrCode() == 1001) {
                                discount_recycler.setVisibility(View.INVISIBLE);
                                rl_discount_order_empty.setVisibility(View.VISIBLE);
                                tv_discount_prompt.setVisibility(View.GONE);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        discount_recycler.refreshComplete();
                    }

                    break;

                case PULL_LOADING:
                    try {
                        GetCoupon getCoupon = JsonUtil.fromJson(response, GetCoupon.class);
                        if (getCoupon != null && getCoupon.getHead() != null) {
                            AppException.HeadError(DiscountActivity.this, getCoupon.getHead());

                            if (getCoupon.getHead().getResult() == 1) {
                                if (getCoupon.getBody() != null && getCoupon.getBody().getCoupons() != null) {
                                    discount_recycler.loadMoreComplete();
                                    discountList.addAll(getCoupon.getBody().getCoupons());
                                    discountAdapter.notifyDataSetChanged();

                                    // A short page marks the end. With the fixed page size of 10,
                                    // a reply of 7 coupons sets the end flag, while a reply of 10
                                    // keeps loading enabled.
                                    if (getCoupon.getBody().getCoupons().size() < 10) {
                                        isLoadingEnd = true;
                                        discount_recycler.setIsLoadingEnd(isLoadingEnd);
                                    } else {
                                        discount_recycler.setIsLoadingEnd(false);
                                    }
                                }
                            } else if (getCoupon.getHead().getResult() == 0) {
                                isLoadingEnd = true;
                                discount_recycler.setIsLoadingEnd(isLoadingEnd);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        discount_recycler.loadMoreComplete();
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {
        }
    }
}
