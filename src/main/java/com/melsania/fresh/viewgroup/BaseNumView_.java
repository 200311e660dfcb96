/*
 * Makes BaseNumView usable as a view. It inflates include_base_numview into itself once, binds the
 * child views to the parent's fields, routes their clicks to BaseNumView.onClick and then runs
 * initViews. build creates an instance and calls onFinishInflate, which starts the inflation and
 * the binding.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseNumView_ extends BaseNumView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BaseNumView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use build rather than the constructor alone: the constructor only registers the listener,
     * and the view fields stay null until onFinishInflate runs.
     */
    public static BaseNumView build(Context context) {
        BaseNumView_ instance = new BaseNumView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated onFinishInflate call from inflating the layout a second time
        // and duplicating the children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.include_base_numview, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only for the registration and the previous one is then
        // restored, so this view's listener lands on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btn_reduce = ((ImageView) hasViews.findViewById(R.id.btn_reduce));
        btn_add = ((ImageView) hasViews.findViewById(R.id.btn_add));
        tv_num = ((TextView) hasViews.findViewById(R.id.tv_num));
        View view_check_box = hasViews.findViewById(R.id.check_box);
        // The null checks let the layout omit any of these ids, and only views that are found get
        // a listener. initViews runs last because it reads tv_num.
        if (btn_add!= null) {
            btn_add.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    BaseNumView_.this.onClick(view);
                }

            });
        }
        if (btn_reduce!= null) {
            btn_reduce.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    BaseNumView_.this.onClick(view);
                }

            });
        }
        if (view_check_box!= null) {
            view_check_box.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    BaseNumView_.this.onClick(view);
                }

            });
        }
        if (tv_num!= null) {
            tv_num.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    BaseNumView_.this.onClick(view);
                }

            });
        }
        initViews();
    }

}
