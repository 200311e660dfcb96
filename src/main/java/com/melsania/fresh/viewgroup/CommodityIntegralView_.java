/*
 * Builds CommodityIntegralView with its layout. build constructs the view and calls
 * onFinishInflate, which on its first call inflates R.layout.activity_commodity_detail_integral
 * and notifies this object through its own notifier. onViewChanged then fills the nine @ViewById
 * fields from the inflated children and calls afterViews, so the instance that build returns is
 * ready for publishUI.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.views.CircleTextView;
import com.melsania.fresh.views.CountdownTimeView;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.scrollpage.DetailPageScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommodityIntegralView_ extends CommodityIntegralView implements HasViews, OnViewChangedListener {

    /**
     * Limits inflation and binding to the first onFinishInflate call. Any later call only runs the
     * superclass method.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public CommodityIntegralView_(Context context) {
        super(context);
        init_();
    }

    public static CommodityIntegralView build(Context context) {
        CommodityIntegralView_ instance = new CommodityIntegralView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.activity_commodity_detail_integral, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view with its own notifier by making that notifier the current one for a
        // moment and then restoring the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mcoyScrollView = (DetailPageScrollView) hasViews.findViewById(R.id.mcoyScrollView);
        convenientBanner = (ConvenientBanner) hasViews.findViewById(R.id.convenientBanner);
        tv_pager = (CircleTextView) hasViews.findViewById(R.id.tv_pager);
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        tv_integral = (TextView) hasViews.findViewById(R.id.tv_integral);
        tv_id = (TextView) hasViews.findViewById(R.id.tv_id);
        tv_brand = (TextView) hasViews.findViewById(R.id.tv_brand);
        tv_time = (TextView) hasViews.findViewById(R.id.tv_time);
        ctv_time = (CountdownTimeView) hasViews.findViewById(R.id.ctv_time);
        // Runs after all the lookups, because afterViews writes to tv_integral, tv_pager and
        // convenientBanner.
        afterViews();
    }

}
