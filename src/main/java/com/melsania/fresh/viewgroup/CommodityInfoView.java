/*
 * Builds the basic-information page of a commodity detail screen as an annotation-injected
 * LinearLayout. After the views are bound, bind() attaches the price, evaluation and package lists
 * and the two recommendation banners to lists held in fields. The host then calls publishUI with a
 * detail bean, which picks the active unit and warehouse, fills the image banner, groups
 * promotions per unit and then sets every text and visibility in initCommodity. The
 * publishRecommend...UI methods split recommendation lists into banner pages of three. The state
 * that publishUI fills (mCommodity, mUnitBean, promotionMap, cimmodity) is read later by the click
 * handler, and most click branches read mCommodity without a null check.
 */
package com.melsania.fresh.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsania.fresh.AppContext;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.ComBinationCommidityActivity_;
import com.melsania.fresh.activity.CommodityCredentialsActivity_;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.CommodityEvaluateActivity_;
import com.melsania.fresh.activity.CommodityRemindSmsActivity_;
import com.melsania.fresh.activity.CommodityReplaceActivity_;
import com.melsania.fresh.activity.LoginActivity_;
import com.melsania.fresh.activity.SeeCertificatesActivity_;
import com.melsania.fresh.activity.StoreActivity;
import com.melsania.fresh.activity.dialog.CommodityPromotionDialog_;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.adapter.HomeBannerImageHolderView;
import com.melsania.fresh.bean.CimmodityBean;
import com.melsania.fresh.bean.CommodityAttachBean;
import com.melsania.fresh.bean.CommodityEvaluateBean;
import com.melsania.fresh.bean.CommodityIntervalPriceBean;
import com.melsania.fresh.bean.CommodityPromotionBean;
import com.melsania.fresh.bean.CommodityRecommendBean;
import com.melsania.fresh.bean.CommodityUnitsBean;
import com.melsania.fresh.bean.CommodityWareHouseBean;
import com.melsania.fresh.bean.JsonBean.CommodityDetailBean;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.utils.CommodityUtil;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.CircleTextView;
import com.melsania.fresh.views.CountdownTimeView;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.banner.OnBannerItemClickListener;
import com.melsania.fresh.views.coolview.CoolViewHelper;
import com.melsania.fresh.views.scrollpage.DetailPageLayout;
import com.melsania.fresh.views.scrollpage.DetailPageScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 文件描述：商品详情-基本信息
 */
@EViewGroup(R.layout.activity_commodity_detail_info)
public class CommodityInfoView extends LinearLayout implements DetailPageLayout.McoySnapPage {
    /**
     * Main image carousel; bind() makes it square at the width reported by PixelsUtils, and
     * initBannerViews fills it from mBannerDatas.
     */
    @ViewById
    ConvenientBanner convenientBanner;
    @ViewById
    TextView tv_bottom;
    /**
     * Shows "current/total" for the main carousel; the page-change listener in initBannerViews
     * rewrites it using a 1-based position.
     */
    @ViewById
    CircleTextView tv_pager;//当前浏览商品页面位置
    /*
    * 商品信息
    * */
    @ViewById
    TextView tv_name;//商品名称
    @ViewById
    TextView tv_oldprice;//原价
    @ViewById
    TextView tv_price;//商品价格
    @ViewById
    TextView tv_promotag;//促销标签
    @ViewById
    TextView tv_promotion;//促销信息
    @ViewById
    TextView tv_weight;//重量
    @ViewById
    TextView tv_units;//商品单位
    @ViewById
    TextView tv_goodId;//商品编号
    @ViewById
    RelativeLayout ll_promotion;//促销
    @ViewById
    RelativeLayout ll_attached;//附加品
    @ViewById
    TextView tv_attached;//附加品
    @ViewById
    RelativeLayout ll_integral;//赠送积分
    @ViewById
    RelativeLayout ll_storage;//储藏方式
    @ViewById
    RelativeLayout ll_replace;//商品替代
    @ViewById
    TextView tv_storage;//储藏方式
    @ViewById
    TextView btn_credentials;//商品凭证
    @ViewById
    ImageView iv_is_expiring;//是否存在临期商品,是更够直接前往临时商品详情界面,
    @ViewById
    RelativeLayout rl_is_expiring;
    @ViewById
    TextView tv_integral;//赠送积分

    /**
     * Container for the recommended-commodity carousel; publishRecommendCommodityUI hides it when
     * the list is empty.
     */
    @ViewById
    LinearLayout promotion_parent;//商品推荐
    @ViewById
    ConvenientBanner cb_recommend;//商品推荐
    @ViewById
    LinearLayout bannerCommodity_point;//商品推荐
    @ViewById
    TextView tv_recommend;
    @ViewById
    RecyclerView list_commodity;
    /*
* 商品补充信息
* */
    @ViewById
    TextView tv_arrive;//商品预计到达时间
    @ViewById
    TextView tv_otime;//下单/购买时间
    @ViewById
    TextView tv_sendtimes;//配送时间
    @ViewById
    LinearLayout rl_shop;  //商家信息
    @ViewById
    TextView shop_name; //商家名称
    @ViewById
    SimpleDraweeView shop_icon; //商家logo
    @ViewById
    CountdownTimeView ctv_time;//秒杀
    @ViewById
    RelativeLayout rl_overtime;//秒杀
    @ViewById
    TextView tv_activeTime;//限时时间
    @ViewById
    RelativeLayout rl_wholesale;//批发
    @ViewById
    RelativeLayout rl_arrive;//预计到达时间
    @ViewById
    RelativeLayout rl_otime;//下单/购买时间
    @ViewById
    TextView tv_evaluate;//评价
    @ViewById
    TextView goto_evaluate;//查看更多
    @ViewById
    RelativeLayout rl_evaluate;//查看更多
    @ViewById(R.id.tv_package)
    TextView tv_package;//套餐
    @ViewById
    RelativeLayout rl_package_goods;//套餐
    @ViewById
    LinearLayout package_goods;//套餐
    @ViewById
    RelativeLayout rl_sendtime;//配送时间
    /*
    * 重量，本市配送
    * */
    @ViewById
    TextView tv_byself;//本市配送

