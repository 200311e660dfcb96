/*
 * Builds the home screen as one annotation-injected LinearLayout: bind() sizes the banner and
 * adverts and attaches adapters and click handlers to each section, then publishUI() and
 * publishAnnouncement() fill those sections from server responses. The collection fields are
 * shared between the init methods, which hand them to adapters, and the publish methods, which
 * refill them and notify the adapters. An announcement ticker runs on a Handler that reposts
 * itself every five seconds, is stopped on detach and restarted on attach. Every click path
 * reports to the OnStatsListener and casts the context to Activity, so both must be valid before
 * the user can tap.
 */
package com.melsania.fresh.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.LayoutManager.FullyGridLayoutManager;
import com.melsania.fresh.LayoutManager.SelfLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.AllStoreActivity_;
import com.melsania.fresh.activity.AnnouncementDetailsActivity;
import com.melsania.fresh.activity.BrandZoneActivity;
import com.melsania.fresh.activity.BrandZoneChildActivity;
import com.melsania.fresh.activity.ReshelfActivity;
import com.melsania.fresh.activity.SampleCenterActivity_;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.adapter.HomeBannerImageHolderView;
import com.melsania.fresh.adapter.MeixianHuiPageAdapter;
import com.melsania.fresh.bean.HomeBean;
import com.melsania.fresh.bean.HomeShoujiBean;
import com.melsania.fresh.bean.JsonBean.GetHomePageList;
import com.melsania.fresh.bean.JsonBean.HomeAnnouncement;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.helper.HomeViewDialogHelper;
import com.melsania.fresh.helper.UIHelper;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.interfaces.OnStatsListener;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.banner.OnBannerItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.include_main_home)
public class MainHomeView extends LinearLayout {

    @ViewById
    RecyclerView brand_view;
    @ViewById
    RecyclerView first_view;
    @ViewById
    RecyclerView shouji_view;
    @ViewById
    ConvenientBanner convenientBanner;
    @ViewById
    LinearLayout ll_meixianhui;
    @ViewById
    LinearLayout ll_mainAdvert;
    @ViewById
    LinearLayout ll_expiring_unsalable;
    @ViewById
    LinearLayout advert_1;
    @ViewById
    LinearLayout advert_2;
    @ViewById
    View view_kuai;
    @ViewById
    View view_line;
    @ViewById
    RelativeLayout rel_item;
    @ViewById
    RecyclerView rv_meixian_hui;
    @ViewById
    SimpleDraweeView img_main_adver;
    @ViewById
    SimpleDraweeView home_img1;
    @ViewById
    SimpleDraweeView home_img2;
    @ViewById
    SimpleDraweeView home_img3;
    @ViewById
    SimpleDraweeView home_img4;
    @ViewById
    SimpleDraweeView home_img5;
    @ViewById
    TextView home_menu1;
    @ViewById
    TextView home_menu2;
    @ViewById
    TextView home_menu3;
    @ViewById
    TextView home_menu4;
    @ViewById
    TextView home_menu5;

    @ViewById
    SimpleDraweeView img_expiring;
    @ViewById
    SimpleDraweeView img_unsalable;
    @ViewById
    SimpleDraweeView img_adver1;
    @ViewById
    SimpleDraweeView img_adver2;
    @ViewById
    TextView tv_recommend;
    @ViewById
    RelativeLayout rl_starting;
    @ViewById(R.id.textswitcher_announcement)
    TextSwitcher tsAnnouncement;
    @ViewById(R.id.rl_announcement)
    RelativeLayout rl_announcement;

    /**
     * Used for colour lookup in the announcement factory and for the user authorisation status
     * checked on phone-exclusive item clicks.
     */
    @App
    AppContext mApplication;
    /**
     * With the default bean scope each injected field gets its own adapter instance, so the phone,
     * presale and brand lists each keep separate data and item types.
     */
    @Bean
    BaseAdapter mShouJiAdapter;
    @Bean
    BaseAdapter mFirstAdapter;
    @Bean
    BaseAdapter mBrandAdapter;
    /**
     * These lists are handed to adapters in the init methods; publishUI reassigns them from
     * DataListUtil, so adapters only see new data if the returned list is the object they already
     * hold or the adapter is set again.
     */
    private List<PicBean> mBannerDatas = new ArrayList<>();
    private List<PicBean> meiXianhuiList = new ArrayList<>();
    private List<HomeBean> mFirstDatas = new ArrayList<>();
    private List<HomeShoujiBean> mShoujiDatas = new ArrayList<>();
    private List<HomeBean> mBrandDatas = new ArrayList<>();
    private OnStatsListener onStatsListener;
    MeixianHuiPageAdapter meixianHuiPageAdapter;
    /**
     * Stays null until publishUI runs, which is why the advert and sample click cases check it
     * first.
     */
    protected GetHomePageList mHomePageData;//主页任务数据

