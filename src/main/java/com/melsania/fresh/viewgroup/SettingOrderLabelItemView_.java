/*
 * Subclass that gives SettingOrderLabelItemView its content. It inflates the label row layout into
 * itself once, fills the parent's view fields by id, and routes taps on seven children to the
 * parent's onClick. build passes the type through to the parent constructor and then calls
 * onFinishInflate. That call inflates the layout and notifies the listener registered during
 * construction, so every field is set by the time build returns. A view made with the constructor
 * alone has no children until onFinishInflate runs.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingOrderLabelItemView_ extends SettingOrderLabelItemView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that later calls run only the parent's version and never
     * inflate the layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SettingOrderLabelItemView_(Context context, int type) {
        super(context, type);
        init_();
    }

    /**
     * Returns a row whose layout is inflated and whose fields are filled, which the constructor
     * alone does not do.
     */
    public static SettingOrderLabelItemView build(Context context, int type) {
        SettingOrderLabelItemView_ instance = new SettingOrderLabelItemView_(context, type);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_setting_order_label_item, this);
            // Runs onViewChanged on this view now that the children exist. That is what assigns
            // the fields that onBind and onClick later read.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. This instance's
        // notifier is current only for that one call, and the previous one is put back afterwards,
        // so registration stays per view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast follows the field type declared in the parent. A layout element of another
        // type would throw ClassCastException during inflation.
        check_label = (CheckBox) hasViews.findViewById(R.id.check_label);
        tv_group = (TextView) hasViews.findViewById(R.id.tv_group);
        tv_name = (TextView) hasViews.findViewById(R.id.tv_name);
        edit_start = (TextView) hasViews.findViewById(R.id.edit_start);
        start_str = (TextView) hasViews.findViewById(R.id.start_str);
        edit_end = (TextView) hasViews.findViewById(R.id.edit_end);
        end_str = (TextView) hasViews.findViewById(R.id.end_str);
        ll_time = (LinearLayout) hasViews.findViewById(R.id.ll_time);
        label_start = (TextView) hasViews.findViewById(R.id.label_start);
        label_end = (TextView) hasViews.findViewById(R.id.label_end);
        rl_perpetual = (RelativeLayout) hasViews.findViewById(R.id.rl_perpetual);
        tv_isPerpetual = (TextView) hasViews.findViewById(R.id.tv_isPerpetual);
        tv_arrow = (ImageView) hasViews.findViewById(R.id.tv_arrow);
        // The wiring covers exactly the seven views listed in the parent's @Click. A failed lookup
        // leaves that view without a listener instead of throwing.
        if (label_start != null) {
            label_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingOrderLabelItemView_.this.onClick(view);
                }
            });
        }
        if (label_end != null) {
            label_end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingOrderLabelItemView_.this.onClick(view);
                }
            });
        }
        if (check_label != null) {
            check_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingOrderLabelItemView_.this.onClick(view);
                }
            });
        }
        if (tv_arrow != null) {
            tv_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingOrderLabelItemView_.this.onClick(view);
                }
            });
        }
        if (tv_isPerpetual != null) {
            tv_isPerpetual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingOrderLabelItemView_.this.onClick(view);
                }
            });
        }
        if (edit_end != null) {
            edit_end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingOrderLabelItemView_.this.onClick(view);
                }
            });
        }
        if (edit_start != null) {
            edit_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingOrderLabelItemView_.this.onClick(view);
                }
            });
        }
    }
}
