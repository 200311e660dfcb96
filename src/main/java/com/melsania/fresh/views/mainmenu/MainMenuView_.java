/*
 * Subclass of MainMenuView that carries out the annotation wiring. The constructor sets
 * mApplication and calls initInject, and onFinishInflate inflates include_base_main_menu into this
 * view. The resulting view-changed notice binds every annotated field, hooks the five tab clicks
 * to onClick and finally calls initViews. This order matters because initViews and menuClick use
 * views that exist only after the binding, and they also read state prepared by initInject. build
 * creates an instance from code and runs the inflation step that layout inflation would otherwise
 * trigger.
 */
package com.melsania.fresh.views.mainmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.melsania.fresh.views.CircleTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainMenuView_
        extends MainMenuView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation to a single pass even if onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainMenuView_(Context context, AttributeSet attrs) {
        super(context, attrs);

        init_();
    }

    public static MainMenuView build(Context context, AttributeSet attrs) {
        MainMenuView_ instance = new MainMenuView_(context, attrs);
        // Instances created in code get no inflation callback, so build calls onFinishInflate
        // itself.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.include_base_main_menu, this);
            // Triggers onViewChanged on this instance, which binds the views and calls initViews.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is active only while the view registers itself as its listener
        // and initInject runs; the previous notifier is restored at the end of init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApplication = AppContext_.getInstance();
        initInject();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        radioGroup = (LinearLayout) hasViews.findViewById(R.id.tab_items);
        tab_one = (LinearLayout) hasViews.findViewById(R.id.tab_one);
        tab_two = (LinearLayout) hasViews.findViewById(R.id.tab_two);
        tab_three = (LinearLayout) hasViews.findViewById(R.id.tab_three);
        tab_four = (LinearLayout) hasViews.findViewById(R.id.tab_four);
        tab_five = (LinearLayout) hasViews.findViewById(R.id.tab_five);
        img_one = (SimpleDraweeView) hasViews.findViewById(R.id.img_one);
        img_two = (SimpleDraweeView) hasViews.findViewById(R.id.img_two);
        img_three = (SimpleDraweeView) hasViews.findViewById(R.id.img_three);
        img_four = (SimpleDraweeView) hasViews.findViewById(R.id.img_four);
        img_five = (SimpleDraweeView) hasViews.findViewById(R.id.img_five);
        tv_one = (TextView) hasViews.findViewById(R.id.tv_one);
        tv_two = (TextView) hasViews.findViewById(R.id.tv_two);
        tv_three = (TextView) hasViews.findViewById(R.id.tv_three);
        tv_four = (TextView) hasViews.findViewById(R.id.tv_four);
        tv_five = (TextView) hasViews.findViewById(R.id.tv_five);
        tv_main_cartnum = (CircleTextView) hasViews.findViewById(R.id.tv_main_cartnum);
        // A tab missing from the layout is skipped rather than given a listener; each tab that is
        // present routes its click to MainMenuView.onClick.
        if (tab_one != null) {
            tab_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainMenuView_.this.onClick(view);
                }
            });
        }
        if (tab_two != null) {
            tab_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainMenuView_.this.onClick(view);
                }
            });
        }
        if (tab_three != null) {
            tab_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainMenuView_.this.onClick(view);
                }
            });
        }
        if (tab_four != null) {
            tab_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainMenuView_.this.onClick(view);
                }
            });
        }
        if (tab_five != null) {
            tab_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainMenuView_.this.onClick(view);
                }
            });
        }
        // Called last, so initViews sees every field above already bound.
        initViews();
    }
}
