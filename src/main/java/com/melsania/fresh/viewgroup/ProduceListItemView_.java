/*
 * Inflates produce_list_item into itself, assigns the annotated views by id, and wires taps on the
 * row and on the cart button to the parent's onClick. The constructor registers the instance with
 * its own notifier. build calls onFinishInflate, whose one-time inflation fires that notifier,
 * which in turn calls onViewChanged. The fields stay null until then, so both bind and clicks
 * depend on this sequence.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProduceListItemView_
    extends ProduceListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that a later call from the framework does not inflate
     * the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProduceListItemView_(Context context) {
        super(context);
        init_();
    }

    public static ProduceListItemView build(Context context) {
        ProduceListItemView_ instance = new ProduceListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.produce_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The global notifier is swapped only while the registration runs, then restored.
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
        tv_produce_item_unit = (TextView) hasViews.findViewById(R.id.tv_produce_item_unit);
        tv_xiaoliang = (TextView) hasViews.findViewById(R.id.tv_xiaoliang);
        tv_produce_item_promotion1 = (TextView) hasViews.findViewById(R.id.tv_produce_item_promotion1);
        tv_produce_item_source = (TextView) hasViews.findViewById(R.id.tv_produce_item_source);
        tv_store_name = (TextView) hasViews.findViewById(R.id.tv_store_name);
        tv_produce_item_promotion = (TextView) hasViews.findViewById(R.id.tv_produce_item_promotion);
        // The row container is needed only for its click listener, so it is kept as a local
        // variable rather than a field.
        View view_rl_parent = hasViews.findViewById(R.id.rl_parent);
        // Each listener is attached only if its view exists in the inflated layout. Both forward
        // to the same onClick, which tells them apart by view id.
        if (tv_produce_item_unit!= null) {
            tv_produce_item_unit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProduceListItemView_.this.onClick(view);
                }
            });
        }
        if (view_rl_parent!= null) {
            view_rl_parent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProduceListItemView_.this.onClick(view);
                }
            });
        }
    }

}
