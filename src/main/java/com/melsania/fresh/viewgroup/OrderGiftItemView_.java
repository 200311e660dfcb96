/*
 * Subclass that builds the gift row's layout and wires its widgets. build constructs it, and the
 * constructor's init_ registers the instance with its own notifier. The explicit onFinishInflate
 * call then inflates the layout and fires that notifier. Its onViewChanged looks up each widget by
 * id and attaches click handlers that forward to the parent onClick. Until that inflate the widget
 * fields stay null, so instances should come from build.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderGiftItemView_ extends OrderGiftItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since onFinishInflate runs from build and may be called
     * again later.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderGiftItemView_(Context context) {
        super(context);
        init_();
    }

    public static OrderGiftItemView build(Context context) {
        OrderGiftItemView_ instance = new OrderGiftItemView_(context);
        // The constructor alone leaves the layout uninflated. This call inflates it before the
        // caller gets the view, so bind can use the widget fields right away.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_order_gift_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super is called on every pass, including repeat calls where inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static register call below attaches this
        // listener to it, then puts back whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        check_box = (CheckBox) hasViews.findViewById(R.id.check_box);
        img_icon = (SimpleDraweeView) hasViews.findViewById(R.id.img_icon);
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        tv_price = (TextView) hasViews.findViewById(R.id.tv_price);
        tv_units = (TextView) hasViews.findViewById(R.id.tv_units);
        btn_reduce = (ImageButton) hasViews.findViewById(R.id.btn_reduce);
        tv_num = (TextView) hasViews.findViewById(R.id.tv_num);
        btn_add = (ImageButton) hasViews.findViewById(R.id.btn_add);
        // Each handler is attached only if its id exists in the layout. All four forward to the
        // same onClick, which switches on the view id.
        if (btn_add != null) {
            btn_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderGiftItemView_.this.onClick(view);
                }
            });
        }
        if (btn_reduce != null) {
            btn_reduce.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderGiftItemView_.this.onClick(view);
                }
            });
        }
        if (check_box != null) {
            check_box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderGiftItemView_.this.onClick(view);
                }
            });
        }
        if (tv_num != null) {
            tv_num.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderGiftItemView_.this.onClick(view);
                }
            });
        }
    }
}
