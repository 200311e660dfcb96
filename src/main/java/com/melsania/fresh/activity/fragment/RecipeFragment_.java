/*
 * Subclasses RecipeFragment through the AndroidAnnotations API to bind its view fields, attach its
 * click handlers and run its injection. onCreate registers this fragment with its own
 * OnViewChangedNotifier and runs init_ before super.onCreate. onViewCreated then fires
 * onViewChanged, which fills the view fields, routes five clicks to click(view) and finally calls
 * initViews. onDestroyView clears every bound field, and builder creates instances carrying the
 * builder's arguments.
 */
package com.melsania.fresh.activity.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecipeFragment_ extends RecipeFragment
    implements HasViews, OnViewChangedListener
{


    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is swapped in only around init_ and super.onCreate so the
        // registration in init_ goes to this fragment's notifier; the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so mApplication and initInject's work are ready when
        // RecipeFragment.onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView, so onViewChanged
        // leaves fields null and skips their listeners in those states.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's view wins; fragment_recipecenter is inflated only when
        // RecipeFragment.onCreateView returns null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_recipecenter, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound field is nulled so none outlives the destroyed view; onViewChanged binds
        // them again for the next view.
        contentView_ = null;
        recipe_drawerlayout = null;
        scroll_recipecenter_drawer = null;
        recipecenter_recycler = null;
        rl_recipecenter_main = null;
        recipecenter_dishstyle_recycler = null;
        recipecenter_cooktype_recycler = null;
        recipecenter_dish_recycler = null;
        recipecenter_drawer_open = null;
        tv_recipe_filter = null;
        iv_empty = null;
        ll_empty = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApplication = AppContext_ .getInstance();
        initInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged only once the content view exists, so the lookups below resolve.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recipe_drawerlayout = ((DrawerLayout) hasViews.findViewById(R.id.recipe_drawerlayout));
        scroll_recipecenter_drawer = ((ScrollView) hasViews.findViewById(R.id.scroll_recipecenter_drawer));
        recipecenter_recycler = ((PullToRefreshRecyclerView) hasViews.findViewById(R.id.recipecenter_recycler));
        rl_recipecenter_main = ((RelativeLayout) hasViews.findViewById(R.id.rl_recipecenter_main));
        recipecenter_dishstyle_recycler = ((RecyclerView) hasViews.findViewById(R.id.recipecenter_dishstyle_recycler));
        recipecenter_cooktype_recycler = ((RecyclerView) hasViews.findViewById(R.id.recipecenter_cooktype_recycler));
        recipecenter_dish_recycler = ((RecyclerView) hasViews.findViewById(R.id.recipecenter_dish_recycler));
        recipecenter_drawer_open = ((TextView) hasViews.findViewById(R.id.recipecenter_drawer_open));
        tv_recipe_filter = ((TextView) hasViews.findViewById(R.id.tv_recipe_filter));
        iv_empty = ((ImageView) hasViews.findViewById(R.id.iv_empty));
        ll_empty = ((LinearLayout) hasViews.findViewById(R.id.ll_empty));
        // These three views are only given click handlers, not stored in fields.
        View view_iv_recipecenter_search = hasViews.findViewById(R.id.iv_recipecenter_search);
        View view_recipecenter_drawer_cancel = hasViews.findViewById(R.id.recipecenter_drawer_cancel);
        View view_recipecenter_drawer_sure = hasViews.findViewById(R.id.recipecenter_drawer_sure);
        // Each listener is attached only when its view exists in the layout; all five route to the
        // same click method, which tells them apart by the view.
        if (view_iv_recipecenter_search!= null) {
            view_iv_recipecenter_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RecipeFragment_.this.click(view);
                }

            }
            );
        }
        if (view_recipecenter_drawer_cancel!= null) {
            view_recipecenter_drawer_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RecipeFragment_.this.click(view);
                }

            }
            );
        }
        if (view_recipecenter_drawer_sure!= null) {
            view_recipecenter_drawer_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RecipeFragment_.this.click(view);
                }

            }
            );
        }
        if (recipecenter_drawer_open!= null) {
            recipecenter_drawer_open.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RecipeFragment_.this.click(view);
                }

            }
            );
        }
        if (tv_recipe_filter!= null) {
            tv_recipe_filter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RecipeFragment_.this.click(view);
                }

            }
            );
        }
        // Called last, after every field and listener is set.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, RecipeFragment>
    {


        @Override
        public RecipeFragment build() {
            RecipeFragment_ fragment_ = new RecipeFragment_();
            // args are the arguments collected through the builder and reach the fragment before
            // it is used.
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
