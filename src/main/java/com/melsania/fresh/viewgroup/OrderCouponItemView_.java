/*
 * Completes OrderCouponItemView: build creates it with the row type, inflates
 * adapter_order_coupon_item once, and the resulting notification runs onViewChanged, which copies
 * the child views into the superclass fields that onBind uses. Rows must come from build, since a
 * bare constructor never inflates and onBind would find those fields unset.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderCouponItemView_
        extends OrderCouponItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation happen only on the first onFinishInflate call, even if the method runs
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderCouponItemView_(Context context, int type) {
        super(context, type);
        init_();
    }

    /**
     * The framework does not call onFinishInflate for views made in code, so build does it before
     * returning.
     */
    public static OrderCouponItemView build(Context context, int type) {
        OrderCouponItemView_ instance = new OrderCouponItemView_(context,type);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_order_coupon_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Attaches this view to its own notifier by making it current briefly, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No click wiring happens here; the select mark gets its listener in onBind instead.
        img_bg = ((ImageView) hasViews.findViewById(R.id.img_bg));
        img_icon = ((ImageView) hasViews.findViewById(R.id.img_icon));
        img_select = ((ImageView) hasViews.findViewById(R.id.img_select));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_money = ((TextView) hasViews.findViewById(R.id.tv_money));
        tv_condition = ((TextView) hasViews.findViewById(R.id.tv_condition));
        tv_time = ((TextView) hasViews.findViewById(R.id.tv_time));
        shop_name = ((TextView) hasViews.findViewById(R.id.shop_name));
       ll_shop = (LinearLayout)hasViews.findViewById(R.id.ll_shop);
    }

}
