/*
 * Shows the new-product listing: a header with a picture banner and three sort tabs (price, sales,
 * listing time) above a paged product list that loads more as it scrolls. getData posts a
 * getCommodityList request with the current sort, type and page number. MyStringCallback then
 * appends the returned products to reshelfList, replaces the banner pictures and tells the list
 * when the last page has arrived. The fields sort, pageNo and isLoadingEnd are shared by the
 * load-more listener, the tab clicks and the callback. A tab click resets paging to page 1, clears
 * the list and fetches again under a new sort code, and the screen starts sorted by listing time,
 * newest first (sort 3).
 */
package com.melsania.fresh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.HomeBannerImageHolderView;
import com.melsania.fresh.adapter.ReshelfAdapter;
import com.melsania.fresh.bean.JsonBean.ResheifBean;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.ResheBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;

/**
 * @name 新品首发 界面
 */
public class StartingActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshRecyclerView rv_starting;
    private ConvenientBanner reshelf_convenientbanner;
    /**
     * Banner pictures: initBannerViews hands this list to the banner, and onResponse refills it
     * before calling the banner's notifyDataSetChanged.
     */
    List<PicBean> mBannerDatas = new ArrayList<>();
    /**
     * Product rows: the adapter and the item-click listener both read this list, tab switches
     * clear it and each successful page is appended to it.
     */
    private List<ResheBean> reshelfList=new ArrayList<>();
    private ImageButton btn_cancel;
    private LinearLayout ll_reshelf_price, ll_reshelf_salesvolume, ll_reshelf_time;
    private View reshelf_tab_view1, produce_tab_view2, reshelf_tab_view3;
    private ImageView iv_reshelf_price, iv_reshelf_salesvolume, iv_reshelf_time;
    private TextView tv_reshelf_price, tv_reshelf_salesvolume, tv_reshelf_time;
    private AppContext mApplication;


    private ReshelfAdapter reshelfAdapter;
    /**
     * Page size sent with every request; a reply with fewer products than this marks the last
     * page.
     */
    private static final int PAGE_SIZE = 10;

    private String sort = "0";//0价格升序；   1价格降序；    2上架时间升序； 3上架时间降序；   4销量升序； 5销量降序
    /**
     * Product type sent with every request; nothing in this class changes it.
     */
    private String type = "02";
    /**
     * Page to request next: it starts at 1, load-more advances it, and onError steps it back when
     * a later page fails.
     */
    private int pageNo = 1;
    /**
     * Set once a page comes back short or the server reports failure; load-more does nothing while
     * it is true, and every tab click clears it.
     */
    private boolean isLoadingEnd = false;

    /**
     * Direction flags, one per tab: true means that tab's last request was ascending, so the next
     * click on it switches to descending. Clicking one tab resets the other two flags, so
     * switching tabs always starts ascending.
     */
    private boolean isTimeAscending = false;
    private boolean isSalesvolumeAscending = false;
    private boolean isPriceAscending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);
        mApplication = (AppContext) getApplication();
        // Registers the activity with AppManager, which is also what finishes it when the cancel
        // button is tapped.
        AppManager.getAppManager().addActivity(this);
        initViews();
        // The header is inflated without a parent and added as a list header, so every list
        // position is offset by the header count.
        View headerView = getLayoutInflater().inflate(R.layout.reshelf_header_view, null);
        rv_starting.addHeaderView(headerView);

        //新品首发
        reshelfList=new ArrayList<>();
        reshelfAdapter = new ReshelfAdapter(this, reshelfList);
        rv_starting.setLayoutManager(new LinearLayoutManager(this));
        rv_starting.setAdapter(reshelfAdapter);
        rv_starting.setmOnItemClickListener(new PullToRefreshRecyclerView.OnRecyclerItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Positions include header rows, so the product index is position minus
                // getHeaderViewSize(). Example: with one header, one footer and 10 products,
                // position 3 opens reshelfList item 2, and only positions below 11 pass the check,
                // so position 11 (the footer) is ignored.
                if (position < reshelfList.size() + rv_starting.getHeaderViewSize() + rv_starting.getFooterViewSize() - 1) {
                    IntentHelper.goToCommodityDetail(StartingActivity.this, reshelfList.get(position - rv_starting.getHeaderViewSize()).getId(), reshelfList.get(position - rv_starting.getHeaderViewSize()).getUnit());
                }
            }
        });
        //新品首发的头视图
        initHeader(headerView);

        // The initial sort 3 (listing time, descending) matches the down-arrow icon that
        // initHeader puts on the time tab. isTimeAscending stays false, so the first click on the
        // time tab switches to ascending.
        sort = "3";
        getData(sort, type, pageNo);
    }

    /**
     * @desc : 初始化界面
     */
    void initViews() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        btn_cancel = (ImageButton) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        rv_starting = (PullToRefreshRecyclerView) findViewById(R.id.rv_starting);
        tv_title.setText("新品首发");
        rv_starting.setPullRefreshEnabled(false);
        rv_starting.setLoadingMoreEnabled(true);
        rv_starting.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging at page 1 under the current sort.
                pageNo = 1;
                getData(sort, type, pageNo);
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingEnd) {
                    // pageNo is advanced before the request; if the request fails, onError steps
                    // it back so the next load-more asks for the same page again.
                    pageNo++;
                    getData(sort, type, pageNo);
                }
            }
        });

    }


    /**
     * Builds the request body from these parameters, which shadow the fields of the same names,
     * and posts it asynchronously; the reply arrives in a new MyStringCallback.
     */
    private void getData(String sort, String type, int pageNo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sort", sort);
        // keyword and id are always sent as empty strings on this screen.
        map.put("keyword", "");
        map.put("type", type);
        map.put("id", "");
        // Numbers are sent as strings, e.g. pageSize "10" and pageNo "2" for the second page.
        map.put("pageSize", "" + PAGE_SIZE);
        map.put("pageNo", "" + pageNo);
        try {
            // If JsonPost throws a JSONException, it is only printed and no request is sent, so
            // the list keeps whatever it currently shows.
            String path = JsonUtil.JsonPost(mApplication, "getCommodityList", map);
            Logger.e("YCTest:" + path);
            OkHttpUtils.postString()
                    .url("https://api.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc : 初始化头布局
     */
    private void initHeader(View headerView) {
        //轮播图
        reshelf_convenientbanner = (ConvenientBanner) headerView.findViewById(R.id.reshelf_convenientbanner);
        // The banner height is 35% of the width reported by PixelsUtils; e.g. a width of 1080
        // gives 378.0, which the cast below truncates to 378.
        float height = PixelsUtils.getInstance().getWidth() * (float) 0.35;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), (int) height);
        reshelf_convenientbanner.setLayoutParams(params);
        // This runs before any reply, while mBannerDatas is still empty, so the banner starts
        // stopped; onResponse switches looping back on once more than one picture arrives.
        initBannerViews();
        //TAB按钮
        ll_reshelf_price = (LinearLayout) headerView.findViewById(R.id.ll_reshelf_price);
        ll_reshelf_price.setOnClickListener(this);
        ll_reshelf_salesvolume = (LinearLayout) headerView.findViewById(R.id.ll_reshelf_salesvolume);
        ll_reshelf_salesvolume.setOnClickListener(this);
        ll_reshelf_time = (LinearLayout) headerView.findViewById(R.id.ll_reshelf_time);
        ll_reshelf_time.setOnClickListener(this);
        //标志
        reshelf_tab_view1 = headerView.findViewById(R.id.reshelf_tab_view1);
        produce_tab_view2 = headerView.findViewById(R.id.produce_tab_view2);
        reshelf_tab_view3 = headerView.findViewById(R.id.reshelf_tab_view3);
        //图标
        iv_reshelf_price = (ImageView) headerView.findViewById(R.id.iv_reshelf_price);
        iv_reshelf_salesvolume = (ImageView) headerView.findViewById(R.id.iv_reshelf_salesvolume);
        iv_reshelf_time = (ImageView) headerView.findViewById(R.id.iv_reshelf_time);
        // The time tab starts with the down arrow, matching the initial sort 3 set in onCreate.
        iv_reshelf_time.setImageResource(R.mipmap.priceselect1_down);
        //文字
        tv_reshelf_price = (TextView) headerView.findViewById(R.id.tv_reshelf_price);
        tv_reshelf_salesvolume = (TextView) headerView.findViewById(R.id.tv_reshelf_salesvolume);
        tv_reshelf_time = (TextView) headerView.findViewById(R.id.tv_reshelf_time);

    }

    /**
     * @desc : 停止banner图片的循环
     */
    void stopBanner() {
        //禁止手动滑动
        reshelf_convenientbanner.setManualPageable(false);
        //隐藏底部指示器
        reshelf_convenientbanner.setPointViewVisible(false);
        // Besides disabling swiping and hiding the indicator, auto-turning and looping are
        // switched off and the first page is shown, leaving a still banner.
        reshelf_convenientbanner.stopTurning();
        reshelf_convenientbanner.setCanLoop(false);
        reshelf_convenientbanner.setcurrentitem(0);

    }

    /**
     * @desc : 初始化banner图片
     */
    public void initBannerViews() {
        reshelf_convenientbanner.setPages(
                new CBViewHolderCreator<HomeBannerImageHolderView>() {
                    @Override
                    public HomeBannerImageHolderView createHolder() {
                        return new HomeBannerImageHolderView();
                    }

                }, mBannerDatas);
        // With zero or one picture there is nothing to rotate, so the banner is stopped.
        if (mBannerDatas.size() <= 1) {
            stopBanner();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Finishing through AppManager pairs with the addActivity call in onCreate.
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.ll_reshelf_time:
                // Any tab click restarts paging: back to page 1 with load-more re-enabled, and the
                // list is cleared before the new request so rows from the old sort are not mixed
                // in.
                pageNo = 1;
                isLoadingEnd = false;

                isSalesvolumeAscending = false;
                isPriceAscending = false;

                // Only the selected tab's indicator view is visible; its label takes the highlight
                // color and the other two labels take the normal color.
                reshelf_tab_view1.setVisibility(View.INVISIBLE);
                reshelf_tab_view3.setVisibility(View.VISIBLE);
                produce_tab_view2.setVisibility(View.INVISIBLE);

                tv_reshelf_time.setTextColor(Color.parseColor("#088036"));
                tv_reshelf_price.setTextColor(Color.parseColor("#1F1F1F"));
                tv_reshelf_salesvolume.setTextColor(Color.parseColor("#1F1F1F"));

                // Icons are first reset, with the selected icon on this tab and the normal icon on
                // the others. The branch below then sets this tab's arrow for the new direction.
                iv_reshelf_time.setImageResource(R.mipmap.priceselect);
                iv_reshelf_salesvolume.setImageResource(R.mipmap.pricenormal);
                iv_reshelf_price.setImageResource(R.mipmap.pricenormal);

                // Time toggle: from isTimeAscending false, a click requests sort 2 (ascending) and
                // sets the flag; the next click requests sort 3 (descending) and clears it.
                if (isTimeAscending) {
                    iv_reshelf_time.setImageResource(R.mipmap.priceselect1_down);
                    isTimeAscending = false;
                    sort = "3";//3上架时间降序；
                    // Clearing and notifying before getData empties the list on screen while the
                    // new first page loads.
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, type, pageNo);
                } else {
                    iv_reshelf_time.setImageResource(R.mipmap.priceselect);
                    isTimeAscending = true;
                    sort = "2";//2上架时间升序
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, type, pageNo);
                }
                break;

            case R.id.ll_reshelf_price:
                pageNo = 1;
                isLoadingEnd = false;

                isSalesvolumeAscending = false;
                isTimeAscending = false;

                reshelf_tab_view1.setVisibility(View.VISIBLE);
                produce_tab_view2.setVisibility(View.INVISIBLE);
                reshelf_tab_view3.setVisibility(View.INVISIBLE);

                tv_reshelf_salesvolume.setTextColor(Color.parseColor("#1F1F1F"));
                tv_reshelf_price.setTextColor(Color.parseColor("#088036"));
                tv_reshelf_time.setTextColor(Color.parseColor("#1F1F1F"));

                iv_reshelf_price.setImageResource(R.mipmap.priceselect);
                iv_reshelf_salesvolume.setImageResource(R.mipmap.pricenormal);
                iv_reshelf_time.setImageResource(R.mipmap.pricenormal);

                // Price toggle: the first click after any other tab requests sort 0, and the next
                // click requests sort 1.
                if (isPriceAscending) {//正序
                    isPriceAscending = false;
                    sort = "1";//1价格降序
                    iv_reshelf_price.setImageResource(R.mipmap.priceselect1_down);
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, type, pageNo);
                } else {//降序
                    iv_reshelf_price.setImageResource(R.mipmap.priceselect);
                    isPriceAscending = true;
                    sort = "0";//0价格升序
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, type, pageNo);
                }
                break;
            case R.id.ll_reshelf_salesvolume:
                isPriceAscending = false;
                isTimeAscending = false;
                pageNo = 1;
                isLoadingEnd = false;
                reshelf_tab_view1.setVisibility(View.INVISIBLE);
                reshelf_tab_view3.setVisibility(View.INVISIBLE);
                produce_tab_view2.setVisibility(View.VISIBLE);

                tv_reshelf_time.setTextColor(Color.parseColor("#1F1F1F"));
                tv_reshelf_price.setTextColor(Color.parseColor("#1F1F1F"));
                tv_reshelf_salesvolume.setTextColor(Color.parseColor("#088036"));

                iv_reshelf_salesvolume.setImageResource(R.mipmap.priceselect);
                iv_reshelf_time.setImageResource(R.mipmap.pricenormal);
                iv_reshelf_price.setImageResource(R.mipmap.pricenormal);

                // Sales toggle: the first click after any other tab requests sort 4, and the next
                // click requests sort 5.
                if (isSalesvolumeAscending) {//正序
                    iv_reshelf_salesvolume.setImageResource(R.mipmap.priceselect1_down);
                    isSalesvolumeAscending = false;
                    sort = "5";//5销量降序
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, type, pageNo);
                } else {//降序
                    iv_reshelf_salesvolume.setImageResource(R.mipmap.priceselect);
                    isSalesvolumeAscending = true;
                    sort = "4";//4销量升序
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, type, pageNo);
                }
                break;
        }
    }

    /**
     * Handles replies to getData by reading and updating the activity's paging fields. Products
     * are therefore merged into whatever reshelfList holds when the reply arrives.
     */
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
            // Steps pageNo back after a failed later page so load-more retries it; pageNo is never
            // taken below 1.
            if (pageNo > 1) {
                pageNo--;
            }
            // Both completion calls are made, so whichever indicator started this request,
            // load-more or refresh, is ended.
            rv_starting.loadMoreComplete();
            rv_starting.refreshComplete();
        }

        @Override
        public void onResponse(int type, String response) {

            try {
                // A reply that cannot be parsed throws IOException; the catch at the end then only
                // ends the loading indicators.
                ResheifBean resheifBean = JsonUtil.fromJson(response, ResheifBean.class);

                if (resheifBean != null && resheifBean.getHead() != null) {
                    // A result of 1 counts as success; any other result stops further paging.
                    if (resheifBean.getHead().getResult() == 1) {
                        if (resheifBean.getBody() != null) {
                            if (resheifBean.getBody().getCommoditys() != null) {
                                reshelfList.addAll(resheifBean.getBody().getCommoditys());
                                // A short page ends paging. Example: 7 products with PAGE_SIZE 10
                                // sets isLoadingEnd, while exactly 10 leaves load-more open for
                                // another request.
                                if (resheifBean.getBody().getCommoditys().size() < PAGE_SIZE) {
                                    isLoadingEnd = true;
                                    rv_starting.setIsLoadingEnd(true);
                                } else {
                                    rv_starting.setIsLoadingEnd(false);
                                    rv_starting.loadMoreComplete();
                                }
                                // After appending, the whole list is refreshed through the
                                // RecyclerView's adapter.
                                rv_starting.getAdapter().notifyDataSetChanged();
                            }
                            if (resheifBean.getBody().getPics() != null) {
                                // Banner pictures are replaced on every successful page, not
                                // appended.
                                mBannerDatas.clear();
                                mBannerDatas.addAll(resheifBean.getBody().getPics());
                                // Looping, swiping and the indicator are switched on only for more
                                // than one picture; otherwise these banner settings are left as
                                // they were.
                                if (mBannerDatas.size() > 1) {
                                    reshelf_convenientbanner.setCanLoop(true);
                                    reshelf_convenientbanner.setManualPageable(true);
                                    reshelf_convenientbanner.setPointViewVisible(true);
                                }
                                reshelf_convenientbanner.notifyDataSetChanged();
                            }

                        }
                    } else {
                        // A non-success reply blocks load-more until a tab click clears
                        // isLoadingEnd again.
                        isLoadingEnd = true;
                        rv_starting.setIsLoadingEnd(true);
                        rv_starting.loadMoreComplete();
                        rv_starting.refreshComplete();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                rv_starting.loadMoreComplete();
                rv_starting.refreshComplete();
            }
        }
    }

}
