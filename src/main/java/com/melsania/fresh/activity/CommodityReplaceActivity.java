/*
 * Lists replacement commodities for the commodity and unit passed in the intent. initInject starts
 * the request on a background thread as soon as fields are injected, and initViews configures a
 * single-load list with item type 1029. MyStringCallback parses the response and hands it to
 * publishRecommendUI, which runs on the UI thread, merges the body into mDatas and asks the
 * adapter to redraw.
 */
package com.melsania.fresh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.JsonBean.GetReplaceCommodityList;
import com.melsania.fresh.bean.ReplaceCommodityBean;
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

@EActivity(R.layout.activity_commodity_replace)
public class CommodityReplaceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag passed to execute and matched in onResponse to choose how the response is parsed.
     */
    public static final int ACTIVITY_POSTTYPE_TWO_KEY = 80002;
    @App
    AppContext mApplication;
    @ViewById
    PullToRefreshRecyclerView refresh_view;
    @ViewById
    TextView tv_title;
    @Bean
    BaseAdapter mAdapter;
    private String commodityId;
    private String unitId;
    private List<ReplaceCommodityBean> mDatas = new ArrayList<>();

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        commodityId = getIntent().getStringExtra("commodityid_key");
        unitId = getIntent().getStringExtra("unitid_key");
        // The request is started from initInject, before views are bound; results reach the list
        // only through publishRecommendUI on the UI thread.
        HttpPost();
    }

    @AfterViews
    void initViews() {
        initToolbar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        refresh_view.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is disabled and loading is marked as finished, so the list is filled
        // once and never pages.
        refresh_view.setPullRefreshEnabled(false);
        refresh_view.setIsLoadingEnd(true);
        mAdapter.setDatas(mDatas);
        mAdapter.setItemType(1029);
        refresh_view.setAdapter(mAdapter);
    }

    void HttpPost() {
        // The body is built and the request sent from a new thread rather than from the UI thread.
        new Thread() {
            public void run() {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("commodityId", commodityId);
                    map.put("unitId", unitId);
                    String jsonRecommend = JsonUtil.JsonPost(mApplication, "getReplaceCommodityList", map);
                    OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8")
                            .content(jsonRecommend)
                            .build()
                            .execute(new MyStringCallback(), ACTIVITY_POSTTYPE_TWO_KEY);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    void initToolbar() {
        tv_title.setText("替代商品");
    }

    @UiThread
    void publishRecommendUI(GetReplaceCommodityList getReplaceCommodityList) {
        // A null parse result or a missing body leaves the list unchanged.
        if (getReplaceCommodityList != null && getReplaceCommodityList.getBody() != null) {
            // The merged list returned by DataListUtil replaces mDatas, and notifyDataSetChanged
            // is called on the adapter currently attached to refresh_view.
            mDatas = DataListUtil.handleListViewData(mDatas, getReplaceCommodityList.getBody(), 2);
            refresh_view.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    @Click(R.id.btn_cancel)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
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
        }

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case ACTIVITY_POSTTYPE_TWO_KEY:
                    try {
                        GetReplaceCommodityList getReplaceCommodityList = JsonUtil.fromJson(response, GetReplaceCommodityList.class);
                        // The parse result may be null; publishRecommendUI checks for that before
                        // touching the list.
                        publishRecommendUI(getReplaceCommodityList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {
        }
    }
}
