/*
 * Builds the coupon row from adapter_receive_coupon_item and connects the layout to the fields of
 * its parent class. Create it through build, which calls onFinishInflate. The constructor
 * registers this object with its own notifier. The first onFinishInflate inflates the layout and
 * fires that notifier, which calls onViewChanged to look up each view, attach the button's click
 * handler and finally run initViews.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiveCouponItemView_
        extends ReceiveCouponItemView
        implements HasViews, OnViewChangedListener {

    /**
     * This guard lets inflating and binding happen only once, even if onFinishInflate is called by
     * both build and the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReceiveCouponItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made in code is not inflated from XML, so build calls onFinishInflate itself to
     * inflate and bind the layout.
     */
    public static ReceiveCouponItemView build(Context context) {
        ReceiveCouponItemView_ instance = new ReceiveCouponItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_receive_coupon_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, including calls after the first
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only long enough to register this object on its own notifier,
        // and the previous one is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        tv_money = (TextView) hasViews.findViewById(R.id.tv_money);
        tv_condition = (TextView) hasViews.findViewById(R.id.tv_condition);
        tv_time = (TextView) hasViews.findViewById(R.id.tv_time);
        btn_receive = (TextView) hasViews.findViewById(R.id.btn_receive);
        home_img_item = (LinearLayout) hasViews.findViewById(R.id.home_img_item);
        ll_point = (LinearLayout) hasViews.findViewById(R.id.ll_point);
        rl_receive = (RelativeLayout) hasViews.findViewById(R.id.rl_receive);
        img_bg = (ImageView) hasViews.findViewById(R.id.img_bg);
        // A click handler is attached only if the layout contains btn_receive; clicks are passed
        // on to the parent's onClick.
        if (btn_receive != null) {
            btn_receive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ReceiveCouponItemView_.this.onClick(view);
                }
            });
        }
        // initViews comes last because it uses ll_point, tv_money and home_img_item, which must
        // all be assigned first.
        initViews();
    }
}
