/*
 * Inflates produce_grid_item into itself and then looks up every annotated view by id. The
 * constructor registers the instance with its own OnViewChangedNotifier. build then calls
 * onFinishInflate, whose one-time inflation fires that notifier, and the listener, which is this
 * object, assigns the fields in onViewChanged. bind on the parent class works only after this
 * sequence has run.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProduceGridItemView_
    extends ProduceGridItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated twice when onFinishInflate is called both by build and
     * by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProduceGridItemView_(Context context) {
        super(context);
        init_();
    }

    public static ProduceGridItemView build(Context context) {
        ProduceGridItemView_ instance = new ProduceGridItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.produce_grid_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only for the registration, and the previous one is put
        // back afterwards. Registration therefore goes to this instance's notifier without
        // changing the one other code sees.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        sv_produce_item = (SimpleDraweeView) hasViews.findViewById(R.id.sv_produce_item);
        icon_three_store = (SimpleDraweeView) hasViews.findViewById(R.id.icon_three_store);
        ll_three_store = (LinearLayout) hasViews.findViewById(R.id.ll_three_store);
        tv_produce_item_name = (TextView) hasViews.findViewById(R.id.tv_produce_item_name);
        tv_produce_item_price = (TextView) hasViews.findViewById(R.id.tv_produce_item_price);
        tv_produce_item_source = (TextView) hasViews.findViewById(R.id.tv_produce_item_source);
        tv_store_name = (TextView) hasViews.findViewById(R.id.tv_store_name);
        tv_produce_item_promotion = (TextView) hasViews.findViewById(R.id.tv_produce_item_promotion);
    }

}
