/*
 * Subclass of SampleCenterItemView that inflates the sample row layout into itself. It fills the
 * parent's view fields by id and wires the check mark and both count buttons to the shared
 * onClick. build creates the view and calls onFinishInflate, which inflates once and notifies the
 * listener registered in init_. That way onViewChanged has assigned every field before onBind uses
 * them.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SampleCenterItemView_ extends SampleCenterItemView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that any later call skips inflation and only runs the
     * parent's version.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SampleCenterItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Unlike the constructor alone, this returns a view whose children already exist and whose
     * fields are filled.
     */
    public static SampleCenterItemView build(Context context) {
        SampleCenterItemView_ instance = new SampleCenterItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_sample_center_itemview, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. This instance's
        // notifier is made current only for that call, then the previous one is restored, so each
        // view registers with its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts follow the field types declared in the parent. An element of a different type
        // in the layout would throw ClassCastException here.
        check_box = (ImageView) hasViews.findViewById(R.id.check_box);
        img_icon = (SimpleDraweeView) hasViews.findViewById(R.id.img_icon);
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        tv_price = (TextView) hasViews.findViewById(R.id.tv_price);
        li_add = (LinearLayout) hasViews.findViewById(R.id.li_add);
        tv_num = (TextView) hasViews.findViewById(R.id.tv_num);
        btn_reduce = (ImageButton) hasViews.findViewById(R.id.btn_reduce);
        btn_add = (ImageButton) hasViews.findViewById(R.id.btn_add);
        // A listener is attached only when its view was found, so a missing id leaves that field
        // null instead of failing here.
        if (check_box != null) {
            check_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SampleCenterItemView_.this.onClick(view);
                }
            });
        }
        if (btn_reduce != null) {
            btn_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SampleCenterItemView_.this.onClick(view);
                }
            });
        }
        if (btn_add != null) {
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SampleCenterItemView_.this.onClick(view);
                }
            });
        }
    }
}
