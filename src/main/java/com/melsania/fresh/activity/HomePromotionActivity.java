/*
 * Shows a two-column grid of promoted commodities for one of seven categories, picked by the
 * integer extra home_promotion_type, with an optional home_promotion_position string choosing a
 * sub-list or tab. initInject reads the extras, builds the header view and starts the first
 * request on a background thread. MyStringCallback parses the response into the field for that
 * category and queues publishHeaderUI and publishListUI on the main thread. publishListUI picks
 * the sub-list matching showType and showTag, merges it into mCommoditys and advances pagesNum, so
 * the next load-more request asks for the following page. Tab changes only re-run publishListUI on
 * the cached response, and item clicks open a detail screen chosen by the same type and tag.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.abstracts.OnRcvScrollListener;
import com.melsania.fresh.activity.dialog.LoadingDialog;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.JsonBean.GetExpiringList;
import com.melsania.fresh.bean.JsonBean.GetPhoneList;
import com.melsania.fresh.bean.JsonBean.GetPreSales;
import com.melsania.fresh.bean.JsonBean.GetSales;
import com.melsania.fresh.bean.JsonBean.GetUnsoldList;
import com.melsania.fresh.bean.PromotionCommodityBean;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.HomePromotionHeadView;
import com.melsania.fresh.viewgroup.HomePromotionHeadView_;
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
 * 首页促销商品列表界面
 */
@EActivity(R.layout.activity_home_promotion)
public class HomePromotionActivity extends BaseActivity {

    /**
     * Each field keeps only the latest parsed response for its category, and a new page replaces
     * the whole object, so publishListUI reads the page just received. Requests are always sent
     * with showType, so only the field for that type is filled; CHAODIJIA and MEIXIANHUI share
     * mSalesList.
     */
    private GetSales mSalesList;// 抄底价,秒杀,爆款,闪购,聚食惠
    private GetPhoneList mPhoneList;//手机专享
    private GetPreSales mPreSalesList;//预售
    private GetExpiringList mGetExpiringList;//临期商品
    private GetUnsoldList mGetUnsoldList;//滞销商品
    private GetUnsoldList mGoodGoodsList;//好货推荐

    /**
     * 抄底价
     */
    public static final int CHAODIJIA_KEY = 1001;
    /**
     * 手机专享
     */
    public static final int SHOUJIZHUANXINAG_KEY = 1002;
    /**
     * 每鲜惠
     */
    public static final int MEIXIANHUI_KEY = 1003;
    /**
     * 预售
     */
    public static final int YUSHOU_KEY = 1004;
    /**
     * 效期临期
     */
    public static final int EXPIRING_KEY = 1005;
    /**
     * 滞销商品
     */
    public static final int UNSOLD_KEY = 1006;
    /**
     * 好货推荐
     */
    public static final int GOOD_GOODS_RECOMMEND_KEY = 1007;

    /**
     * Category key from the intent, fixed for the activity's life. A missing extra gives 0, which
     * matches no case in postHttp, initViews or the publish methods, so no request is sent and no
     * item type is set.
     */
    private int showType = 0;
    /**
     * Selects the sub-list, the click target and the title text. It starts as the intent's
     * position string, initHeader overwrites it for every type except MEIXIANHUI and YUSHOU, and a
     * tab selection replaces it after that.
     */
    private String showTag;
    /**
     * Rows shown by the adapter; the click handler reads items from it by the clicked position.
     */
    private List<PromotionCommodityBean> mCommoditys = new ArrayList<>();
    /**
     * One-based page number sent as pageNo. It only increases, in publishListUI, after a page that
     * does not end loading; YUSHOU always ends loading, so there it stays 1.
     */
    private int pagesNum = 1;

