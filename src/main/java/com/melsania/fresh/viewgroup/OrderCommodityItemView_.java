/*
 * Completes OrderCommodityItemView: build constructs it with the given tunType, inflates
 * adapter_order_commodity_item once, and a per-instance notifier then calls onViewChanged to fill
 * the view fields and route taps on content_view to the superclass onClick. Rows must come from
 * build, since direct construction never triggers the inflation and leaves the fields read by
 * onBind unset.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderCommodityItemView_
    extends OrderCommodityItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderCommodityItemView_(Context context, int tunType) {
        super(context, tunType);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view created in code never receives that callback
     * from the framework.
     */
    public static OrderCommodityItemView build(Context context, int tunType) {
        OrderCommodityItemView_ instance = new OrderCommodityItemView_(context, tunType);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_order_commodity_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view on its own notifier by briefly making it current, then restores the
        // previous one so other views built at the same time keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        img_icon = ((SimpleDraweeView) hasViews.findViewById(R.id.img_icon));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_units = ((TextView) hasViews.findViewById(R.id.tv_units));
        tv_volum = ((TextView) hasViews.findViewById(R.id.tv_volum));
        tv_price = ((TextView) hasViews.findViewById(R.id.tv_price));
        tv_type = ((TextView) hasViews.findViewById(R.id.tv_type));
        tv_attType = ((TextView)hasViews.findViewById(R.id.tv_attType));
        // content_view gets its listener only if present; the tap reaches onClick, whose switch
        // matches on that same id.
        View view_content_view = hasViews.findViewById(R.id.content_view);
        if (view_content_view!= null) {
            view_content_view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderCommodityItemView_.this.onClick(view);
                }

            }
            );
        }
    }

}
