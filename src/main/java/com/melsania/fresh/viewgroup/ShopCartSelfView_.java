/*
 * Generated view for the self-view row. It registers on a private notifier, inflates the layout
 * once, and injects the container, layout, checkbox and name fields. Only the checkbox receives a
 * click listener, which forwards to onClick. No after-views step runs, so the row is fully usable
 * once build returns and onBind has been called.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopCartSelfView_ extends ShopCartSelfView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopCartSelfView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Inflates and binds immediately, so onBind and setSelect can reach check_self on the returned
     * view.
     */
    public static ShopCartSelfView build(Context context) {
        ShopCartSelfView_ instance = new ShopCartSelfView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate from the framework from inflating the layout
        // again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.include_shopcart_selfview, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in the private notifier only long enough to register this listener, then restores
        // the previous one for other views under construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_parent = ((LinearLayout) hasViews.findViewById(R.id.ll_parent));
        self_layout = ((RelativeLayout) hasViews.findViewById(R.id.self_layout));
        check_self = ((CheckBox) hasViews.findViewById(R.id.check_self));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        // The listener is attached only when the layout contains check_self.
        if (check_self != null) {
            check_self.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartSelfView_.this.onClick(view);
                }
            });
        }
    }

}
