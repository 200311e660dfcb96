/*
 * Shows one shop's storefront: a header with banner, shop name, certification and level, coupon
 * and advert strips and a sort bar, above a two-column grid of the shop's goods loaded ten at a
 * time from the getShopInfo request. Each change of sort, keyword or category resets pageNo to 1
 * and calls getShopInfo with isRes true. The grid's load-more calls it with isRes false, and
 * MyStringCallback then either replaces or extends attentionBeanslist and advances pageNo. A
 * right-hand drawer lists the shop's categories through MeunAsapter, whose nested
 * RecipeDishAdapter rows record the one chosen subcategory in the shared mViewHolder field. The
 * confirm button turns that choice into the fristMenu and threeMenu filters, while shop details
 * and coupons from each response are kept in fields for the detail and coupon screens.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.CouponsAdapter;
import com.melsania.fresh.adapter.HomeBannerImageHolderView2;
import com.melsania.fresh.adapter.ShopAdvertAdapter;
import com.melsania.fresh.bean.AttentionBean;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.JsonBean.StoreBean;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.ShopMenuChildBean;
import com.melsania.fresh.bean.ShopMeunBean;
import com.melsania.fresh.bean.StoreCouponsBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.melsania.fresh.views.MyEditText;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.banner.OnBannerItemClickListener;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all query state (sort, keyword, pageNo and the two category ids) in fields, so the search
 * box, sort bar, drawer and load-more listener all build the next getShopInfo request from the
 * same values.
 */
