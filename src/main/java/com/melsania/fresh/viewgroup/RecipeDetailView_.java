/*
 * Builds the first recipe page from recipe_detail_view and connects the layout to the fields of
 * its parent class. Create it through build, which calls onFinishInflate. The constructor
 * registers this object with its own notifier. The first onFinishInflate inflates the layout into
 * this view and fires the notifier; onViewChanged then looks up each view and runs afterViews to
 * set up the lists and start the image zoom.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.views.scrollpage.DetailPageScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecipeDetailView_
        extends RecipeDetailView
        implements HasViews, OnViewChangedListener {

    /**
     * This guard lets the layout be inflated and bound only once, however many times
     * onFinishInflate runs.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecipeDetailView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code gets no inflation callback from the framework, so build calls
     * onFinishInflate itself.
     */
    public static RecipeDetailView build(Context context) {
        RecipeDetailView_ instance = new RecipeDetailView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.recipe_detail_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, not only the first.
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only long enough to register this object on its own notifier,
        // and the previous one is restored straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is looked up before afterViews runs, because afterViews uses the two
        // recyclers and the image.
        mcoyScrollView = (DetailPageScrollView) hasViews.findViewById(R.id.mcoyScrollView);
        recipelable_recycler = (RecyclerView) hasViews.findViewById(R.id.recipelable_recycler);
        recipe_material_recycler = (RecyclerView) hasViews.findViewById(R.id.recipe_material_recycler);
        sv_recipedetail_first = (SimpleDraweeView) hasViews.findViewById(R.id.sv_recipedetail_first);
        ll_recipedetail_first = (RelativeLayout) hasViews.findViewById(R.id.ll_recipedetail_first);
        tv_recipename_first = (TextView) hasViews.findViewById(R.id.tv_recipename_first);
        tv_recipe_memo_first = (TextView) hasViews.findViewById(R.id.tv_recipe_memo_first);
        tv_recipe_sales_first = (TextView) hasViews.findViewById(R.id.tv_recipe_sales_first);
        tv_recipe_cost_first = (TextView) hasViews.findViewById(R.id.tv_recipe_cost_first);
        tv_recipe_profit_first = (TextView) hasViews.findViewById(R.id.tv_recipe_profit_first);
        tv_recipe_difficulty_first = (TextView) hasViews.findViewById(R.id.tv_recipe_difficulty_first);
        tv_recipe_time_first = (TextView) hasViews.findViewById(R.id.tv_recipe_time_first);
        tv_recipe_technology_first = (TextView) hasViews.findViewById(R.id.tv_recipe_technology_first);
        // Runs last, once all views are assigned, to attach the adapters and start the zoom.
        afterViews();
    }
}
