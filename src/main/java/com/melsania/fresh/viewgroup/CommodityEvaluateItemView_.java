/*
 * Does the layout work for the review item view: it inflates the layout into itself, fills the
 * view fields by id, wires the three photo clicks to onClick and then runs initViews. The
 * constructor registers with this instance's notifier and build calls onFinishInflate, so the
 * fields are set and the photos sized before onBind runs.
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

public final class CommodityEvaluateItemView_ extends CommodityEvaluateItemView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommodityEvaluateItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creates the view and inflates it at once, so the returned view is ready for onBind.
     */
    public static CommodityEvaluateItemView build(Context context) {
        CommodityEvaluateItemView_ instance = new CommodityEvaluateItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and notification happen only the first time, even if the framework calls this
        // again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.adapter_commodity_evaluate_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the shared notifier to this one just long enough to register, then restores the
        // previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rating_bar = (RatingBar) hasViews.findViewById(R.id.rating_bar);
        tv_name_time = (TextView) hasViews.findViewById(R.id.tv_name_time);
        tv_content = (TextView) hasViews.findViewById(R.id.tv_content);
        tv_next_time = (TextView) hasViews.findViewById(R.id.tv_next_time);
        tv_next_content = (TextView) hasViews.findViewById(R.id.tv_next_content);
        tv_server_content = (TextView) hasViews.findViewById(R.id.tv_server_content);
        img_1 = (SimpleDraweeView) hasViews.findViewById(R.id.img_1);
        img_2 = (SimpleDraweeView) hasViews.findViewById(R.id.img_2);
        img_3 = (SimpleDraweeView) hasViews.findViewById(R.id.img_3);
        ll_imgs = (LinearLayout) hasViews.findViewById(R.id.ll_imgs);
        {
            View view = hasViews.findViewById(R.id.img_1);
            // A click listener is set only when the id is found in the layout; each of the three
            // blocks forwards to the same onClick.
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    public void onClick(View view) {
                        CommodityEvaluateItemView_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.img_2);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    public void onClick(View view) {
                        CommodityEvaluateItemView_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.img_3);
            if (view!= null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {


                    public void onClick(View view) {
                        CommodityEvaluateItemView_.this.onClick(view);
                    }

                }
                );
            }
        }
        // initViews runs last because it sets layout params on img_1 to img_3, which are only
        // assigned above.
        initViews();
    }

}