public class StoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Value of the ACTION_TYPE int extra that makes initHeader hide the banner block and the title
     * bar; any other value, or no extra (read as 0), keeps them shown.
     */
    public static final int ACTION_CODE_HIDE = 1000;
    public static final String ACTION_TYPE = "action_type";
    private ConvenientBanner convenientbanner;
    private TextView tv_shop_name;
    private TextView tv_renzheng;
    private TextView tv_level;
    private RecyclerView rv_youhuiquan;
    private RecyclerView recyclerView_advert;
    private LinearLayout couponLayout;
    private View view_shop_2;

    private TextView tv_get_coupons;

    private LinearLayout rl_info;

    private TextView tv_store_time;

    private ImageView iv_store_time;
    private ImageView iv_store_price;
    private ImageView iv_store_sale;
    private TextView tv_store_sale;
    private TextView tv_store_price;
    private TextView textView_dianpu;

    /**
     * Goods grid; its header view holds every widget that initHeader binds.
     */
    private PullToRefreshRecyclerView mRecyclerView;
    /**
     * The one subcategory row currently ticked in the drawer, shared by every RecipeDishAdapter
     * instance; null means nothing is chosen. It is reset when the drawer opens and read by the
     * confirm button.
     */
    private RecipeDishAdapter.MyViewHolder mViewHolder;
    private List<PicBean> mBannerDatas = new ArrayList<>();

    /**
     * Data of the goods grid, read directly by ItemAdapter; cleared on each refresh response and
     * appended to on each page.
     */
    private List<AttentionBean> attentionBeanslist = new ArrayList<>();
    /**
     * Backing list of the horizontal coupon strip; a coupon is removed from it once getCoupon
     * succeeds.
     */
    private List<AttentionBean> youhuiquan = new ArrayList<>();
    private List<ShopMeunBean> mShopMeunList = new ArrayList<>();
    private CouponsAdapter couponsAdapter;
    private ShopAdvertAdapter advertAdapter;
    private MeunAsapter meunAsapter;
    private AppContext mApplication;
    private DrawerLayout store_drawer_layout;
    private RecyclerView shop_meun;
    private String shopId;
    private String keyword = "";
    /**
     * Next page to request. It starts at 1, is set back to 1 by every new query and is incremented
     * after each successful getShopInfo response, so load-more asks for the following page.
     */
    private int pageNo = 1;
    /**
     * Sort code sent to the server; initAfterInject starts it at "3" and the sort bar switches it
     * among "0" to "5".
     */
    private String sort;
    /**
     * Category filters chosen in the drawer; empty strings mean no filter, and a keyword search
     * clears both.
     */
    private String fristMenu = "";
    private String threeMenu = "";
    private String storename;
    /**
     * Sent as pageSize with each request and compared with the returned item count to detect the
     * last page.
     */
    private static final int PAGE_SIZE = 10;
    private String firmName;
    private String description;
    private String area;
    private String openShopTien;
    private String logo;
    private String tel;
    private String license;
    private String level;
    Intent intent;
    private LayoutInflater layoutInflater;
    private List<PicBean> advertList = new ArrayList<>();
    /**
     * Coupons from the latest shop response, passed whole to the coupons screen.
     */
    private List<StoreCouponsBean> couponsList = new ArrayList<>();
    /**
     * Each sort button reads its own flag to pick which of its two sort codes to send, then flips
     * the flag, so repeated taps alternate.
     */
    private boolean isTimeAscending = false;
    private boolean isSalesvolumeAscending = false;
    private boolean isPriceAscending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        mApplication = AppContext.getInstance();
        AppManager.getAppManager().addActivity(this);
        // initView must run first: it binds the header views, including rv_youhuiquan and
        // recyclerView_advert, which get their adapters below.
        initView();
        // Reads shopId from the intent and fires the first page request.
        initAfterInject();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Coupons and adverts scroll sideways inside the header.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponsAdapter = new CouponsAdapter(this, youhuiquan);
        rv_youhuiquan.setLayoutManager(linearLayoutManager);
        rv_youhuiquan.setAdapter(couponsAdapter);
        // Tapping a coupon claims it for the current shop through getCoupon.
        couponsAdapter.setOnItemClickLitener(new CouponsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(AttentionBean attentionBean) {
                getCoupon(shopId, attentionBean);
            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        advertAdapter = new ShopAdvertAdapter(this, advertList);
        recyclerView_advert.setLayoutManager(linearLayoutManager1);
        recyclerView_advert.setAdapter(advertAdapter);
        advertAdapter.setOnItemClickLitener(new ShopAdvertAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(PicBean picBean) {
                // Adverts without a link URL do nothing when tapped.
                if (picBean.getLinkUrl() != null && !TextUtils.isEmpty(picBean.getLinkUrl())) {
                    IntentHelper.goToPic2(StoreActivity.this, picBean);
                }
            }
        });
        // The drawer list starts empty and is filled by getShopMeunData when the drawer opens.
        meunAsapter = new MeunAsapter(mApplication, mShopMeunList);
        shop_meun.setLayoutManager(new LinearLayoutManager(mApplication));
        shop_meun.setAdapter(meunAsapter);
    }

    private void initView() {
        store_drawer_layout = findViewById(R.id.store_drawer_layout);
        shop_meun = findViewById(R.id.shop_meun);
        // Locked closed, so the drawer cannot be swiped open and opens only from the category
        // button handled in onClick.
        store_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        store_drawer_layout.dispatchSetActivated(true);
        mRecyclerView = findViewById(R.id.pull_recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Pull-to-refresh is off; only load-more at the bottom pages the grid, through onLoadMore
        // below.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        ItemAdapter adapter = new ItemAdapter();
        mRecyclerView.setAdapter(adapter);
        //搜索框
        final MyEditText mEditText = findViewById(R.id.et_class_search);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Reacting only to the key-up of Enter runs the search once per press; the search
                // drops any category filter and starts from page 1.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    keyword = mEditText.getText().toString().trim();
                    pageNo = 1;
                    fristMenu = "";
                    threeMenu = "";
                    getShopInfo(sort, keyword, pageNo, fristMenu, threeMenu, shopId, true);
                    handled = true;
                    //隐藏键盘
                    InputHelper.hideInput(v);
                }
                // Returning false for other keys leaves normal typing to the edit text.
                return handled;
            }
        });
        mRecyclerView.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Uses the current pageNo, which the previous successful response already advanced
                // past the last loaded page.
                getShopInfo(sort, keyword, pageNo, fristMenu, threeMenu, shopId, false);
            }
        });
        //添加头部试图
        View headView = getLayoutInflater().inflate(R.layout.include_shop_head_view, null);
        // The header scrolls with the grid; initHeader binds its widgets right after it is added.
        mRecyclerView.addHeaderView(headView);
        initHeader(headView);
    }

    private void initHeader(View headView) {
        // Opened with ACTION_TYPE set to ACTION_CODE_HIDE, the banner block and the title bar are
        // removed from the header layout.
        if (getIntent().getIntExtra(ACTION_TYPE, 0) == ACTION_CODE_HIDE) {
            LinearLayout llConvenientbanner = headView.findViewById(R.id.convenientbanner1);
            llConvenientbanner.setVisibility(View.GONE);
            RelativeLayout rlStoreTitle = headView.findViewById(R.id.rl_store_title);
            rlStoreTitle.setVisibility(View.GONE);
        }
        convenientbanner = headView.findViewById(R.id.convenientbanner);
        rv_youhuiquan = headView.findViewById(R.id.rv_youhuiquan);
        recyclerView_advert = headView.findViewById(R.id.recyclerView_advert);
        couponLayout = headView.findViewById(R.id.coupon_layout);
        view_shop_2 = headView.findViewById(R.id.view_shop_2);
        tv_get_coupons = headView.findViewById(R.id.tv_get_coupons);
        rl_info = headView.findViewById(R.id.rl_info);
        tv_shop_name = headView.findViewById(R.id.tv_shop_name);
        tv_renzheng = headView.findViewById(R.id.tv_renzheng);
        tv_level = headView.findViewById(R.id.tv_level);
        textView_dianpu = headView.findViewById(R.id.textView_dianpu);
        // Shop name and info row share one onClick case that opens StoreDetailActivity.
        textView_dianpu.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        tv_get_coupons.setOnClickListener(this);
        tv_store_time = headView.findViewById(R.id.tv_store_time);
        iv_store_time = headView.findViewById(R.id.iv_store_time);
        iv_store_price = headView.findViewById(R.id.iv_store_price);
        iv_store_sale = headView.findViewById(R.id.iv_store_sale);
        tv_store_sale = headView.findViewById(R.id.tv_store_sale);
        tv_store_price = headView.findViewById(R.id.tv_store_price);
    }

    /**
     * Handles header, drawer and sort bar clicks. Each branch that changes the query resets pageNo
     * to 1 and requests with isRes true, so the response replaces the grid.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_feilei:
                // Any earlier subcategory choice is dropped each time the drawer opens, and the
                // category rows are reloaded from the server.
                mViewHolder = null;
                store_drawer_layout.openDrawer(Gravity.RIGHT);
                //获取店铺分类数据
                getShopMeunData(shopId);
                break;
            case R.id.iv_dismiss:
                store_drawer_layout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.button_queding:
                // Confirm applies a filter only when a subcategory is ticked; otherwise it shows a
                // toast and leaves the drawer open.
                if (mViewHolder != null) {
                    store_drawer_layout.closeDrawer(Gravity.RIGHT);
                    // The parent category id was stored on the holder when it was ticked and the
                    // subcategory bean in its item tag, so both menu ids come from the same
                    // selection.
                    fristMenu = mViewHolder.getFristMenuId();
                    ShopMenuChildBean shopMenuChildBean = (ShopMenuChildBean) mViewHolder.itemView.getTag();
                    threeMenu = shopMenuChildBean.getId();
                    pageNo = 1;
                    // Category filtering drops the search keyword, just as a keyword search drops
                    // the categories.
                    keyword = "";
                    getShopInfo(sort, keyword, pageNo, fristMenu, threeMenu, shopId, true);
                    //清空数据
                    attentionBeanslist.clear();
                    youhuiquan.clear();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    couponsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.getInstance().showToast("请选择分类");
                }
                break;
            case R.id.rl_info:
            case R.id.textView_dianpu:
                // Passes the shop fields saved by the last successful getShopInfo response; until
                // one arrives they are null.
                Intent intent = new Intent(getApplicationContext(), StoreDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("storename", storename);
                mBundle.putString("firmName", firmName);
                mBundle.putString("description", description);
                mBundle.putString("area", area);
                mBundle.putString("openShopTien", openShopTien);
                mBundle.putString("tel", tel);
                mBundle.putString("logo", logo);
                mBundle.putString("license", license);
                mBundle.putString("level", level);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.tv_get_coupons:
                Intent couponIntent = new Intent(this, StoreCouponsActivity_.class);
                // The list goes as a Serializable extra, so its StoreCouponsBean elements must be
                // serializable when the extras are marshalled.
                couponIntent.putExtra("list", (Serializable) couponsList);
                couponIntent.putExtra("shopId", shopId);
                startActivity(couponIntent);
                break;
            // Time sort: the first tap (flag false) sends "2" with the up icon, the next sends "3"
            // with the down icon, and so on alternately; the price and sale highlights and flags
            // are reset.
            case R.id.ll_produce_time:
                tv_store_time.setTextColor(Color.parseColor("#088036"));
                tv_store_price.setTextColor(Color.parseColor("#1F1F1F"));
                tv_store_sale.setTextColor(Color.parseColor("#1F1F1F"));
                iv_store_price.setImageResource(R.mipmap.pricenormal);
                iv_store_sale.setImageResource(R.mipmap.pricenormal);
                isSalesvolumeAscending = false;
                isPriceAscending = false;
                pageNo = 1;
                if (isTimeAscending) {
                    iv_store_time.setImageResource(R.mipmap.priceselect1_down);
                    isTimeAscending = false;
                    sort = "3";
                    //清空数据
                    attentionBeanslist.clear();
                    youhuiquan.clear();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    couponsAdapter.notifyDataSetChanged();
                    getShopInfo(sort, keyword, pageNo, fristMenu, threeMenu, shopId, true);
                } else {
                    iv_store_time.setImageResource(R.mipmap.priceselect);
                    sort = "2";
                    isTimeAscending = true;
                    //清空数据
                    attentionBeanslist.clear();
                    youhuiquan.clear();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    couponsAdapter.notifyDataSetChanged();
                    getShopInfo(sort, keyword, pageNo, fristMenu, threeMenu, shopId, true);
                }
                break;
            // Sales sort alternates between "4" (flag false) and "5" (flag true) with the same
            // icon swap, and highlights only the sales label.
            case R.id.ll_produce_sale:
                pageNo = 1;
                tv_store_time.setTextColor(Color.parseColor("#1F1F1F"));
                tv_store_price.setTextColor(Color.parseColor("#1F1F1F"));
                tv_store_sale.setTextColor(Color.parseColor("#088036"));
                iv_store_time.setImageResource(R.mipmap.pricenormal);
                iv_store_price.setImageResource(R.mipmap.pricenormal);
                if (isSalesvolumeAscending) {
                    isSalesvolumeAscending = false;
                    iv_store_sale.setImageResource(R.mipmap.priceselect1_down);
                    sort = "5";
                    //清空数据
                    attentionBeanslist.clear();
                    youhuiquan.clear();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    couponsAdapter.notifyDataSetChanged();
                    getShopInfo(sort, keyword, pageNo, fristMenu, threeMenu, shopId, true);
                } else {
                    isSalesvolumeAscending = true;
                    iv_store_sale.setImageResource(R.mipmap.priceselect);
                    sort = "4";
                    //清空数据
                    attentionBeanslist.clear();
                    youhuiquan.clear();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    couponsAdapter.notifyDataSetChanged();
                    getShopInfo(sort, keyword, pageNo, fristMenu, threeMenu, shopId, true);
                }
                break;
            // Price sort alternates between "0" (flag false) and "1" (flag true); the time and
            // sales highlights and flags are reset.
            case R.id.ll_produce_price:
                tv_store_time.setTextColor(Color.parseColor("#1F1F1F"));
                tv_store_price.setTextColor(Color.parseColor("#088036"));
                tv_store_sale.setTextColor(Color.parseColor("#1F1F1F"));
                iv_store_time.setImageResource(R.mipmap.pricenormal);
                iv_store_sale.setImageResource(R.mipmap.pricenormal);
                isTimeAscending = false;
                isSalesvolumeAscending = false;
                pageNo = 1;
                if (isPriceAscending) {
                    isPriceAscending = false;
                    iv_store_price.setImageResource(R.mipmap.priceselect1_down);
                    sort = "1";
                    //清空数据
                    attentionBeanslist.clear();
                    youhuiquan.clear();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    couponsAdapter.notifyDataSetChanged();
                    getShopInfo(sort, keyword, pageNo, fristMenu, threeMenu, shopId, true);
                } else {
                    iv_store_price.setImageResource(R.mipmap.priceselect);
                    isPriceAscending = true;
                    sort = "0";
                    //清空数据
                    attentionBeanslist.clear();
                    youhuiquan.clear();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    couponsAdapter.notifyDataSetChanged();
                    getShopInfo(sort, keyword, pageNo, fristMenu, threeMenu, shopId, true);
                }
                break;
        }
    }

    /**
     * Runs once from onCreate after the views exist: stores shopId from the intent and loads page
     * 1 sorted by "3", the code the time button sends in its down state.
     */
    void initAfterInject() {
        shopId = getIntent().getStringExtra("shopId");
        Logger.e("dev", "keyword" + keyword);
        Logger.e("dev", "shopId" + shopId);
        sort = "3";
        getShopInfo(sort, keyword, pageNo, fristMenu, threeMenu, shopId, true);
    }

    //关闭Banner自动播放
    void stopBanner() {
        convenientbanner.setManualPageable(false);
        convenientbanner.setPointViewVisible(false);
        convenientbanner.stopTurning();
        convenientbanner.setCanLoop(false);
        convenientbanner.setcurrentitem(0);
    }

    /**
     * Sizes the banner to full screen width at a 15:7 ratio and rebinds it to mBannerDatas; it is
     * called after every successful page, so the pages reflect the latest response. For a width of
     * 1080 the height is 1080 * 7 / 15 = 504.
     */
    public void initBannerViews() {
        float height = PixelsUtils.getInstance().getWidth() * 7 / 15;
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), (int) height);
        convenientbanner.setLayoutParams(bannerParams);
        convenientbanner.setPages(new CBViewHolderCreator<HomeBannerImageHolderView2>() {
            @Override
            public HomeBannerImageHolderView2 createHolder() {
                return new HomeBannerImageHolderView2();
            }
        }, mBannerDatas);

        // With two or more pictures the banner keeps its default behaviour; with one or none it is
        // stopped.
        if (mBannerDatas.size() > 1) {
        } else {
            stopBanner();
        }
        convenientbanner.setPageIndicator(new int[]{R.drawable.icon_dot_gray, R.drawable.icon_dot_write});
        convenientbanner.setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    //获取店铺分类数据
    private void getShopMeunData(String shopId1) {

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("shopId", shopId1);
        JsonUtil.postString("getShopMenu", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    String bodyStr = "";
                    // If the body has no fristMenu field the exception is swallowed, bodyStr stays
                    // empty and the current menu list is kept.
                    try {
                        bodyStr = new JSONObject(bodyJson).getString("fristMenu");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!StringUtils.isEmpty(bodyStr)) {
                        List<ShopMeunBean> shopMeunBeen = JsonUtil.getBeans(bodyStr, ShopMeunBean.class);
                        mShopMeunList.clear();
                        mShopMeunList.addAll(shopMeunBeen);
                        meunAsapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }

    /**
     * 领取优惠券
     */
    private void getCoupon(String shopId1, final AttentionBean attentionBean) {
        Map<String, String> map = new HashMap<>();
        map.put("shopId", shopId1);
        map.put("id", attentionBean.getId());
        JsonUtil.postString("getShopCoupon", map, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                if (jsonHead.getResult() == 1) {
                    ToastUtil.getInstance().showToast("领取成功");

                    youhuiquan.remove(attentionBean);
                    couponsAdapter.notifyDataSetChanged();
                    if (youhuiquan.size() == 0) {
                        couponLayout.setVisibility(View.GONE);
                        view_shop_2.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }

    /**
     * Sends one page request with all current filters as strings. isRes true marks a fresh query,
     * which reopens load-more and makes the callback show the loading dialog and replace the grid
     * instead of appending. A refresh with pageNo 1 sends pageNo "1" and pageSize "10", and its
     * success leaves pageNo at 2.
     */
    private void getShopInfo(String sort1, String keyword1, int pageNo1, String fristMenu1, String threeMenu1, String shopId1, boolean isRes) {
        if (isRes) {
            // A new query may have more pages even if the previous one reached its end, so the end
            // flag is cleared before sending.
            mRecyclerView.setIsLoadingEnd(false);
        }
        Map<String, String> map = new HashMap<>();
        map.put("sort", sort1);
        map.put("keyword", keyword1);
        map.put("pageSize", PAGE_SIZE + "");
        map.put("pageNo", pageNo1 + "");
        map.put("fristMenu", fristMenu1);
        map.put("threeMenu", threeMenu1);
        map.put("shopId", shopId1);
        try {
            // JsonPost turns the method name and parameter map into the request body; if it throws
            // JSONException nothing is sent and the list indicators are left as they are.
            String path = JsonUtil.JsonPost(mApplication, "getShopInfo", map);
            // The number passed with the callback comes back as the type argument of onResponse,
            // which only handles 80001.
            OkHttpUtils.postString()
                    .url("https://api.freshshop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new StoreActivity.MyStringCallback(isRes), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives getShopInfo responses; the flag given at construction decides whether the loading
     * dialog shows and whether results replace or extend the grid.
     */
    public class MyStringCallback extends StringCallback {
        private boolean mIsRefresh;

        public MyStringCallback(boolean isRefresh) {
            mIsRefresh = isRefresh;
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            // Only fresh queries show the dialog; load-more pages load without it.
            if (mIsRefresh) {
                showLoading();
            }
        }

        @Override
        public void onAfter() {
            super.onAfter();
            // Matches onBefore: the dialog is dismissed only for calls that showed it.
            if (mIsRefresh) {
                dismissLoading();
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            // On a network error both indicators are stopped so the list can page again; pageNo is
            // not advanced, so a retry asks for the same page.
            mRecyclerView.loadMoreComplete();
            mRecyclerView.refreshComplete();
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case 80001:
                    try {
                        // A null result stops the indicators with a toast, and an IOException
                        // stops them in the catch below; neither path touches the data.
                        StoreBean storeBean = JsonUtil.fromJson(response, StoreBean.class);
                        if (storeBean == null) {
                            ToastUtil.getInstance().showToast("抱歉，网络异常请稍后重试");
                            mRecyclerView.loadMoreComplete();
                            mRecyclerView.refreshComplete();
                            return;
                        }
                        // A success head with no commoditys list is taken as an empty page.
                        // Mirrors the failure branches: it always ends any pending
                        // load-more, and ends the refresh only for refresh calls.
                        if (storeBean.getBody() != null && storeBean.getHead().getResult() == 1) {
                            List<AttentionBean> commoditys = storeBean.getBody().getCommoditys();
                            if (commoditys == null) {
                                commoditys = new ArrayList<>();
                            }
                            // A refresh replaces the grid. A load-more that returns fewer than
                            // PAGE_SIZE items, for example 7 of 10, marks the end so no further
                            // page is requested; a refresh never sets that end flag.
                            if (mIsRefresh) {
                                attentionBeanslist.clear();
                                mRecyclerView.refreshComplete();
                            } else {
                                if (commoditys.size() < PAGE_SIZE) {
                                    mRecyclerView.setIsLoadingEnd(true);
                                }
                            }
                            mRecyclerView.loadMoreComplete();
                            attentionBeanslist.addAll(commoditys);

                            // Shop fields are overwritten on every successful page, load-more
                            // pages included.
                            storename = storeBean.getBody().getShopName();
                            //加载广告
                            mBannerDatas.clear();
                            // mBannerDatas is cleared even when pics is null, so a response
                            // without pictures leaves an empty banner, which initBannerViews then
                            // stops.
                            if (storeBean.getBody().getPics() != null) {
                                mBannerDatas.addAll(storeBean.getBody().getPics());
                                convenientbanner.notifyDataSetChanged();
                            }

                            initBannerViews();
                            textView_dianpu.setText(storename);
                            //商铺数据
                            tel = storeBean.getBody().getTel();
                            logo = storeBean.getBody().getLogo();
                            license = storeBean.getBody().getLicense();
                            level = storeBean.getBody().getShopLevel();

                            tv_shop_name.setText(storeBean.getBody().getShopName());
                            // Only "0" and "1" change the certification label; any other value
                            // keeps the previous text.
                            if ("0".equals(storeBean.getBody().getAuthentication())) {
                                tv_renzheng.setText("未认证");
                            } else if ("1".equals(storeBean.getBody().getAuthentication())) {
                                tv_renzheng.setText("已认证");
                            }

                            tv_level.setText("店铺等级：" + storeBean.getBody().getShopLevel());
                            firmName = storeBean.getBody().getFirmName();
                            description = storeBean.getBody().getDescription();
                            area = storeBean.getBody().getArea();
                            openShopTien = storeBean.getBody().getOpenShopTien();


                            //优惠券
                            couponsList.clear();
                            List<StoreCouponsBean> couponsBeans = storeBean.getBody().getCoupons();
                            if (couponsBeans != null && couponsBeans.size() > 0) {
                                couponsList.addAll(couponsBeans);
                            }

                            //广告
                            advertList.clear();
                            List<PicBean> advert = storeBean.getBody().getAdvertisings();
                            if (advert != null && advert.size() > 0) {
                                advertList.addAll(advert);
                                advertAdapter.notifyDataSetChanged();
                            }
                            // Advancing only after a success means the next onLoadMore requests
                            // the page after this one.
                            pageNo++;
                            mRecyclerView.loadMoreComplete();
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        } else if (storeBean.getHead().getResult() == 0) {
                            ToastUtil.getInstance().showToast(storeBean.getHead().getRepMsg());
                            mRecyclerView.loadMoreComplete();
                            mRecyclerView.refreshComplete();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.refreshComplete();
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {
        }
    }

    //分类适配器
    public class MeunAsapter extends RecyclerView.Adapter<MeunAsapter.MyViewHolder> {
        private Context context;
        private List<ShopMeunBean> list;
        private ShopMeunBean mShopMeunBean;
        private boolean frist;

        MeunAsapter(Context context, List<ShopMeunBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.beefitem_frest, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            mShopMeunBean = list.get(position);
            holder.tv_class_name.setText(mShopMeunBean.getName());
            holder.view.setVisibility(View.VISIBLE);
            holder.iv_filter.setVisibility(View.VISIBLE);
            holder.iv_classdetails.setVisibility(View.GONE);
            // A new nested adapter is built on every bind, so the child list always matches the
            // category just bound, even after the row is recycled.
            RecipeDishAdapter reAdapter = new RecipeDishAdapter(context, mShopMeunBean);

            holder.beef_class_item.setLayoutManager(new FullyLinearLayoutManager(context));
            holder.beef_class_item.setAdapter(reAdapter);

            //展开或收起子分类
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.beef_class_item.getVisibility() == View.VISIBLE) {
                        holder.beef_class_item.setVisibility(View.GONE);
                        frist = false;
                        holder.iv_filter.setImageResource(R.mipmap.arrow_right_c);
                    } else {
                        holder.beef_class_item.setVisibility(View.VISIBLE);
                        holder.iv_filter.setImageResource(R.mipmap.arrow_bottom);
                        frist = true;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        class MyViewHolder extends ViewWrapper<View> {

            private TextView tv_class_name;
            private RecyclerView beef_class_item;
            private View view;
            private ImageView iv_filter;
            private ImageView iv_classdetails;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_class_name = itemView.findViewById(R.id.tv_class_name);
                beef_class_item = itemView.findViewById(R.id.beef_class_item);
                view = itemView.findViewById(R.id.view);
                iv_filter = itemView.findViewById(R.id.iv_filter);
                iv_classdetails = itemView.findViewById(R.id.iv_classdetails);
            }
        }
    }

    //二级分类适配器
    public class RecipeDishAdapter extends RecyclerView.Adapter<RecipeDishAdapter.MyViewHolder> {
        private Context context;
        private List<ShopMenuChildBean> list;
        private ShopMeunBean mShopMeunBean;

        RecipeDishAdapter(Context context, ShopMeunBean shopMeunBean) {
            this.context = context;
            mShopMeunBean = shopMeunBean;
            list = shopMeunBean.getThree();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recipe_filter_dish_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final ShopMenuChildBean shopMenuChildBean = list.get(position);
            holder.tv_filter_dish_item.setText(shopMenuChildBean.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three cases: nothing ticked, so tick this row; this row already ticked (same
                    // bean), so untick it and clear the selection; another row ticked, so untick
                    // that one and tick this. The ticked row keeps its parent category id and its
                    // bean in the tag for the confirm button.
                    if (mViewHolder == null) {
                        mViewHolder = holder;
                        mViewHolder.iv_filter_dish_duihao_item.setVisibility(View.VISIBLE);
                        mViewHolder.tv_filter_dish_item.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.order_follow_green));
                        mViewHolder.setFristMenuId(mShopMeunBean.getId());
                        mViewHolder.itemView.setTag(shopMenuChildBean);
                    } else {
                        ShopMenuChildBean shopMenuChild = (ShopMenuChildBean) mViewHolder.itemView.getTag();
                        // Compares by reference, so only the exact bean that was tagged counts as
                        // the same row.
                        if (shopMenuChild == shopMenuChildBean) {
                            mViewHolder.iv_filter_dish_duihao_item.setVisibility(View.INVISIBLE);
                            mViewHolder.tv_filter_dish_item.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.title_color));
                            mViewHolder = null;
                        } else {
                            mViewHolder.iv_filter_dish_duihao_item.setVisibility(View.INVISIBLE);
                            mViewHolder.tv_filter_dish_item.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.title_color));
                            mViewHolder = holder;
                            mViewHolder.setFristMenuId(mShopMeunBean.getId());
                            mViewHolder.iv_filter_dish_duihao_item.setVisibility(View.VISIBLE);
                            mViewHolder.tv_filter_dish_item.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.order_follow_green));
                            mViewHolder.itemView.setTag(shopMenuChildBean);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        /**
         * Holds the parent category id of a ticked row, set at the moment it becomes the
         * selection.
         */
        class MyViewHolder extends ViewWrapper<View> {

            private TextView tv_filter_dish_item;
            private ImageView iv_filter_dish_duihao_item;
            private String fristMenuId;

            String getFristMenuId() {
                return fristMenuId;
            }

            void setFristMenuId(String fristMenuId) {
                this.fristMenuId = fristMenuId;
            }

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_filter_dish_item = itemView.findViewById(R.id.tv_filter_dish_item);
                iv_filter_dish_duihao_item = itemView.findViewById(R.id.iv_filter_dish_duihao_item);
            }
        }
    }

    /**
     * Binds the goods grid straight from attentionBeanslist, so callers change that list and then
     * notify the grid's adapter.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        @Override
        public ItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mApplication, R.layout.store_item, null);
            return new ItemAdapter.ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemAdapter.ItemViewHolder holder, int position) {
            final AttentionBean item = attentionBeanslist.get(position);
            // The picture string is parsed into a URI and handed to the image view to load.
            holder.sv_store_item.setImageURI(Uri.parse(item.getPic()));
            holder.tv_store_item.setText(item.getName());
            holder.tv_store2_item.setText(item.getPrice());
            holder.tv_until.setText("/" + item.getUnitName());
            // Each of the three badge flags hides its badge at 0 and shows it for any other value;
            // both branches set visibility so recycled rows never keep an old state.
            if (item.getMerchant() == 0) {
                holder.rl_shangjia.setVisibility(View.GONE);
            } else {
                holder.rl_shangjia.setVisibility(View.VISIBLE);
            }
            if (item.getIsHexin() == 0) {
                holder.tv_hexin.setVisibility(View.GONE);
            } else {
                holder.tv_hexin.setVisibility(View.VISIBLE);
            }
            if (item.getIsInTheWare() == 0) {
                holder.tv_meixian.setVisibility(View.GONE);
            } else {
                holder.tv_meixian.setVisibility(View.VISIBLE);
            }
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product detail with the item's id and unit.
                    IntentHelper.goToCommodityDetail(StoreActivity.this, item.getId(), item.getUnit());
                }
            });
        }

        @Override
        public int getItemCount() {
            return attentionBeanslist.size();
        }

        class ItemViewHolder extends ViewWrapper<View> {
            SimpleDraweeView sv_store_item;
            TextView tv_store_item, tv_store2_item, tv_until, tv_hexin, tv_meixian;
            RelativeLayout rl_shangjia;
            RelativeLayout layout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                sv_store_item = itemView.findViewById(R.id.sv_store_item);
                tv_store_item = itemView.findViewById(R.id.tv_store_item);
                tv_store2_item = itemView.findViewById(R.id.tv_store2_item);
                rl_shangjia = itemView.findViewById(R.id.rl_shangjia);
                layout = itemView.findViewById(R.id.layout);
                tv_until = itemView.findViewById(R.id.tv_until);
                tv_hexin = itemView.findViewById(R.id.tv_hexin);
                tv_meixian = itemView.findViewById(R.id.tv_meixian);
            }
        }
    }
}
