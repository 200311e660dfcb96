/*
 * Shows a paged early-warning analysis table and lets the user filter it by a type picked from a
 * drop-down list. After injection, the activity registers with AppManager, loads the selectable
 * type list when logged in and fires the first page request. After the views are bound, it sizes
 * the header columns and hooks up pull-to-refresh and load-more. Each request runs on its own
 * thread through httpPost. MyObjectCallback parses the reply into getEarlyWarningAnalysisTable,
 * and publishUI merges its body into mDatas and advances pageNo. The fields pageNo, resTypeId and
 * getEarlyWarningAnalysisTable are shared between the UI handlers, the request thread and the
 * callback.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.JsonBean.EarlyWaringBean;
import com.melsania.fresh.bean.JsonBean.GetChainSearchList;
import com.melsania.fresh.bean.JsonBean.GetEarlyWarningAnalysisTable;
import com.melsania.fresh.helper.RestaurantChainHelper;
import com.melsania.fresh.interfaces.OnChainItemClickListener;
import com.melsania.fresh.okhttp.callback.ObjectCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.YetaiPopupWindow;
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
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_early_warning)
public class EarlyWarningActivity extends BaseActivity implements View.OnClickListener {
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_self;
    @ViewById
    TextView tv_price_sample;
    @ViewById
    TextView tv_price_self;
    @ViewById
    TextView tv_price;
    @ViewById
    PullToRefreshRecyclerView recycler_view;
    @Bean
    BaseAdapter mAdapter;
    List<EarlyWaringBean> mDatas = new ArrayList<>();
    private YetaiPopupWindow yetaiPopupWindow;
    /**
     * Filled asynchronously by the getChainSearchList callback. The popup reads it and onItemClick
     * indexes it by position, so it stays empty if that call fails or the user is not logged in.
     */
    private List<GetChainSearchList.ResTypeEntity> mResTypeEntityList = new ArrayList<>();
    /**
     * Starts null, so the first request, which fires before any popup choice, puts a null value
     * under "resTypeId" in the request map.
     */
    private String resTypeId;
    /**
     * Column widths in pixels as fractions of the screen width reported by PixelsUtils. For
     * example, a width of 1080 gives 108, 324 and 216 for the 10%, 30% and 20% columns.
     */
    private int width1;
    private int width2;
    private int width3;
    private int width4;
    private int width5;
    private GetEarlyWarningAnalysisTable getEarlyWarningAnalysisTable;
    /**
     * One-based page to request next; only publishUI increments it, and a refresh or type change
     * sets it back to 1.
     */
    private int pageNo = 1;
    /**
     * Key passed to execute and switched on in onResponse, so one callback class can route several
     * request kinds.
     */
    private final int POST_LIST_KEY = 80001;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        if (mApplication.isLogin()) {
            // The callback may arrive after the user has already opened the popup, so the list it
            // appends to can still be empty at that point; errors are ignored.
            RestaurantChainHelper.getChainSearchList(this, mApplication.getUserInfo().getChainType(), 1,
                    new RestaurantChainHelper.ChainSearchListListener() {
                        @Override
                        public void onResponse(List<GetChainSearchList.ResTypeEntity> resTypeEntityList) {
                            mResTypeEntityList.addAll(resTypeEntityList);
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }
        // Fired before the views exist, which is why the callback checks recycler_view for null
        // before touching it.
        httpPost(POST_LIST_KEY);
        // The cast truncates toward zero, so the widths can add up to a few pixels less than the
        // full screen width.
        width1 = (int) (PixelsUtils.getInstance().getWidth() * 0.1f);
        width2 = (int) (PixelsUtils.getInstance().getWidth() * 0.3f);
        width3 = (int) (PixelsUtils.getInstance().getWidth() * 0.2f);
        width4 = (int) (PixelsUtils.getInstance().getWidth() * 0.2f);
        width5 = (int) (PixelsUtils.getInstance().getWidth() * 0.2f);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("预警分析报表");
        // setCompoundDrawables draws with the drawable's current bounds, so setBounds must come
        // first or the arrow has zero size.
        Drawable drawable = getResources().getDrawable(R.mipmap.xiala);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_title.setCompoundDrawables(null, null, drawable, null);
            tv_title.setCompoundDrawablePadding(PixelsUtils.getInstance().dp2px(10));
        }
        // -1 is LayoutParams.MATCH_PARENT, so each header cell fills the row height and only its
        // width is fixed.
        tv_self.setLayoutParams(new LinearLayout.LayoutParams(width1, -1));
        tv_name.setLayoutParams(new LinearLayout.LayoutParams(width2, -1));
        tv_price_sample.setLayoutParams(new LinearLayout.LayoutParams(width3, -1));
        tv_price_self.setLayoutParams(new LinearLayout.LayoutParams(width3, -1));
        tv_price.setLayoutParams(new LinearLayout.LayoutParams(width3, -1));
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setPullRefreshEnabled(true);
        recycler_view.setLoadingMoreEnabled(true);
        // Load-more starts switched off; publishUI turns it back on only when a reply shows that
        // more rows exist.
        recycler_view.setIsLoadingEnd(true);
        mAdapter.setDatas(mDatas);
        mAdapter.setItemType(1037);
        recycler_view.setAdapter(mAdapter);
        // Pull-to-refresh reloads page 1; load-more asks for the current pageNo.
        recycler_view.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                httpPost(POST_LIST_KEY);
            }

            @Override
            public void onLoadMore() {
                // Uses pageNo as already advanced by the last publishUI, so it asks for the page
                // after the rows now shown.
                httpPost(POST_LIST_KEY);
            }
        });
    }


    /**
     * Runs from onResponse only after the head and body have been checked for null, which is why
     * getHead() is not checked again here.
     */
    void publishUI() {
        if(getEarlyWarningAnalysisTable != null && getEarlyWarningAnalysisTable.getBody() != null){
            // The page number echoed in the response head, not the local pageNo, decides which
            // merge mode handleListViewData uses: one mode for the first page and another for
            // later pages.
            if (getEarlyWarningAnalysisTable.getHead().getPageNo() == 1) {
                mDatas = DataListUtil.handleListViewData(mDatas, getEarlyWarningAnalysisTable.getBody(), 2);
            } else {
                mDatas = DataListUtil.handleListViewData(mDatas, getEarlyWarningAnalysisTable.getBody(), 3);
            }
            // An empty body ends paging.
            if (DataListUtil.isEmpty(getEarlyWarningAnalysisTable.getBody())) {
                recycler_view.setIsLoadingEnd(true);
            } else {
                // The 20 matches the pageSize sent in httpPost. When a page is not the last,
                // pageNo moves on (for example from 1 to 2) so the next load-more fetches the
                // following page.
                if (DataListUtil.isLoadingEnd(getEarlyWarningAnalysisTable.getBody(), 20)) {
                    recycler_view.setIsLoadingEnd(true);
                } else {
                    recycler_view.setIsLoadingEnd(false);
                    pageNo++;
                }
            }
            recycler_view.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Starts a new thread for every call with no cancelling, so two quick calls can both read the
     * same pageNo. A type value other than POST_LIST_KEY sends nothing.
     */
    void httpPost(final int type) {
        new Thread() {
            @Override
            public void run() {
                try {
                    switch (type) {
                        case POST_LIST_KEY:
                            Map<String, String> map = new HashMap<>();
                            map.put("resTypeId", resTypeId);
                            // pageNo is read on the background thread at send time, not at the
                            // moment httpPost was called.
                            map.put("pageNo", "" + pageNo);
                            map.put("pageSize", "20");
                            String json = JsonUtil.JsonPost(mApplication, "getEarlyWarningAnalysisTable", map);
                            OkHttpUtils.postString().url("https://api.market.example/appapi/client.php?v=1.8")
                                    .content(json).
                                    buildObject()
                                    .execute(new MyObjectCallback(), type, null);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    @Override
    @Click({R.id.btn_cancel, R.id.tv_title, R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_title:
                // A fresh popup is built on every title click from whatever mResTypeEntityList
                // holds at that moment.
                yetaiPopupWindow = new YetaiPopupWindow(this, mResTypeEntityList, new OnChainItemClickListener() {
                    @Override
                    public void onItemClick(View v, int chainPos, int cookPos) {
                        // cookPos selects the parent entry and chainPos selects one of that
                        // parent's getResType() children. Both come straight from the popup and
                        // are not range-checked here.
                        GetChainSearchList.ResTypeEntity parentResTypeEntity = mResTypeEntityList.get(cookPos);
                        GetChainSearchList.ResTypeEntity childResTypeEntity = parentResTypeEntity.getResType().get(chainPos);
                        resTypeId = childResTypeEntity.getId();
                        tv_title.setText(childResTypeEntity.getName());
                        // Resets paging so the new type's reply takes the first-page branch in
                        // publishUI.
                        pageNo = 1;
                        yetaiPopupWindow.dismiss();
                        // Cleared after dismissing so the next title click creates a new popup
                        // rather than reusing this one.
                        yetaiPopupWindow = null;
                        httpPost(POST_LIST_KEY);
                    }
                });
                yetaiPopupWindow.showAsDropDown(view);
                break;
            case R.id.btn_add:
                // ControlWarningDetailActivity_ is the subclass AndroidAnnotations generates,
                // which must be the class started for its injection to run.
                Intent intent = new Intent(this, ControlWarningDetailActivity_.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Inner class so it can reach the activity's fields. Every completion path stops the loading
     * indicator and the pull-to-refresh animation.
     */
    public class MyObjectCallback extends ObjectCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
            if (recycler_view != null) {
                recycler_view.refreshComplete();
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            // Repeats the cleanup from onAfter without calling super, so the error path stops the
            // spinner even if onAfter is not reached.
            dismissLoading();
            if (recycler_view != null) {
                recycler_view.refreshComplete();
            }
        }

        @Override
        public void onResponse(int requestKey, String response, Object obj) {
            if (recycler_view != null) {
                recycler_view.refreshComplete();
            }
            dismissLoading();
            switch (requestKey) {
                case POST_LIST_KEY:
                    try {
                        // The parsed reply is stored in a field rather than passed along, because
                        // publishUI reads it from there.
                        getEarlyWarningAnalysisTable = JsonUtil.fromJson(response, GetEarlyWarningAnalysisTable.class);
                        if (getEarlyWarningAnalysisTable != null && getEarlyWarningAnalysisTable.getHead() != null) {
                            // A result of 0 is handled as a failure: the server's repMsg is shown
                            // as a toast and the list is left unchanged.
                            if(getEarlyWarningAnalysisTable.getHead().getResult() == 0){
                                ToastUtil.getInstance().showToast(getEarlyWarningAnalysisTable.getHead().getRepMsg());
                            }else{
                                if (getEarlyWarningAnalysisTable.getBody() != null) {
                                    publishUI();
                                }
                            }
                        }
                    } catch (IOException e) {
                        // A parse failure is only logged, and the list keeps its previous rows.
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }

    // Sample response JSON for the warning analysis table
    String getStr() {
        // Eight identical entries, each with isOwn, name, sampleMoney, currentMoney and balance
        // fields, which is fewer than the 20-row page size.
        return "" +
                "{\n" +
                "    \"body\": [\n" +
                "        {\n" +
                "            \"isOwn\": 1,\n" +
                "            \"name\": \"string商品的名称\",\n" +
                "            \"sampleMoney\": 50000,\n" +
                "            \"currentMoney\": 60000,\n" +
                "            \"balance\": 99.89\n" +
                "        },\n" +
                "        {\n" +
                "            \"isOwn\": 1,\n" +
                "            \"name\": \"string商品的名称\",\n" +
                "            \"sampleMoney\": 50000,\n" +
                "            \"currentMoney\": 60000,\n" +
                "            \"balance\": 99.89\n" +
                "        },\n" +
                "        {\n" +
                "            \"isOwn\": 1,\n" +
                "            \"name\": \"string商品的名称\",\n" +
                "            \"sampleMoney\": 50000,\n" +
                "            \"currentMoney\": 60000,\n" +
                "            \"balance\": 99.89\n" +
                "        },\n" +
                "        {\n" +
                "            \"isOwn\": 1,\n" +
                "            \"name\": \"string商品的名称\",\n" +
                "            \"sampleMoney\": 50000,\n" +
                "            \"currentMoney\": 60000,\n" +
                "            \"balance\": 99.89\n" +
                "        },\n" +
                "        {\n" +
                "            \"isOwn\": 1,\n" +
                "            \"name\": \"string商品的名称\",\n" +
                "            \"sampleMoney\": 50000,\n" +
                "            \"currentMoney\": 60000,\n" +
                "            \"balance\": 99.89\n" +
                "        },\n" +
                "        {\n" +
                "            \"isOwn\": 1,\n" +
                "            \"name\": \"string商品的名称\",\n" +
                "            \"sampleMoney\": 50000,\n" +
                "            \"currentMoney\": 60000,\n" +
                "            \"balance\": 99.89\n" +
                "        },\n" +
                "        {\n" +
                "            \"isOwn\": 1,\n" +
                "            \"name\": \"string商品的名称\",\n" +
                "            \"sampleMoney\": 50000,\n" +
                "            \"currentMoney\": 60000,\n" +
                "            \"balance\": 99.89\n" +
                "        },\n" +
                "        {\n" +
                "            \"isOwn\": 1,\n" +
                "            \"name\": \"string商品的名称\",\n" +
                "            \"sampleMoney\": 50000,\n" +
                "            \"currentMoney\": 60000,\n" +
                "            \"balance\": 99.89\n" +
                "        }\n" +
                "    ]\n" +
                "}";
    }

}
