/*
 * Shows a paged product list for one brand-zone category, with a banner and three sort tabs
 * (price, sales, time) in a header that scrolls with the list. onCreate builds the list and
 * header, then initInject reads the sort, name and id passed in the Intent and asks for the first
 * page through getData. getData posts a request built from the shared fields sort, keyword, type,
 * id, pageSize and pageNo. MyStringCallback appends the returned commodities to reshelfList,
 * refreshes the banner pictures and decides through isLoadingEnd whether more pages may be
 * requested. Clicking a sort tab resets paging, empties the list and requests page 1 again, while
 * isFirst and flag choose ascending or descending order.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.HomeBannerImageHolderView;
import com.melsania.fresh.adapter.ReshelfAdapter;
import com.melsania.fresh.bean.AttentionBean;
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
 * 品牌 专区 子页面
 */

public class BrandZoneChildActivity extends BaseActivity implements View.OnClickListener {

    private static final int PULL_LOADING = 8002;
    private static final int PULL_TOREFRESH = 8001;
    private ConvenientBanner reshelf_convenientbanner;
    private PullToRefreshRecyclerView rv_starting;
    private View reshelf_tab_view1;
    private View produce_tab_view2;
    private View reshelf_tab_view3;
    private ImageView iv_reshelf_price;
    private ImageView iv_reshelf_salesvolume;
    private ImageView iv_reshelf_time;
    private ImageButton btn_cancel_child;
    private TextView tv_reshelf_price;
    private TextView tv_reshelf_salesvolume;
    private TextView tv_reshelf_time;
    /**
     * Handed to the banner by setPages; the callback clears and refills this same instance and
     * then notifies the banner, so the reference must not be replaced.
     */
    List<PicBean> mBannerDatas = new ArrayList<>();
    private ReshelfAdapter reshelfAdapter;
    /**
     * Handed to ReshelfAdapter at creation; pages are appended here and tab clicks clear it, so
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<ResheBean> reshelfList = new ArrayList<>();
    private List<AttentionBean> hesdlist = new ArrayList<>();
    private List<String> heslist = new ArrayList<>();
    /**
     * True until any sort tab is clicked; the first click always picks one fixed order for that
     * tab, and later clicks toggle through flag instead.
     */
    private boolean isFirst = true;
    /**
     * One toggle shared by all three tabs, only ever 0 or 1. Example: price clicked first gives
     * sort "0" with flag still 0; clicking time next sees flag 0 and gives "3" with flag 1, not
     * time's first-click order "2".
     */
    private int flag = 0;
    private AppContext mApplication;
    private String sort = "0";// 0 价格低到高 1 价格高到底 2 上架时间新到旧 3 上架时间旧到新 4 销量低到高 5 销量高到低
    private String type = "03";
    private String keyword = "";// 目前为空
    private int pageSize = 10;
    /**
     * One-based page number: onLoadMore raises it, onError lowers it again, and tab clicks and
     * onRefresh set it back to 1.
     */
    private int pageNo = 1;
    /**
     * Set when a page comes back with fewer than 10 items or with a result other than 1;
     * onLoadMore then sends nothing until a tab click clears it.
     */
    private boolean isLoadingEnd = false; //记录是否加载到最底了
    private TextView tv_title;
    private PicBean home;
    private String name;
    private String id;
    private ResheifBean resheifBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_zone_child);
        mApplication = (AppContext) getApplication();
        // Registered with AppManager so that the cancel button can close this screen through
        // finishActivity.
        AppManager.getAppManager().addActivity(this);

        // Must run before the header is added, because it looks up rv_starting and wires the
        // load-more listener.
        initViews();
        // The header holds the banner and sort tabs; as a list header it takes adapter positions
        // ahead of the products, which the click handler below must subtract.
        final View view = getLayoutInflater().inflate(R.layout.reshelf_header_view, null);
        rv_starting.addHeaderView(view);
        reshelfAdapter = new ReshelfAdapter(this, reshelfList);
        rv_starting.setLayoutManager(new LinearLayoutManager(this));
        rv_starting.setAdapter(reshelfAdapter);
        rv_starting.setmOnItemClickListener(new PullToRefreshRecyclerView.OnRecyclerItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Maps a list position to a product index by subtracting the header count. Example
                // with one header, one footer and 10 products: the limit is 11, so position 10
                // opens product 9 and the footer at position 11 is ignored.
                if (position < reshelfList.size() + rv_starting.getHeaderViewSize() + rv_starting.getFooterViewSize() - 1) {
                    IntentHelper.goToCommodityDetail(BrandZoneChildActivity.this,reshelfList.get(position - rv_starting.getHeaderViewSize()).getId(),reshelfList.get(position - rv_starting.getHeaderViewSize()).getUnit());

                }
            }
        });
        // Wires the banner and the tab click listeners; the tabs need reshelfAdapter to exist
        // already, because their clicks notify it.
        initHeader(view);
        // Runs last so that tv_title and the adapter are ready when the first response arrives.
        initInject();

    }

    void initInject() {
        // Replaces the default "0" with the caller's sort code; getStringExtra gives null when the
        // extra is absent, and that null is then put into the request.
        sort = getIntent().getStringExtra("sort");
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        tv_title.setText(name);
        id = intent.getStringExtra("id");

        // The first request uses the empty keyword, type "03" and page 1.
        getData(sort, keyword, type, id, pageSize, pageNo);
    }

    void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title_zone);
        btn_cancel_child = (ImageButton) findViewById(R.id.btn_cancel_child);
        btn_cancel_child.setOnClickListener(this);
        // 精品好物
        rv_starting = (PullToRefreshRecyclerView) findViewById(R.id.rv_starting);
        // Pull-down refresh is off and only load-more is on, so new pages arrive mainly by
        // scrolling to the bottom.
        rv_starting.setPullRefreshEnabled(false);
        rv_starting.setLoadingMoreEnabled(true);
        rv_starting.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getData(sort, keyword, type, id, pageSize, pageNo);
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingEnd) {
                    // Raised before the request is sent; onError lowers it again, so the next
                    // attempt asks for the same page.
                    pageNo++;
                    getData(sort, keyword, type, id, pageSize, pageNo);
                }

            }
        });
    }

    /**
     * All values are sent as strings, with the numbers turned into text by concatenation, and the
     * category is sent under the key "id". The post runs asynchronously, so the list changes only
     * later in MyStringCallback.
     */
    private void getData(String sort, String keyword, String type,String categoryId, int pageSize, int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("sort", sort);
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("id", categoryId);
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        try {
            // Wraps the parameters with the application context and the method name
            // "getCommodityList" into the request body; a JSONException here means no request is
            // sent and no callback runs.
            String ssDZ = JsonUtil.JsonPost(mApplication, "getCommodityList", params);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(ssDZ)
                    .build()
                    .execute(new MyStringCallback(),
                            80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initHeader(View headerView) {

        reshelf_convenientbanner = (ConvenientBanner) headerView.findViewById(R.id.reshelf_convenientbanner);
        float bannerHeight = .35F;
        // The banner is 35 percent as tall as it is wide. Example: a width of 1080 px gives 378
        // px, and the cast drops any fraction.
        float bannerheight = PixelsUtils.getInstance().getWidth() * bannerHeight;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), (int) bannerheight);
        reshelf_convenientbanner.setLayoutParams(layoutParams);
        // At this point mBannerDatas is still empty, so initBannerViews takes its single-page
        // branch; real pictures arrive only later from the response.
        initBannerViews();		//价格
        LinearLayout ll_reshelf_price = (LinearLayout) headerView.findViewById(R.id.ll_reshelf_price);
        ll_reshelf_price.setOnClickListener(this);
        //销量
        LinearLayout ll_produce_salesvolume = (LinearLayout) headerView.findViewById(R.id.ll_reshelf_salesvolume);
        ll_produce_salesvolume.setOnClickListener(this);
        //时间
        LinearLayout ll_reshelf_time = (LinearLayout) headerView.findViewById(R.id.ll_reshelf_time);
        ll_reshelf_time.setOnClickListener(this);
        reshelf_tab_view1 = headerView.findViewById(R.id.reshelf_tab_view1);
        produce_tab_view2 = headerView.findViewById(R.id.produce_tab_view2);
        reshelf_tab_view3 = headerView.findViewById(R.id.reshelf_tab_view3);
        iv_reshelf_price = (ImageView) headerView.findViewById(R.id.iv_reshelf_price);
        iv_reshelf_salesvolume = (ImageView) headerView.findViewById(R.id.iv_reshelf_salesvolume);
        iv_reshelf_time = (ImageView) headerView.findViewById(R.id.iv_reshelf_time);
        tv_reshelf_price = (TextView) headerView.findViewById(R.id.tv_reshelf_price);
        // The price icon starts out selected, while the sales and time icons keep the image set in
        // the layout.
        iv_reshelf_price.setImageResource(R.mipmap.priceselect);
        tv_reshelf_salesvolume = (TextView) headerView.findViewById(R.id.tv_reshelf_salesvolume);
        tv_reshelf_time = (TextView) headerView.findViewById(R.id.tv_reshelf_time);
    }

    /**
     * Used when there are zero or one pictures: it turns off swiping, the indicator dots,
     * auto-turning and looping, and returns to the first page.
     */
    void stopBanner() {

        reshelf_convenientbanner.setManualPageable(false);
        reshelf_convenientbanner.setPointViewVisible(false);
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
        // Checked only once, here at setup; the callback later notifies the banner without calling
        // stopBanner again.
        if (mBannerDatas.size() <= 1) {
            stopBanner();
        }
        reshelf_convenientbanner.setPageIndicator(new int[]{R.drawable.icon_dot_gray, R.drawable.icon_dot_write});
        // Turns pages every 5000 ms; this call comes after stopBanner, whichever branch ran.
        reshelf_convenientbanner.startTurning(5000);
        // Banner clicks are accepted but do nothing.
        reshelf_convenientbanner.setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Loaded on every click; only the time and sales cases start this animation on their icon.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.price_icon_anim);
        AnimationUtils.loadAnimation(this, R.anim.price_icon_anim2);
        switch (v.getId()) {
            case R.id.btn_cancel_child:
                AppManager.getAppManager().finishActivity(this);
                break;
//时间排序
            case R.id.ll_reshelf_time:
                // These presets are always overwritten below, because every path through the flag
                // and isFirst branches assigns sort and pageNo again.
                sort = "0";
                pageNo = 1;
                reshelf_tab_view1.setVisibility(View.INVISIBLE);
                reshelf_tab_view3.setVisibility(View.VISIBLE);
                produce_tab_view2.setVisibility(View.INVISIBLE);
                tv_reshelf_time.setTextColor(Color.parseColor("#088036"));
                tv_reshelf_price.setTextColor(Color.parseColor("#1F1F1F"));
                tv_reshelf_salesvolume.setTextColor(Color.parseColor("#1F1F1F"));
                iv_reshelf_time.setImageResource(R.mipmap.priceselect);
                iv_reshelf_salesvolume.setImageResource(R.mipmap.pricenormal);
                iv_reshelf_price.setImageResource(R.mipmap.pricenormal);
                iv_reshelf_time.startAnimation(animation);


                // Time tab: the first click ever gives "2"; later clicks give "3" when flag is 0
                // and "2" when flag is 1, flipping flag each time.
                if (!isFirst) {
                    if (flag == 0) {
                        iv_reshelf_time.setImageResource(R.mipmap.priceselect);
                        flag = 1;
                        sort = "3";
                        pageNo = 1;
                        isLoadingEnd = false;
                        // The old rows are cleared and the adapter notified before page 1 is
                        // requested, so results in the new order are not appended after rows in
                        // the old order.
                        reshelfList.clear();
                        reshelfAdapter.notifyDataSetChanged();
                        getData(sort, keyword, type, id, pageSize, pageNo);
                    } else {
                        if (flag == 1) {
                            iv_reshelf_time.setImageResource(R.mipmap.priceselect1_down);
                            flag = 0;
                            sort = "2";
                            pageNo = 1;
                            isLoadingEnd = false;
                            reshelfList.clear();
                            reshelfAdapter.notifyDataSetChanged();
                            getData(sort, keyword, type, id, pageSize, pageNo);
                        }
                    }
                } else {
                    sort = "2";
                    pageNo = 1;
                    iv_reshelf_time.setImageResource(R.mipmap.priceselect1_down);
                    isLoadingEnd = false;
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, keyword, type, id, pageSize, pageNo);
                }
                // Set after the click is handled, whichever tab was clicked.
                isFirst = false;
                break;
//价格排序
            case R.id.ll_reshelf_price:
                reshelf_tab_view1.setVisibility(View.VISIBLE);
                produce_tab_view2.setVisibility(View.INVISIBLE);
                reshelf_tab_view3.setVisibility(View.INVISIBLE);
                tv_reshelf_salesvolume.setTextColor(Color.parseColor("#1F1F1F"));
                tv_reshelf_price.setTextColor(Color.parseColor("#088036"));
                tv_reshelf_time.setTextColor(Color.parseColor("#1F1F1F"));
                iv_reshelf_price.setImageResource(R.mipmap.priceselect);
                iv_reshelf_salesvolume.setImageResource(R.mipmap.pricenormal);
                iv_reshelf_time.setImageResource(R.mipmap.pricenormal);


                // Price tab: the first click ever gives "0"; later clicks give "1" when flag is 0
                // and "0" when flag is 1.
                if (!isFirst) {
                    if (flag == 0) {
                        iv_reshelf_price.setImageResource(R.mipmap.priceselect);
                        flag = 1;
                        sort = "1";
                        pageNo = 1;
                        isLoadingEnd = false;
                        reshelfList.clear();
                        reshelfAdapter.notifyDataSetChanged();
                        getData(sort, keyword, type, id, pageSize, pageNo);
                    } else {
                        if (flag == 1) {
                            iv_reshelf_price.setImageResource(R.mipmap.priceselect1_down);
                            flag = 0;
                            sort = "0";
                            pageNo = 1;
                            isLoadingEnd = false;
                            reshelfList.clear();
                            reshelfAdapter.notifyDataSetChanged();
                            getData(sort, keyword, type, id, pageSize, pageNo);
                        }
                    }
                } else {
                    sort = "0";
                    pageNo = 1;
                    iv_reshelf_price.setImageResource(R.mipmap.priceselect1_down);
                    isLoadingEnd = false;
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, keyword, type, id, pageSize, pageNo);
                }
                isFirst = false;
                break;
