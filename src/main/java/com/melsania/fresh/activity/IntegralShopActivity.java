/*
 * Shows the points-shop product list with three sortable tabs, a category filter grid in a
 * slide-in panel, and pull-to-refresh with paged loading. Every tab tap, category tap, refresh or
 * load-more funnels into getData, which posts one request. MyStringCallback routes each response
 * by the integer tag passed to execute: the category-list tag fills the filter grid, and the
 * refresh or load tags replace or extend dataBeanList. The fields sort, searchType and pageNo hold
 * the current query, so every later request reuses whatever the last tap set.
 */
package com.melsania.fresh.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.adapter.IntegralShopClassAdapter;
import com.melsania.fresh.bean.JsonBean.GetIntegralList;
import com.melsania.fresh.bean.JsonBean.GetIntegralSearch;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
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

/**
 * The click handler, injected views, and the list and category adapters all share this activity's
 * fields. No locking is used, so all of them are expected to run on the main thread.
 */
@EActivity(R.layout.activity_integral_shop)
public class IntegralShopActivity extends BaseActivity implements View.OnClickListener {
    @ViewById
    TextView tv_title,tv_integral_tab1,tv_integral_tab2,tv_integral_tab3,tv_integral_current;
    @ViewById
    Button btn_ok;
    @ViewById
    ImageView iv_integral_tab1,iv_integral_tab2,iv_integral_tab3;
    @ViewById
    PullToRefreshRecyclerView integral_recycler;
    @ViewById
    RecyclerView recycler_menu;
    @App
    AppContext mApplication;
    @Bean
    BaseAdapter baseAdapter;
    @ViewById
    RelativeLayout rl_setting;

    /**
     * Built in initViews around integralClass, which the item click listener also reads and marks
     * by index.
     */
    IntegralShopClassAdapter mClassAdapter;
    /**
     * Only changed in place with clear and addAll and never reassigned, so the list handed to
     * baseAdapter in initViews stays the one being updated.
     */
    private List<GetIntegralList.BodyEntity> dataBeanList = new ArrayList<>();
    /**
     * For each tab, an isFirst flag of true means the next tap selects the tab with its first sort
     * value. Once false, the matching 0/1 flag toggles between its two sort values.
     */
    private boolean isFirstShangjia = true;
    private boolean isFirstJifen = true;
    private boolean isFirstRenqi = true;
    private int shangjiaFlag = 0;
    private int jifenFlag = 0;
    private int renqiFlag = 0;
    /**
     * Passed to execute as the request tag; onResponse switches on the same values to tell a
     * refresh from a page append.
     */
    private static final int PULL_TOREFRESH = 8001;
    private static final int PULL_LOADING = 8002;
    /**
     * Every request asks for pageSize items; pageNo is the last page successfully loaded.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    //排序规则
    private int sort;
    /**
     * Set once a list response has no body and a head result of 0. onLoadMore then stops
     * requesting, until a request for page 1 clears it again.
     */
    private boolean isLoadingEnd = false;
    /**
     * The category id sent with each list request; 0 is used at start and whenever no category is
     * selected.
     */
    private int searchType = 0;
    private List<GetIntegralSearch.IntefralType> integralClass = new ArrayList<>();

    private Animation mShowAction;
    private Animation mHiddenAction;


    /**
     * Runs before the views are bound, so getData's page-1 branch sees integral_recycler as null
     * and skips that call. Both requests start here, and showLoading is hidden again in the
     * callback's onAfter.
     */
    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        //显示和隐藏筛选弹出框的动画
        mShowAction = AnimationUtils.loadAnimation(this , R.anim.view_translate_in);
        mHiddenAction = AnimationUtils.loadAnimation(this , R.anim.view_translate_out);