    @ViewById
    TextView btn_ch_en;//中英文切换
    /*
       *套餐
       * */
    @Bean
    BaseAdapter combination;
    @ViewById
    RecyclerView rey_combination;
    /*
    * 价格区间,用户如果认证的话显示的,
    * */
    @ViewById
    RecyclerView recycler_price;
    @Bean
    BaseAdapter mPriceAdapter;
    /*
    * 商品评价
    * */
    @Bean
    BaseAdapter mEvaluateAdapter;
    @ViewById
    RecyclerView recycler_evaluate;
    /*
    * 推荐菜谱
    * */
    @ViewById
    LinearLayout recipes_parent;//推荐菜谱
    @ViewById
    ConvenientBanner cb_recipes;//推荐菜谱
    @ViewById
    LinearLayout bannerRecipes_point;//推荐菜谱

    /**
     * Scroll view whose offsets isAtBottom compares with its first child's measured height;
     * goToTop scrolls it back up.
     */
    @ViewById
    DetailPageScrollView mcoyScrollView;

    /**
     * Groups produced from the commodity's combination list; the first group's items feed the
     * package adapter, and the whole list is passed to the combination screen on click.
     */
    private List<CimmodityBean> cimmodity = new ArrayList<>();
    /**
     * Backing list of the combination adapter, bound once in bind(); initCommodity clears and
     * refills this same object so the adapter sees the change.
     */
    private List<CimmodityBean.CommoditysBean> commoditys = new ArrayList<>();
    /**
     * Images of the main carousel, rebuilt from the commodity's image list on every publishUI
     * call.
     */
    private List<PicBean> mBannerDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Read by CommodityUtil.initCommodityName when setting tv_name; the btn_ch_en click flips it
     * between the two values.
     */
    private int ch_en = 0;//0-中文,1-英文
    /**
     * Detail bean last passed to publishUI, which also changes it in place: it may reset warehouse
     * flags and write back a default unit id.
     */
    private CommodityDetailBean mCommodity;

    /**
     * Maps each unit id to its unit-specific promotions, followed by the promotions that have no
     * unit id; filled by initPromotionsDatas and read by initCommodity and by the ll_promotion
     * click.
     */
    private HashMap<String, ArrayList<CommodityPromotionBean>> promotionMap = new HashMap<>();
    /**
     * Promotions with an empty unit id, which initPromotionsDatas appends to every unit's list.
     */
    List<CommodityPromotionBean> fullList = new ArrayList<>();

    /**
     * Backing list for recycler_price; the adapter is given this object in bind(), and
     * initCommodity reassigns the field from DataListUtil.handleListViewData.
     */
    private List<CommodityIntervalPriceBean> mPriceDatas = new ArrayList<>();
    List<CommodityEvaluateBean> mEvaluateDatas = new ArrayList<>();

    //推荐商品
    private List<CommodityRecommendBean> mRecommRecipesDataBean = new ArrayList<>();
    /**
     * Recipe carousel pages, each holding up to three recommendations; one indicator dot is
     * created per page.
     */
    private List<List<CommodityRecommendBean>> mRecommendRecipesDatas = new ArrayList<>();
    private ArrayList<ImageView> mRecipesPointViews = new ArrayList<>();
    private List<CommodityRecommendBean> mRecommCommodityDataBean = new ArrayList<>();
    /**
     * Recommended-commodity carousel pages, built like the recipe pages.
     */
    private List<List<CommodityRecommendBean>> mRecommendCommodityDatas = new ArrayList<>();
    private ArrayList<ImageView> mCommodityPointViews = new ArrayList<>();
    boolean isCookies = false;//是否已经加入足迹
    /**
     * Unit currently shown: either the unit whose id matches the commodity's unit id or the first
     * unit. It stays null when no unit was ever picked, and initCommodity checks for that case.
     */
    private CommodityUnitsBean mUnitBean;
    private CommodityWareHouseBean mHouseBean;
    private AppContext mApplication;
    /**
     * File extension of a single voucher URL, set only inside the credentials click branch.
     */
    private String postfixName;

    /**
     * The context is cast to Activity in the banner, recommendation and credential click paths, so
     * the view must be created with an Activity context for those to work.
     */
    public CommodityInfoView(Context context) {
        super(context);
        mContext = context;
        mApplication = ((AppContext) mContext.getApplicationContext());
    }

    /**
     * As a snap page this content never reports being at the top, so the host layout does not snap
     * back from it to a previous page.
     */
    @Override
    public boolean isAtTop() {
        return false;
    }

