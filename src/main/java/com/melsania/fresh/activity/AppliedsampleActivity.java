/*
 * Loads the user's requested samples in one request and regroups them by application date into a
 * sectioned list. initViews binds the adapter to three collections that HttpResponse later clears
 * and refills in place. sampleList holds a header row before each date's items, timeList holds the
 * dates in first-seen order, and moneyMap holds each date's total of count times price. Data is
 * fetched on creation, on pull-to-refresh and whenever the activity restarts, and paging is turned
 * off.
 */
package com.melsania.fresh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.AppliedsampleAdapter;
import com.melsania.fresh.bean.JsonBean.GetMySample;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 申请的样品：剩余样品额度，按申请日期分组的样品列表
 */
@EActivity(R.layout.activity_appliedsample)
public class AppliedsampleActivity extends BaseActivity {

    @App
    AppContext mApplication;

    @ViewById
    TextView tv_title;
    @ViewById
    PullToRefreshRecyclerView rv_appliedsample;

    /**
     * 适配器的数据：每个日期前插入一条名称为headTime的分组标题
     */
    private List<GetMySample.BodyEntity.CommoditysEntity> sampleList = new ArrayList<>();
    /**
     * 申请日期
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * 每个申请日期使用的额度
     */
    private Map<String, Float> moneyMap = new HashMap<>();
    /**
     * Built in initViews over the same list and map instances that HttpResponse clears and
     * refills. Those fields are mutated, never reassigned, so the adapter keeps seeing current
     * data.
     */
    private AppliedsampleAdapter appliedsampleAdapter;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("申请的样品");
        appliedsampleAdapter = new AppliedsampleAdapter(this, sampleList, timeList, moneyMap);
        rv_appliedsample.setLayoutManager(new LinearLayoutManager(this));
        rv_appliedsample.setAdapter(appliedsampleAdapter);
        // Only pull-to-refresh is used. The request carries no page parameters, so load-more stays
        // off and its callback below is empty.
        rv_appliedsample.setLoadingMoreEnabled(false);
        rv_appliedsample.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        getData();
    }

    @Click(R.id.btn_cancel)
    void onClick(View view) {
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从样品中心回来时刷新额度和样品
        getData();
    }

    /**
     * 获取申请的样品
     */
    private void getData() {
        try {
            // No body map is passed, so the function name alone selects the data.
            String path = JsonUtil.JsonPost(mApplication, "getMySample", null);
            OkHttpUtils.postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new BaseCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void HttpResponse(int type, String response) {
        super.HttpResponse(type, response);
        // Ends the refresh spinner before parsing, so it stops even when the response is rejected
        // or returns early.
        rv_appliedsample.refreshComplete();
        try {
            GetMySample getMySample = JsonUtil.fromJson(response, GetMySample.class);
            if (getMySample == null || getMySample.getHead() == null) {
                return;
            }
            if (getMySample.getHead().getResult() != 1) {
                ToastUtil.getInstance().showToast(getMySample.getHead().getRepMsg());
                return;
            }
            // The full response goes to the adapter before the lists are rebuilt. A single
            // notifyDataSetChanged at the end then covers both changes.
            appliedsampleAdapter.setBean(getMySample);
            // All three collections are cleared together, so a response without commodities leaves
            // an empty list rather than stale groups.
            sampleList.clear();
            timeList.clear();
            moneyMap.clear();
            if (getMySample.getBody() != null && getMySample.getBody().getCommoditys() != null) {
                // 按申请日期分组，保持返回的顺序
                Map<String, List<GetMySample.BodyEntity.CommoditysEntity>> groups = new LinkedHashMap<>();
                for (GetMySample.BodyEntity.CommoditysEntity item : getMySample.getBody().getCommoditys()) {
                    // A null payDate becomes "" and is written back to the item. Undated items
                    // therefore share one group, and no null key reaches timeList or moneyMap.
                    String payDate = item.getPayDate() == null ? "" : item.getPayDate();
                    item.setPayDate(payDate);
                    if (!groups.containsKey(payDate)) {
                        groups.put(payDate, new ArrayList<GetMySample.BodyEntity.CommoditysEntity>());
                    }
                    groups.get(payDate).add(item);
                }
                // LinkedHashMap iterates groups in first-seen order, so sections follow the order
                // the server returned the items in.
                for (Map.Entry<String, List<GetMySample.BodyEntity.CommoditysEntity>> entry : groups.entrySet()) {
                    float money = 0;
                    for (GetMySample.BodyEntity.CommoditysEntity item : entry.getValue()) {
                        // For example, items of 2 x 15.5 and 1 x 9 on the same date give a total
                        // of 40.0 for that date.
                        money += item.getCount() * item.getPrice();
                    }
                    timeList.add(entry.getKey());
                    moneyMap.put(entry.getKey(), money);
                    // A synthetic row named "headTime" and carrying the group's date marks the
                    // start of a section. For date A with items a1 and a2 and date B with b1,
                    // sampleList becomes head A, a1, a2, head B, b1.
                    GetMySample.BodyEntity.CommoditysEntity head = new GetMySample.BodyEntity.CommoditysEntity();
                    head.setName("headTime");
                    head.setPayDate(entry.getKey());
                    sampleList.add(head);
                    sampleList.addAll(entry.getValue());
                }
            }
            appliedsampleAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
