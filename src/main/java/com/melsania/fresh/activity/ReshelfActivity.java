/*
 * Shows a paged product list with a swipeable picture banner and three sort tabs (time, price,
 * sales volume), filled from one getCommodityList POST. onCreate builds the header and list, then
 * requests page 1 with sort "3". Each server response appends products to reshelfList and replaces
 * the banner pictures. Scrolling to the bottom asks for the next page until a short page or a
 * failed result sets isLoadingEnd. Tapping a sort tab resets paging, clears the list, flips that
 * tab's direction flag and fetches page 1 again.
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
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.banner.OnBannerItemClickListener;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;

/**
 * One onClick method serves the back button and the three sort tabs in the header, and it tells
 * them apart by view id.
 */
public class ReshelfActivity extends BaseActivity implements View.OnClickListener{

    private AppContext mApplication;
    private PullToRefreshRecyclerView recyclerView;
    private ConvenientBanner reshelf_convenientbanner;
    private View reshelf_tab_view1;
    private View produce_tab_view2;
    private View reshelf_tab_view3;
    private TextView tv_reshelf_time;
    private TextView tv_reshelf_price;
    private TextView tv_reshelf_salesvolume;
    private ReshelfAdapter reshelfAdapter;
    /**
     * The list passed to ReshelfAdapter. Rows are appended in onResponse and cleared on a tab tap,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<ResheBean> reshelfList = new ArrayList<>();
    /**
     * The sort code sent with every request. Time uses "3" or "2", price "1" or "0", and sales
     * volume "5" or "4".
     */
    private String sort = "3";
    private String type = "01";
    private int pageSize = 10;
    /**
     * The 1-based page being requested. onLoadMore raises it, and onError lowers it again if it is
     * above 1, so a failed page is asked for again on the next scroll.
     */
    private int pageNo = 1;
    List<PicBean> mBannerDatas = new ArrayList<>();
    private ImageView iv_reshelf_time;
    /**
     * Set once a page comes back with fewer than 10 products, or with a result other than 1. While
     * it is true, onLoadMore sends no request.
     */
    private boolean isLoadingEnd = false;
    private ImageView iv_reshelf_salesvolume;
    private ImageView iv_reshelf_price;
    /**
     * Each tab's flag records whether its last request used the second code of its pair. A tap on
     * one tab sets the other two flags back to false.
     */
    private boolean isTimeAscending = false;
    private boolean isSalesvolumeAscending = false;
    private boolean isPriceAscending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reshelf);
        AppManager.getAppManager().addActivity(this);
        mApplication = (AppContext) getApplication();
        initViews();
        // The header is inflated with no parent and added to the list. From here on, adapter
        // positions include the header rows.
        View headerView = getLayoutInflater().inflate(R.layout.reshelf_header_view,null);
        recyclerView.addHeaderView(headerView);
        reshelfAdapter = new ReshelfAdapter(this, reshelfList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(reshelfAdapter);
        recyclerView.setmOnItemClickListener(new PullToRefreshRecyclerView.OnRecyclerItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Ignores clicks whose position falls outside header, items and footer, minus one.
                // For example, with 1 header, 1 footer and 10 items, only positions 0 to 10 pass.
                if (position < reshelfList.size() + recyclerView.getFooterViewSize() + recyclerView.getHeaderViewSize() - 1) {
                    // Subtracts the header count to get the list index, so with one header,
                    // position 1 opens item 0.
                    IntentHelper.goToCommodityDetail(ReshelfActivity.this,reshelfList.get(position - recyclerView.getHeaderViewSize()).getId(),reshelfList.get(position-recyclerView.getHeaderViewSize()).getUnit());
                }
            }
        });

        initHeader(headerView);
        // Matches the initial state that initHeader sets up: the time arrow shows the down icon
        // and isTimeAscending is false. The first tap on the time tab then switches to "2".
        sort = "3";
        getData(sort, type, pageSize, pageNo);

    }

    void initViews() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageButton btn_cancel = (ImageButton) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rv_starting);
        tv_title.setText("新上架");
        // Pull-to-refresh is off, so only loading more at the bottom fires here.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getData(sort, type, pageSize, pageNo);
            }

            @Override
            public void onLoadMore() {
                // Once the last page has arrived, the page number stays fixed and no further
                // request is made.
                if (!isLoadingEnd){
                    pageNo++;
                    getData(sort, type, pageSize, pageNo);
                }
            }
        });


    }

    /**
     * Builds the form map with keyword and id empty and numbers as strings. JsonUtil.JsonPost
     * turns it into the POST body, and the reply arrives in MyStringCallback under request id
     * 80001.
     */
    private void getData(String sort, String type, int pageSize, int pageNo) {
        Map<String,String> map = new HashMap<>();
        map.put("sort",sort);
        map.put("keyword","");
        map.put("type",type);
        map.put("id","");
        map.put("pageSize",pageSize+"");
        map.put("pageNo",pageNo+"");
        try {
            String path = JsonUtil.JsonPost(mApplication,"getCommodityList",map);
            OkHttpUtils.postString()
                    .url("https://www.shop-backend.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            // If building the body fails, the exception is only printed and no request goes out,
            // so no callback runs for this page.
            e.printStackTrace();
        }
    }

    private void initHeader(View headerView) {
        reshelf_convenientbanner = (ConvenientBanner) headerView.findViewById(R.id.reshelf_convenientbanner);
        // The banner is 35% of the screen width tall. For example, a width of 1080 px gives 378
        // px.
        float height = PixelsUtils.getInstance().getWidth()*0.35f;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth (),(int) height);
        reshelf_convenientbanner.setLayoutParams(params);
        initBannerViews();
        LinearLayout ll_reshelf_price = (LinearLayout) headerView.findViewById(R.id.ll_reshelf_price);
        ll_reshelf_price.setOnClickListener(this);
        LinearLayout ll_produce_salesvolume = (LinearLayout) headerView.findViewById(R.id.ll_reshelf_salesvolume);
        ll_produce_salesvolume.setOnClickListener(this);
        LinearLayout ll_reshelf_time = (LinearLayout) headerView.findViewById(R.id.ll_reshelf_time);
        ll_reshelf_time.setOnClickListener(this);
        reshelf_tab_view1 = headerView.findViewById(R.id.reshelf_tab_view1);
        produce_tab_view2 = headerView.findViewById(R.id.produce_tab_view2);
        reshelf_tab_view3 = headerView.findViewById(R.id.reshelf_tab_view3);
        iv_reshelf_price = (ImageView)headerView.findViewById(R.id.iv_reshelf_price);
        iv_reshelf_salesvolume = (ImageView) headerView.findViewById(R.id.iv_reshelf_salesvolume);
        iv_reshelf_time = (ImageView)headerView.findViewById(R.id.iv_reshelf_time);
        iv_reshelf_time.setImageResource(R.mipmap.priceselect1_down);
        tv_reshelf_price = (TextView)headerView.findViewById(R.id.tv_reshelf_price);
        tv_reshelf_salesvolume = (TextView) headerView.findViewById(R.id.tv_reshelf_salesvolume);
        tv_reshelf_time = (TextView)headerView.findViewById(R.id.tv_reshelf_time);
    }

    /**
     * Freezes the banner on its first page, with no swiping, no indicator, no auto-turning and no
     * looping.
     */
    void stopBanner(){
        reshelf_convenientbanner.setManualPageable(false);//设置不能手动影响
        reshelf_convenientbanner.setPointViewVisible(false);//设置指示器不可见
        reshelf_convenientbanner.stopTurning();
        reshelf_convenientbanner.setCanLoop(false);
        reshelf_convenientbanner.setcurrentitem(0);
    }


    public void initBannerViews() {

        reshelf_convenientbanner.setPages(new CBViewHolderCreator<HomeBannerImageHolderView>() {
            @Override
            public HomeBannerImageHolderView createHolder() {
                return new HomeBannerImageHolderView();
            }
        }, mBannerDatas);
        //设置是否轮播
        if (mBannerDatas.size() <= 1) {
            stopBanner();
        }

        //设置指示器图标
        reshelf_convenientbanner.setPageIndicator(new int[]{R.drawable.icon_dot_gray, R.drawable.icon_dot_write});
        // Banner taps are received but do nothing.
        reshelf_convenientbanner.setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.ll_reshelf_time:
                // Every tab tap starts again from page 1 and allows loading more. This is needed
                // because the new sort order replaces the list rather than continuing it.
                pageNo =1;
                isLoadingEnd = false;
                // Clearing the other tabs' flags means switching to this tab from another always
                // takes the else branch first.
                isSalesvolumeAscending = false;
                isPriceAscending = false;
                reshelf_tab_view1.setVisibility(View.INVISIBLE);

                reshelf_tab_view3.setVisibility(View.VISIBLE);
                produce_tab_view2.setVisibility(View.INVISIBLE);
                tv_reshelf_time.setTextColor(Color.parseColor("#088036"));
                tv_reshelf_price.setTextColor(Color.parseColor("#1F1F1F"));
                tv_reshelf_salesvolume.setTextColor(Color.parseColor("#1F1F1F"));
                iv_reshelf_time.setImageResource(R.mipmap.priceselect);
                iv_reshelf_salesvolume.setImageResource(R.mipmap.pricenormal);
                iv_reshelf_price.setImageResource(R.mipmap.pricenormal);
                // Second tap in a row on the time tab: it goes back to "3" with the down icon. The
                // first tap sends "2". The icon set just above is overwritten in both branches.
                if (isTimeAscending){
                    iv_reshelf_time.setImageResource(R.mipmap.priceselect1_down);
                    isTimeAscending = false;
                    sort = "3";
                    // The rows are cleared and the adapter told before the fetch. Otherwise the
                    // newly sorted page would be appended under the rows of the old order.
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, type, pageSize, pageNo);
                }else {
                    iv_reshelf_time.setImageResource(R.mipmap.priceselect);
                    isTimeAscending = true;
                    sort = "2";
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, type, pageSize, pageNo);


                }
                break;
            case R.id.ll_reshelf_price:
                pageNo =1;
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
                // Price tab: "0" on the first tap after another tab, then "1" and "0" in turn on
                // repeated taps, with the down icon shown for "1".
                if (isPriceAscending){
                    isPriceAscending = false;
                    sort = "1";
                    iv_reshelf_price.setImageResource(R.mipmap.priceselect1_down);
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, type, pageSize, pageNo);
                }else {
                    iv_reshelf_price.setImageResource(R.mipmap.priceselect);
                    isPriceAscending = true;
                    sort = "0";
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, type, pageSize, pageNo);
                }
                break;
            case R.id.ll_reshelf_salesvolume:
                isPriceAscending = false;
                isTimeAscending = false;
                pageNo =1;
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
                // Sales tab: "4" on the first tap after another tab, then "5" and "4" in turn,
                // with the down icon shown for "5".
                if (isSalesvolumeAscending){
                    iv_reshelf_salesvolume.setImageResource(R.mipmap.priceselect1_down);
                    isSalesvolumeAscending = false;
                    sort = "5";
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, type, pageSize, pageNo);
                }else {
                    iv_reshelf_salesvolume.setImageResource(R.mipmap.priceselect);
                    isSalesvolumeAscending = true;
                    sort = "4";
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, type, pageSize, pageNo);
                }
                break;
        }

    }

    /**
     * Handles every getCommodityList reply. It updates the shared list, the banner data, the
     * paging fields and the list's loading-state indicators.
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
            e.printStackTrace();
            // Undoes the pageNo++ from onLoadMore, so page 1 is never decremented. Both loading
            // indicators are then stopped.
            if (pageNo > 1) {
                pageNo--;
            }
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        /**
         * Inside this method, type is the callback's int parameter and hides the activity's type
         * field.
         */
        @Override
        public void onResponse(int type, String response) {
            ResheifBean resheifBean;
            try {
                resheifBean = JsonUtil.fromJson(response, ResheifBean.class);
                if (resheifBean != null && resheifBean.getHead() != null) {
                    if (resheifBean.getHead().getResult() == 1) {
                        if (resheifBean.getBody() != null) {
                            if (resheifBean.getBody().getCommoditys() != null) {
                                reshelfList.addAll(resheifBean.getBody().getCommoditys());
                                // The check against 10 matches pageSize. A page of 0 to 9 products
                                // is taken as the last one, and loadMoreComplete is called only on
                                // the full-page branch.
                                if (resheifBean.getBody().getCommoditys().size()<10){
                                    isLoadingEnd = true;
                                    recyclerView.setIsLoadingEnd(true);
                                }else {
                                    recyclerView.setIsLoadingEnd(false);
                                    recyclerView.loadMoreComplete();
                                }
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                            // Every successful page carries pictures and replaces the banner list,
                            // so loading page 3 also resets the banner to that reply's pictures.
                            if (resheifBean.getBody().getPics() != null) {
                                mBannerDatas.clear();
                                mBannerDatas.addAll(resheifBean.getBody().getPics());
                                reshelf_convenientbanner.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Any result other than 1 stops further paging and ends both loading
                        // indicators. A parse IOException below also ends the indicators, but it
                        // leaves paging enabled.
                        isLoadingEnd = true;
                        recyclerView.setIsLoadingEnd(true);
                        recyclerView.loadMoreComplete();
                        recyclerView.refreshComplete();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
            }

        }
    }
}