    /**
     * Reports the bottom only when the commodity has a picture-tab URL, which is also the
     * condition that shows tv_bottom; with no commodity or no URL the page never counts as at the
     * bottom.
     */
    @Override
    public boolean isAtBottom() {
        if (mCommodity != null && !StringUtils.isEmpty(mCommodity.getPictabUrl())) {
            // Example: with scrollY 1200, a viewport height of 800 and a content height of 2000,
            // 1200 + 800 >= 2000 gives true; at scrollY 1199 it gives false.
            int scrollY = mcoyScrollView.getScrollY();
            int height = mcoyScrollView.getHeight();
            int scollViewMeasuredHeight = mcoyScrollView.getChildAt(0).getMeasuredHeight();
            if ((scrollY + height) >= scollViewMeasuredHeight) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    @Override
    public View getRootView() {
        return super.getRootView();
    }

    @AfterViews
    void afterViews() {
        bind();
    }

    /**
     * Sets one-time view styling and attaches each adapter to a field-held list. The list setup
     * runs before any publish call, so later publish calls only need to update data and notify.
     */
    public void bind() {
        // Draws a line through the original price so it reads as the crossed-out market price next
        // to tv_price.
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_pager.setBackgroundColor(ContextCompat.getColor(mApplication, R.color.gray_senve));
        // Width is passed for both dimensions, which makes the main carousel a square as wide as
        // the screen value from PixelsUtils.
        RelativeLayout.LayoutParams bannerparams = new RelativeLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), PixelsUtils.getInstance().getWidth());
        convenientBanner.setLayoutParams(bannerparams);
        tv_price.getPaint().setFakeBoldText(true);//字体加粗
        // The price chips scroll horizontally and the evaluations vertically; both use
        // FullyLinearLayoutManager, which is separate from the plain LinearLayoutManager used for
        // packages.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mApplication);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_price.setLayoutManager(linearLayoutManager );
        // Each BaseAdapter instance is given an item-type code before its data, and the three
        // adapters here each get a different code.
        mPriceAdapter.setItemType(1025);
        mPriceAdapter.setDatas(mPriceDatas);
        recycler_price.setAdapter(mPriceAdapter);
        recycler_evaluate.setLayoutManager(new FullyLinearLayoutManager(mApplication));
        mEvaluateAdapter.setItemType(1026);
        mEvaluateAdapter.setDatas(mEvaluateDatas);
        recycler_evaluate.setAdapter(mEvaluateAdapter);
        //套餐商品
        LinearLayoutManager linearLayoutmanagers = new LinearLayoutManager(mApplication);
        // Package goods are laid out in a horizontal row using the standard manager.
        linearLayoutmanagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        rey_combination.setLayoutManager(linearLayoutmanagers);
        combination.setItemType(1041);
        combination.setDatas(commoditys);
        rey_combination.setAdapter(combination);
        combination.notifyDataSetChanged();
        // Both recommendation carousels are set up with their still-empty page lists, so the page
        // listeners exist before the publish methods fill the pages.
        initRecommendRecipes();
        initRecommendCommodity();
    }

    /**
     * 基本信息UI
     *
     * @param commodity
     */
    public void publishUI(CommodityDetailBean commodity) {
        // Expects a non-null bean; null is ignored. With no units the method only sets the name
        // and shows a toast. Otherwise it picks the unit, rebuilds the carousel and then runs
        // initPromotionsDatas before initCommodity, because initCommodity reads promotionMap for
        // the selected unit.
        mCommodity = commodity;
        if (mCommodity != null) {
            // When the user's auth status is below 2 and the commodity has a face price above 0,
            // every warehouse of every unit gets its IshavePro flag set to 0 on the bean itself.
            if (mApplication.getUserAuthStatus() < 2 && mCommodity.getPaimianPrice() > 0) {
                for (CommodityUnitsBean unitsBean : mCommodity.getUnits()) {
                    for (CommodityWareHouseBean houseBean : unitsBean.getWarehouse()) {
                        houseBean.setIshavePro(0);
                    }
                }
            }

            if (DataListUtil.isEmpty(mCommodity.getUnits())) {
                tv_name.setText(mCommodity.getName());
                ToastUtil.getInstance().showToast("该商品暂不支持购买！");
            } else {
                // The language toggle only appears when an English name exists.
                if (StringUtils.isEmpty(mCommodity.getEnName())) {
                    btn_ch_en.setVisibility(View.GONE);
                } else {
                    btn_ch_en.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isEmpty(mCommodity.getPictabUrl())) {
                    tv_bottom.setVisibility(View.GONE);
                } else {
                    tv_bottom.setVisibility(View.VISIBLE);
                }
                // If the bean names a unit, the first unit with an equal id is used. If none
                // matches, mUnitBean is not reassigned during this call.
                if (!StringUtils.isEmpty(mCommodity.getUnitId())) {
                    for (CommodityUnitsBean unitsBean : mCommodity.getUnits()) {
                        if (unitsBean.getUnitId().equals(mCommodity.getUnitId())) {
                            mUnitBean = unitsBean;
                            break;
                        }
                    }
                } else {
                    // With no unit id given, the first unit is used and its id is written back
                    // into the commodity, so promotionMap lookups and the replace click use the
                    // same unit.
                    mUnitBean = mCommodity.getUnits().get(0);
                    mCommodity.setUnitId(mUnitBean.getUnitId());
                }

                for (int i = 0; mUnitBean != null && i < mUnitBean.getWarehouse().size(); i++) {
                    if (mUnitBean.getWarehouse().get(i).getId().equals(mUnitBean.getHouseId())) {
                        mHouseBean = mUnitBean.getWarehouse().get(i);
                    } else {
                        mHouseBean = mUnitBean.getWarehouse().get(i);
                    }
                }


                // Cleared and refilled in place because the carousel was given this same list
                // object in initBannerViews.
                mBannerDatas.clear();
                for (int i = 0; i < mCommodity.getImageurl().size(); i++) {
                    mBannerDatas.add(mCommodity.getImageurl().get(i));
                }
                // Order matters: the carousel and promotions must be ready before initCommodity,
                // which reads mUnitBean, mHouseBean and promotionMap.
                initBannerViews();
                initPromotionsDatas();
                initCommodity();
            }
        }
    }

