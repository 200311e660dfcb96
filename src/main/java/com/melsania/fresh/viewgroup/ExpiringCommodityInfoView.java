/*
 * Fills a commodity detail page from a CommodityDetailBean and acts as one snap page of a
 * DetailPageLayout. Once AndroidAnnotations injects the views, bind wires three RecyclerView
 * adapters and two empty recommendation carousels. publishUI then picks the unit and warehouse,
 * loads the picture banner and hands off to initCommodity, which sets every info row. The two
 * recommendation publish methods split their lists into pages of three and rebuild the matching
 * indicator dots. The click handlers read mCommodity, so they need a prior publishUI.
 */
package com.melsania.fresh.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.ComBinationCommidityActivity_;
import com.melsania.fresh.activity.CommodityCredentialsActivity_;
import com.melsania.fresh.activity.CommodityEvaluateActivity_;
import com.melsania.fresh.activity.CommodityReplaceActivity_;
import com.melsania.fresh.activity.StoreActivity;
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

@EViewGroup(R.layout.activity_expiring_commodity_detail_info)
public class ExpiringCommodityInfoView extends LinearLayout implements DetailPageLayout.McoySnapPage {
    /**
     * Scroll container for the whole section; isAtBottom measures it and goToTop scrolls it.
     */
    @ViewById
    DetailPageScrollView mcoyScrollView;
    /**
     * convenientBanner shows the commodity pictures, while cb_recipes and cb_recommend page
     * through the recommendation lists three items at a time.
     */
    @ViewById
    ConvenientBanner convenientBanner, cb_recipes,cb_recommend;
    @ViewById
    TextView goto_evaluate; //去评价

    @ViewById
    RelativeLayout rl_wholesale, ll_storage, rl_sendtime, rl_otime, rl_arrive;

    @ViewById
    TextView tv_name, tv_byself, btn_ch_en, tv_price, tv_oldprice, tv_units, tv_weight, tv_storage, tv_sendtimes, tv_otime, tv_arrive,
            tv_recommend, tv_evaluate, tv_promotion, tv_activeTime,tv_attached,tv_goodId,tv_bottom,tv_promotag, tv_integral;
    @ViewById
    RecyclerView recycler_price, recycler_evaluate,  rey_combination;
    @ViewById
    LinearLayout bannerRecipes_point,bannerCommodity_point;
    @ViewById
    LinearLayout rl_shop, package_goods;
    @ViewById
    TextView tv_package;
    @ViewById
    SimpleDraweeView shop_icon;
    @ViewById
    TextView shop_name;
    @ViewById
    RelativeLayout ll_integral, ll_attached;

    @ViewById
    RelativeLayout rl_evaluate; //商品评价
    @ViewById
    TextView btn_credentials;
    @ViewById
    LinearLayout promotion_parent,recipes_parent;

    @ViewById
    RelativeLayout ll_promotion,ll_replace;
    @ViewById
    RecyclerView list_commodity;

    @ViewById
    CircleTextView tv_pager;
    @ViewById
    RelativeLayout rl_package_goods;

    /**
     * One adapter per RecyclerView; bind tells them apart by giving each its own item type code
     * before attaching its data list.
     */
    @Bean
    BaseAdapter combination,mEvaluateAdapter,mPriceAdapter;