//销量排序
            case R.id.ll_reshelf_salesvolume:
                // The "1" here is always replaced below. The sales tab's first click gives "4";
                // later clicks give "5" when flag is 0 and "4" when flag is 1.
                sort = "1";
                pageNo = 1;
                reshelf_tab_view1.setVisibility(View.INVISIBLE);
                reshelf_tab_view3.setVisibility(View.INVISIBLE);
                produce_tab_view2.setVisibility(View.VISIBLE);
                tv_reshelf_time.setTextColor(Color.parseColor("#1F1F1F"));
                tv_reshelf_price.setTextColor(Color.parseColor("#1F1F1F"));
                tv_reshelf_salesvolume.setTextColor(Color.parseColor("#088036"));
                iv_reshelf_salesvolume.setImageResource(R.mipmap.priceselect);
                iv_reshelf_time.setImageResource(R.mipmap.pricenormal);
                iv_reshelf_salesvolume.startAnimation(animation);
                iv_reshelf_price.setImageResource(R.mipmap.pricenormal);

                if (!isFirst) {
                    if (flag == 0) {
                        iv_reshelf_salesvolume.setImageResource(R.mipmap.priceselect);
                        flag = 1;
                        sort = "5";
                        pageNo = 1;
                        isLoadingEnd = false;
                        reshelfList.clear();
                        reshelfAdapter.notifyDataSetChanged();
                        getData(sort, keyword, type, id, pageSize, pageNo);
                    } else {
                        if (flag == 1) {
                            iv_reshelf_salesvolume.setImageResource(R.mipmap.priceselect1_down);
                            flag = 0;
                            sort = "4";
                            pageNo = 1;
                            isLoadingEnd = false;
                            reshelfList.clear();
                            reshelfAdapter.notifyDataSetChanged();
                            getData(sort, keyword, type, id, pageSize, pageNo);
                        }
                    }
                } else {
                    sort = "4";
                    pageNo = 1;
                    iv_reshelf_salesvolume.setImageResource(R.mipmap.priceselect1_down);
                    isLoadingEnd = false;
                    reshelfList.clear();
                    reshelfAdapter.notifyDataSetChanged();
                    getData(sort, keyword, type, id, pageSize, pageNo);
                }
                isFirst = false;
                break;
            default:
                break;
        }
    }

    /**
     * One callback class serves first pages, tab reloads and load-more pages alike; every
     * successful page is appended to reshelfList.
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
            // Lowers pageNo only above 1, so a failed first page never lowers it below 1.
            if (pageNo > 1) {
                pageNo--;
            }
            // Both completion calls run, so whichever indicator started the request is stopped.
            rv_starting.loadMoreComplete();
            rv_starting.refreshComplete();
            Toast.makeText(BrandZoneChildActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(int type, String response) {
            try {
                // Parse failures arrive as IOException and are handled by the catch below.
                resheifBean = JsonUtil.fromJson(response, ResheifBean.class);

                if (resheifBean != null && resheifBean.getHead() != null) {
                    // Only a head result of 1 counts as success; any other value is treated as the
                    // end of the list.
                    if (resheifBean.getHead().getResult() == 1) {
                        if (resheifBean != null && resheifBean.getBody() != null) {
                            if (resheifBean.getBody().getCommoditys() != null) {

                                reshelfList.addAll(resheifBean.getBody().getCommoditys());
                                // Compares with the literal 10, not with pageSize. Example: 7
                                // items mark the last page; exactly 10 allow one more request, and
                                // if that one returns fewer, loading ends.
                                if (resheifBean.getBody().getCommoditys().size() < 10) {
                                    isLoadingEnd = true;
                                    rv_starting.setIsLoadingEnd(true);

                                } else {
                                    rv_starting.setIsLoadingEnd(false);
                                    rv_starting.loadMoreComplete();

                                }
                                // Notifies the adapter the recycler currently holds, rather than
                                // reshelfAdapter directly.
                                rv_starting.getAdapter().notifyDataSetChanged();
                            }
                            // The banner pictures are replaced on every successful response that
                            // carries them, load-more pages included.
                            if (resheifBean.getBody().getPics() != null) {
                                mBannerDatas.clear();
                                mBannerDatas.addAll(resheifBean.getBody().getPics());
                                reshelf_convenientbanner.notifyDataSetChanged();
                            }
                        }

                    } else {
                        // Also completes both indicators, so a result other than 1 leaves no
                        // spinner running.
                        isLoadingEnd = true;
                        rv_starting.setIsLoadingEnd(true);
                        rv_starting.loadMoreComplete();
                        rv_starting.refreshComplete();
                    }
                }
            } catch (IOException e) {
                // On a parse error, the list and isLoadingEnd stay unchanged, and only the
                // indicators are stopped.
                e.printStackTrace();
                rv_starting.loadMoreComplete();
                rv_starting.refreshComplete();
            }
        }
    }
}
