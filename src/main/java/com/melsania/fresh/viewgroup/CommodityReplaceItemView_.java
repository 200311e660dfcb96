/*
 * Builds a CommodityReplaceItemView whose children come from the adapter_commodity_replace_item
 * layout and wires its click handling. The constructor registers this instance with a private
 * OnViewChangedNotifier, build() calls onFinishInflate() to inflate the layout and fire that
 * notifier, and onViewChanged() then fills the inherited view fields and attaches a listener to
 * content_view that forwards taps to the parent's onClick(). Until that inflation runs, the fields
 * are null and no click listener exists.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommodityReplaceItemView_
    extends CommodityReplaceItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures inflation and the view lookups happen once, even if onFinishInflate() is called
     * again by the framework after build().
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommodityReplaceItemView_(Context context) {
        super(context);
        init_();
    }

    public static CommodityReplaceItemView build(Context context) {
        CommodityReplaceItemView_ instance = new CommodityReplaceItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_commodity_replace_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier current so the static registration lands on
        // it, then restores the earlier one so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        img_icon = ((SimpleDraweeView) hasViews.findViewById(R.id.img_icon));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_units = ((TextView) hasViews.findViewById(R.id.tv_units));
        tv_price = ((TextView) hasViews.findViewById(R.id.tv_price));
        View view_content_view = hasViews.findViewById(R.id.content_view);
        // A layout without content_view simply gets no click handling instead of failing.
        if (view_content_view!= null) {
            view_content_view.setOnClickListener(new android.view.View.OnClickListener() {


                public void onClick(View view) {
                    // Passes the tapped view to the parent's onClick(), whose switch matches it
                    // against R.id.content_view.
                    CommodityReplaceItemView_.this.onClick(view);
                }

            }
            );
        }
    }

}