    /**
     * cimmodity holds the packages of a combination commodity. commoditys is the same list
     * instance given to the combination adapter, so it is refilled in place, never reassigned.
     */
    private List<CimmodityBean> cimmodity= new ArrayList<>();
    private List<CimmodityBean.CommoditysBean> commoditys= new ArrayList<>();
    /**
     * Shared by the picture banner and the full-screen preview; publishUI clears and refills this
     * same instance.
     */
    private List<PicBean> mBannerDatas = new ArrayList<>();
    /**
     * Unit and warehouse chosen by publishUI and read by initCommodity; mUnitBean stays null when
     * no unit matches.
     */
    private CommodityUnitsBean mUnitBean;
    private CommodityWareHouseBean mHouseBean;
    private Context mContext;
    private CommodityDetailBean mCommodity;
    /**
     * Toggled between 0 and 1 by btn_ch_en and passed to CommodityUtil.initCommodityName to choose
     * the displayed name.
     */
    private int ch_en = 0;
    private HashMap<String, ArrayList<CommodityPromotionBean>> promotionMap = new HashMap<>();
    List<CommodityPromotionBean> fullList = new ArrayList<>();
    private List<CommodityIntervalPriceBean> mPriceDatas = new ArrayList<>();
    List<CommodityEvaluateBean> mEvaluateDatas = new ArrayList<>(); //商品评价列表数据源
    private List<CommodityRecommendBean> mRecommRecipesDataBean = new ArrayList<>();  //推荐食谱
    /**
     * Recipe pages, each a list of at most three items; cb_recipes holds this instance, so it is
     * cleared and refilled rather than replaced.
     */
    private List<List<CommodityRecommendBean>> mRecommendRecipesDatas = new ArrayList<>();
    /**
     * Dot views for each carousel, rebuilt by initPointView with one dot per page.
     */
    private ArrayList<ImageView> mRecipesPointViews = new ArrayList<>();
    private List<CommodityRecommendBean> mRecommCommodityDataBean = new ArrayList<>();  //推荐商品
    /**
     * Commodity recommendation pages, kept in the same three-per-page form as the recipe pages and
     * held by cb_recommend.
     */
    private List<List<CommodityRecommendBean>> mRecommendCommodityDatas = new ArrayList<>();
    private ArrayList<ImageView> mCommodityPointViews = new ArrayList<>();
    private AppContext mApplication;
    /**
     * Set after the first browser record is added, so republishing on the same view records only
     * once.
     */
    boolean isCookies = false; // 是否增加浏览记录
    /**
     * The Context is cast to Activity later for navigation and preview, so this view must be
     * created with an Activity.
     */
    public ExpiringCommodityInfoView(Context context) {
        super(context);
        mContext = context;
        mApplication= (AppContext) mContext.getApplicationContext();
    }
    @Override
    public boolean isAtTop() {
        return false;
    }
    @Override
    public boolean isAtBottom() {
        boolean flag = false;
        if (mCommodity!=null&&!StringUtils.isEmpty(mCommodity.getPictabUrl())) {
            int scrollY = mcoyScrollView.getScrollY();
            int height = mcoyScrollView.getHeight();
            // Measures the first child of the scroll view as the full content height.
            int scrollViewMeasuredHeight = mcoyScrollView.getChildAt(0).getMeasuredHeight();
            if (scrollY + height >= scrollViewMeasuredHeight) {
                flag = true;
            }
        }
        return flag;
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
     * Sets styling and attaches adapters and carousels with their still-empty lists; later
     * publishes fill those lists and notify.
     */
    public void bind() {
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_pager.setBackgroundColor(ContextCompat.getColor(mApplication,R.color.gray_senve));
        // Makes the picture banner a square as wide as the screen width reported by PixelsUtils.
        RelativeLayout.LayoutParams bannerparams = new RelativeLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), PixelsUtils.getInstance().getWidth());
        convenientBanner.setLayoutParams(bannerparams);
        tv_price.getPaint().setFakeBoldText(true);
        // The price list scrolls horizontally and uses FullyLinearLayoutManager.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mApplication);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_price.setLayoutManager(linearLayoutManager);
        mPriceAdapter.setItemType(1025);
        mPriceAdapter.setDatas(mPriceDatas);
        recycler_price.setAdapter(mPriceAdapter);

        // Evaluations use a vertical FullyLinearLayoutManager.
        recycler_evaluate.setLayoutManager(new FullyLinearLayoutManager(mApplication)); //评价
        mEvaluateAdapter.setItemType(1026);
        mEvaluateAdapter.setDatas(mEvaluateDatas);
        recycler_evaluate.setAdapter(mEvaluateAdapter);