    /**
     * These views are bound by AndroidAnnotations from matching ids once the layout is set, so
     * they can be used from initViews onward but not in initInject.
     */
    @ViewById
    ImageButton go_top;
    @ViewById
    TextView tv_title;
    /**
     * The application object, used to build request JSON and to read the user's auth status for
     * the click checks.
     */
    @App
    AppContext mApplication;
    /**
     * Adapter injected as a bean; its item type and data list are set in initViews before it is
     * attached to the recycler view.
     */
    @Bean
    BaseAdapter mAdapter;
    @ViewById
    PullToRefreshRecyclerView recycler_view;
    @ViewById
    RelativeLayout ll_parent;
    /**
     * Built in initInject with the intent's type and tag, then added as the list header in
     * initViews; publishHeaderUI binds response bodies to it.
     */
    private HomePromotionHeadView mHeadView;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // Must exist before showLoading below and before the callback's onAfter calls
        // dismissLoading.
        loading = new LoadingDialog(this, R.style.LoadingDialog_style);
        showType = getIntent().getIntExtra("home_promotion_type", 0);
        showTag = getIntent().getStringExtra("home_promotion_position");

        // The header receives showTag exactly as it came from the intent, before initHeader
        // replaces it for most types.
        mHeadView = HomePromotionHeadView_.build(this, showType, showTag);

