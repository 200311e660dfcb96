/*
 * Inflates the grid cell layout into the view and wires its @ViewById fields. The constructor
 * registers this instance with its own notifier through init_. onFinishInflate, which build calls
 * directly, inflates the layout once and fires that notifier, which calls onViewChanged to look up
 * each view by id. The fields stay null until onFinishInflate has run, so onBind must come after
 * build or after inflation from a layout.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommodityPreviewGridItemView_ extends CommodityPreviewGridItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, because build calls onFinishInflate itself and the framework
     * also calls it after inflating the view from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommodityPreviewGridItemView_(Context context, int type) {
        super(context, type);
        init_();
    }

    /**
     * Use this factory rather than the bare constructor, which leaves the child views uninflated
     * and the fields null.
     */
    public static CommodityPreviewGridItemView build(Context context, int type) {
        CommodityPreviewGridItemView_ instance = new CommodityPreviewGridItemView_(context, type);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_commoditypreview_grid_itemview, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration goes to whichever notifier is current, so this instance's
        // notifier is swapped in for the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings(value = {"unchecked", "CastCanBeRemovedNarrowingVariableType"})
    @Override
    public void onViewChanged(HasViews hasViews) {
        grid_preview = (RelativeLayout) hasViews.findViewById(R.id.grid_preview);
        iv_badge = (ImageView) hasViews.findViewById(R.id.iv_badge);
        img_icon = (SimpleDraweeView) hasViews.findViewById(R.id.img_icon);
        icon_three_store = (SimpleDraweeView) hasViews.findViewById(R.id.icon_three_store);
        iv_good = (SimpleDraweeView) hasViews.findViewById(R.id.iv_good);
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        tv_txt1 = (TextView) hasViews.findViewById(R.id.tv_txt1);
        tv_txt2 = (TextView) hasViews.findViewById(R.id.tv_txt2);
        tv_produce_item_source = (TextView) hasViews.findViewById(R.id.tv_produce_item_source);
        tv_store_name = (TextView) hasViews.findViewById(R.id.tv_store_name);
        ll_three_store = (LinearLayout) hasViews.findViewById(R.id.ll_three_store);
    }

}