        // Package contents use a plain horizontal LinearLayoutManager.
        LinearLayoutManager linear = new LinearLayoutManager(mApplication);
        linear.setOrientation(LinearLayoutManager.HORIZONTAL);
        rey_combination.setLayoutManager(linear);
        combination.setItemType(1041);
        combination.setDatas(commoditys);
        rey_combination.setAdapter(combination);
        combination.notifyDataSetChanged();

        // Sets up both carousels over empty page lists so the recommendation publish methods only
        // need to fill pages and notify.
        initRecommendRecipes();
        initRecommendCommodity();
    }

    /**
     * Null input is ignored and leaves the view unchanged. Otherwise it resolves the unit, loads
     * pictures and then calls initCommodity, which depends on mUnitBean and mHouseBean set here.
     */
    public void publishUI(CommodityDetailBean commodity) {
        this.mCommodity = commodity;
        if (mCommodity != null) {
            // Under this condition every warehouse of every unit has its promotion flag cleared.
            // initCommodity uses the same condition to show the unit's paimian price.
            if (mApplication.getUserAuthStatus()<2&&mCommodity.getPaimianPrice()>0){
                for (CommodityUnitsBean unitsBean:mCommodity.getUnits()){
                    for (CommodityWareHouseBean houseBean:unitsBean.getWarehouse()){
                        houseBean.setIshavePro(0);
                    }
                }
            }
            // Without units only the name is shown along with a toast, and the banner and info
            // rows keep their previous content.
            if (DataListUtil.isEmpty(mCommodity.getUnits())) { //品项是空
                tv_name.setText(mCommodity.getName());
                ToastUtil.getInstance().showToast("该商品暂不支持购买！");
            } else {
                // The language toggle appears only when an English name exists.
                if (StringUtils.isEmpty(mCommodity.getEnName())) { //中英文判断
                    btn_ch_en.setVisibility(GONE);
                } else {
                    btn_ch_en.setVisibility(VISIBLE);
                }
                if (StringUtils.isEmpty(mCommodity.getPictabUrl())){  //有详情就显示 没有就隐藏
                    tv_bottom.setVisibility(GONE);
                }else {
                    tv_bottom.setVisibility(VISIBLE);
                }
                // With no stored unit id the first unit is used and its id is written back into
                // the commodity, so the replacement click later sends a real unit id.
                if (StringUtils.isEmpty(mCommodity.getUnitId())) {  //没有品项优先给第一个
                    mUnitBean = mCommodity.getUnits().get(0);
                    mCommodity.setUnitId(mUnitBean.getUnitId());
                } else {
                    // A single unit is used whatever id is stored.
                    if (mCommodity.getUnits().size() == 1) {
                        mUnitBean = mCommodity.getUnits().get(0);
                    } else {
                        // If no unit matches the stored id, mUnitBean stays null, the warehouse loop
                        // below is skipped and initCommodity reports the commodity as not for sale.
                        mUnitBean = null;
                        for (CommodityUnitsBean units : mCommodity.getUnits()) {
                            if (units.getUnitId().equals(mCommodity.getUnitId())) {
                                mUnitBean = units;
                                break;
                            }
                        }
                    }
                }
                for (int i = 0; mUnitBean != null && i < mUnitBean.getWarehouse().size(); i++) {   //仓库id处理
                    if (mUnitBean.getWarehouse().get(i).getId().equals(mUnitBean.getHouseId())){
                        mHouseBean= mUnitBean.getWarehouse().get(i);
                    }else{
                        mHouseBean = mUnitBean.getWarehouse().get(i);
                    }
                }
                // Cleared first because the banner holds this same list; refilled in imageurl
                // order.
                mBannerDatas.clear();  //图片列表
                for (int i = 0; i <mCommodity.getImageurl().size() ; i++) {
                    mBannerDatas.add(mCommodity.getImageurl().get(i));
                }
                // The banner is set before initCommodity.
                initBannerViews();
                initCommodity();
            }
        }
    }

    /**
     * Hides the recipe section when the list is empty or the user auth status is 3. Otherwise it
     * resets the carousel, splits the data into pages of three and rebuilds the dots.
     */
    public void publishRecommendRecipesUI(List<CommodityRecommendBean> datas) {
        if (DataListUtil.isEmpty(datas)||mApplication.getUserAuthStatus()==3){
            recipes_parent.setVisibility(GONE);
        }else {
            recipes_parent.setVisibility(VISIBLE);
            initRecommendRecipes();
            if (!DataListUtil.isEmpty(datas)) {
                mRecommRecipesDataBean.clear();
                mRecommendRecipesDatas.clear();
                mRecommRecipesDataBean.addAll(datas);
                // Page count is ceil(n/3), e.g. 7 items give ceil(2.33) = 3 pages.
                int mRecommNum = mRecommRecipesDataBean.size();   //每页3个
                double sizeCe = mRecommNum / 3.0;
                int d = (int) Math.ceil(sizeCe);
                for (int i = 0; i < d; i++) {
                    List<CommodityRecommendBean> list = new ArrayList<>();
                    // Takes items from the end of the remaining list until three are taken, then
                    // lowers mRecommNum by 3. With 7 items the pages are [6,5,4], [3,2,1], [0]:
                    // pages fill from the back, each in reverse order, and the last page holds the
                    // leftover front items.
                    for (int j = mRecommRecipesDataBean.size() - 1; j >= 0; j--) {
                        if (j <= mRecommNum - 4) {
                            mRecommNum = mRecommNum - 3;
                            break;
                        }
                        list.add(mRecommRecipesDataBean.get(j));
                        mRecommRecipesDataBean.remove(j);
                    }
                    mRecommendRecipesDatas.add(list);
                }
                // Type 1 rebuilds the recipe dots to match the new page count before the banner is
                // notified.
                initPointView(1);
                cb_recipes.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same three-per-page split as the recipe list, with no auth status check. The section is
     * hidden only when the list is empty.
     */
    public void publishRecommendCommodityUI(List<CommodityRecommendBean> datas) {
        // Resets the carousel over the page list before it is refilled.
        initRecommendCommodity();
        promotion_parent.setVisibility(VISIBLE);
        if (DataListUtil.isEmpty(datas)){
            promotion_parent.setVisibility(GONE);
        }else {
            mRecommCommodityDataBean.clear();
            mRecommendCommodityDatas.clear();
            mRecommCommodityDataBean.addAll(datas);
            int mRecommNum = mRecommCommodityDataBean.size();   //每页3个
            double sizeCe = mRecommNum / 3.0;
            int d = (int) Math.ceil(sizeCe);
            for (int i = 0; i < d; i++) {
                List<CommodityRecommendBean> list = new ArrayList<>();
                for (int j = mRecommCommodityDataBean.size() - 1; j >= 0; j--) {
                    if (j <= mRecommNum - 4) {
                        mRecommNum = mRecommNum - 3;
                        break;
                    }
                    list.add(mRecommCommodityDataBean.get(j));
                    mRecommCommodityDataBean.remove(j);
                }
                mRecommendCommodityDatas.add(list);
            }
            // Type 0 rebuilds the commodity dots before the banner is notified.
            initPointView(0);
            cb_recommend.notifyDataSetChanged();
        }
    }

    /**
     * 图片初始化
     */
    void initBannerViews() {
        // Looping and auto-turning are off, so a page position is the picture index. The counter
        // shows position+1 over the total, e.g. the third of five pictures reads "3/5".
        if (mBannerDatas != null) {
            tv_pager.setText("1/" + mBannerDatas.size());
            convenientBanner.setPages(
                    new CBViewHolderCreator<HomeBannerImageHolderView>() {
                        @Override
                        public HomeBannerImageHolderView createHolder() {
                            return new HomeBannerImageHolderView();
                        }
                    },mBannerDatas);
            convenientBanner.stopTurning();
            convenientBanner.setCanLoop(false);
            convenientBanner.setcurrentitem(0);
            convenientBanner.setOnItemClickListener(new OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The preview gets the whole picture list and starts at the tapped index.
                    CoolViewHelper.getInstance().gotoPreview((Activity) mContext, mBannerDatas, position);
                }
            });
            convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    tv_pager.setText(position + 1 + "/" + mBannerDatas.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 主要信息
     */
    void initCommodity() {
        // Reads mCommodity, mUnitBean and mHouseBean as set by publishUI, so it must run after
        // that method and not on its own.
        tv_activeTime.setText( mCommodity.getDate());
        // Shows the package section only for combination commodities. The rows list takes the
        // items of the first package, and the count label shows the number of packages.
        if (!DataListUtil.isEmpty(mCommodity.getCombination())){  //礼包
            package_goods.setVisibility(VISIBLE);
            // The combination list is appended to cimmodity, and commoditys takes the items of the
            // first package only; commoditys is cleared first, so a second publish replaces its rows.
            cimmodity = DataListUtil.handleListViewData(cimmodity, mCommodity.getCombination(), 2);
            commoditys.clear();
            commoditys.addAll(cimmodity.get(0).getCommoditys());
            tv_package.setText("共"+cimmodity.size()+"件");
            combination.notifyDataSetChanged();
        }else {
            package_goods.setVisibility(GONE);
        }
        // The name is set even when no unit was resolved.
        tv_name.setText(CommodityUtil.initCommodityName(mApplication,mCommodity, ch_en)); //名字
        if (mUnitBean == null) { //品项是null
            ToastUtil.getInstance().showToast("该商品暂不支持购买！");
        } else {
            // Price comes from disposePrice at the unit's start count. Under the same auth and
            // paimian condition as publishUI, the unit's paimian price replaces it. This string is
            // also stored in the browser record.
            String price =  CommodityUtil.disposePrice(mUnitBean, null,mUnitBean.getStartCount()); // 价格展示
            if (mApplication.getUserAuthStatus()<2&&mCommodity.getPaimianPrice()>0){ //用户权限小于2  拍面价格显示处理
                price=""+mUnitBean.getPaimianPrice();
            }
            tv_price.setText("￥" + price);
            tv_oldprice.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tv_oldprice.setText("原价￥" + StringUtils.formatNumber(mUnitBean.getOriginalPrice()));
            // The wholesale row is visible only for auth status 3, but the price list is loaded
            // whenever wholesale data exists.
            if (DataListUtil.isEmpty(mUnitBean.getWholesale())) {
                rl_wholesale.setVisibility(GONE);
            } else {
                if (mApplication.getUserAuthStatus()==3){
                    rl_wholesale.setVisibility(VISIBLE);
                }else {
                    rl_wholesale.setVisibility(GONE);
                }
                mPriceDatas = DataListUtil.handleListViewData(mPriceDatas, mUnitBean.getWholesale(), 2);
                mPriceAdapter.notifyDataSetChanged();
            }
            // A self-run shop (selfShop 1) shows the self label and hides the shop row; any other
            // value shows the row with the shop name.
            if (mCommodity.getSelfShop()==1){
                tv_byself.setVisibility(VISIBLE);
                rl_shop.setVisibility(GONE);

            }else {
                tv_byself.setVisibility(GONE);
                rl_shop.setVisibility(VISIBLE);
                shop_name.setText(mCommodity.getShopName());
            }


            // Only the first attached item is shown, with its name and price on two lines.
            if (!DataListUtil.isEmpty(mCommodity.getAttached())){
                ll_attached.setVisibility(VISIBLE);
                tv_attached.setText(mCommodity.getAttached().get(0).getName()+"\n￥"+mCommodity.getAttached().get(0).getPrice());
            }else {
                ll_attached.setVisibility(GONE);
            }
            // The replacement row appears only when isCanShop is false.
            if (mCommodity.isCanShop()){
                ll_replace.setVisibility(GONE);
            }else {
                ll_replace.setVisibility(VISIBLE);
            }
            // An unparseable weight falls back to 0 before formatting.
            float weight= StringUtils.toFloat(mUnitBean.getWeight(), 0);
            tv_weight.setText(StringUtils.toTwoFloat(weight)+"kg");
            tv_units.setText(mUnitBean.getUnitName()); //品项
            // Value 0 hides the storage row. Values 1 and 2 show it with their label, and any
            // other value leaves the row and text unchanged.
            switch (mCommodity.getStorage()){  //2-冷冻  1-冷藏  0-常温
                case 0:
                    ll_storage.setVisibility(GONE);
                    tv_storage.setText("常温");
                    break;
                case 1:
                    ll_storage.setVisibility(VISIBLE);
                    tv_storage.setText("冷藏");
                    break;
                case 2:
                    ll_storage.setVisibility(VISIBLE);
                    tv_storage.setText("冷冻");
                    break;
            }
            tv_goodId.setText(mCommodity.getGoods_sn());
            // The credentials button needs the voucher flag equal to 1 plus at least one voucher
            // image. Its click handler checks for a flag other than 0.
            if (mCommodity.getIsShowVoucher()==1&&!DataListUtil.isEmpty(mCommodity.getVoucherImage())){
                btn_credentials.setVisibility(VISIBLE);
            }else {
                btn_credentials.setVisibility(GONE);
            }
            // The points row shows only when the unit has points, the auth status is 2 and the
            // commodity type is not 1.
            if (!StringUtils.isEmpty(mUnitBean.getIntegral())) {  //积分
                if (mApplication.getUserAuthStatus()==2) {
                    if (mCommodity.getCommodityType()!=1){
                        ll_integral.setVisibility(VISIBLE);
                        tv_integral.setText(mUnitBean.getIntegral());
                    }else {
                        ll_integral.setVisibility(View.GONE);
                    }
                } else {
                    ll_integral.setVisibility(View.GONE);
                }
            } else {
                ll_integral.setVisibility(View.GONE);
            }
            // The send-time text is set even when its row is hidden.
            if (!StringUtils.isEmpty(mCommodity.getSendTime())){  //配送时间
                rl_sendtime.setVisibility(VISIBLE);
            }else {
                rl_sendtime.setVisibility(GONE);
            }
            tv_sendtimes.setText(mCommodity.getSendTime());
            // The tip row shows the server's tip text only when one is present.
            if (!StringUtils.isEmpty(mCommodity.getPreTip())) {  //显示提示信息，文字内容由后台返回
                rl_otime.setVisibility(VISIBLE);
                tv_otime.setText(mCommodity.getPreTip());
            } else {
                rl_otime.setVisibility(GONE);
            }
            if (mHouseBean.getInventory()<=0) { //预计 什么时间到达 //库存是0的时候查看
                rl_arrive.setVisibility(GONE);
                tv_arrive.setText("预计" + mHouseBean.getExpectedTime() + "到达");
            }else {
                rl_arrive.setVisibility(GONE);
            }
            // With no evaluations a placeholder title replaces the list and the link to all
            // evaluations.
            if (DataListUtil.isEmpty(mCommodity.getEvaluate())) { //评价

                tv_evaluate.setText("商品评价  （暂无,购买后来发表评价吧）");
                recycler_evaluate.setVisibility(GONE);
                goto_evaluate.setVisibility(GONE);
            } else {
                tv_evaluate.setText("商品评价");
                recycler_evaluate.setVisibility(VISIBLE);
                goto_evaluate.setVisibility(VISIBLE);
                mEvaluateDatas = DataListUtil.handleListViewData(mEvaluateDatas, mCommodity.getEvaluate(), 2);
                mEvaluateAdapter.notifyDataSetChanged();
            }
            // Records the view once per instance, using the first picture path, or an empty path
            // when there are no pictures, plus the displayed price.
            if (!isCookies){   //只加一次浏览记录
                String fristPath="";
                if (!DataListUtil.isEmpty(mCommodity.getImageurl())){
                    fristPath=mCommodity.getImageurl().get(0).getPic();
                }
                CommodityUtil.addBrowserRecord(mApplication,mCommodity.getId(),mUnitBean.getUnitId(),mCommodity.getName(),fristPath,price);
                isCookies=true;
            }
        }
    }

    /**
     * Each page holder opens the detail screen of the tapped item, using the Activity cast of
     * mContext.
     */
    void initRecommendRecipes() {   //食谱模块
        cb_recipes.setPages(
                new CBViewHolderCreator<CommodityDetailCommBannerView>() {
                    @Override
                    public CommodityDetailCommBannerView createHolder() {
                        CommodityDetailCommBannerView view = new CommodityDetailCommBannerView();
                        view.setmOnItemClickListener(new CommodityDetailCommBannerView.CommodityOnItemClickListener() {
                            @Override
                            public void onClick(String commodityId, String unidId) {
                                IntentHelper.goToCommodityDetail((Activity)mContext,commodityId,unidId);
                            }
                        });
                        return view;
                    }
                },mRecommendRecipesDatas);
        cb_recipes.stopTurning();
        cb_recipes.setCanLoop(false);
        cb_recipes.setcurrentitem(0);
        cb_recipes.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The selected page's dot gets icon_rec_gray and the rest icon_rec_green, matching
            // initPointView, where dot 0 starts gray.
            @Override
            public void onPageSelected(int position) {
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
     * Same setup as the recipe carousel but over the commodity pages and the bannerCommodity_point
     * dots.
     */
    void initRecommendCommodity() {   //商品模块
        cb_recommend.setPages(
                new CBViewHolderCreator<CommodityDetailCommBannerView>() {
                    @Override
                    public CommodityDetailCommBannerView createHolder() {
                        CommodityDetailCommBannerView view = new CommodityDetailCommBannerView();
                        view.setmOnItemClickListener(new CommodityDetailCommBannerView.CommodityOnItemClickListener() {
                            @Override
                            public void onClick(String commodityId, String unidId) {
                                IntentHelper.goToCommodityDetail((Activity)mContext,commodityId,unidId);
                            }
                        });
                        return view;
                    }
                },mRecommendCommodityDatas);
        cb_recommend.stopTurning();
        cb_recommend.setCanLoop(false);
        cb_recommend.setcurrentitem(0);
        cb_recommend.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Same dot switching as the recipe carousel, applied to the commodity dots.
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
     * 初始化 推荐食谱和商品小圆点
     */
    void initPointView(int type) {
        switch (type) {
            case 0:
                mCommodityPointViews.clear();
                bannerCommodity_point.removeAllViews();
                for (int count = 0; count < mRecommendCommodityDatas.size(); count++) {
                    ImageView pointView = new ImageView(mContext);
                    pointView.setPadding(5, 0, 5, 0);
                    if (count == 0) {
                        pointView.setImageResource(R.drawable.icon_rec_gray);
                    } else {
                        pointView.setImageResource(R.drawable.icon_rec_green);
                    }
                    pointView.setTag(count);
                    mCommodityPointViews.add(pointView);
                    bannerCommodity_point.addView(pointView);
                }
                break;
            case 1:
                mRecipesPointViews.clear();
                bannerRecipes_point.removeAllViews();
                for (int count = 0; count < mRecommendRecipesDatas.size(); count++) {
                    ImageView pointView = new ImageView(mContext);
                    pointView.setPadding(5, 0, 5, 0);
                    if (count == 0) {
                        pointView.setImageResource(R.drawable.icon_rec_gray);
                    } else {
                        pointView.setImageResource(R.drawable.icon_rec_green);
                    }
                    pointView.setTag(count);
                    mRecipesPointViews.add(pointView);
                    bannerRecipes_point.addView(pointView);
                }
                break;
        }
    }

    /**
     * 回到顶部
     */
    public void goToTop() {
        mcoyScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Routes clicks by view id. Apart from the evaluation entries, every branch reads mCommodity
     * without a null check, so these clicks rely on a prior publishUI.
     */
    @Click({R.id.btn_ch_en,R.id.ll_replace, R.id.btn_credentials,R.id.btn_toShop,R.id.rl_package_goods,R.id.goto_evaluate,  R.id.rl_evaluate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ch_en:
                // Flips ch_en and sets the button to the other language's label, then redraws the
                // name.
                if (ch_en == 0) {
                    ch_en = 1;
                    btn_ch_en.setText("中文");
                } else {
                    ch_en = 0;
                    btn_ch_en.setText("En");
                }
                tv_name.setText(CommodityUtil.initCommodityName(mApplication,mCommodity, ch_en));
                break;
            case R.id.ll_replace:  //申请替换
                Intent replaceIntent = new Intent(mContext, CommodityReplaceActivity_.class);
                // Sends the commodity id and the unit id, which publishUI may have filled with the
                // first unit's id.
                replaceIntent.putExtra("commodityid_key",mCommodity.getId());
                replaceIntent.putExtra("unitid_key",mCommodity.getUnitId());
                mContext.startActivity(replaceIntent);
                break;
            case R.id.btn_credentials:  //批准文号
                if (mCommodity.getIsShowVoucher()!=0&&!DataListUtil.isEmpty(mCommodity.getVoucherImage())){
                    // More than one voucher image opens the credentials screen with a copied list
                    // passed as Serializable; a single image opens the preview directly.
                    if (mCommodity.getVoucherImage().size()>1){
                        List<PicBean> dataBeen = new ArrayList<>();
                        DataListUtil.handleListViewData(dataBeen, mCommodity.getVoucherImage(), 2);
                        Intent credentialsIntent = new Intent(mContext, CommodityCredentialsActivity_.class);
                        credentialsIntent.putExtra("Credentials", (Serializable) dataBeen);
                        mContext.startActivity(credentialsIntent);
                    }else {
                        CoolViewHelper.getInstance().gotoPreview((Activity) mContext, mCommodity.getVoucherImage(), 0);
                    }
                }

                break;
            case R.id.btn_toShop:
                // Opens the store screen for the commodity's shop id.
                Intent intent =new Intent(mContext,StoreActivity.class);
                intent.putExtra("shopId",mCommodity.getShopId());
                mContext.startActivity(intent);
                break;
            case R.id.rl_package_goods:
                // Passes every package, not just the first one shown in the row list.
                Intent comintent = new Intent(mContext, ComBinationCommidityActivity_.class);
                comintent.putExtra("list", (Serializable) cimmodity);
                mContext.startActivity(comintent);
                break;
            case R.id.rl_evaluate:
            case R.id.goto_evaluate:
                Intent evaIntent = new Intent(mContext, CommodityEvaluateActivity_.class);
                // Opens the evaluation screen even with no commodity loaded, adding the id only
                // when one exists.
                if (mCommodity != null) {
                    evaIntent.putExtra("commodityId", mCommodity.getId());
                }
                mContext.startActivity(evaIntent);
                break;
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        convenientBanner = null;
        cb_recipes = null;
        mCommodityPointViews.clear();
        bannerCommodity_point.removeAllViews();
    }
}
