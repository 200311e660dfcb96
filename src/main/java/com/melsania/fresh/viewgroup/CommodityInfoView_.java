/*
 * Builds the commodity detail info view. The static build method constructs the view, and the
 * constructor registers the view with its own view-change notifier and assigns the three adapter
 * fields. build then calls onFinishInflate, which on its first run inflates
 * R.layout.activity_commodity_detail_info into this view and notifies the registered listener,
 * this object. That makes onViewChanged look up every child view into the inherited fields, attach
 * click listeners and finally call afterViews. The alreadyInflated_ flag limits inflation and
 * binding to one run, and every click listener forwards to the same inherited onClick(View)
 * method.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter_;
import com.melsania.fresh.views.CircleTextView;
import com.melsania.fresh.views.CountdownTimeView;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.scrollpage.DetailPageScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete form of CommodityInfoView that does the inflation and binding itself. It is both the
 * container searched for children (HasViews) and the listener told when inflation is done
 * (OnViewChangedListener).
 */
public final class CommodityInfoView_ extends CommodityInfoView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate call. Any later call skips inflating and binding and only
     * runs the superclass method.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier this view registers with in init_. Calling notifyViewChanged on it is
     * what drives onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    /**
     * init_ runs right after the superclass constructor, so the listener registration and the
     * adapter fields are in place before any inflation happens.
     */
    public CommodityInfoView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The plain constructor alone does not inflate the layout. Calling onFinishInflate here fills
     * the child views and runs afterViews before the instance is returned.
     */
    public static CommodityInfoView build(Context context) {
        CommodityInfoView_ instance = new CommodityInfoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.activity_commodity_detail_info, this);
            // Must come after inflate, because the lookups in onViewChanged only find children
            // once the layout has been added to this view.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, and on the first call it runs only after binding
        // has finished.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier the shared current one and returns the
        // one it replaced, so the registration below goes to onViewChangedNotifier_. The previous
        // notifier is put back at the end so that other views registering later are not sent here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The three adapter fields are assigned in the constructor, before the layout exists, so
        // they are already set when afterViews runs.
        combination = BaseAdapter_.getInstance_(getContext());
        mPriceAdapter = BaseAdapter_.getInstance_(getContext());
        mEvaluateAdapter = BaseAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts the found child to its field's type. An id missing from the layout
        // leaves the field null, which is why the click wiring below checks for null first.
        ll_integral = (RelativeLayout) hasViews.findViewById(R.id.ll_integral);
        rey_combination = (RecyclerView) hasViews.findViewById(R.id.rey_combination);
        package_goods = (LinearLayout) hasViews.findViewById(R.id.package_goods);
        rl_package_goods = (RelativeLayout) hasViews.findViewById(R.id.rl_package_goods);
        mcoyScrollView = (DetailPageScrollView) hasViews.findViewById(R.id.mcoyScrollView);
        list_commodity = (RecyclerView) hasViews.findViewById(R.id.list_commodity);
        convenientBanner = (ConvenientBanner) hasViews.findViewById(R.id.convenientBanner);
        tv_pager = (CircleTextView) hasViews.findViewById(R.id.tv_pager);
        rl_overtime = (RelativeLayout) hasViews.findViewById(R.id.rl_overtime);
        rl_sendtime = (RelativeLayout) hasViews.findViewById(R.id.rl_sendtime);
        ctv_time = (CountdownTimeView) hasViews.findViewById(R.id.ctv_time);
        tv_activeTime = (TextView) hasViews.findViewById(R.id.tv_activeTime);
        tv_sendtimes = (TextView) hasViews.findViewById(R.id.tv_sendtimes);
        ll_replace = (RelativeLayout) hasViews.findViewById(R.id.ll_replace);
        btn_ch_en = (TextView) hasViews.findViewById(R.id.btn_ch_en);
        ll_promotion = (RelativeLayout) hasViews.findViewById(R.id.ll_promotion);
        ll_attached = (RelativeLayout) hasViews.findViewById(R.id.ll_attached);
        ll_storage = (RelativeLayout) hasViews.findViewById(R.id.ll_storage);
        tv_promotag = (TextView) hasViews.findViewById(R.id.tv_promotag);
        tv_promotion = (TextView) hasViews.findViewById(R.id.tv_promotion);
        tv_attached = (TextView) hasViews.findViewById(R.id.tv_attached);
        tv_bottom = (TextView) hasViews.findViewById(R.id.tv_bottom);
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        tv_price = (TextView) hasViews.findViewById(R.id.tv_price);
        tv_oldprice = (TextView) hasViews.findViewById(R.id.tv_oldprice);
        tv_weight = (TextView) hasViews.findViewById(R.id.tv_weight);
        tv_units = (TextView) hasViews.findViewById(R.id.tv_units);
        tv_integral = (TextView) hasViews.findViewById(R.id.tv_integral);
        tv_byself = (TextView) hasViews.findViewById(R.id.tv_byself);
        tv_goodId = (TextView) hasViews.findViewById(R.id.tv_goodId);
        tv_storage = (TextView) hasViews.findViewById(R.id.tv_storage);
        btn_credentials = (TextView) hasViews.findViewById(R.id.btn_credentials);
        rl_wholesale = (RelativeLayout) hasViews.findViewById(R.id.rl_wholesale);
        recycler_price = (RecyclerView) hasViews.findViewById(R.id.recycler_price);
        rl_otime = (RelativeLayout) hasViews.findViewById(R.id.rl_otime);
        tv_otime = (TextView) hasViews.findViewById(R.id.tv_otime);
        rl_arrive = (RelativeLayout) hasViews.findViewById(R.id.rl_arrive);
        tv_arrive = (TextView) hasViews.findViewById(R.id.tv_arrive);
        rl_evaluate = (RelativeLayout) hasViews.findViewById(R.id.rl_evaluate);
        tv_evaluate = (TextView) hasViews.findViewById(R.id.tv_evaluate);
        recycler_evaluate = (RecyclerView) hasViews.findViewById(R.id.recycler_evaluate);
        goto_evaluate = (TextView) hasViews.findViewById(R.id.goto_evaluate);
        rl_shop = (LinearLayout) hasViews.findViewById(R.id.rl_shop);
        shop_icon = (SimpleDraweeView) hasViews.findViewById(R.id.shop_icon);
        shop_name = (TextView) hasViews.findViewById(R.id.shop_name);
        recipes_parent = (LinearLayout) hasViews.findViewById(R.id.recipes_parent);
        cb_recipes = (ConvenientBanner) hasViews.findViewById(R.id.cb_recipes);
        bannerRecipes_point = (LinearLayout) hasViews.findViewById(R.id.bannerRecipes_point);
        tv_package = (TextView) hasViews.findViewById(R.id.tv_package);
        promotion_parent = (LinearLayout) hasViews.findViewById(R.id.promotion_parent);
        tv_recommend = (TextView) hasViews.findViewById(R.id.tv_recommend);
        cb_recommend = (ConvenientBanner) hasViews.findViewById(R.id.cb_recommend);
        bannerCommodity_point = (LinearLayout) hasViews.findViewById(R.id.bannerCommodity_point);
        rl_is_expiring = (RelativeLayout) hasViews.findViewById(R.id.rl_is_expiring);
        iv_is_expiring = (ImageView) hasViews.findViewById(R.id.iv_is_expiring);
        // These two views are held only in locals, because they are needed just for the click
        // wiring below.
        View view_btn_toShop = hasViews.findViewById(R.id.btn_toShop);
        View view_btn_sms = hasViews.findViewById(R.id.btn_sms);
        // Each clickable view gets its own listener that forwards to the single inherited
        // onClick(View) and passes it the view that was clicked.
        if (ll_promotion != null) {
            ll_promotion.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityInfoView_.this.onClick(view);
                }
            });
        }
        if (view_btn_toShop != null) {
            view_btn_toShop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityInfoView_.this.onClick(view);
                }
            });
        }
        if (rl_evaluate != null) {
            rl_evaluate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityInfoView_.this.onClick(view);
                }
            });
        }
        if (goto_evaluate != null) {
            goto_evaluate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityInfoView_.this.onClick(view);
                }
            });
        }
        if (view_btn_sms != null) {
            view_btn_sms.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityInfoView_.this.onClick(view);
                }
            });
        }
        if (ll_replace != null) {
            ll_replace.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityInfoView_.this.onClick(view);
                }
            });
        }
        if (btn_ch_en != null) {
            btn_ch_en.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityInfoView_.this.onClick(view);
                }
            });
        }
        if (btn_credentials != null) {
            btn_credentials.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityInfoView_.this.onClick(view);
                }
            });
        }
        if (rl_package_goods != null) {
            rl_package_goods.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityInfoView_.this.onClick(view);
                }
            });
        }
        if (iv_is_expiring != null) {
            iv_is_expiring.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityInfoView_.this.onClick(view);
                }
            });
        }
        // Called last so that every field above is assigned before afterViews uses any of them.
        afterViews();
    }

}