    /**
     * 推荐菜谱
     *
     * @param lists
     */
    public void publishRecommendRecipesUI(List<CommodityRecommendBean> lists) {
        // The recipe section is hidden for an empty list or when the auth status is 3. Otherwise
        // the carousel is set up again and the list is split into pages of three.
        if (DataListUtil.isEmpty(lists) || mApplication.getUserAuthStatus() == 3) {
            recipes_parent.setVisibility(View.GONE);
        } else {
            recipes_parent.setVisibility(View.VISIBLE);
            // Resetting the pages rebinds the carousel to mRecommendRecipesDatas and puts it back
            // on page 0 before the data is replaced.
            initRecommendRecipes();
            if (!DataListUtil.isEmpty(lists)) {
                mRecommRecipesDataBean.clear();
                mRecommendRecipesDatas.clear();
                mRecommRecipesDataBean.addAll(lists);

                int mRecommNum = mRecommRecipesDataBean.size();
                // Page count is the ceiling of size / 3; for example, 7 items give ceil(2.33) = 3
                // pages.
                double sizeCe = mRecommNum / 3.0;
                int d = (int) Math.ceil(sizeCe);
                //从末尾起每3个拆为一页
                for (int i = 0; i < d; i++) {
                    // Each pass takes items from the end of the remaining list. For 7 items, pass
                    // one takes indexes 6,5,4 (j > 3) and sets mRecommNum to 4; pass two takes
                    // 3,2,1 (j > 0) and sets it to 1; pass three takes 0 (j > -3). The result is
                    // the pages [6,5,4],[3,2,1],[0], reversed both across and within pages.
                    List<CommodityRecommendBean> list = new ArrayList<>();
                    for (int j = mRecommRecipesDataBean.size() - 1; j >= 0; j--) {
                        // Taking from the end and removing by index keeps the lower indexes still
                        // to be visited valid.
                        if (j > mRecommNum - 4) {
                            list.add(mRecommRecipesDataBean.get(j));
                            mRecommRecipesDataBean.remove(j);
                        } else {
                            // Moving the threshold down by three starts the next page; on the last
                            // page the loop can run out before this line is reached.
                            mRecommNum = mRecommNum - 3;
                            break;
                        }
                    }
                    mRecommendRecipesDatas.add(list);
                }
                // Indicator dots are rebuilt to match the new page count before the carousel is
                // notified.
                initPointView(1);
                cb_recipes.notifyDataSetChanged();
            }
        }
    }

    /**
     * 推荐商品
     *
     * @param lists
     */
    public void publishRecommendCommodityUI(List<CommodityRecommendBean> lists) {
        // Unlike the recipe method there is no auth-status check: the section is shown unless the
        // list is empty, and the same from-the-end split into pages of three is used.
        initRecommendCommodity();
        promotion_parent.setVisibility(View.VISIBLE);
        if (DataListUtil.isEmpty(lists)) {
            promotion_parent.setVisibility(View.GONE);
        } else {
            mRecommCommodityDataBean.clear();
            mRecommendCommodityDatas.clear();
            mRecommCommodityDataBean.addAll(lists);

            int mRecommNum = mRecommCommodityDataBean.size();
            double sizeCe = mRecommNum / 3.0;
            int d = (int) Math.ceil(sizeCe);
            //从末尾起每3个拆为一页
            for (int i = 0; i < d; i++) {
                // Example: 4 items give ceil(4/3) = 2 pages. Pass one takes indexes 3,2,1 (j > 0)
                // and lowers the threshold to 1; pass two takes index 0 (j > -3), giving
                // [3,2,1],[0].
                List<CommodityRecommendBean> list = new ArrayList<>();
                for (int j = mRecommCommodityDataBean.size() - 1; j >= 0; j--) {
                    if (j > mRecommNum - 4) {
                        list.add(mRecommCommodityDataBean.get(j));
                        mRecommCommodityDataBean.remove(j);
                    } else {
                        mRecommNum = (mRecommNum - 3);
                        break;
                    }
                }
                mRecommendCommodityDatas.add(list);
            }
            // Dots for the commodity carousel (type 0) are created one per page, with the first
            // dot marked.
            initPointView(0);
            cb_recommend.notifyDataSetChanged();

        }
    }


    /**
     * Reads mCommodity and its units, so it runs only from publishUI after a unit list has been
     * confirmed. With no promotions, the map stays empty and the promotion row is hidden later.
     */
    void initPromotionsDatas() {
        fullList.clear();
        promotionMap.clear();
        if (!DataListUtil.isEmpty(mCommodity.getPromotions())) {
            for (CommodityUnitsBean unitsBean : mCommodity.getUnits()) {
                // Each unit gets an empty list first, so unit-specific promotions are kept only
                // for unit ids that exist on this commodity.
                promotionMap.put(unitsBean.getUnitId(), new ArrayList<CommodityPromotionBean>());
            }
            //把促销活动分为可用于全场商品，和某个具体unit商品
            for (int i = 0; i < mCommodity.getPromotions().size(); i++) {
                // A promotion with an empty unit id applies to every unit. Any other promotion
                // goes to its unit's list, and it is dropped when no unit has that id.
                if (StringUtils.isEmpty(mCommodity.getPromotions().get(i).getUnitId())) {
                    fullList.add(mCommodity.getPromotions().get(i));
                } else {
                    ArrayList<CommodityPromotionBean> promotionBeans = promotionMap.get(mCommodity.getPromotions().get(i).getUnitId());
                    if (promotionBeans != null) {
                        promotionBeans.add(mCommodity.getPromotions().get(i));
                        promotionMap.put(mCommodity.getPromotions().get(i).getUnitId(), promotionBeans);
                    }
                }
            }
            //把全场促销活动添加到具体unit之下
            if (!DataListUtil.isEmpty(fullList)) {
                // Store-wide promotions are appended after each unit's own promotions, so get(0)
                // in initCommodity prefers a unit-specific promotion when the unit has one.
                for (int i = 0; i < mCommodity.getUnits().size(); i++) {
                    CommodityUnitsBean unitsBean = mCommodity.getUnits().get(i);
                    ArrayList<CommodityPromotionBean> promotionBeans = promotionMap.get(unitsBean.getUnitId());
                    // An empty list is replaced by a fresh one before the store-wide promotions
                    // are added; the put below stores whichever list was used.
                    if (DataListUtil.isEmpty(promotionBeans)) {
                        promotionBeans = new ArrayList<>();
                    }
                    for (CommodityPromotionBean promotionBean : fullList) {
                        promotionBeans.add(promotionBean);
                    }
                    promotionMap.put(unitsBean.getUnitId(), promotionBeans);
                }
            }
        }
    }

