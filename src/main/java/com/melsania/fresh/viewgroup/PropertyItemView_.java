/*
 * Inflates adapter_property_item into itself, assigns the annotated views by id, attaches tap
 * listeners to the three images and then runs initViews. The constructor registers this instance
 * with its own notifier. build calls onFinishInflate, and its one-time inflation fires the
 * notifier, which calls onViewChanged.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PropertyItemView_
    extends PropertyItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PropertyItemView_(Context context) {
        super(context);
        init_();
    }

    public static PropertyItemView build(Context context) {
        PropertyItemView_ instance = new PropertyItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_property_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier, and the previous global notifier is
        // restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rating_bar = (RatingBar) hasViews.findViewById(R.id.rating_bar);
        tv_name_time = (TextView) hasViews.findViewById(R.id.tv_name_time);
        tv_content = (TextView) hasViews.findViewById(R.id.tv_content);
        img_1 = (SimpleDraweeView) hasViews.findViewById(R.id.img_1);
        img_2 = (SimpleDraweeView) hasViews.findViewById(R.id.img_2);
        img_3 = (SimpleDraweeView) hasViews.findViewById(R.id.img_3);
        ll_imgs = (LinearLayout) hasViews.findViewById(R.id.ll_imgs);
        // Each image listener forwards to the parent's onClick, which picks the preview index by
        // view id.
        if (img_1 != null) {
            img_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PropertyItemView_.this.onClick(view);
                }
            });
        }
        if (img_2 != null) {
            img_2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PropertyItemView_.this.onClick(view);
                }
            });
        }
        if (img_3 != null) {
            img_3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PropertyItemView_.this.onClick(view);
                }
            });
        }
        // Runs last because initViews sets layout params on img_1 to img_3, and those fields are
        // null until the lookups above have run.
        initViews();
    }

}
