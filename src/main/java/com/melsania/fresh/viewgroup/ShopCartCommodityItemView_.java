/*
 * Inflates the shop-cart commodity row layout into this view and wires its child views for the
 * superclass, which is built on the AndroidAnnotations view-injection pattern. Construction
 * registers the view on a private notifier, and the first onFinishInflate inflates the layout and
 * fires that notifier. The resulting onViewChanged callback assigns every inherited view field,
 * routes six clickable views into the inherited onClick, and then runs initViews. Any code that
 * builds this view should go through build, so that the fields are set before anything reads them.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.views.CommodityValidityView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that does the runtime work implied by the superclass's annotations; use it in place of
 * the superclass wherever the row is built in code.
 */
public final class ShopCartCommodityItemView_ extends ShopCartCommodityItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since build and the framework can both call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier, so that only this view's listener is called when its layout is
     * inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopCartCommodityItemView_(Context context, int type) {
        super(context, type);
        init_();
    }

    /**
     * Calling onFinishInflate here inflates and binds right away, so the returned view has its
     * fields set before it is attached to any parent.
     */
    public static ShopCartCommodityItemView build(Context context, int type) {
        ShopCartCommodityItemView_ instance = new ShopCartCommodityItemView_(context, type);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the inflated children to this view; the notifier must fire afterwards, or
            // findViewById in onViewChanged would return null.
            inflate(getContext(), R.layout.adapter_shopcart_commodity_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including the ones where the inflate step is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // AndroidAnnotations keeps one static current notifier, so this swaps in the private one,
        // registers on it, and then restores the previous one so that other views being built keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout has no view with that id, and the cast fails
        // only if the view has a different type.
        rl_shop = ((RelativeLayout) hasViews.findViewById(R.id.rl_shop));
        top_line = hasViews.findViewById(R.id.top_line);
        top_linebg = hasViews.findViewById(R.id.top_linebg);
        shop_box = ((CheckBox) hasViews.findViewById(R.id.shop_box));
        shop_name = ((TextView) hasViews.findViewById(R.id.shop_name));
        icon_shop = ((ImageView) hasViews.findViewById(R.id.icon_shop));
        icon_right = ((ImageView) hasViews.findViewById(R.id.icon_right));
        check_box = ((CheckBox) hasViews.findViewById(R.id.check_box));
        img_icon = ((SimpleDraweeView) hasViews.findViewById(R.id.img_icon));
        img_icon3 = ((SimpleDraweeView) hasViews.findViewById(R.id.img_icon3));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_name3 = ((TextView) hasViews.findViewById(R.id.tv_name3));
        tv_price = ((TextView) hasViews.findViewById(R.id.tv_price));
        tv_price3 = ((TextView) hasViews.findViewById(R.id.tv_price3));
        tv_units = ((TextView) hasViews.findViewById(R.id.tv_units));
        tv_attached = ((TextView) hasViews.findViewById(R.id.tv_attached));
        tv_attType = ((TextView) hasViews.findViewById(R.id.tv_attType));
        ll_num = ((FrameLayout) hasViews.findViewById(R.id.ll_num));
        ll_num2 = ((FrameLayout) hasViews.findViewById(R.id.ll_num2));
        sample_num = ((TextView) hasViews.findViewById(R.id.sample_num));
        sample_num3 = ((TextView) hasViews.findViewById(R.id.sample_num3));
        tv_prompt = ((TextView) hasViews.findViewById(R.id.tv_prompt));
        rl_item2 = ((RelativeLayout) hasViews.findViewById(R.id.rl_item2));
        rl_item3 = ((RelativeLayout) hasViews.findViewById(R.id.rl_item3));
        tv_name2 = ((TextView) hasViews.findViewById(R.id.tv_name2));
        tv_price2 = ((TextView) hasViews.findViewById(R.id.tv_price2));
        ll_validity = ((LinearLayout) hasViews.findViewById(R.id.ll_validity));
        tv_validity = ((TextView) hasViews.findViewById(R.id.tv_validity));
        commodity_validity_view = ((CommodityValidityView) hasViews.findViewById(R.id.commodity_validity_view));
        // Kept as a local rather than a field: this view only needs a click listener and is never
        // read again.
        View ll_commodity = hasViews.findViewById(R.id.ll_commodity);
        // Each listener is added only when its view exists, and all six forward to the same
        // inherited onClick, which tells them apart by the view it is given.
        if (shop_box != null) {
            shop_box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartCommodityItemView_.this.onClick(view);
                }
            });
        }
        if (check_box != null) {
            check_box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartCommodityItemView_.this.onClick(view);
                }
            });
        }
        if (rl_shop != null) {
            rl_shop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartCommodityItemView_.this.onClick(view);
                }
            });
        }
        if (ll_commodity != null) {
            ll_commodity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartCommodityItemView_.this.onClick(view);
                }
            });
        }
        if (img_icon != null) {
            img_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartCommodityItemView_.this.onClick(view);
                }
            });
        }
        if (tv_validity != null) {
            tv_validity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartCommodityItemView_.this.onClick(view);
                }
            });
        }
        // Runs last, so every field above is already assigned when it executes.
        initViews();
    }

}
