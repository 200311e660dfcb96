/*
 * Supplies the layout inflation, view binding and click routing declared by the @EViewGroup,
 * @ViewById, @Click and @AfterViews annotations on CreateOrderInventoryItemView. build constructs
 * an instance and calls onFinishInflate directly. That call inflates
 * adapter_createorder_inventory_item once and fires the notifier, which calls onViewChanged.
 * onViewChanged looks up each view by id, attaches click listeners that forward to the superclass
 * onClick, and finally calls initViews. Callers should use build, because the constructor alone
 * leaves every view field null.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateOrderInventoryItemView_ extends CreateOrderInventoryItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice if onFinishInflate is reached both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Swaps this view's notifier in as the current static notifier only while registering, then
     * restores the previous one. The listener therefore lands on onViewChangedNotifier_ and no
     * other notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Because the view is created in code rather than from XML, the explicit onFinishInflate call
     * is what inflates the layout and binds the fields.
     */
    public static CreateOrderInventoryItemView build(Context context, int type) {
        CreateOrderInventoryItemView_ instance = new CreateOrderInventoryItemView_(context, type);
        instance.onFinishInflate();
        return instance;
    }

    public CreateOrderInventoryItemView_(Context context, int type) {
        super(context, type);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation has to come before notifyViewChanged, since onViewChanged finds the
            // children by id.
            inflate(getContext(), R.layout.adapter_createorder_inventory_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * A missing id leaves the matching field null, and a different widget type fails its cast. The
     * null checks below only skip attaching click listeners.
     */
    public void onViewChanged(HasViews hasViews) {
        rl_shop = (RelativeLayout) hasViews.findViewById(R.id.rl_shop);
        top_line = hasViews.findViewById(R.id.top_line);
        shop_name = (TextView) hasViews.findViewById(R.id.shop_name);
        check_box = (CheckBox) hasViews.findViewById(R.id.check_box);
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        tv_price = (TextView) hasViews.findViewById(R.id.tv_price);
        tv_units = (TextView) hasViews.findViewById(R.id.tv_units);
        tv_inventory = (TextView) hasViews.findViewById(R.id.tv_inventory);
        tv_attType = (TextView) hasViews.findViewById(R.id.tv_attType);
        ll_num = (FrameLayout) hasViews.findViewById(R.id.ll_num);
        // shop_box, ll_commodity and img_icon have no fields; they are looked up only so they can
        // receive click listeners.
        View view_shop_box = hasViews.findViewById(R.id.shop_box);
        View view_ll_commodity = hasViews.findViewById(R.id.ll_commodity);
        View view_img_icon = hasViews.findViewById(R.id.img_icon);
        if (view_shop_box != null) {
            view_shop_box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderInventoryItemView_.this.onClick(view);
                }
            });
        }
        if (check_box != null) {
            check_box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderInventoryItemView_.this.onClick(view);
                }
            });
        }
        if (rl_shop != null) {
            rl_shop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderInventoryItemView_.this.onClick(view);
                }
            });
        }
        if (view_ll_commodity != null) {
            view_ll_commodity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderInventoryItemView_.this.onClick(view);
                }
            });
        }
        if (view_img_icon != null) {
            view_img_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderInventoryItemView_.this.onClick(view);
                }
            });
        }
        // Called last, so ll_num is already assigned when numView is added to it.
        initViews();
    }
}