        // The worker thread reads pagesNum, still 1 at this point, so the first request always
        // asks for page 1.
        postHttp(showType);
        // Shown after the request thread has started; MyStringCallback.onAfter closes it.
        showLoading();
    }


    /**
     * Runs once the layout is bound: sets the title, then wires the grid, adapter, header and
     * listeners. Responses that arrive later update the views configured here.
     */
    @AfterViews
    void initViews() {
        //项目启动直接聚焦于整个界面
        ll_parent.setFocusable(true);
        ll_parent.setFocusableInTouchMode(true);
        ll_parent.requestFocus();

        initHeader();

        // Two columns; the header view is added to the same recycler view just below.
        recycler_view.setLayoutManager(new GridLayoutManager(HomePromotionActivity.this, 2));
        recycler_view.addHeaderView(mHeadView);

        // Pull-to-refresh is off and load-more is on, so paging is driven only by onLoadMore.
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(true);
        // Hands the adapter the current list object; publishListUI later stores the merge helper's
        // returned list back into mCommoditys.
        mAdapter.setDatas(mCommoditys);
        // CHAODIJIA, MEIXIANHUI and YUSHOU share one item layout type, while the other four keys
        // each get their own. A showType of 0 leaves the adapter's item type unset.
        switch (showType) {
            case CHAODIJIA_KEY:
            case MEIXIANHUI_KEY:
            case YUSHOU_KEY:
                mAdapter.setItemType(1022);
                break;
            case SHOUJIZHUANXINAG_KEY:
                mAdapter.setItemType(1006);
                break;
            case EXPIRING_KEY: // 效期临期
                mAdapter.setItemType(1043);
                break;
            case UNSOLD_KEY: // 滞销商品
                mAdapter.setItemType(1046);
                break;
            case GOOD_GOODS_RECOMMEND_KEY: // 好货推荐
                mAdapter.setItemType(1047);
                break;
        }
        recycler_view.setAdapter(mAdapter);

        // Each click reads the item at the clicked position from mCommoditys, so that list must
        // match what is displayed. The destination depends on showType and, for YUSHOU, also on
        // showTag.
        mAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                switch (showType) {
                    case CHAODIJIA_KEY:
                    case MEIXIANHUI_KEY:
                        // For CHAODIJIA and MEIXIANHUI, a user whose auth status is 3 clicking an
                        // item whose isMaxUnit is 0 gets a toast instead of the detail screen;
                        // every other combination opens the commodity detail with the item's id
                        // and unit.
                        if (mApplication.getUserAuthStatus() == 3 && mCommoditys.get(position).getIsMaxUnit() == 0) {
                            ToastUtil.getInstance().showToast("经销商不能参与此规格活动");
                        } else {
                            IntentHelper.goToCommodityDetail(HomePromotionActivity.this, mCommoditys.get(position).getId(), mCommoditys.get(position).getUnit());
                        }
                        break;
                    case SHOUJIZHUANXINAG_KEY:
                        IntentHelper.goToCommodityDetail(HomePromotionActivity.this, mCommoditys.get(position).getId(), mCommoditys.get(position).getUnit());
                        break;
                    case YUSHOU_KEY:
                        // YUSHOU applies the same auth status and isMaxUnit check before looking
                        // at the tab.
                        if (mApplication.getUserAuthStatus() == 3 && mCommoditys.get(position).getIsMaxUnit() == 0) {
                            ToastUtil.getInstance().showToast("经销商不能参与此规格活动");
                        } else {
                            // The current tab chooses the target: 预售商品 opens the normal commodity
                            // detail, while 预售活动 and 期货预售 open the presale detail with a flag of 0
                            // or 1. A tag matching none of these opens nothing.
                            switch (showTag) {
                                case "预售商品":
                                    IntentHelper.goToCommodityDetail(HomePromotionActivity.this, mCommoditys.get(position).getId(), mCommoditys.get(position).getUnit());
                                    break;
                                case "预售活动":
                                    IntentHelper.goToPrefressDetail(HomePromotionActivity.this, mCommoditys.get(position).getId(), 0);
                                    break;
                                case "期货预售":
                                    IntentHelper.goToPrefressDetail(HomePromotionActivity.this, mCommoditys.get(position).getId(), 1);
                                    break;
                            }
                        }
                        break;

                    case EXPIRING_KEY:  // 效期临期
                        // The three remaining types build the intent directly with id and unit
                        // extras; only the expiring case also passes commodity_entry 10004.
                        Intent intent = new Intent(HomePromotionActivity.this, CommodityDetailActivity_.class);
                        intent.putExtra("commodity_id", mCommoditys.get(position).getId());
                        intent.putExtra("commodity_unitid", mCommoditys.get(position).getUnit());
                        intent.putExtra("commodity_entry", 10004);
                        startActivity(intent);
                        break;
                    case UNSOLD_KEY: // 滞销商品
                        Intent unsalableIntent = new Intent(HomePromotionActivity.this, CommodityDetailActivity_.class);
                        unsalableIntent.putExtra("commodity_id", mCommoditys.get(position).getId());
                        unsalableIntent.putExtra("commodity_unitid", mCommoditys.get(position).getUnit());
                        startActivity(unsalableIntent);
                        break;
                    case GOOD_GOODS_RECOMMEND_KEY: // 好货推荐
                        Intent goodGoodsIntent = new Intent(HomePromotionActivity.this, CommodityDetailActivity_.class);
                        goodGoodsIntent.putExtra("commodity_id", mCommoditys.get(position).getId());
                        goodGoodsIntent.putExtra("commodity_unitid", mCommoditys.get(position).getUnit());
                        startActivity(goodGoodsIntent);
                        break;
                }
            }
        });

        mHeadView.setmOnTabSelectListener(new HomePromotionHeadView.OnTabLayoutSelectEdListener() {
            @Override
            public void onTabSelect(String tabSelect) {
                // Reselecting the current tab does nothing. Switching tabs only rebuilds the list
                // from the response already cached, without a new request. Only 预售 shows the tab
                // row, and it is not paged, so pagesNum stays 1 and the rebuild replaces the list.
                if (!tabSelect.equals(showTag)) {
                    showTag = tabSelect;
                    publishListUI();
                }
            }
        });

        // 上拉加载更多时重新请求数据
        recycler_view.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {

            @Override
            public void onRefresh() {
            }

            // Sends the request for the current pagesNum, which publishListUI has already advanced
            // past the last page shown; for example, once page 1 did not end loading, pagesNum is
            // 2 and this asks for pageNo 2.
            @Override
            public void onLoadMore() {
                Log.e("x", "---------------------OnLoadMore:" + showType);
                postHttp(showType);
            }
        });

        // Only onScrolled does any work; the other scroll events are left empty.
        recycler_view.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {

            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // The go-top button shows while the reported vertical distance exceeds twice the
                // height from PixelsUtils and hides otherwise; with a height of 1920 the threshold
                // is 3840. The visibility checks avoid setting the same state again.
                if (distanceY > PixelsUtils.getInstance().getHeight() * 2) {
                    if (go_top.getVisibility() == View.GONE) {
                        go_top.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (go_top.getVisibility() == View.VISIBLE) {
                        go_top.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    /**
     * Sets the title from the category. MEIXIANHUI and YUSHOU have no case here, so they keep and
     * show the tag passed in the intent.
     */
    void initHeader() {
        switch (showType) {
            case CHAODIJIA_KEY:
                showTag = "抄底价";
                break;
            case SHOUJIZHUANXINAG_KEY:
                showTag = "手机专享";
                break;
            case EXPIRING_KEY:
                // 效期临期
                showTag = "临期商品";
                break;
            case UNSOLD_KEY:
                // 滞销商品
                showTag = "推荐商品";
                break;
            case GOOD_GOODS_RECOMMEND_KEY:
                // 好货推荐
                showTag = "好货推荐";
                break;
        }
        tv_title.setText(showTag);
    }

    @UiThread
    void publishHeaderUI() {
        switch (showType) {
            case CHAODIJIA_KEY:// 抄底价
                if (mSalesList != null && mSalesList.getBody() != null) {
                    mHeadView.onBind(mSalesList.getBody(), 0);
                }
            // The CHAODIJIA case has no break and continues here, so for CHAODIJIA the header is
            // also given showTag as its position and bound again with the same body.
            case MEIXIANHUI_KEY: // 每鲜惠
                if (mSalesList != null && mSalesList.getBody() != null) {
                    mHeadView.setShowPosition(showTag);
                    mHeadView.onBind(mSalesList.getBody(), 0);
                }
                break;
            case SHOUJIZHUANXINAG_KEY:
                // 手机专享
                if (mPhoneList != null && mPhoneList.getBody() != null) {
                    mHeadView.onBind(mPhoneList.getBody(), 0);
                }
                break;
            case YUSHOU_KEY:
                // 预售
                if (mPreSalesList != null && mPreSalesList.getBody() != null) {
                    mHeadView.setShowPosition(showTag);
                    mHeadView.onBind(mPreSalesList.getBody(), 0);
                }
                break;
            case EXPIRING_KEY:
                if (mGetExpiringList != null && mGetExpiringList.getBody() != null) {
                    mHeadView.onBind(mGetExpiringList.getBody(), 0);
                }
                break;
            case UNSOLD_KEY:
                if (mGetUnsoldList != null && mGetUnsoldList.getBody() != null) {
                    mHeadView.onBind(mGetUnsoldList.getBody(), 0);
                }
                break;
            case GOOD_GOODS_RECOMMEND_KEY:
                // 好货推荐
                if (mGoodGoodsList != null && mGoodGoodsList.getBody() != null) {
                    mHeadView.onBind(mGoodGoodsList.getBody(), 0);
                }
                break;
        }
    }

    /**
     * Rebuilds the list for the current showType and showTag and updates paging. When the
     * category's response field is still null it returns before touching the title, list or
     * paging; when only the body or the chosen sub-list is null, an empty page is merged instead.
     */
    @UiThread
    void publishListUI() {
        // Stays empty unless a case finds a non-null body and sub-list, so any missing part counts
        // as an empty page.
        List<PromotionCommodityBean> mHomeRefreshData = new ArrayList<>();
        switch (showType) {
            case CHAODIJIA_KEY:
                if (mSalesList != null) {
                    if (mSalesList.getBody() != null && mSalesList.getBody().getChaodijiaxiang() != null) {
                        mHomeRefreshData = mSalesList.getBody().getChaodijiaxiang().getCommoditys();
                    }
                } else {
                    return;
                }
                break;
            case MEIXIANHUI_KEY:
                if (mSalesList != null) {
                    // Maps the tab text to a sub-list index: 秒杀 0 (onemoney), 爆款 1 (baokuan), 聚食惠
                    // 2 (danpintuan), 闪购 3 (shangou), 抄底价 4 (chaodijia). Any other tag keeps -1,
                    // and the page stays empty.
                    int pos = -1;
                    switch (showTag) {
                        case "秒杀":
                            pos = 0;
                            break;
                        case "爆款":
                            pos = 1;
                            break;
                        case "聚食惠":
                            pos = 2;
                            break;
                        case "闪购":
                            pos = 3;
                            break;
                        case "抄底价":
                            pos = 4;
                            break;
                    }
                    switch (pos) {
                        case 0:
                            if (mSalesList.getBody() != null && mSalesList.getBody().getOnemoney() != null) {
                                mHomeRefreshData = mSalesList.getBody().getOnemoney().getCommoditys();
                            }
                            break;
                        case 1:
                            if (mSalesList.getBody() != null && mSalesList.getBody().getBaokuan() != null) {
                                mHomeRefreshData = mSalesList.getBody().getBaokuan().getCommoditys();
                            }
                            break;
                        case 2:
                            if (mSalesList.getBody() != null && mSalesList.getBody().getDanpintuan() != null) {
                                mHomeRefreshData = mSalesList.getBody().getDanpintuan().getCommoditys();
                            }
                            break;
                        case 3:
                            if (mSalesList.getBody() != null && mSalesList.getBody().getShangou() != null) {
                                mHomeRefreshData = mSalesList.getBody().getShangou().getCommoditys();
                            }
                            break;
                        case 4:
                            if (mSalesList.getBody() != null && mSalesList.getBody().getChaodijia() != null) {
                                mHomeRefreshData = mSalesList.getBody().getChaodijia().getCommoditys();
                            }
                            break;
                    }
                } else {
                    return;
                }
                break;
            case SHOUJIZHUANXINAG_KEY:
                // 手机专享 Start
                if (mPhoneList != null) {
                    if (mPhoneList.getBody() != null) {
                        mHomeRefreshData = mPhoneList.getBody().getCommoditys();
                    }
                } else {
                    return;
                }
                // 手机专享 End
                break;
            case YUSHOU_KEY:
                // 预售 Start
                if (mPreSalesList != null) {
                    // Maps the tab text: 预售活动 0 (huodong), 期货预售 1 (qihuo), 预售商品 2 (zhenpin); any
                    // other tag keeps -1, and the page stays empty.
                    int pos = -1;
                    switch (showTag) {
                        case "预售商品":
                            pos = 2;
                            break;
                        case "预售活动":
                            pos = 0;
                            break;
                        case "期货预售":
                            pos = 1;
                            break;
                    }

                    switch (pos) {
                        case 0:
                            if (mPreSalesList.getBody() != null && mPreSalesList.getBody().getHuodong() != null) {
                                mHomeRefreshData = mPreSalesList.getBody().getHuodong().getCommoditys();
                            }
                            break;
                        case 1:
                            if (mPreSalesList.getBody() != null && mPreSalesList.getBody().getQihuo() != null) {
                                mHomeRefreshData = mPreSalesList.getBody().getQihuo().getCommoditys();
                            }
                            break;
                        case 2:
                            if (mPreSalesList.getBody() != null && mPreSalesList.getBody().getZhenpin() != null) {
                                mHomeRefreshData = mPreSalesList.getBody().getZhenpin().getCommoditys();
                            }
                            break;
                    }
                } else {
                    return;
                }
                // 预售 End
                break;
            case EXPIRING_KEY:
                if (mGetExpiringList != null) {
                    if (mGetExpiringList.getBody() != null) {
                        mHomeRefreshData = mGetExpiringList.getBody().getCommoditys();
                    }
                } else {
                    return;
                }
                break;
            case UNSOLD_KEY:
                if (mGetUnsoldList != null) {
                    if (mGetUnsoldList.getBody() != null) {
                        mHomeRefreshData = mGetUnsoldList.getBody().getCommoditys();
                    }
                } else {
                    return;
                }
                break;
            case GOOD_GOODS_RECOMMEND_KEY:
                if (mGoodGoodsList != null) {
                    if (mGoodGoodsList.getBody() != null) {
                        mHomeRefreshData = mGoodGoodsList.getBody().getCommoditys();
                    }
                } else {
                    return;
                }
                break;
        }
        // The title follows showTag, so a tab change also retitles the screen.
        tv_title.setText(showTag);

        // The helper returns the list to show, and that list is stored back into mCommoditys. The
        // click handler indexes mCommoditys by position, so this field must stay the same list the
        // adapter displays. 2: the first page replaces the list, 3: later pages are appended.
        mCommoditys = DataListUtil.handleListViewData(mCommoditys, mHomeRefreshData, pagesNum == 1 ? 2 : 3);
        //已加载全部数据：预售不分页；其他类型本页不足10条。否则下次加载下一页
        if (showType == YUSHOU_KEY || DataListUtil.isLoadingEnd(mHomeRefreshData, 10)) {
            recycler_view.setIsLoadingEnd(true);
        } else {
            recycler_view.setIsLoadingEnd(false);
            // This is the only place pagesNum grows: if page 1 does not end loading, pagesNum
            // becomes 2, the next response is merged in append mode 3, and onLoadMore requests
            // pageNo 2.
            pagesNum++;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the cancel button, which closes the screen, and the go-top button.
     */
    @Click
            ({R.id.btn_cancel, R.id.go_top})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.go_top: // 回到顶部
                // The button hides itself, then the list is moved to the top and on to adapter
                // position 1.
                go_top.setVisibility(View.GONE);
                recycler_view.scrollTo(0, 0);
                recycler_view.scrollToPosition(1);
                break;

        }

    }

    /**
     * Starts a new thread per call that builds the request JSON for mType and posts it to the
     * shared client endpoint. pagesNum is read when the thread runs, not when postHttp is called.
     * mType goes to execute with the callback, and onResponse switches on the int it receives
     * using the same keys.
     */
    void postHttp(final int mType) {
        new Thread() {
            public void run() {
                try {

                    switch (mType) {

                        case CHAODIJIA_KEY:
                        // CHAODIJIA and MEIXIANHUI send the same getSales2 request and differ only
                        // in how the response is shown.
                        case MEIXIANHUI_KEY:
                            Map<String, String> mxmap = new HashMap<>();
                            // Each paged request asks for 10 items, the same count publishListUI
                            // passes when deciding whether loading has ended.
                            mxmap.put("pageSize", "10");
                            mxmap.put("pageNo", pagesNum + "");

                            String jsonMx = JsonUtil.JsonPost(mApplication, "getSales2", mxmap);
                            OkHttpUtils.postString().url("https://www.fresh-shop.example/appapi/client.php?v=1.8").content(jsonMx).build()
                                    .execute(new MyStringCallback(), mType);

                            break;
                        case YUSHOU_KEY:
                            // Presale sends no parameters, so it has no pageNo and no paging.
                            String jsonPreSales = JsonUtil.JsonPost(mApplication, "getPreSales2", null);
                            OkHttpUtils.postString().url("https://www.fresh-shop.example/appapi/client.php?v=1.8").content(jsonPreSales).build()
                                    .execute(new MyStringCallback(), mType);
                            break;
                        case SHOUJIZHUANXINAG_KEY:
                            Map<String, String> map = new HashMap<>();
                            map.put("pageSize", "10");
                            map.put("pageNo", pagesNum + "");

                            String jsonRecommend = JsonUtil.JsonPost(mApplication, "getPhoneList", map);
                            OkHttpUtils.postString().url("https://www.fresh-shop.example/appapi/client.php?v=1.8").content(jsonRecommend)
                                    .build().execute(new MyStringCallback(), mType);
                            break;
                        case EXPIRING_KEY:
                            Map<String, String> expiringMap = new HashMap<>();
                            expiringMap.put("pageSize", "10");
                            expiringMap.put("pageNo", pagesNum + "");
                            // Expiring is the only request with an extra type parameter, set to 0.
                            expiringMap.put("type", "0");
                            String jsonExpiring = JsonUtil.JsonPost(mApplication, "getExpiringUnsoldCommodityList", expiringMap);
                            OkHttpUtils.postString().url("https://www.fresh-shop.example/appapi/client.php?v=1.8").content(jsonExpiring).build()
                                    .execute(new MyStringCallback(), mType);
                            break;
                        case UNSOLD_KEY:
                            Map<String, String> unsalableMap = new HashMap<>();
                            unsalableMap.put("pageSize", "10");
                            unsalableMap.put("pageNo", pagesNum + "");
                            String jsonUnsold = JsonUtil.JsonPost(mApplication, "getUnsoldCommodityList", unsalableMap);
                            OkHttpUtils.postString().url("https://www.fresh-shop.example/appapi/client.php?v=1.8").content(jsonUnsold).build()
                                    .execute(new MyStringCallback(), mType);
                            break;
                        case GOOD_GOODS_RECOMMEND_KEY:
                            Map<String, String> goodGoodsMap = new HashMap<>();
                            goodGoodsMap.put("pageSize", "10");
                            goodGoodsMap.put("pageNo", pagesNum + "");
                            String jsonGoodGoods = JsonUtil.JsonPost(mApplication, "getRecommendedCommodityList", goodGoodsMap);
                            OkHttpUtils.postString().url("https://www.fresh-shop.example/appapi/client.php?v=1.8").content(jsonGoodGoods).build()
                                    .execute(new MyStringCallback(), mType);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
            // Closes the loading dialog opened in initInject.
            dismissLoading();
        }

        /**
         * Stops the refresh and load-more indicators and reports the error. pagesNum is unchanged,
         * so the next onLoadMore asks for the same page again.
         */
        @Override
        public void onError(Request mRequest, Exception ex) {
            recycler_view.refreshComplete();//刷新或加载完成
            recycler_view.loadMoreComplete();
            AppException.AppError(HomePromotionActivity.this, ex);
        }

        /**
         * Parses the body into the field for type, then queues the header bind and the list
         * rebuild. For SHOUJIZHUANXINAG, EXPIRING, UNSOLD and GOOD_GOODS_RECOMMEND the response
         * head also goes to AppException.HeadError first. A parse IOException is printed and
         * reported, and the field keeps its old value.
         */
        @Override
        public void onResponse(int type, String mString) {
            try {
                switch (type) {
                    case CHAODIJIA_KEY:
                        mSalesList = JsonUtil.fromJson(mString, GetSales.class);

                        // CHAODIJIA rebinds the header for every page it receives, unlike
                        // MEIXIANHUI below.
                        publishHeaderUI();
                        publishListUI();
                        // The ordering matters for every type: the header is bound first from the
                        // same parsed response, and then the list is filled from it.
                        break;
                    case MEIXIANHUI_KEY:

                        mSalesList = JsonUtil.fromJson(mString, GetSales.class);
                        // MEIXIANHUI binds the header only for the first page. pagesNum is read
                        // here before the queued publishListUI runs, so for the first response it
                        // is still 1, while for a later page it already holds that page's number.
                        if (pagesNum == 1) {
                            publishHeaderUI();
                        }
                        publishListUI();
                        break;
                    case SHOUJIZHUANXINAG_KEY:
                        mPhoneList = JsonUtil.fromJson(mString, GetPhoneList.class);
                        AppException.HeadError(HomePromotionActivity.this, mPhoneList.getHead());

                        publishHeaderUI();
                        publishListUI();
                        break;
                    case YUSHOU_KEY:
                        mPreSalesList = JsonUtil.fromJson(mString, GetPreSales.class);
                        publishHeaderUI();
                        publishListUI();
                        break;
                    case EXPIRING_KEY:
                        mGetExpiringList = JsonUtil.fromJson(mString, GetExpiringList.class);
                        AppException.HeadError(HomePromotionActivity.this, mGetExpiringList.getHead());
                        publishHeaderUI();
                        publishListUI();
                        break;
                    case UNSOLD_KEY:
                        mGetUnsoldList = JsonUtil.fromJson(mString, GetUnsoldList.class);
                        AppException.HeadError(HomePromotionActivity.this, mGetUnsoldList.getHead());
                        publishHeaderUI();
                        publishListUI();
                        break;
                    case GOOD_GOODS_RECOMMEND_KEY: // 好货推荐
                        // Recommended goods are parsed into the same bean class as the unsold
                        // list.
                        mGoodGoodsList = JsonUtil.fromJson(mString, GetUnsoldList.class);
                        AppException.HeadError(HomePromotionActivity.this, mGoodGoodsList.getHead());
                        publishHeaderUI();
                        publishListUI();
                        break;
                }

            } catch (IOException e) {
                e.printStackTrace();
                AppException.AppError(HomePromotionActivity.this, e);
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }
}
