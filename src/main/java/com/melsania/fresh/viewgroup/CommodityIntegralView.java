/*
 * Shows a commodity detail page: a square image banner with a page counter, then the name,
 * integral value, code, brand and a formatted time, all read from a CommodityIntegralDetailBean.
 * The @ViewById fields are filled by the CommodityIntegralView_ subclass, which then calls
 * afterViews to style the counter and size the banner. publishUI must come after that, since it
 * writes into those views. The view also tells a DetailPageLayout whether its scroll view has
 * reached the bottom, and it opens a full-screen preview when a banner image is tapped.
 */
package com.melsania.fresh.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.HomeBannerImageHolderView;
import com.melsania.fresh.bean.JsonBean.CommodityIntegralDetailBean;
import com.melsania.fresh.bean.PicBean;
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
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.activity_commodity_detail_integral)
public class CommodityIntegralView extends LinearLayout implements ViewPager.OnPageChangeListener,
        OnBannerItemClickListener, DetailPageLayout.McoySnapPage {

    private Context mContext;
    /**
     * The application context cast to AppContext, so the app's Application class must be
     * AppContext or the constructor throws.
     */
    private AppContext mApplication;

    @ViewById
    DetailPageScrollView mcoyScrollView;


    @ViewById
    ConvenientBanner convenientBanner;
    @ViewById
    CircleTextView tv_pager;//轮播图页
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_integral;
    @ViewById
    TextView tv_id;
    @ViewById
    TextView tv_brand;
    @ViewById
    TextView tv_time;
    @ViewById
    CountdownTimeView ctv_time;

    /**
     * Pictures behind the banner. publishUI replaces this list with the bean's list, and its size
     * drives the page counter text.
     */
    List<PicBean> mBannerDatas = new ArrayList<>();

    private interface CommodityInfoMenuListener {

        void initType(int position);

    }

    public CommodityIntegralView(Context context) {
        super(context);
        mContext = context;
        mApplication = (AppContext) mContext.getApplicationContext();
    }

    @Override
    public boolean isAtTop() {
        return false;
    }


    @Override
    public boolean isAtBottom() {
        // The bottom is reached when the visible bottom edge meets or passes the content height.
        // With scrollY 300, a view height of 800 and content of 1100, 300 + 800 = 1100 >= 1100
        // gives true. The scroll view must have a first child.
        int scrollviewOffset = mcoyScrollView.getScrollY();
        int scrollviewHeight = mcoyScrollView.getHeight();
        int scrollContentHeight = mcoyScrollView.getChildAt(0).getMeasuredHeight();
        int absBottom = scrollviewOffset + scrollviewHeight;
        return absBottom >= scrollContentHeight;
    }

    @Override
    public View getRootView() {
        return super.getRootView();
    }

    @AfterViews
    void afterViews() {
        bind();
    }

    private CommodityIntegralDetailBean mIntegralBean;

    /**
     * A null bean is ignored and leaves the views as they were. Otherwise the banner and the text
     * views are refreshed from it, which needs the layout to be bound already.
     */
    public void publishUI(CommodityIntegralDetailBean intefralDetailBean) {
        mIntegralBean = intefralDetailBean;

        if(mIntegralBean!=null) {
            mBannerDatas = mIntegralBean.getPics();

            initBannerViews();
            initCommodity();
        }
    }

    public void bind(){
        // The banner is made square, with both sides equal to the screen width reported by
        // PixelsUtils.
        tv_integral.getPaint().setFakeBoldText(true);
        tv_pager.setBackgroundColor(getResources().getColor(R.color.gray_senve));
        RelativeLayout.LayoutParams bannerparams = new RelativeLayout.LayoutParams(PixelsUtils.getInstance().getWidth(),
                PixelsUtils.getInstance().getWidth());
        convenientBanner.setLayoutParams(bannerparams);
    }

    /**
     * 详情图
     */
    void initBannerViews() {


        // A null picture list leaves the banner unset. Otherwise the counter starts at 1 out of
        // the list size, for example 1/4 for four pictures.
        if (mBannerDatas != null) {
            tv_pager.setText("1" + "/" + mBannerDatas.size());
            convenientBanner.setPages(new CBViewHolderCreator<HomeBannerImageHolderView>() {
                @Override
                public HomeBannerImageHolderView createHolder() {
                    return new HomeBannerImageHolderView();
                }
            }, mBannerDatas)
                    .setOnItemClickListener(this).setOnPageChangeListener(this);
            convenientBanner.startTurning(5000);
        }
    }

    void initCommodity() {
       tv_name.setText(mIntegralBean.getName());
       tv_integral.setText(mIntegralBean.getIntegral()+"");
       tv_id.setText(mIntegralBean.getCode());
        tv_brand.setText(mIntegralBean.getBrand());
        // getUpTime is converted to a long, with 0 passed as the fallback, then multiplied by 1000
        // because Date takes milliseconds. A value of 1500 becomes 1500000 ms before it is
        // formatted as yyyy-MM-dd.
        tv_time.setText(StringUtils.dateToString(new Date(StringUtils.toLong(mIntegralBean.getUpTime(),0L) * 1000),"yyyy-MM-dd"));

    }


    /**
     * 返回到顶部
     */
    public void goToTop() {
        mcoyScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position starts at zero, so selecting position 2 of 5 pictures shows 3/5.
        tv_pager.setText((position + 1) + "/" + mBannerDatas.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The context given to the constructor must be an Activity, or the cast below throws.
     */
    @Override
    public void onItemClick(int position) {
        /*
       点击轮播图 全屏展示
       */
        CoolViewHelper.getInstance().gotoPreview((Activity) mContext, mBannerDatas, position);
    }

}
