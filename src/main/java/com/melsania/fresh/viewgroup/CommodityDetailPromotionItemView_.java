/*
 * Does the layout work for the promotion item view: it inflates the layout into itself, fills the
 * four child view fields by id and supplies the promotion adapter. The constructor registers the
 * view with its own notifier, and build then calls onFinishInflate, so the fields are set before
 * onBind runs.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommodityDetailPromotionItemView_ extends CommodityDetailPromotionItemView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommodityDetailPromotionItemView_(Context context) {
        super(context);
        init_();
    }

    public static CommodityDetailPromotionItemView build(Context context) {
        CommodityDetailPromotionItemView_ instance = new CommodityDetailPromotionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, even if onFinishInflate is called again after
        // build.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_commodity_detail_promotion_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared notifier is swapped to this instance's own only during registration and then
        // put back, so this view is registered on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mPromotionAdapter = BaseAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_tag = (TextView) hasViews.findViewById(R.id.tv_tag);
        tv_text = (TextView) hasViews.findViewById(R.id.tv_text);
        rl_tag_parent = (RelativeLayout) hasViews.findViewById(R.id.rl_tag_parent);
        list_promotion = (RecyclerView) hasViews.findViewById(R.id.list_promotion);
    }

}
