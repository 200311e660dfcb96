/*
 * Subclass that carries out what the annotations on CreateOrderPayDeliveryItemView declare: it
 * inflates the layout, looks up each @ViewById field, wires the @Click ids to onClick, injects the
 * application object and finally calls initViews. build creates an instance and inflates it at
 * once. The field lookup happens in onViewChanged, which the notifier triggers after inflation, so
 * no view field is usable between the constructor and onFinishInflate.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateOrderPayDeliveryItemView_ extends CreateOrderPayDeliveryItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is reached both through build and
     * through the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier with only this view registered, so notifyViewChanged reaches just this
     * instance's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CreateOrderPayDeliveryItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code, rather than from XML, would
     * otherwise never inflate its layout or bind its fields.
     */
    public static CreateOrderPayDeliveryItemView build(Context context) {
        CreateOrderPayDeliveryItemView_ instance = new CreateOrderPayDeliveryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view and then notifies, so the fields are bound before
            // super.onFinishInflate runs.
            inflate(getContext(), R.layout.adapter_create_order_pay_delivery_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in temporarily so that registerOnViewChangedListener
        // registers this view on its own notifier; restoring the previous one afterwards leaves
        // other views unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned in the constructor, so the application object is set before any click can reach
        // the post that uses it.
        mApplication = AppContext_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups run only after inflation; an id missing from the layout leaves its field
        // null.
        rl_packaging = (RelativeLayout) hasViews.findViewById(R.id.rl_packaging);
        rl_delivery = (RelativeLayout) hasViews.findViewById(R.id.rl_delivery);
        shop_name = (TextView) hasViews.findViewById(R.id.shop_name);
        tv_packaging = (TextView) hasViews.findViewById(R.id.tv_packaging);
        tv_delivery = (TextView) hasViews.findViewById(R.id.tv_delivery);
        btn_center = (TextView) hasViews.findViewById(R.id.btn_center);
        rl_more_commodity = (RelativeLayout) hasViews.findViewById(R.id.rl_more_commodity);
        ll_more = (LinearLayout) hasViews.findViewById(R.id.ll_more);
        rl_one_commodity = (RelativeLayout) hasViews.findViewById(R.id.rl_one_commodity);
        icon_one = (SimpleDraweeView) hasViews.findViewById(R.id.icon_one);
        tv_one_name = (TextView) hasViews.findViewById(R.id.tv_one_name);
        tv_one_number = (TextView) hasViews.findViewById(R.id.tv_one_number);
        tv_one_price = (TextView) hasViews.findViewById(R.id.tv_one_price);
        tv_commodity_num = (TextView) hasViews.findViewById(R.id.tv_commodity_num);
        rl_facepay = (RelativeLayout) hasViews.findViewById(R.id.rl_facepay);
        togglebtn_n = (ToggleButton) hasViews.findViewById(R.id.togglebtn_n);
        tv_date = (TextView) hasViews.findViewById(R.id.tv_date);
        // Listeners are attached only for the five ids named in @Click and only when the view
        // exists; all of them route to the same onClick switch.
        if (rl_packaging != null) {
            rl_packaging.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPayDeliveryItemView_.this.onClick(view);
                }
            });
        }
        if (rl_delivery != null) {
            rl_delivery.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPayDeliveryItemView_.this.onClick(view);
                }
            });
        }
        if (rl_more_commodity != null) {
            rl_more_commodity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPayDeliveryItemView_.this.onClick(view);
                }
            });
        }
        if (togglebtn_n != null) {
            togglebtn_n.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPayDeliveryItemView_.this.onClick(view);
                }
            });
        }
        if (btn_center != null) {
            btn_center.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPayDeliveryItemView_.this.onClick(view);
                }
            });
        }
        // Called last so initViews sees every field already bound.
        initViews();
    }

}
