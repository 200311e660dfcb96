/*
 * Wires CommodityPresellView to its layout in the AndroidAnnotations way. The constructor injects
 * both adapters under this view's own notifier; build, or inflation from XML, then reaches
 * onFinishInflate, which inflates the layout once and fires the notifier. onViewChanged then looks
 * up every view field, attaches the evaluation click handlers and finally calls afterViews.
 * Callers create instances through build so the views exist before publishUI is used.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter_;
import com.melsania.fresh.views.CircleTextView;
import com.melsania.fresh.views.CountdownTimeView;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.scrollpage.DetailPageScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommodityPresellView_
        extends CommodityPresellView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, which would add a second copy of the children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommodityPresellView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code is never inflated from XML,
     * and without it no view field would be assigned.
     */
    public static CommodityPresellView build(Context context) {
        CommodityPresellView_ instance = new CommodityPresellView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.activity_commodity_detail_presell, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration targets it, then restores the
        // previous notifier so an enclosing view being built keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mEvaluateAdapter = BaseAdapter_.getInstance_(getContext());
        mRuleAdapter = BaseAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks that id, which the click wiring below
        // checks for.
        mcoyScrollView = ((DetailPageScrollView) hasViews.findViewById(R.id.mcoyScrollView));
        convenientBanner = ((ConvenientBanner) hasViews.findViewById(R.id.convenientBanner));
        tv_pager = ((CircleTextView) hasViews.findViewById(R.id.tv_pager));
        ll_attached = ((RelativeLayout) hasViews.findViewById(R.id.ll_attached));
        rl_sendtime = ((RelativeLayout) hasViews.findViewById(R.id.rl_sendtime));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_price = ((TextView) hasViews.findViewById(R.id.tv_price));
        tv_scokt = ((TextView) hasViews.findViewById(R.id.tv_scokt));
        tv_oldprice = ((TextView) hasViews.findViewById(R.id.tv_oldprice));
        tv_attached = ((TextView) hasViews.findViewById(R.id.tv_attached));
        tv_units = ((TextView) hasViews.findViewById(R.id.tv_units));
        tv_sendtimes = ((TextView) hasViews.findViewById(R.id.tv_sendtimes));
        ctv_time = ((CountdownTimeView) hasViews.findViewById(R.id.ctv_time));
        rl_evaluate = ((RelativeLayout) hasViews.findViewById(R.id.rl_evaluate));
        tv_evaluate = ((TextView) hasViews.findViewById(R.id.tv_evaluate));
        recycler_evaluate = ((RecyclerView) hasViews.findViewById(R.id.recycler_evaluate));
        goto_evaluate = ((TextView) hasViews.findViewById(R.id.goto_evaluate));
        rl_otime = ((RelativeLayout) hasViews.findViewById(R.id.rl_otime));
        tv_otime = ((TextView) hasViews.findViewById(R.id.tv_otime));
        rl_rule = ((RelativeLayout) hasViews.findViewById(R.id.rl_rule));
        list_rule = ((RecyclerView) hasViews.findViewById(R.id.list_rule));
        if (rl_evaluate != null) {
            rl_evaluate.setOnClickListener(new OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   CommodityPresellView_.this.onClick(view);
                                               }
                                           }
            );
        }
        if (goto_evaluate != null) {
            goto_evaluate.setOnClickListener(new OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     CommodityPresellView_.this.onClick(view);
                                                 }
                                             }
            );
        }
        // Called last so bind sees every view field already assigned.
        afterViews();
    }

}
