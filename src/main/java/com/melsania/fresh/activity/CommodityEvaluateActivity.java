/*
 * Lists a commodity's evaluations page by page, filtered by five tabs, with pull-to-refresh and
 * load-more. initInject reads commodityId from the intent and fires the first request before views
 * are bound. getData posts type, pageNo, pageSize and commodityId as JSON and hands the reply to
 * MyStringCallback. That callback drops replies from an earlier tab and parses the rest into
 * GetEvaluateList. publishRecommendUI then, on the main thread, updates the five counters, merges
 * the page into dataBeanList and advances pageNo. changeMenu and onRefresh reset pageNo to 1,
 * onLoadMore keeps it, and menuSeq links tab changes to callbacks.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.CommodityEvaluateBean;
import com.melsania.fresh.bean.JsonBean.GetEvaluateList;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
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
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_commodity_evaluate)
public class CommodityEvaluateActivity extends BaseActivity implements View.OnClickListener {
    @Bean
    BaseAdapter baseAdapter;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_desc;
    @ViewById
    LinearLayout btn_menu1;
    @ViewById
    LinearLayout btn_menu2;
    @ViewById
    LinearLayout btn_menu3;
    @ViewById
    LinearLayout btn_menu4;
    @ViewById
    LinearLayout btn_menu5;
    @ViewById
    TextView menu_1;
    @ViewById
    TextView menu_2;
    @ViewById
    TextView menu_3;
    @ViewById
    TextView menu_4;
    @ViewById
    TextView menu_5;
    @ViewById
    TextView num_1;
    @ViewById
    TextView num_2;
    @ViewById
    TextView num_3;
    @ViewById
    TextView num_4;
    @ViewById
    TextView num_5;
    @ViewById
    PullToRefreshRecyclerView recycler_view;
    @App
    AppContext mApplication;

    private List<CommodityEvaluateBean> dataBeanList = new ArrayList<>();
    private String commodityId;
    /**
     * Holds the five tab labels followed by the five counters, so all tab state can be reset with
     * one loop.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Sent as the page size in each request, and also passed to DataListUtil.isLoadingEnd to judge
     * whether more pages remain.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    /**
     * Sent as "type"; changeMenu sets it from 0 to 4 for btn_menu1 to btn_menu5.
     */
    private int evaluateType = 0;
    /**
     * Bumped on every tab change; each callback keeps the value from when it was created, so
     * replies for an older tab are discarded.
     */
    private int menuSeq = 0;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        commodityId = intent.getStringExtra("commodityId");
        // The first page is requested as soon as injection finishes, ahead of view binding.
        getData();
        showLoading();
    }

    @AfterViews
    void initViews() {

        textViews.add(menu_1);
        textViews.add(menu_2);
        textViews.add(menu_3);
        textViews.add(menu_4);
        textViews.add(menu_5);

        textViews.add(num_1);
        textViews.add(num_2);
        textViews.add(num_3);
        textViews.add(num_4);
        textViews.add(num_5);

        // Enabling every view and then disabling the first pair leaves the all-evaluations tab
        // (type 0) as the only disabled one.
        for (TextView tv : textViews) {
            tv.setEnabled(true);
        }
        menu_1.setEnabled(false);
        num_1.setEnabled(false);

        tv_desc.setTextColor(ContextCompat.getColor(this, R.color.green_cde));
        tv_desc.setBackgroundResource(R.drawable.board_bottom_green_line);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setPullRefreshEnabled(true);
        recycler_view.setLoadingMoreEnabled(true);

        baseAdapter.setDatas(dataBeanList);
        baseAdapter.setItemType(1026);
        recycler_view.setAdapter(baseAdapter);
        baseAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
            }

        });

        recycler_view.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {


            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 so the reply replaces the list. Load-more keeps
                // pageNo, which the last reply already advanced.
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
    }

    @UiThread
    void publishRecommendUI(GetEvaluateList getCommodityList) {
        // A null reply or body ends loading without touching the list or counters.
        if (null != getCommodityList && null != getCommodityList.getBody()) {
            num_1.setText(getCommodityList.getBody().getAllEvaluate() + "");
            num_2.setText(getCommodityList.getBody().getGoodEvaluate() + "");
            num_3.setText(getCommodityList.getBody().getMediumEvaluate() + "");
            num_4.setText(getCommodityList.getBody().getBadEvaluate() + "");
            num_5.setText(getCommodityList.getBody().getPictureEvaluate() + "");
            // An empty page marks loading as ended here; the isLoadingEnd check below then sets
            // the final state.
            if (DataListUtil.isEmpty(getCommodityList.getBody().getEvaluate())) {
                recycler_view.setIsLoadingEnd(true);
            }
            // 2: first page replaces the list, 3: later pages are appended
            if (pageNo == 1) {
                dataBeanList = DataListUtil.handleListViewData(dataBeanList, getCommodityList.getBody().getEvaluate(), 2);
            } else {
                dataBeanList = DataListUtil.handleListViewData(dataBeanList, getCommodityList.getBody().getEvaluate(), 3);
            }
            // pageNo advances only when more may follow. For example, after page 1 it becomes 2,
            // so the next onLoadMore asks for page 2.
            if (DataListUtil.isLoadingEnd(getCommodityList.getBody().getEvaluate(), pageSize)) {
                recycler_view.setIsLoadingEnd(true);
            } else {
                recycler_view.setIsLoadingEnd(false);
                pageNo++;
            }

            recycler_view.getAdapter().notifyDataSetChanged();
        } else {
            recycler_view.setIsLoadingEnd(true);
        }

    }

    void changeMenu(int index) {
        // The tab index becomes the request type. A value outside 0 to 4 still re-enables all tabs
        // and refetches, leaving none disabled.
        evaluateType = index;
        for (TextView tv : textViews) {
            tv.setEnabled(true);
        }
        switch (index) {
            case 0:
                menu_1.setEnabled(false);
                num_1.setEnabled(false);
                break;
            case 1:
                menu_2.setEnabled(false);
                num_2.setEnabled(false);
                break;
            case 2:
                menu_3.setEnabled(false);
                num_3.setEnabled(false);
                break;
            case 3:
                menu_4.setEnabled(false);
                num_4.setEnabled(false);
                break;
            case 4:
                menu_5.setEnabled(false);
                num_5.setEnabled(false);
                break;
        }
        // Bumping menuSeq before getData means the new callback captures the new value, while any
        // older callback still in flight no longer matches.
        menuSeq++;
        // A new filter starts from page 1 so that its reply replaces the previous tab's list.
        pageNo=1;
        getData();
    }

    @Click({R.id.btn_cancel, R.id.tv_title, R.id.btn_menu1, R.id.btn_menu2, R.id.btn_menu3, R.id.btn_menu4, R.id.btn_menu5})
    @Override
    public void onClick(View v) {
        // The cancel button and the title both close the screen; each menu button selects its tab
        // index.
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_title:
                finish();
                break;
            case R.id.btn_menu1:
                changeMenu(0);
                break;
            case R.id.btn_menu2:
                changeMenu(1);
                break;
            case R.id.btn_menu3:
                changeMenu(2);
                break;
            case R.id.btn_menu4:
                changeMenu(3);
                break;
            case R.id.btn_menu5:
                changeMenu(4);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Request id passed to execute and checked in onResponse to route the reply.
     */
    private static final int GET_EVALUATE_LIST = 80001;

    private void getData() {
        Map<String, String> getCommodityList = new HashMap<>();
        getCommodityList.put("type", evaluateType+"");
        getCommodityList.put("pageNo", pageNo + "");
        getCommodityList.put("pageSize", pageSize + "");
        getCommodityList.put("commodityId", commodityId + "");

        try {
            // If the JSON body can't be built, the exception is printed and no request goes out.
            String getCommodityListJson = JsonUtil.JsonPost(mApplication, "getEvaluateList_2_6", getCommodityList);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(getCommodityListJson)
                    .build()
                    .execute(new MyStringCallback(), GET_EVALUATE_LIST);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public class MyStringCallback extends StringCallback {
        /**
         * Captured when getData creates the callback, just before the request is sent.
         */
        private final int seq = menuSeq;

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }


        @Override
        public void onAfter() {
            super.onAfter();
            // Runs without the seq check, so even a discarded reply stops the refresh and
            // load-more indicators and dismisses the loading view.
            recycler_view.loadMoreComplete();
            recycler_view.refreshComplete();
            dismissLoading();
        }


        @Override
        public void onError(Request request, Exception e) {
            // A failure for an old tab is ignored; otherwise loading is marked as ended so
            // load-more stops.
            if (seq != menuSeq) {
                return;
            }
            if (recycler_view != null) {
                recycler_view.setIsLoadingEnd(true);
            }
        }

        @Override
        public void onResponse(int id, String response) {
            if (seq != menuSeq) {
                return;
            }

            switch (id) {

                case GET_EVALUATE_LIST:

                    try {
                        GetEvaluateList getCommodityList = JsonUtil.fromJson(response, GetEvaluateList.class);
                        if (null != getCommodityList) {
                            // The page is published before the head is passed to
                            // AppException.HeadError.
                            publishRecommendUI(getCommodityList);
                            AppException.HeadError(CommodityEvaluateActivity.this, getCommodityList.getHead());
                        }
                    } catch (IOException e) {
                        // A parse failure ends loading for this list rather than retrying.
                        e.printStackTrace();
                        if (recycler_view != null) {
                            recycler_view.setIsLoadingEnd(true);
                        }
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }


}
