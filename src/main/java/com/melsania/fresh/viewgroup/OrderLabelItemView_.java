/*
 * Subclass that inflates the label row layout and wires its widgets, following the same steps as
 * the other item subclasses. build constructs it with the show type, registers it with its own
 * notifier, then inflates and notifies. onViewChanged fills each widget field by id and attaches
 * click forwarders to the five tappable widgets. The fields are null until build's inflate call,
 * so onBind must not run on an instance made with the bare constructor.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderLabelItemView_ extends OrderLabelItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflate so later onFinishInflate calls skip inflating.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderLabelItemView_(Context context, int showType) {
        super(context, showType);
        init_();
    }

    /**
     * Passes the show type through to the parent constructor, then inflates at once so the fields
     * are ready for onBind.
     */
    public static OrderLabelItemView build(Context context, int showType) {
        OrderLabelItemView_ instance = new OrderLabelItemView_(context, showType);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_order_label_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes through a temporarily installed notifier, which is restored right
        // after, so this listener is tied only to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The group heading, name, time row and mode container are only looked up. The widgets
        // given listeners below forward every tap to the parent onClick.
        check_label = (CheckBox) hasViews.findViewById(R.id.check_label);
        tv_group = (TextView) hasViews.findViewById(R.id.tv_group);
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        ll_time = (LinearLayout) hasViews.findViewById(R.id.ll_time);
        label_start = (TextView) hasViews.findViewById(R.id.label_start);
        label_end = (TextView) hasViews.findViewById(R.id.label_end);
        rl_perpetual = (RelativeLayout) hasViews.findViewById(R.id.rl_perpetual);
        tv_isPerpetual = (TextView) hasViews.findViewById(R.id.tv_isPerpetual);
        tv_arrow = (ImageView) hasViews.findViewById(R.id.tv_arrow);
        // The null checks let this run with a layout that lacks an id; that widget then simply
        // gets no handler.
        if (label_start != null) {
            label_start.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderLabelItemView_.this.onClick(view);
                }
            });
        }
        if (label_end != null) {
            label_end.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderLabelItemView_.this.onClick(view);
                }
            });
        }
        if (check_label != null) {
            check_label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderLabelItemView_.this.onClick(view);
                }
            });
        }
        if (tv_arrow != null) {
            tv_arrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderLabelItemView_.this.onClick(view);
                }
            });
        }
        if (tv_isPerpetual != null) {
            tv_isPerpetual.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderLabelItemView_.this.onClick(view);
                }
            });
        }
    }
}
