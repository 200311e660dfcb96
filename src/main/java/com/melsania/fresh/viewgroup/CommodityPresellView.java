/*
 * Shows one pre-sale product on a scrolling detail page: a square image banner with a page
 * counter, a countdown, name, unit, price and struck-through old price, stock text, the first
 * attached item, send time, a rule list and up to the evaluation list. Once the views exist, bind
 * styles them and hands the shared lists mEvaluateDatas and mRules to the two adapters. publishUI
 * later fills everything from one bean, refilling the lists and notifying the adapters. The
 * enclosing DetailPageLayout asks isAtTop and isAtBottom to decide snapping, and countdown end is
 * forwarded to the listener given through the setter.
 */
package com.melsania.fresh.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.CommodityEvaluateActivity_;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.adapter.HomeBannerImageHolderView;
import com.melsania.fresh.bean.CommodityEvaluateBean;
import com.melsania.fresh.bean.JsonBean.CommodityPromotionDetailBean;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.interfaces.OnPresellCtvTimeCountDownListener;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.CircleTextView;
import com.melsania.fresh.views.CountdownTimeView;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.banner.OnBannerItemClickListener;
import com.melsania.fresh.views.coolview.CoolViewHelper;
import com.melsania.fresh.views.scrollpage.DetailPageLayout;
import com.melsania.fresh.views.scrollpage.DetailPageScrollView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 商品预售详情
*/
@EViewGroup(R.layout.activity_commodity_detail_presell)
public class CommodityPresellView extends LinearLayout implements ViewPager.OnPageChangeListener, OnBannerItemClickListener, DetailPageLayout.McoySnapPage {

    @ViewById
    DetailPageScrollView mcoyScrollView;
    @ViewById
    ConvenientBanner convenientBanner;
    @ViewById
    CircleTextView tv_pager;
    @ViewById
    RelativeLayout ll_attached;
    @ViewById
    RelativeLayout rl_sendtime;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_price;
    @ViewById
    TextView tv_scokt;
    @ViewById
    TextView tv_oldprice;
    @ViewById
    TextView tv_attached;
    @ViewById
    TextView tv_units;
    @ViewById
    TextView tv_sendtimes;
    @ViewById
    CountdownTimeView ctv_time;
    @ViewById
    RelativeLayout rl_evaluate;
    @ViewById
    TextView tv_evaluate;
    @ViewById
    RecyclerView recycler_evaluate;
    @ViewById
    TextView goto_evaluate;
    @ViewById
    RelativeLayout rl_otime;
    @ViewById
    TextView tv_otime;
    @ViewById
    RelativeLayout rl_rule;
    @ViewById
    RecyclerView list_rule;
    @Bean
    BaseAdapter mEvaluateAdapter;
    @Bean
    BaseAdapter mRuleAdapter;
    /**
     * Replaced wholesale by publishUI with the bean's image list, so it may become null;
     * onPageSelected and onItemClick read whatever list is current.
     */
    List<PicBean> mBannerDatas = new ArrayList<>();
    List<CommodityEvaluateBean> mEvaluateDatas = new ArrayList<>();
    /**
     * initRule clears and refills this same list rather than replacing it, then notifies the
     * adapter that was handed this list in bind.
     */
    private List<String> mRules = new ArrayList<>();
    /**
     * Starts as an empty bean but becomes null if publishUI is called with null, which onClick
     * checks for.
     */
    private CommodityPromotionDetailBean mPresell = new CommodityPromotionDetailBean();
    private AppContext mApplication;
    private Context mContext;


    public CommodityPresellView(Context context) {
        super(context);
        mContext = context;
        mApplication = (AppContext) mContext.getApplicationContext();
    }

    /**
     * Always false, so the enclosing snap layout never treats this page as scrolled to its top.
     */
    @Override
    public boolean isAtTop() {
        return false;
    }

