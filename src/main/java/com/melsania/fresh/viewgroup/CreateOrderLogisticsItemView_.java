/*
 * Supplies the layout inflation and view binding declared by the annotations on
 * CreateOrderLogisticsItemView. build constructs the view and calls onFinishInflate, which
 * inflates adapter_order_logistics_item into it once. The notifier then calls onViewChanged, which
 * assigns each @ViewById field by id. No click handlers or post-binding method are wired here.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateOrderLogisticsItemView_ extends CreateOrderLogisticsItemView implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating, so a later onFinishInflate call only runs the superclass step.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Swaps in this view's notifier only for the registration, so the listener lands on
     * onViewChangedNotifier_, and then restores the previous notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Use this rather than the constructor: it triggers inflation, and without it every view field
     * stays null, so onBind would throw.
     */
    public static CreateOrderLogisticsItemView build(Context context, int type) {
        CreateOrderLogisticsItemView_ instance = new CreateOrderLogisticsItemView_(context, type);
        instance.onFinishInflate();
        return instance;
    }

    public CreateOrderLogisticsItemView_(Context context, int type) {
        super(context, type);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_order_logistics_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Plain lookups with casts. A missing id leaves the field null, and a different widget type
     * fails the cast.
     */
    public void onViewChanged(HasViews hasViews) {
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        tv_news = (TextView) hasViews.findViewById(R.id.tv_news);
        content_name = (TextView) hasViews.findViewById(R.id.content_name);
        content_address = (TextView) hasViews.findViewById(R.id.content_address);
        img_select = (ImageView) hasViews.findViewById(R.id.img_select);
        icon_arrow = (ImageView) hasViews.findViewById(R.id.icon_arrow);
        rl_content = (RelativeLayout) hasViews.findViewById(R.id.rl_content);
        ll_parent = (LinearLayout) hasViews.findViewById(R.id.ll_parent);
    }
}
