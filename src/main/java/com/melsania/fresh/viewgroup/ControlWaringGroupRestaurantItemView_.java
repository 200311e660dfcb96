/*
 * Builds a ControlWaringGroupRestaurantItemView for a given mode, inflating the
 * adapter_control_waring_detail_restaurant_item layout and wiring its clicks. The constructor
 * stores the mode and registers this instance with a private OnViewChangedNotifier; build() calls
 * onFinishInflate(), which inflates once and fires the notifier so onViewChanged() fills the
 * inherited fields. Listeners on the operation icon, the row container and the float text all
 * forward to the parent's onClick(), which tells them apart by view id.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ControlWaringGroupRestaurantItemView_
    extends ControlWaringGroupRestaurantItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation and listener wiring to a single run even if onFinishInflate() is called
     * again after build().
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ControlWaringGroupRestaurantItemView_(Context context, int mtype) {
        super(context, mtype);
        init_();
    }

    /**
     * Returns a fully inflated row whose mode is fixed at construction, e.g. Group_Key makes it a
     * group row.
     */
    public static ControlWaringGroupRestaurantItemView build(Context context, int mtype) {
        ControlWaringGroupRestaurantItemView_ instance = new ControlWaringGroupRestaurantItemView_(context, mtype);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_control_waring_detail_restaurant_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration goes to whichever notifier is current, so this one is swapped in
        // just for that call and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_float = ((TextView) hasViews.findViewById(R.id.tv_float));
        img_operation = ((ImageView) hasViews.findViewById(R.id.img_operation));
        ll_float = ((LinearLayout) hasViews.findViewById(R.id.ll_float));
        // The row container has no field of its own; it is looked up here only to receive a click
        // listener.
        View view_rl_itemview = hasViews.findViewById(R.id.rl_itemview);
        if (img_operation!= null) {
            img_operation.setOnClickListener(new android.view.View.OnClickListener() {


                public void onClick(View view) {
                    ControlWaringGroupRestaurantItemView_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_itemview!= null) {
            view_rl_itemview.setOnClickListener(new android.view.View.OnClickListener() {


                public void onClick(View view) {
                    ControlWaringGroupRestaurantItemView_.this.onClick(view);
                }

            }
            );
        }
        // Setting a click listener makes tv_float clickable, but onBind, which runs after this,
        // sets it back to unclickable for rows that are not editable.
        if (tv_float!= null) {
            tv_float.setOnClickListener(new android.view.View.OnClickListener() {


                public void onClick(View view) {
                    ControlWaringGroupRestaurantItemView_.this.onClick(view);
                }

            }
            );
        }
    }

}
