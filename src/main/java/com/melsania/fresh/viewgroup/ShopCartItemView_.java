/*
 * Generated view for the shop row. It inflates the row layout, injects the checkbox, name and
 * commodity RecyclerView, and creates the shared adapter instance before any views exist. Once the
 * fields are set, it wires the checkbox click and calls initViews. Build it through build so that
 * the inflate and bind steps have run before onBind is called.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopCartItemView_ extends ShopCartItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopCartItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Forces inflation at once, so onBind can be called on the returned view immediately.
     */
    public static ShopCartItemView build(Context context) {
        ShopCartItemView_ instance = new ShopCartItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflates only once; the later notifier call is what triggers field binding and then
        // initViews.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_shopcart_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is obtained in the constructor, before inflation, so initViews can configure
        // it as soon as the views are bound.
        mCommodityAdapter = BaseAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        check_box = ((CheckBox) hasViews.findViewById(R.id.check_box));
        commodity_list = ((RecyclerView) hasViews.findViewById(R.id.commodity_list));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        // Only the shop checkbox gets a listener; commodity clicks arrive through the nested
        // adapter instead.
        if (check_box != null) {
            check_box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartItemView_.this.onClick(view);
                }
            });
        }
        // Comes after the field assignments, because initViews reads commodity_list and
        // mCommodityAdapter.
        initViews();
    }

}