    /**
     * 轮播图UI
     */

    void initBannerViews() {
        // Rebinds the main carousel to mBannerDatas each time, with autoplay stopped and looping
        // off, and opens it on the first image.
        if (mBannerDatas != null) {
            // Example: with 4 images the label starts as "1/4".
            tv_pager.setText("1" + "/" + mBannerDatas.size());
            convenientBanner.setPages(new CBViewHolderCreator<HomeBannerImageHolderView>() {
                @Override
                public HomeBannerImageHolderView createHolder() {
                    return new HomeBannerImageHolderView();
                }
            }, mBannerDatas);
            convenientBanner.stopTurning();
            convenientBanner.setCanLoop(false);
            convenientBanner.setcurrentitem(0);
            convenientBanner.setOnItemClickListener(new OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Clicking an image opens a preview of all carousel images starting at the
                    // clicked index; this needs an Activity context.
                    CoolViewHelper.getInstance().gotoPreview((Activity) mContext, mBannerDatas, position);
                }
            });
            convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    // The position is 0-based, so selecting index 2 of 4 images shows "3/4".
                    tv_pager.setText(position + 1 + "/" + mBannerDatas.size());
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

    }

    /**
     * 商品信息，基本信息UI
     */
    void initCommodity() {
        // Sets every field of the basic-information block from mCommodity, mUnitBean, mHouseBean
        // and promotionMap, so it must run after publishUI has set them.
        if (mCommodity.getHasExpiringCommpdity() == 1) {
            rl_is_expiring.setVisibility(View.VISIBLE);
        } else {
            rl_is_expiring.setVisibility(View.GONE);
        }
        // A flag on the bean triggers the modal prompt offering to open the expiring-stock detail.
        if (mCommodity.getGotoExpiring() == 1) {
            showExpiringDialog();
        }
        // Combinations are converted into groups held in cimmodity. The horizontal row shows the
        // first group's items, and the label gives the number of groups.
        if (!DataListUtil.isEmpty(mCommodity.getCombination())) {
            package_goods.setVisibility(View.VISIBLE);
            cimmodity = DataListUtil.handleListViewData(cimmodity, mCommodity.getCombination(), 2);
            commoditys.clear();
            commoditys.addAll(cimmodity.get(0).getCommoditys());
            tv_package.setText("共" + cimmodity.size() + "款");
            combination.notifyDataSetChanged();
        } else {
            package_goods.setVisibility(View.GONE);
        }
        tv_name.setText(CommodityUtil.initCommodityName(mApplication, mCommodity, ch_en));
        if (mUnitBean == null) {
            ToastUtil.getInstance().showToast("该商品暂不支持购买！");
        } else {
            // The shown price comes from CommodityUtil.disposePrice for the unit's starting count.
            // For auth status below 2 with a face price above 0, the unit's face price replaces
            // it.
            String price = CommodityUtil.disposePrice(mUnitBean, null, mUnitBean.getStartCount());
            if (mApplication.getUserAuthStatus() < 2 && mCommodity.getPaimianPrice() > 0) {//拍面价
                price = mUnitBean.getPaimianPrice() + "";
            }
            tv_price.setText("￥" + price);
            // The crossed-out price appears only when the unit price is positive and above the
            // shown price parsed as a float (0 if it cannot be parsed). For example, a shown price
            // of 12.5 with a unit price of 15 shows the old price; 15 and 15 clear it.
            if (mUnitBean.getPrice() > 0 && mUnitBean.getPrice() > StringUtils.toFloat(price, 0)) {//市场价
                tv_oldprice.setText("￥" + mUnitBean.getPrice());
            } else {
                tv_oldprice.setText("");
            }
            // Wholesale prices are loaded into the price adapter whenever they exist, but the row
            // is visible only when the auth status is 3.
            if (DataListUtil.isEmpty(mUnitBean.getWholesale())) {
                rl_wholesale.setVisibility(View.GONE);
            } else {
                if (mApplication.getUserAuthStatus() == 3) {
                    rl_wholesale.setVisibility(View.VISIBLE);
                } else {
                    rl_wholesale.setVisibility(View.GONE);
                }
                mPriceDatas = DataListUtil.handleListViewData(mPriceDatas, mUnitBean.getWholesale(), 2);
                mPriceAdapter.notifyDataSetChanged();
            }
            //卖家信息
            if (mCommodity.getSelfShop() == 1) {//1自营商品 0非自营
                tv_byself.setVisibility(View.VISIBLE);
                rl_shop.setVisibility(View.GONE);
            } else {
                tv_byself.setVisibility(View.GONE);
                rl_shop.setVisibility(View.VISIBLE);
                shop_name.setText(mCommodity.getShopName());
                Glide.with(mContext)
                        .load(mCommodity.getShopLogo())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//默认缓存至本地
                        .error(R.mipmap.default_store)
                        .placeholder(R.mipmap.default_store)
                        .into(shop_icon);
            }
            //商品类型
            switch (mUnitBean.getActiveType()) {
                // Types 1 and 2 show the countdown row with different captions. The active time is
                // multiplied by 1000 before being passed to the countdown; any other type hides
                // the row.
                case 1: //限时
                    rl_overtime.setVisibility(View.VISIBLE);
                    tv_activeTime.setText("促销倒计时 : ");
                    ctv_time.start(Long.valueOf(mUnitBean.getActiveTime()) * 1000);
                    break;
                case 2://秒杀
                    rl_overtime.setVisibility(View.VISIBLE);
                    tv_activeTime.setText("秒杀倒计时 : ");
                    ctv_time.start(Long.valueOf(mUnitBean.getActiveTime()) * 1000);
                    break;
                default:
                    rl_overtime.setVisibility(View.GONE);
            }
            //促销
            if (DataListUtil.isEmpty(promotionMap.get(mCommodity.getUnitId()))) {
                // The promotion row uses the first entry of the selected unit's list. Sale flags 0
                // to 3 map to the four tag texts; any other value leaves the tag text unchanged.
                ll_promotion.setVisibility(View.GONE);
            } else {
                ll_promotion.setVisibility(View.VISIBLE);
                switch (promotionMap.get(mCommodity.getUnitId()).get(0).getSaleFlag()) {
                    case 0:
                        tv_promotag.setText("满赠");
                        break;
                    case 1:
                        tv_promotag.setText("满减");
                        break;
                    case 2:
                        tv_promotag.setText("折扣");
                        break;
                    case 3:
                        tv_promotag.setText("红包");
                        break;
                }
                tv_promotion.setText(promotionMap.get(mCommodity.getUnitId()).get(0).getSaleText());
            }
            //附加品  只显示一种商品
            if (!DataListUtil.isEmpty(mCommodity.getAttached())) {
                // Only the first attached item is shown, as its name with the price on a second
                // line.
                ll_attached.setVisibility(View.VISIBLE);
                tv_attached.setText(mCommodity.getAttached().get(0).getName() + "\n￥" + mCommodity.getAttached().get(0).getPrice());
            } else {
                ll_attached.setVisibility(View.GONE);
            }
            //商品替代
            if (mCommodity.isCanShop()) {
                // The replacement entry is shown only when the commodity cannot be bought
                // directly.
                ll_replace.setVisibility(View.GONE);
            } else {
                ll_replace.setVisibility(View.VISIBLE);
            }
            //重量
            float weight = StringUtils.toFloat(mUnitBean.getWeight(), 0);
            // An unparsable weight becomes 0 and is shown through toTwoFloat with a "kg" suffix.
            tv_weight.setText(StringUtils.toTwoFloat(weight) + "kg");
            //商品单位
            tv_units.setText(mUnitBean.getUnitName());
            //储藏方式   (0常温   1冷藏2 冷冻)
            switch (mCommodity.getStorage()) {
                // Storage 0 fills the text but hides the row, so only refrigerated (1) and frozen
                // (2) are visible; other values leave both unchanged.
                case 0:
                    ll_storage.setVisibility(View.GONE);
                    tv_storage.setText("常温");
                    break;
                case 1:
                    ll_storage.setVisibility(View.VISIBLE);
                    tv_storage.setText("冷藏");
                    break;
                case 2:
                    ll_storage.setVisibility(View.VISIBLE);
                    tv_storage.setText("冷冻");
                    break;
            }
            //商品编号--默认商品编码
            tv_goodId.setText(mCommodity.getGoods_sn());
            // The voucher button appears only when the flag is 1 and there is at least one voucher
            // image; the click handler checks the same images again.
            if (mCommodity.getIsShowVoucher() == 1 && !DataListUtil.isEmpty(mCommodity.getVoucherImage())) {
                btn_credentials.setVisibility(View.VISIBLE);
            } else {
                btn_credentials.setVisibility(View.GONE);
            }
            //赠送积分
            if (!StringUtils.isEmpty(mUnitBean.getIntegral())) {
                // Bonus points are shown only when there is a points value, the auth status is
                // exactly 2 and the commodity type is not 1.
                if (mApplication.getUserAuthStatus() == 2) {
                    if (mCommodity.getCommodityType() != 1) {//不为临期商品
                        ll_integral.setVisibility(View.VISIBLE);
                        tv_integral.setText(mUnitBean.getIntegral());
                    } else {
                        ll_integral.setVisibility(View.GONE);
                    }
                } else {
                    ll_integral.setVisibility(View.GONE);
                }
            } else {
                ll_integral.setVisibility(View.GONE);
            }
            //配送时间
            if (!StringUtils.isEmpty(mCommodity.getSendTime())) {
                // The row visibility follows whether a send time exists, but the text is set on
                // every call, including to an empty value.
                rl_sendtime.setVisibility(View.VISIBLE);
            } else {
                rl_sendtime.setVisibility(View.GONE);
            }
            tv_sendtimes.setText(mCommodity.getSendTime());
            //下单/购买时间
            if (!StringUtils.isEmpty(mCommodity.getPreTip())) {
                // The pre-order hint row is shown only when there is hint text.
                rl_otime.setVisibility(View.VISIBLE);
                tv_otime.setText(mCommodity.getPreTip());
            } else {
                rl_otime.setVisibility(View.GONE);
            }

            if (mHouseBean.getInventory() <= 0) {
                rl_arrive.setVisibility(View.GONE);
                tv_arrive.setText("预计" + mHouseBean.getExpectedTime() + "到达");
            } else {//有货物
                rl_arrive.setVisibility(View.GONE);
            }
            // Without evaluations, the header explains there are none and the list and "see more"
            // link are hidden. Otherwise the evaluation adapter's data is refreshed through
            // DataListUtil.handleListViewData.
            if (DataListUtil.isEmpty(mCommodity.getEvaluate())) {
                tv_evaluate.setText("商品评价  （暂无,购买后来发表评价吧）");
                recycler_evaluate.setVisibility(View.GONE);
                goto_evaluate.setVisibility(View.GONE);
            } else {
                tv_evaluate.setText("商品评价");
                recycler_evaluate.setVisibility(View.VISIBLE);
                goto_evaluate.setVisibility(View.VISIBLE);
                mEvaluateDatas = DataListUtil.handleListViewData(mEvaluateDatas, mCommodity.getEvaluate(), 2);
                mEvaluateAdapter.notifyDataSetChanged();
            }
            // The browsing record is written once per view instance: after the first publish,
            // isCookies blocks repeated records even when publishUI is called again. The record
            // uses the first image path, or an empty path, and the displayed price.
            if (!isCookies) {//添加商品浏览记录
                String fristPath = "";
                if (!DataListUtil.isEmpty(mCommodity.getImageurl())) {
                    fristPath = mCommodity.getImageurl().get(0).getPic();
                }
                CommodityUtil.addBrowserRecord(mApplication, mCommodity.getId(), mUnitBean.getUnitId(), mCommodity.getName(), fristPath, price);
                isCookies = true;
            }
        }

    }


    /**
     * 推荐菜谱UI
     */
    void initRecommendRecipes() {
        // Each carousel page holder forwards a clicked item's commodity and unit ids to the detail
        // screen, which needs an Activity context.
        cb_recipes.setPages(new CBViewHolderCreator<CommodityDetailCommBannerView>() {
            @Override
            public CommodityDetailCommBannerView createHolder() {
                CommodityDetailCommBannerView view = new CommodityDetailCommBannerView();
                view.setmOnItemClickListener(new CommodityDetailCommBannerView.CommodityOnItemClickListener() {
                    @Override
                    public void onClick(String commodityId, String unidId) {
                        IntentHelper.goToCommodityDetail((Activity) mContext, commodityId, unidId);
                    }
                });
                return view;
            }
        }, mRecommendRecipesDatas);
        // The carousel is static: no autoplay, no looping, starting at page 0.
        cb_recipes.stopTurning();
        cb_recipes.setCanLoop(false);
        cb_recipes.setcurrentitem(0);
        cb_recipes.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The selected page's dot gets the gray icon and all others the green one,
                // matching how initPointView marks the first dot.
                for (int i = 0; i < bannerRecipes_point.getChildCount(); i++) {
                    if (i == position) {
                        ((ImageView) bannerRecipes_point.getChildAt(i)).setImageResource(R.drawable.icon_rec_gray);
                    } else {
                        ((ImageView) bannerRecipes_point.getChildAt(i)).setImageResource(R.drawable.icon_rec_green);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 推荐商品UI
     */
    void initRecommendCommodity() {
        // Same setup as the recipe carousel, but bound to mRecommendCommodityDatas and to
        // bannerCommodity_point.
        cb_recommend.setPages(new CBViewHolderCreator<CommodityDetailCommBannerView>() {
            @Override
            public CommodityDetailCommBannerView createHolder() {
                CommodityDetailCommBannerView view = new CommodityDetailCommBannerView();
                view.setmOnItemClickListener(new CommodityDetailCommBannerView.CommodityOnItemClickListener() {
                    @Override
                    public void onClick(String commodityId, String unidId) {
                        IntentHelper.goToCommodityDetail((Activity) mContext, commodityId, unidId);
                    }
                });
                return view;
            }
        }, mRecommendCommodityDatas);
        cb_recommend.stopTurning();
        cb_recommend.setCanLoop(false);
        cb_recommend.setcurrentitem(0);
        cb_recommend.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < bannerCommodity_point.getChildCount(); i++) {
                    if (i == position) {
                        ((ImageView) bannerCommodity_point.getChildAt(i)).setImageResource(R.drawable.icon_rec_gray);
                    } else {
                        ((ImageView) bannerCommodity_point.getChildAt(i)).setImageResource(R.drawable.icon_rec_green);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Type 0 rebuilds the commodity carousel dots and type 1 the recipe dots. Any other value does
     * nothing. Old dots are removed first, so the count always equals the current number of pages.
     */
    void initPointView(int type) {
        int count = 0;
        ImageView iv = null;
        switch (type) {
            case 0://推荐商品
                mCommodityPointViews.clear();
                bannerCommodity_point.removeAllViews();
                for (count = 0; count < mRecommendCommodityDatas.size(); count++) {
                    iv = new ImageView(mContext);
                    iv.setPadding(5, 0, 5, 0);
                    // The first dot starts as selected (gray) because the carousels are reset to
                    // page 0 before this runs.
                    if (count == 0) {
                        iv.setImageResource(R.drawable.icon_rec_gray);
                    } else {
                        iv.setImageResource(R.drawable.icon_rec_green);
                    }
                    // Each dot's tag holds its page index.
                    iv.setTag(count);
                    mCommodityPointViews.add(iv);
                    bannerCommodity_point.addView(iv);
                }
                break;
            case 1://推荐菜谱
                mRecipesPointViews.clear();
                bannerRecipes_point.removeAllViews();
                for (count = 0; count < mRecommendRecipesDatas.size(); count++) {
                    iv = new ImageView(mContext);
                    iv.setPadding(5, 0, 5, 0);
                    if (count == 0) {
                        iv.setImageResource(R.drawable.icon_rec_gray);
                    } else {
                        iv.setImageResource(R.drawable.icon_rec_green);
                    }
                    iv.setTag(count);
                    mRecipesPointViews.add(iv);
                    bannerRecipes_point.addView(iv);
                }
                break;
        }
    }


    /**
     * Scrolls the content back to its start, for example when the host moves back to this page.
     */
    public void goToTop() {
        mcoyScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * One handler serves all listed ids. Most branches read mCommodity without a null check, so
     * they assume publishUI has set it.
     */
    @Click({R.id.iv_is_expiring, R.id.btn_ch_en, R.id.btn_sms, R.id.ll_promotion, R.id.ll_replace, R.id.btn_credentials, R.id.btn_toShop, R.id.rl_package_goods, R.id.rl_evaluate, R.id.goto_evaluate})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_is_expiring://临期商品详情
                intent = new Intent(mContext, CommodityDetailActivity_.class);
                intent.putExtra("commodity_id", mCommodity.getId());
                // The expiring-stock detail is opened with the same entry value that
                // showExpiringDialog uses.
                intent.putExtra("commodity_entry", 10004);
                mContext.startActivity(intent);
                break;
            case R.id.rl_package_goods://组合
                Intent comintent = new Intent(mContext, ComBinationCommidityActivity_.class);
                // The full group list is passed as a Serializable extra, so its elements must be
                // serializable for the intent to carry them.
                comintent.putExtra("list", (Serializable) cimmodity);
                mContext.startActivity(comintent);
                break;
            case R.id.btn_ch_en:
                // Flips the language flag; the button then names the other language and the name
                // is rebuilt through initCommodityName.
                if (ch_en == 0) {
                    ch_en = 1;
                    btn_ch_en.setText("中文");
                } else {
                    ch_en = 0;
                    btn_ch_en.setText("En");
                }
                tv_name.setText(CommodityUtil.initCommodityName(mApplication, mCommodity, ch_en));
                break;
            case R.id.btn_sms:
                // Logged-out users are sent to login. Logged-in users open the SMS reminder only
                // when a commodity and unit are set, with the same price computation initCommodity
                // starts from.
                if (!mApplication.isLogin()) {
                    intent = new Intent(mContext, LoginActivity_.class);
                    mContext.startActivity(intent);
                } else {
                    if (mCommodity != null && null != mUnitBean) {
                        intent = new Intent(mContext, CommodityRemindSmsActivity_.class);
                        intent.putExtra("commodityid", mCommodity.getId());
                        intent.putExtra("unitid", mUnitBean.getUnitId());
                        intent.putExtra("price", CommodityUtil.disposePrice(mUnitBean, null, mUnitBean.getStartCount()));
                        mContext.startActivity(intent);
                    }
                }
                break;
            case R.id.ll_promotion:
                intent = new Intent(mContext, CommodityPromotionDialog_.class);
                // Passes the selected unit's combined promotion list, the same list the promotion
                // row reads its first entry from.
                intent.putExtra("promotion_list", promotionMap.get(mCommodity.getUnitId()));
                mContext.startActivity(intent);
                break;
            case R.id.ll_replace:
                Intent replaceIntent = new Intent(mContext, CommodityReplaceActivity_.class);
                replaceIntent.putExtra("commodityid_key", mCommodity.getId());
                replaceIntent.putExtra("unitid_key", mCommodity.getUnitId());
                mContext.startActivity(replaceIntent);
                break;
            case R.id.btn_credentials://商品凭证
                // Voucher handling branches on the image count. With more than one image, the
                // credentials screen gets a copy of the list.
                if (mCommodity.getIsShowVoucher() != 0 && !DataListUtil.isEmpty(mCommodity.getVoucherImage())) {
                    List<PicBean> dataBeen = new ArrayList<>();
                    if (mCommodity.getVoucherImage().size() > 1) {//多图都按照查看凭证来处理
                        DataListUtil.handleListViewData(dataBeen, mCommodity.getVoucherImage(), 2);
                        intent = new Intent(mContext, CommodityCredentialsActivity_.class);
                        intent.putExtra("Credentials",(Serializable)dataBeen);
                        mContext.startActivity(intent);
                    } else if (mCommodity.getVoucherImage().size() <= 1)  {
                        for (int i = 0; i < mCommodity.getVoucherImage().size() ; i++) {
                            String url = mCommodity.getVoucherImage().get(i).getPic();
                            // The extension is the text after the last "." of the last path
                            // segment. For example, ".../c/cert.pdf" gives "pdf" and opens the
                            // certificate viewer. The match is case-sensitive, so "cert.PDF" goes
                            // to the image preview, and a name with no dot yields the whole name.
                            String lastName = url.substring(url.lastIndexOf("/")+1);
                            postfixName = lastName.substring(lastName.lastIndexOf(".")+1);
                            if ("pdf".equals(postfixName)) {
                                DataListUtil.handleListViewData(dataBeen, mCommodity.getVoucherImage(), 2);
                                intent = new Intent(mContext, SeeCertificatesActivity_.class);
                                intent.putExtra("Credentials",(Serializable)dataBeen);
                                mContext.startActivity(intent);
                            } else {
                                CoolViewHelper.getInstance().gotoPreview((Activity) mContext, mCommodity.getVoucherImage(), 0);
                            }
                        }
                    }
                }
                break;
            case R.id.btn_toShop://访问店铺
                intent = new Intent(mContext, StoreActivity.class);
                intent.putExtra("shopId", mCommodity.getShopId());
                mContext.startActivity(intent);
                break;
            case R.id.rl_evaluate:
            case R.id.goto_evaluate:
                // The evaluation list is opened even without a commodity; the id extra is added
                // only when one is set.
                intent = new Intent(mContext, CommodityEvaluateActivity_.class);
                if (mCommodity != null) {
                    intent.putExtra("commodityId", mCommodity.getId());
                }
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Only calls the superclass.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach these banner fields and the commodity dots are gone, so publishUI and
        // publishRecommendRecipesUI must not be called on this instance afterwards.
        convenientBanner = null;
        cb_recipes = null;
        mCommodityPointViews.clear();
        bannerCommodity_point.removeAllViews();
    }


    /**
     * Builds a prompt that cannot be closed, backed out of or cancelled, so the user must pick one
     * of its two buttons. Confirming opens the expiring-stock detail, and both buttons dismiss the
     * dialog.
     */
    private void showExpiringDialog() {
        CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(mContext);
        builder.setCanClose(false);
        builder.setCanBack(false);
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setMessage("您当前浏览的商品暂无正期库存,是否前往临期商品详情.", 1);
        builder.setClearButton("先不去了", R.drawable.shape_gary_round, ContextCompat.getColor(mContext, R.color.gray_textf), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setSureButton("立即前往", R.drawable.button_round_green_bg, ContextCompat.getColor(mContext, R.color.white), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, CommodityDetailActivity_.class);
                intent.putExtra("commodity_id", mCommodity.getId());
                intent.putExtra("commodity_entry", 10004);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


}
