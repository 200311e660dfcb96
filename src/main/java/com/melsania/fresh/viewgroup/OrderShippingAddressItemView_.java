/*
 * Subclass that inflates the shipping address row and binds its widgets. build runs the
 * constructor, which registers the instance with a private notifier. It then calls
 * onFinishInflate, which inflates the layout once and triggers onViewChanged. That callback looks
 * up all seven widgets and attaches a forwarding click handler to the four that the parent onClick
 * handles.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderShippingAddressItemView_ extends OrderShippingAddressItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation if onFinishInflate runs again after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderShippingAddressItemView_(Context context) {
        super(context);
        init_();
    }

    public static OrderShippingAddressItemView build(Context context) {
        // Inflation happens here, before the caller can call bind, which reads the widget fields.
        OrderShippingAddressItemView_ instance = new OrderShippingAddressItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_order_shippingaddress_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily replaces the current notifier so registration lands on this instance's own,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        content_view = (RelativeLayout) hasViews.findViewById(R.id.content_view);
        ck_default = (TextView) hasViews.findViewById(R.id.ck_default);
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        tv_telephone = (TextView) hasViews.findViewById(R.id.tv_telephone);
        tv_address = (TextView) hasViews.findViewById(R.id.tv_address);
        tv_delete = (TextView) hasViews.findViewById(R.id.tv_delete);
        tv_edit = (TextView) hasViews.findViewById(R.id.tv_edit);
        // Handlers are attached here, before any bind, so bind's setClickable(false) on the
        // default marker is applied last and sticks.
        if (content_view != null) {
            content_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderShippingAddressItemView_.this.onClick(view);
                }
            });
        }
        if (tv_edit != null) {
            tv_edit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderShippingAddressItemView_.this.onClick(view);
                }
            });
        }
        if (tv_delete != null) {
            tv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderShippingAddressItemView_.this.onClick(view);
                }
            });
        }
        if (ck_default != null) {
            ck_default.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderShippingAddressItemView_.this.onClick(view);
                }
            });
        }
    }
}