    /**
     * True once the visible bottom edge reaches the content height, e.g. scrollY 800 plus height
     * 1200 is 2000, which is at least a child height of 2000; the scroll view must already hold
     * its child.
     */
    @Override
    public boolean isAtBottom() {
        int scrollY = mcoyScrollView.getScrollY();
        int height = mcoyScrollView.getHeight();
        int scrollViewMeasuredHeight = mcoyScrollView.getChildAt(0).getMeasuredHeight();
        return (scrollY + height) >= scrollViewMeasuredHeight;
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
     * Must run after the views are assigned and before publishUI, since publishUI's notify calls
     * expect the adapters to be attached.
     */
    public void bind() {
        tv_price.getPaint().setFakeBoldText(true);
        // Paint.setFlags replaces all existing paint flags with the strike-through flag alone.
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_pager.setBackgroundColor(ContextCompat.getColor(mContext.getApplicationContext(),R.color.gray_senve));
        // Uses the same width for both dimensions, making the banner square.
        RelativeLayout.LayoutParams bannerparams = new RelativeLayout.LayoutParams(PixelsUtils.getInstance().getWidth(),PixelsUtils.getInstance().getWidth());
        convenientBanner.setLayoutParams(bannerparams);
        recycler_evaluate.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mEvaluateAdapter.setItemType(1026);
        mEvaluateAdapter.setDatas(mEvaluateDatas);
        recycler_evaluate.setAdapter(mEvaluateAdapter);
        FullyLinearLayoutManager ruleLayoutManager = new FullyLinearLayoutManager(mContext);
        list_rule.setLayoutManager(ruleLayoutManager);
        mRuleAdapter.setDatas(mRules);
        mRuleAdapter.setItemType(1007);
        list_rule.setAdapter(mRuleAdapter);
    }

    public void publishUI(CommodityPromotionDetailBean commodity) {
        mPresell = commodity;
        // With a null bean nothing on screen changes, but the stored bean is still replaced.
        if (mPresell != null) {
            mBannerDatas = mPresell.getImageurl();
            initBannerViews();
            initCommodity();
        }
    }

    //初始化banner
    void initBannerViews() {
        // A null image list skips the banner entirely, leaving the counter text untouched.
        if (mBannerDatas != null) {
            tv_pager.setText("1/" + mBannerDatas.size());
            convenientBanner.setPages(new CBViewHolderCreator<HomeBannerImageHolderView>() {
                @Override
                public HomeBannerImageHolderView createHolder() {
                    return new HomeBannerImageHolderView();
                }
            }, mBannerDatas);
            convenientBanner.setOnItemClickListener(this).setOnPageChangeListener(this);
            convenientBanner.startTurning(5000);
        }
    }

    //初始化商品信息
    void initCommodity() {
        // The residue time is read as seconds and scaled to milliseconds, e.g. "3600" starts the
        // countdown at 3600000; a non-numeric string throws NumberFormatException.
        if (!StringUtils.isEmpty(mPresell.getResidueTime())) {
            ctv_time.start(Long.valueOf(mPresell.getResidueTime()) * 1000);
        } else {
            ctv_time.start(0);
        }
        // The setter for onPresellCtvTimeCountDownListener must have been called before the
        // countdown ends, since this call is not null-checked.
        ctv_time.setOnCountdownEndListener(new CountdownTimeView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownTimeView cv) {
               onPresellCtvTimeCountDownListener.onCountDown();
            }
        });
        if (!StringUtils.isEmpty(mPresell.getSendTime())) {
            rl_sendtime.setVisibility(VISIBLE);
        } else {
            rl_sendtime.setVisibility(GONE);
        }
        tv_sendtimes.setText(mPresell.getSendTime());
        tv_name.setText(mPresell.getName());
        tv_units.setText(mPresell.getUnitName());
        tv_price.setText("￥"+StringUtils.formatNumber(mPresell.getPrice()));
        tv_oldprice.setText("￥"+mPresell.getOriginalprice());
        // Stock text visibility follows the original price being present, not the residue text
        // itself.
        if(StringUtils.isEmpty(mPresell.getOriginalprice())){
            tv_scokt.setVisibility(GONE);
        }else {
            tv_scokt.setVisibility(VISIBLE);
            tv_scokt.setText(mPresell.getResidueText());
        }
        // Only the first attached item is shown, as its name and price on two lines.
        if (!DataListUtil.isEmpty(mPresell.getAttached())) {
            ll_attached.setVisibility(VISIBLE);
            tv_attached.setText(mPresell.getAttached().get(0).getName()+"\n" +
                    "￥" + mPresell.getAttached().get(0).getPrice());
        } else {
            ll_attached.setVisibility(GONE);
        }
        if (!StringUtils.isEmpty(mPresell.getPreType())) {
            rl_otime.setVisibility(VISIBLE);
            tv_otime.setText(mPresell.getPreType());
        } else {
            rl_otime.setVisibility(GONE);
        }
        initRule();
        // With no evaluations the header carries a placeholder text and both the list and the link
        // are hidden.
        if (DataListUtil.isEmpty(mPresell.getEvaluate())) {
            tv_evaluate.setText("商品评价  （暂无,购买后来发表评价吧）");
            recycler_evaluate.setVisibility(GONE);
            goto_evaluate.setVisibility(GONE);
        } else {
            tv_evaluate.setText("商品评价");
            recycler_evaluate.setVisibility(VISIBLE);
            goto_evaluate.setVisibility(VISIBLE);
            // The returned list replaces the field before the adapter is notified.
            mEvaluateDatas = DataListUtil.handleListViewData(mEvaluateDatas, mPresell.getEvaluate(), 2);
            mEvaluateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rules show only when both an original price and a rule string exist; the rule is split on
     * the full-width stop "。", so "A。B。" gives two rows, "A" and "B", because split drops trailing
     * empty strings.
     */
    void initRule() {
        if(StringUtils.isEmpty(mPresell.getOriginalprice())){
            rl_rule.setVisibility(View.GONE);
        }else{
            if(StringUtils.isEmpty(mPresell.getRule())){
                rl_rule.setVisibility(View.GONE);
            }else{
                rl_rule.setVisibility(View.VISIBLE);
                mRules.clear();
                String[] rules=mPresell.getRule().split("。");
                for (int i=0;i<rules.length;i++){
                    mRules.add(rules[i]);
                }
                mRuleAdapter.notifyDataSetChanged();
            }
        }
    }

    public void goToTop() {
        mcoyScrollView.fullScroll(mcoyScrollView.FOCUS_UP);
    }

    /**
     * Both views open the evaluation screen; the commodity id extra is added only when a bean is
     * held.
     */
    @Click({R.id.rl_evaluate, R.id.goto_evaluate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_evaluate:
            case R.id.goto_evaluate:
                Intent evaIntent = new Intent(mContext, CommodityEvaluateActivity_.class);
                if (mPresell != null) {
                    evaIntent.putExtra("commodityId", mPresell.getId());
                }
                mContext.startActivity(evaIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Counter is 1-based, e.g. position 2 of 5 images shows "3/5".
     */
    @Override
    public void onPageSelected(int position) {
        tv_pager.setText((position + 1) + "/" + mBannerDatas.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(int position) {
        // Casts the context, so this view must be built with an Activity context.
        CoolViewHelper.getInstance().gotoPreview((Activity) mContext, mBannerDatas, position);
    }

    private interface CommodityInfoMenuListener {
        void initType(int type);
    }

    private OnPresellCtvTimeCountDownListener onPresellCtvTimeCountDownListener;
    public void setOnPresellCtvTimeCountDownListener(OnPresellCtvTimeCountDownListener onPresellCtvTimeCountDownListener) {
        this.onPresellCtvTimeCountDownListener = onPresellCtvTimeCountDownListener;
    }
    /**
     * Does nothing when called before the countdown view is bound.
     */
    public void StopCtvTime(){
        if (ctv_time!=null){
            ctv_time.stop();
        }
    }

}
