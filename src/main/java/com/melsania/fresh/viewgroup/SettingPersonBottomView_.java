/*
 * Inflates the setting-person bottom layout into this LinearLayout-derived view once, copies its
 * child views into the parent class's fields and routes save-button clicks to the parent's
 * onClick. The constructor registers this view with its own OnViewChangedNotifier and sets
 * mApplication. build then calls onFinishInflate, which inflates the layout and fires the
 * notifier. That makes onViewChanged look the views up and finally run initViews, so initViews
 * always sees bound fields.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingPersonBottomView_
    extends SettingPersonBottomView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so that a second onFinishInflate call, from build and then from the
     * framework, does not inflate the layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SettingPersonBottomView_(Context context) {
        super(context);
        init_();
    }

    public static SettingPersonBottomView build(Context context) {
        SettingPersonBottomView_ instance = new SettingPersonBottomView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.include_setting_person_bottom, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below targets it, and restores the
        // previous notifier afterwards so other views being set up are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApplication = AppContext_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        tv_group = ((TextView) hasViews.findViewById(R.id.tv_group));
        ll_parent = ((LinearLayout) hasViews.findViewById(R.id.ll_parent));
        ll_1 = ((LinearLayout) hasViews.findViewById(R.id.ll_1));
        ll_2 = ((LinearLayout) hasViews.findViewById(R.id.ll_2));
        ll_3 = ((LinearLayout) hasViews.findViewById(R.id.ll_3));
        View view_btn_save = hasViews.findViewById(R.id.btn_save);
        // If the layout has no btn_save view, no click listener is attached.
        if (view_btn_save != null) {
            view_btn_save.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    SettingPersonBottomView_.this.onClick(view);
                }

            });
        }
        // Called only after every field above is assigned.
        initViews();
    }

}
