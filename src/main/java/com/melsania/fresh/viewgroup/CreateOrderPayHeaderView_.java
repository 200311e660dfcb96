/*
 * Subclass that carries out the annotations on CreateOrderPayHeaderView. build constructs it with
 * the two payment flags and inflates the layout at once, and onViewChanged then binds tv_online
 * and tv_collect and routes their clicks to onClick. Unlike the delivery item view, it injects no
 * application object and makes no after-views call.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateOrderPayHeaderView_
    extends CreateOrderPayHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CreateOrderPayHeaderView_(Context context, boolean isCanPay, int delivery) {
        super(context, isCanPay, delivery);
        init_();
    }

    /**
     * Inflates immediately, so the returned view can be bound straight away.
     */
    public static CreateOrderPayHeaderView build(Context context, boolean isCanPay, int delivery) {
        CreateOrderPayHeaderView_ instance = new CreateOrderPayHeaderView_(context, isCanPay, delivery);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.include_create_order_pay_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view on its own notifier while that notifier is temporarily installed,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_online = ((TextView) hasViews.findViewById(R.id.tv_online));
        tv_collect = ((TextView) hasViews.findViewById(R.id.tv_collect));
        // Listeners are attached only to views the layout actually contains.
        if (tv_online!= null) {
            tv_online.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CreateOrderPayHeaderView_.this.onClick(view);
                }
            });
        }
        if (tv_collect!= null) {
            tv_collect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CreateOrderPayHeaderView_.this.onClick(view);
                }
            });
        }
    }

}
