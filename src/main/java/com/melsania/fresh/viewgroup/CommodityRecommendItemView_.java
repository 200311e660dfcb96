/*
 * Builds a CommodityRecommendItemView whose child views come from the
 * adapter_commodity_recommend_item layout. The constructor registers this instance with its own
 * OnViewChangedNotifier; build() then calls onFinishInflate(), which inflates the layout into this
 * view and fires that notifier, so onViewChanged() looks up each child by id and stores it in the
 * inherited fields. Those fields stay null until the inflation has happened, so a caller using the
 * bare constructor must still trigger onFinishInflate() before binding data.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommodityRecommendItemView_
    extends CommodityRecommendItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation: onFinishInflate() can be reached both from build() and
     * later from the framework, and only the first call inflates and notifies.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommodityRecommendItemView_(Context context) {
        super(context);
        init_();
    }

    public static CommodityRecommendItemView build(Context context) {
        CommodityRecommendItemView_ instance = new CommodityRecommendItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_commodity_recommend_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static register call attaches the listener to
        // it, then puts the previous notifier back so registrations made elsewhere go to their own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * An id missing from the inflated layout makes findViewById return null, leaving that field
     * null.
     */
    public void onViewChanged(HasViews hasViews) {
        img_icon = ((SimpleDraweeView) hasViews.findViewById(R.id.img_icon));
        icon_three_store = ((SimpleDraweeView) hasViews.findViewById(R.id.icon_three_store));
        ll_three_store = ((LinearLayout) hasViews.findViewById(R.id.ll_three_store));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_price = ((TextView) hasViews.findViewById(R.id.tv_price));
        tv_units = ((TextView) hasViews.findViewById(R.id.tv_units));
        tv_promotion = ((TextView) hasViews.findViewById(R.id.tv_promotion));
        tv_produce_item_source = ((TextView) hasViews.findViewById(R.id.tv_produce_item_source));
        tv_store_name = ((TextView) hasViews.findViewById(R.id.tv_store_name));
    }

}