    private Context mContext;

    public MainHomeView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Kept so onAttachedToWindow can rebuild the ticker from the last announcement response.
     */
    private HomeAnnouncement homeAnnouncement;
    /**
     * Counts ticks of the announcement ticker and wraps to 0 after the last item.
     */
    private int curStr;
    private Handler mHandler;
    /**
     * Index of the announcement currently shown; the ticker writes it and the click listener reads
     * it to open that same item.
     */
    int position = 0;

    // 初始化UI
    public void bind() {

        // Banner height follows screen width at a fixed ratio, e.g. width 1080 gives 1080 *
        // 0.5653333 ≈ 610.6, truncated to 610 px.
        float height = PixelsUtils.getInstance().getWidth() * (float) 0.5653333;//动态改变轮播图
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), (int) height);
        convenientBanner.setLayoutParams(params);
        // Adapters and layout managers are attached here with the still-empty lists, so publishUI
        // can later just refill and notify instead of rebuilding each RecyclerView.
        initAdver();
        initBannerViews();
        initFirstPublish();
        initShoujiPublish();
        initEventVies();
        initBrand();
        initAnnouncement();
    }

    /****
     * 绑定公告
     **/

    public void publishAnnouncement(HomeAnnouncement announcement) {
        homeAnnouncement = announcement;
        // A missing head or a result of 0 leaves the announcement row exactly as it was, with no
        // ticker started or stopped.
        if (homeAnnouncement != null && homeAnnouncement.getHead() != null && homeAnnouncement.getHead().getResult() != 0) {
            final List<HomeAnnouncement.BodyBean> body = homeAnnouncement.getBody();
            Log.e("x", "-----------------------Home:" + (body == null ? 0 : body.size()));
            if (!DataListUtil.isEmpty(body)) {
                rl_announcement.setVisibility(VISIBLE);
                // The ticker restarts on every call that has a non-empty body, and the runnable
                // reads the body list captured on that call.
                if (mHandler != null) {
                    // Drops the previous ticker's pending posts and restarts the counters, so two
                    // runnables never update the switcher at once.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                    curStr = 0;
                    position = 0;
                }
                // Always true at this point, since the block above clears any existing handler;
                // the first tick is posted with no delay.
                if (mHandler == null) {
                    mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // With 3 items: curStr 0 shows index 0, 1 shows 1, 2 shows 2; curStr
                            // then reaches 3 and the check below resets it to 0.
                            position = curStr++ % body.size();
                            tsAnnouncement.setText(body.get(position).getName());
                            if (curStr == body.size()) {
                                curStr = 0;
                            }
                            // Reposts itself, so the loop runs until removeCallbacksAndMessages is
                            // called on detach or on the next publish.
                            mHandler.postDelayed(this, 5000);
                        }
                    }, 0);
                }
                tsAnnouncement.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the path of whichever item the ticker last displayed, because
                        // position is shared with the runnable.
                        IntentHelper.goToHtmlWeb((Activity) mContext, "美鲜公告", body.get(position).getPath());
                    }
                });
            }

        }

    }

    /**
     * 绑定首页数据
     *
     * @param reponse
     */
    public void publishUI(GetHomePageList reponse) {
        // Assumes a non-null response; only a null body is guarded against.
        this.mHomePageData = reponse;

        if (null != mHomePageData.getBody()) {
            // The banner list is refreshed before initBannerViews so setPages is given the current
            // list object.
            mBannerDatas = DataListUtil.handleListViewData(mBannerDatas, mHomePageData.getBody().getBanners(), 2);
            initBannerViews();
            // Both helpers read sections of the body without null checks on the kuaijiekou and
            // linqizhixiao objects themselves.
            initMenuBindData();
            initExpiringAndUnsalableBindData();

            // Each advert slot shows only when the advert object exists and its picture string is
            // non-empty; otherwise the whole slot is hidden.
            if (mHomePageData.getBody().getMainAdvert() != null && !StringUtils.isEmpty(mHomePageData.getBody().getMainAdvert().getPic())) {
                ll_mainAdvert.setVisibility(View.VISIBLE);
                img_main_adver.setImageURI(Uri.parse(mHomePageData.getBody().getMainAdvert().getPic()));
            } else {
                ll_mainAdvert.setVisibility(View.GONE);
            }

            // The promotion list is cleared and refilled in place, then initEventVies builds a
            // fresh adapter over it.
            meiXianhuiList.clear();
            if (mHomePageData.getBody().getCuxiao() != null) {
                meiXianhuiList.addAll(mHomePageData.getBody().getCuxiao());
            }
            initEventVies();
            meixianHuiPageAdapter.notifyDataSetChanged();
            if (mHomePageData.getBody().getFristAdvert() != null && !StringUtils.isEmpty(mHomePageData.getBody().getFristAdvert().getPic())) {
                advert_1.setVisibility(VISIBLE);
                img_adver1.setImageURI(Uri.parse(mHomePageData.getBody().getFristAdvert().getPic()));
            } else {
                advert_1.setVisibility(GONE);
            }
            // When there is no presale data, the title row, separator, item row and spacer are all
            // hidden together so no empty block remains.
            if (mHomePageData.getBody().getYushou() != null && 0 != mHomePageData.getBody().getYushou().size()) {
                rl_starting.setVisibility(VISIBLE);
                view_line.setVisibility(VISIBLE);
                rel_item.setVisibility(VISIBLE);
                view_kuai.setVisibility(VISIBLE);
                // Presale items are refreshed only when present; with none, the previous list
                // stays but is hidden.
                mFirstDatas = DataListUtil.handleListViewData(mFirstDatas, mHomePageData.getBody().getYushou(), 2);
                first_view.getAdapter().notifyDataSetChanged();
            } else {
                rl_starting.setVisibility(GONE);
                view_line.setVisibility(GONE);
                rel_item.setVisibility(GONE);
                view_kuai.setVisibility(GONE);
            }
            // Phone-exclusive and brand lists are refreshed unconditionally, whatever getShouji
            // and getPinpai return.
            mShoujiDatas = DataListUtil.handleListViewData(mShoujiDatas, mHomePageData.getBody().getShouji(), 2);
            shouji_view.getAdapter().notifyDataSetChanged();
            if (mHomePageData.getBody().getSecondAdvert() != null && !StringUtils.isEmpty(mHomePageData.getBody().getSecondAdvert().getPic())) {
                advert_2.setVisibility(VISIBLE);
                img_adver2.setImageURI(Uri.parse(mHomePageData.getBody().getSecondAdvert().getPic()));
            } else {
                advert_2.setVisibility(GONE);
            }
            mBrandDatas = DataListUtil.handleListViewData(mBrandDatas, mHomePageData.getBody().getPinpai(), 2);
            brand_view.getAdapter().notifyDataSetChanged();
            // Runs after all sections are bound so the auth reminder appears over a filled screen.
            initTip();

            //优惠卷弹框
            GetHomePageList.ExpireCoupon expireCoupon = mHomePageData.getBody().getExpireCoupon();
            // Runs on every publishUI call; whether a dialog appears depends on
            // HomeViewDialogHelper.
            initCouponExpireTip(expireCoupon);

        }
    }

    private void initCouponExpireTip(GetHomePageList.ExpireCoupon expireCoupon) {
        HomeViewDialogHelper.getInstance().showCouponExpireDiaglog(mContext, expireCoupon);

    }


    public void publishRecommendTitle(String title) {
        tv_recommend.setText(title);
    }

    /**
     * 绑定Bannner数据
     */
    void initBannerViews() {
        // Called again from publishUI so the banner gets pages for the reassigned list; each call
        // also resets indicator, timer and listener.
        convenientBanner.setPages(new CBViewHolderCreator<HomeBannerImageHolderView>() {
            @Override
            public HomeBannerImageHolderView createHolder() {
                return new HomeBannerImageHolderView();
            }
        }, mBannerDatas);

        //设置指示器图标
        convenientBanner.setPageIndicator(new int[]{R.drawable.icon_dot_gray, R.drawable.icon_dot_write});
        // Auto-scroll interval in milliseconds.
        convenientBanner.startTurning(5000);//设置滚动的时间间隔
        convenientBanner.setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes mBannerDatas, the list last passed to setPages.
                onStatsListener.onStats("轮播图", mBannerDatas.get(position).getName());
                IntentHelper.goToPic((Activity) mContext, mBannerDatas.get(position));

            }
        });
        // Forces the banner to redraw its pages after the list was replaced.
        convenientBanner.notifyDataSetChanged();
    }

    /**
     * Lets callers refresh the banner without rebinding; safe to call before injection because of
     * the null check.
     */
    public void BannerNotify() {
        if (null != convenientBanner) {
            convenientBanner.notifyDataSetChanged();
        }
    }

    /***
     *
     * 公告滚动
     */

    private void initAnnouncement() {

        // The switcher calls this factory to create the text views it alternates between; it must
        // be set before the ticker calls setText.
        tsAnnouncement.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(mContext);
                tv.setSingleLine();
                // Single line with end ellipsis keeps long titles from changing the row height
                // while switching.
                tv.setTextColor(ContextCompat.getColor(mApplication, R.color.gray_three));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setPadding(20, 20, 20, 20);
                return tv;
            }
        });
    }

    /**
     * 过期与滞销
     */
    private void initExpiringAndUnsalableBindData() {
        // The expiring image controls the whole row: without it the row is hidden even if an
        // unsold entry exists.
        GetHomePageList.LinQiZhiXiao linqizhixiao = mHomePageData.getBody().getLinqizhixiao();
        if (linqizhixiao.getExpiring() != null) {
            ll_expiring_unsalable.setVisibility(View.VISIBLE);
            img_expiring.setImageURI(Uri.parse(linqizhixiao.getExpiring().getPic()));//过期
            if (linqizhixiao.getUnsold() != null) {
                img_unsalable.setImageURI(Uri.parse(linqizhixiao.getUnsold().getPic()));//滞销
            }
        } else {
            ll_expiring_unsalable.setVisibility(View.GONE);
        }
    }

    /***
     * 绑定中间快捷入口
     */
    void initMenuBindData() {
        // Binds icon and label for menu slots 1, 2, 3 and 5; a null entry leaves that slot with
        // its layout defaults.
        GetHomePageList.KuaiJieKou kuaijiekou = mHomePageData.getBody().getKuaijiekou();

        if (kuaijiekou.getNews() != null) {
            home_img1.setImageURI(Uri.parse(kuaijiekou.getNews().getPic()));//新上架
            home_menu1.setText(kuaijiekou.getNews().getName());

        }
        if (kuaijiekou.getSample() != null) {
            home_img2.setImageURI(Uri.parse(kuaijiekou.getSample().getPic()));//样品区
            home_menu2.setText(kuaijiekou.getSample().getName());

        }
        if (kuaijiekou.getMoney() != null) {
            home_img3.setImageURI(Uri.parse(kuaijiekou.getMoney().getPic()));//已付款
            home_menu3.setText(kuaijiekou.getMoney().getName());

        }
        if (kuaijiekou.getOrder() != null) {
            home_img5.setImageURI(Uri.parse(kuaijiekou.getOrder().getPic()));//仓库
            home_menu5.setText(kuaijiekou.getOrder().getName());
        }


    }

    void initAdver() {
        // Main advert height is width * 0.34666, e.g. 1080 gives about 374 px; the next two use
        // integer division, 1080 / 3 = 360 and 1080 / 7 = 154.
        LinearLayout.LayoutParams params_advert = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth(),
                (int) (PixelsUtils.getInstance().getWidth() * 0.34666F));
        img_main_adver.setLayoutParams(params_advert);

        LinearLayout.LayoutParams params_advert1 = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth(),
                PixelsUtils.getInstance().getWidth() / 3);
        img_adver1.setLayoutParams(params_advert1);

        LinearLayout.LayoutParams params_advert2 = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth(),
                PixelsUtils.getInstance().getWidth() / 7);
        img_adver2.setLayoutParams(params_advert2);

    }

    void initEventVies() {
        // Each call creates a new adapter over the shared meiXianhuiList and attaches it, so the
        // later notify in publishUI targets this newest adapter.
        if (meiXianhuiList.size() != 0 || meiXianhuiList != null) {
            meixianHuiPageAdapter = new MeixianHuiPageAdapter(mContext, meiXianhuiList);
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_meixian_hui.setLayoutManager(llm);
            rv_meixian_hui.setAdapter(meixianHuiPageAdapter);
            meixianHuiPageAdapter.setOnItemClickListener(new MeixianHuiPageAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    String tag = "";
                    // Item ids 0 to 4 select a tag for the common promotion screen; an id outside
                    // 0 to 5 leaves the tag empty and still falls through to it.
                    switch (meiXianhuiList.get(position).getId()) {
                        case 1:
                            tag = "爆款";
                            break;
                        case 2:
                            tag = "聚食惠";
                            break;
                        case 3:
                            tag = "闪购";
                            break;
                        case 4:
                            tag = "抄底价";
                            break;
                        case 0:
                            tag = "秒杀";
                            break;
                        // Id 5 uses its own promotion type with an empty tag and returns early so
                        // the common call below is skipped.
                        case 5:
                            IntentHelper.goToHomePromotion((Activity) mContext, 1001, "");
                            onStatsListener.onStats("美鲜惠", "抄底价(箱)");
                            return;
                    }
                    onStatsListener.onStats("美鲜惠", tag);
                    IntentHelper.goToHomePromotion((Activity) mContext, 1003, tag);
                }
            });
            meixianHuiPageAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 预售
     */
    void initFirstPublish() {
        // SelfLinearLayoutManager lets the horizontal list lay out inside the outer scrolling
        // page.
        SelfLinearLayoutManager linearLayoutManager = new SelfLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        first_view.setLayoutManager(linearLayoutManager);
        mFirstAdapter.setDatas(mFirstDatas);
        // The item type tells the shared BaseAdapter which row layout to build for this list.
        mFirstAdapter.setItemType(1002);
        first_view.setAdapter(mFirstAdapter);
        mFirstAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Presell type 1 opens the presale detail screen; type 2 and every other value
                // open the ordinary commodity detail.
                if (mFirstDatas.get(position).getPresellType() == 1) {
                    IntentHelper.goToPrefressDetail((Activity) mContext, mFirstDatas.get(position).getId(), 0);
                } else if (mFirstDatas.get(position).getPresellType() == 2) {
                    IntentHelper.goToCommodityDetail((Activity) mContext, mFirstDatas.get(position).getId(), mFirstDatas.get(position).getUnitId());
                } else {
                    IntentHelper.goToCommodityDetail((Activity) mContext, mFirstDatas.get(position).getId(), mFirstDatas.get(position).getUnitId());

                }
            }
        });
    }

    /**
     * 手机专享
     */

    void initShoujiPublish() {

        SelfLinearLayoutManager linearLayoutManager = new SelfLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shouji_view.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to this list, which publishUI later refills before
        // notifying.
        mShouJiAdapter.setDatas(mShoujiDatas);
        mShouJiAdapter.setItemType(1030);
        shouji_view.setAdapter(mShouJiAdapter);
        mShouJiAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Users with auth status 3 get a toast instead of the detail screen when the
                // item's isMaxUnit flag is 0.
                if (mApplication.getUserAuthStatus() == 3 && mShoujiDatas.get(position).getIsMaxUnit() == 0) {
                    ToastUtil.getInstance().showToast("经销商不能参与此规格活动");
                } else {
                    IntentHelper.goToCommodityDetail((Activity) mContext, mShoujiDatas.get(position).getId() + "", mShoujiDatas.get(position).getUnit());
                }
            }
        });

    }

    /**
     * 品牌
     */
    void initBrand() {
        // Three-column grid; the fully-sized manager lets the grid expand inside the scrolling
        // page.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, 3);
        brand_view.setLayoutManager(gridLayoutManager);
        mBrandAdapter.setDatas(mBrandDatas);
        mBrandAdapter.setItemType(1003);
        brand_view.setAdapter(mBrandAdapter);
        mBrandAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Passes the brand's name and id as extras for the child screen to load.
                Intent intent = new Intent(mContext, BrandZoneChildActivity.class);
                intent.putExtra("name", mBrandDatas.get(position).getName());
                intent.putExtra("id", mBrandDatas.get(position).getId());
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * 根据提示标记弹出认证提醒
     */
    void initTip() {
        // Only an authTip of exactly 1 triggers the VIP reminder; a null tip or any other value
        // skips it.
        if (mHomePageData.getBody().getTip() != null && mHomePageData.getBody().getTip().getAuthTip() == 1) {
            //判断vip状态
            UIHelper.isVipRemind(mContext, mApplication);
        }
    }

    /**
     * Binds this one handler to all listed view ids; the switch below decides the action by the
     * clicked view's R.id.
     */
    @Click({2131691333, 2131691330, 2131691342, 2131691336, 2131691329, 2131691363, 2131691368, 2131691364, 2131691369,
            2131691353, 2131691329, 2131691348, 2131691351, 2131691352})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_announcement_details:
                Intent intent_more = new Intent(mContext, AnnouncementDetailsActivity.class);
                // Requires a prior publishAnnouncement with a non-null response; the body list is
                // passed as Serializable.
                intent_more.putExtra("announcementDetails", (Serializable) homeAnnouncement.getBody());
                intent_more.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent_more);
                break;
            case R.id.ll_home_reshelf://新上架
                mContext.startActivity(new Intent(mContext, ReshelfActivity.class));
                onStatsListener.onStats("快捷口", "新上架");
                break;
            case R.id.ll_home_sample://样品区
                Intent sampleCenterIntent = new Intent(mContext, SampleCenterActivity_.class);
                // Uses the server's sample label as the screen title when the whole chain is
                // non-null and the name non-empty, otherwise the fixed default.
                if (mHomePageData != null && mHomePageData.getBody() != null && mHomePageData.getBody().getKuaijiekou() != null
                        && mHomePageData.getBody().getKuaijiekou().getSample() != null && !StringUtils.isEmpty(mHomePageData.getBody().getKuaijiekou().getSample().getName())) {
                    sampleCenterIntent.putExtra("title", mHomePageData.getBody().getKuaijiekou().getSample().getName());

                } else {
                    sampleCenterIntent.putExtra("title", "样品区");

                }
                mContext.startActivity(sampleCenterIntent);
                onStatsListener.onStats("快捷口", "样品区");
                break;
            case R.id.ll_home_pay: //付款
                onStatsListener.onStats("好货推荐", "");
                IntentHelper.goToHomePromotion((Activity) mContext, 1007, null);
                break;
            case R.id.ll_store://仓库
                Intent intent = new Intent(mContext, AllStoreActivity_.class);
                // Reuses the label that initMenuBindData set on slot 5, so the warehouse screen
                // title matches the menu text.
                intent.putExtra("title", home_menu5.getText().toString());
                mContext.startActivity(intent);
                break;
            case R.id.img_main_adver:
                // Only the response and body are checked here; the advert object itself is read
                // directly.
                if (null != mHomePageData && null != mHomePageData.getBody()) {
                    IntentHelper.goToPic((Activity) mContext, mHomePageData.getBody().getMainAdvert());
                    onStatsListener.onStats("广告位1", mHomePageData.getBody().getMainAdvert().getName());
                }
                break;
            case R.id.img_adver1:
                if (null != mHomePageData && null != mHomePageData.getBody()) {
                    IntentHelper.goToPic((Activity) mContext, mHomePageData.getBody().getFristAdvert());
                    onStatsListener.onStats("广告位2", mHomePageData.getBody().getFristAdvert().getName());
                }
                break;
            case R.id.rl_starting://预售
                IntentHelper.goToHomePromotion((Activity) mContext, 1004, "预售活动");
                onStatsListener.onStats("快捷口", "预售更省");
                break;
            case R.id.rl_shouji://手机专享
                onStatsListener.onStats("手机专享", "");
                IntentHelper.goToHomePromotion((Activity) mContext, 1002, null);
                break;
            case R.id.img_adver2:
                if (null != mHomePageData && null != mHomePageData.getBody()) {
                    IntentHelper.goToPic((Activity) mContext, mHomePageData.getBody().getSecondAdvert());
                    onStatsListener.onStats("广告位3", mHomePageData.getBody().getSecondAdvert().getName());
                }
                break;
            case R.id.img_expiring: //过期
                onStatsListener.onStats("临期商品", "");
                IntentHelper.goToHomePromotion((Activity) mContext, 1005, null);
                break;
            case R.id.img_unsalable://滞销
                onStatsListener.onStats("推荐商品", "");
                IntentHelper.goToHomePromotion((Activity) mContext, 1006, null);
                break;
            case R.id.brand://品牌专区
                onStatsListener.onStats("品牌专区", "");
                mContext.startActivity(new Intent(mContext, BrandZoneActivity.class));
                break;
        }
    }

    /**
     * Returns the superclass offsets unchanged, so adding it would leave item spacing as it is.
     */
    class HomeItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

            super.getItemOffsets(outRect, itemPosition, parent);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null handler means a ticker was started earlier; republishing clears it and
        // restarts from the first item.
        if (mHandler != null) {
            publishAnnouncement(homeAnnouncement);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending ticks so the runnable does not keep updating a detached view; mHandler
        // stays set so reattaching restarts it.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Must be called before the user can tap, because the banner, promotion and menu click paths
     * call this listener without a null check.
     */
    public void setOnStatsListener(OnStatsListener onStatsListener) {
        this.onStatsListener = onStatsListener;
    }

}