        sort = 2;
        // Marks the first tab as already chosen with sort 2, so its first tap flips straight to
        // sort 3 instead of re-requesting 2.
        isFirstShangjia = false;
        getData(sort, searchType, pageNo, pageSize, PULL_TOREFRESH);
        searchType();
        showLoading();
    }

    @AfterViews
    void initViews() {
        tv_title.setText("积分商城");
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("筛选");

        // Needs getUserInfo to be non-null before this screen opens.
        tv_integral_current.setText("当前积分：" + mApplication.getUserInfo().getIntegral());

        mClassAdapter = new IntegralShopClassAdapter(this, integralClass);
        recycler_menu.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_menu.setAdapter(mClassAdapter);
        // Tapping an unselected category clears all marks, selects it, and filters by its id.
        // Tapping the selected one unmarks it and leaves searchType at 0. Both paths reload page 1
        // with the current sort.
        mClassAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                searchType = 0;
                GetIntegralSearch.IntefralType integralType = integralClass.get(position);
                if (integralType.getIsSelect() == 0) {
                    for (int i = 0; i < integralClass.size(); i++) {
                        integralClass.get(i).setIsSelect(0);
                    }
                    // An id that cannot be parsed falls back to 0, the same value as "no
                    // category".
                    searchType = StringUtils.toInt(integralType.getId(), 0);
                }
                integralClass.get(position).setIsSelect(integralType.getIsSelect()==0?1:0);

                mClassAdapter.notifyDataSetChanged();
                pageNo = 1;
                getData(sort, searchType, pageNo, pageSize, PULL_TOREFRESH);
            }
        });

        integral_recycler.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter.setDatas(dataBeanList);
        baseAdapter.setItemType(1012);
        integral_recycler.setAdapter(baseAdapter);
        baseAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                IntentHelper.goToIntegralDetail(IntegralShopActivity.this, dataBeanList.get(position).getId());
            }
        });
        // Load-more asks for pageNo + 1 but does not change pageNo. The response handler
        // increments it only on success, so a failed load retries the same page. For example, with
        // pageNo at 1, a load requests page 2, and pageNo becomes 2 only if a body arrives.
        integral_recycler.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getData(sort, searchType, pageNo, pageSize, PULL_TOREFRESH);
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingEnd) {
                    getData(sort, searchType, pageNo + 1, pageSize, PULL_LOADING);
                }
            }
        });
    }

    /**
     * One handler serves close, the three sort tabs, and showing or hiding the filter panel
     * rl_setting. Each of setting_ok, setting_cancel and a tap on rl_setting itself only hides the
     * panel.
     */
    @Click({R.id.btn_cancel,R.id.ll_integral_shangjia,R.id.ll_integral_jifen,R.id.ll_integral_renqi,R.id.btn_ok,
            R.id.setting_ok,R.id.setting_cancel,R.id.rl_setting})
    @Override
    public void onClick(View v) {
        // Loaded on every click. icon_anim marks a tab's icon as flipped and icon_anim2 returns
        // it; setFillAfter keeps the end state on the tab just tapped.
        Animation icon_anim = AnimationUtils.loadAnimation(this, R.anim.price_icon_anim);
        Animation icon_anim2 = AnimationUtils.loadAnimation(this, R.anim.price_icon_anim2);
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                rl_setting.setVisibility(View.VISIBLE);
                rl_setting.startAnimation(mShowAction);
                break;
            case R.id.ll_integral_shangjia:    //按照上架排序
                tv_integral_tab1.setTextColor(Color.parseColor("#088036"));
                tv_integral_tab2.setTextColor(Color.parseColor("#1F1F1F"));
                tv_integral_tab3.setTextColor(Color.parseColor("#1F1F1F"));

                iv_integral_tab1.setImageResource(R.mipmap.priceselect);
                iv_integral_tab2.setImageResource(R.mipmap.pricenormal);
                iv_integral_tab3.setImageResource(R.mipmap.pricenormal);
                // Clears the old ordering right away, so the list is empty until the new sort's
                // response arrives.
                dataBeanList.clear();
                integral_recycler.getAdapter().notifyDataSetChanged();
                // Tab 1 alternates sort 2 and 3. From the start state sort 2, a tap gives sort 3
                // with shangjiaFlag 1, and the next tap gives sort 2 with shangjiaFlag 0.
                if (isFirstShangjia) {
                    isFirstShangjia = false;
                    sort = 2;
                    pageNo = 1;
                    getData(sort, searchType, pageNo, pageSize, PULL_TOREFRESH);
                } else {
                    if (shangjiaFlag == 0) {
                        icon_anim.setFillAfter(true);
                        iv_integral_tab1.startAnimation(icon_anim);
                        shangjiaFlag = 1;
                        sort = 3;
                        pageNo = 1;
                        getData(sort, searchType, pageNo, pageSize, PULL_TOREFRESH);
                    } else if (shangjiaFlag == 1) {
                        icon_anim2.setFillAfter(true);
                        iv_integral_tab1.startAnimation(icon_anim2);
                        shangjiaFlag = 0;
                        sort = 2;
                        pageNo = 1;
                        getData(sort, searchType, pageNo, pageSize, PULL_TOREFRESH);
                    }
                }
                // Returns the other tabs' icons if they were flipped. Setting their isFirst flags
                // makes their next tap start from their first sort value.
                if (jifenFlag == 1) {
                    iv_integral_tab2.startAnimation(icon_anim2);
                    jifenFlag = 0;
                }
                if (renqiFlag == 1) {
                    iv_integral_tab3.startAnimation(icon_anim2);
                    renqiFlag = 0;
                }
                isFirstJifen = true;
                isFirstRenqi = true;
                break;
            case R.id.ll_integral_jifen:      //按照积分排序
                tv_integral_tab1.setTextColor(Color.parseColor("#1F1F1F"));
                tv_integral_tab2.setTextColor(Color.parseColor("#088036"));
                tv_integral_tab3.setTextColor(Color.parseColor("#1F1F1F"));

                iv_integral_tab1.setImageResource(R.mipmap.pricenormal);
                iv_integral_tab2.setImageResource(R.mipmap.priceselect);
                iv_integral_tab3.setImageResource(R.mipmap.pricenormal);
                dataBeanList.clear();
                integral_recycler.getAdapter().notifyDataSetChanged();
                // Tab 2 alternates sort 0 and 1. Coming from tab 1, the first tap gives 0; after
                // that, taps give 1, 0, 1 and so on.
                if (isFirstJifen) {
                    isFirstJifen = false;
                    sort = 0;
                    pageNo = 1;
                    getData(sort, searchType, pageNo, pageSize, PULL_TOREFRESH);
                } else {
                    if (jifenFlag == 0) {
                        icon_anim.setFillAfter(true);
                        iv_integral_tab2.startAnimation(icon_anim);
                        jifenFlag = 1;
                        sort = 1;
                        pageNo = 1;
                        getData(sort, searchType, pageNo, pageSize, PULL_TOREFRESH);
                    } else if (jifenFlag == 1) {
                        icon_anim2.setFillAfter(true);
                        iv_integral_tab2.startAnimation(icon_anim2);
                        jifenFlag = 0;
                        sort = 0;
                        pageNo = 1;
                        getData(sort, searchType, pageNo, pageSize, PULL_TOREFRESH);
                    }
                }
                // Leaving tab 1 with shangjiaFlag 1 plays the return animation on its icon.
                // Resetting isFirstShangjia means a later tap there sends sort 2 again rather than
                // 3.
                if (shangjiaFlag == 1) {
                    iv_integral_tab1.startAnimation(icon_anim2);
                    shangjiaFlag = 0;
                }
                if (renqiFlag == 1) {
                    iv_integral_tab3.startAnimation(icon_anim2);
                    renqiFlag = 0;
                }
                isFirstShangjia = true;
                isFirstRenqi = true;
                break;
            case R.id.ll_integral_renqi:       //按照人气排序
                tv_integral_tab1.setTextColor(Color.parseColor("#1F1F1F"));
                tv_integral_tab2.setTextColor(Color.parseColor("#1F1F1F"));
                tv_integral_tab3.setTextColor(Color.parseColor("#088036"));

                iv_integral_tab1.setImageResource(R.mipmap.pricenormal);
                iv_integral_tab2.setImageResource(R.mipmap.pricenormal);
                iv_integral_tab3.setImageResource(R.mipmap.priceselect);
                dataBeanList.clear();
                integral_recycler.getAdapter().notifyDataSetChanged();
                // Tab 3 alternates sort 4 and 5, in the same first-then-toggle pattern as the
                // other two tabs.
                if (isFirstRenqi) {
                    isFirstRenqi = false;
                    sort = 4;
                    pageNo = 1;
                    getData(sort, searchType, pageNo, pageSize, PULL_TOREFRESH);
                } else {
                    if (renqiFlag == 0) {
                        icon_anim.setFillAfter(true);
                        iv_integral_tab3.startAnimation(icon_anim);
                        renqiFlag = 1;
                        sort = 5;
                        pageNo = 1;
                        getData(sort, searchType, pageNo, pageSize, PULL_TOREFRESH);
                    } else if (renqiFlag == 1) {
                        icon_anim2.setFillAfter(true);
                        iv_integral_tab3.startAnimation(icon_anim2);
                        renqiFlag = 0;
                        sort = 4;
                        pageNo = 1;
                        getData(sort, searchType, pageNo, pageSize, PULL_TOREFRESH);
                    }
                }
                // Clears the other two tabs' flipped state the same way the other tabs do.
                if (shangjiaFlag == 1) {
                    iv_integral_tab1.startAnimation(icon_anim2);
                    shangjiaFlag = 0;
                }
                if (jifenFlag == 1) {
                    iv_integral_tab2.startAnimation(icon_anim2);
                    jifenFlag = 0;
                }
                isFirstShangjia = true;
                isFirstJifen = true;
                break;
            case R.id.setting_cancel:
                rl_setting.setVisibility(View.GONE);
                rl_setting.startAnimation(mHiddenAction);
                break;
            case R.id.setting_ok:
                rl_setting.setVisibility(View.GONE);
                rl_setting.startAnimation(mHiddenAction);
                break;
            case R.id.rl_setting:
                rl_setting.setVisibility(View.GONE);
                rl_setting.startAnimation(mHiddenAction);
                break;
        }
    }

    /**
     * 获取数据
     * pageNo;      第几页,从1开始
     * pageSize;    每页个数-10
     * sort;        排序规则
     * searchType;  分类
     * pullToState  请求类型,刷新或加载更多
     */
    private void getData(int sort, int searchType, int pageNo, int pageSize, final int pullToState) {
        // A page-1 request starts a new result set, so the end-of-list state is cleared. The null
        // check covers the call from initInject, which runs before the views are bound.
        if (pageNo == 1) {
            isLoadingEnd = false;
            if (integral_recycler != null) integral_recycler.setIsLoadingEnd(isLoadingEnd);
        }
        // All values go as strings inside the body built by JsonUtil.JsonPost under the method
        // name "getIntegralList".
        Map<String, String> params = new HashMap<>();
        params.put("sort", sort + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("searchType", searchType + "");
        // A JSONException while building the body means no request is sent, so no callback runs
        // and no indicator or loading dialog is dismissed.
        try {
            String data = JsonUtil.JsonPost(mApplication, "getIntegralList", params);
            OkHttpUtils.postString().url("https://shop.example/appapi/client.php?v=1.8").content(data).build().execute(new MyStringCallback(), pullToState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the category list with no parameters. Its tag 80002 sends the response to the
     * category branch of onResponse instead of the product list.
     */
    private void searchType() {
        try {
            String data = JsonUtil.JsonPost(mApplication, "getIntegralSearch", null);
            OkHttpUtils.postString().url("https://shop.example/appapi/client.php?v=1.8").content(data).build().execute(new MyStringCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both request kinds; each call to execute creates its own instance.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        /**
         * Runs after each request, so with the two startup requests, whichever finishes first
         * hides the loading dialog.
         */
        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        /**
         * Only stops the pull indicators; the list and pageNo stay as they were.
         */
        @Override
        public void onError(Request request, Exception e) {
            integral_recycler.loadMoreComplete();
            integral_recycler.refreshComplete();
        }

        @Override
        public void onResponse(int status, String response) {
            // Both indicators are stopped on every response, whichever kind of request it was.
            integral_recycler.loadMoreComplete();
            integral_recycler.refreshComplete();
            try {
                switch (status) {
                    case 80002:
                        GetIntegralSearch integralSearch = JsonUtil.fromJson(response, GetIntegralSearch.class);
                        if (integralSearch != null) {
                            if (integralSearch.getHead().getResult() == 1) {
                                // Categories are loaded only when the head result is 1; any other
                                // result leaves the grid unchanged.
                                integralClass = DataListUtil.handleListViewData(integralClass, integralSearch.getBody().getType(), 2);
                                mClassAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    default:
                        GetIntegralList data = JsonUtil.fromJson(response, GetIntegralList.class);
                        if (data != null) {
                            if (data.getHead() != null) {
                                // Passed to AppException.HeadError whenever a head is present,
                                // before the body is looked at.
                                AppException.HeadError(IntegralShopActivity.this, data.getHead());
                            }
                            // A body on a refresh replaces the list. A body on a load appends to
                            // it and advances pageNo, which is the only place pageNo grows.
                            if (data.getBody() != null) {
                                switch (status) {
                                    case PULL_TOREFRESH:
                                        //下拉刷新数据
                                        integral_recycler.refreshComplete();
                                        dataBeanList.clear();
                                        dataBeanList.addAll(data.getBody());
                                        break;
                                    case PULL_LOADING:
                                        //上拉获取数据
                                        integral_recycler.loadMoreComplete();
                                        pageNo++;
                                        dataBeanList.addAll(data.getBody());
                                        break;
                                }
                                integral_recycler.getAdapter().notifyDataSetChanged();
                            } else if (data.getHead() != null && data.getHead().getResult() == 0) {
                                isLoadingEnd = true;
                                integral_recycler.setIsLoadingEnd(isLoadingEnd);
                                if (status == PULL_TOREFRESH) {
                                    dataBeanList.clear();
                                    baseAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                integral_recycler.loadMoreComplete();
                integral_recycler.refreshComplete();
            }
        }

        /**
         * Progress updates are ignored.
         */
        @Override
        public void inProgress(float progress) {
        }
    }

}
