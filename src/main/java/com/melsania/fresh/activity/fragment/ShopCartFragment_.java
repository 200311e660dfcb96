/*
 * Wraps ShopCartFragment with view binding and dependency setup, and routes every button and
 * checkbox click to the base class's onClick. onCreate sets the application and cart adapter
 * fields and registers this fragment for view-change callbacks. onCreateView keeps the root view
 * in contentView_, which findViewById searches. onViewCreated then triggers onViewChanged, which
 * fills the view fields, attaches the click listeners and finally calls initViews. onDestroyView
 * clears every view field, so the fields are valid only between onViewChanged and onDestroyView.
 */
package com.melsania.fresh.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ShopCartCommodityAdapter_;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopCartFragment_ extends ShopCartFragment implements HasViews, OnViewChangedListener {

    /**
     * This notifier belongs to this fragment alone; registration in init_ reaches it only because
     * onCreate installs it as the current notifier first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier current and returns the old one, so
        // registerOnViewChangedListener in init_ adds the fragment to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so mApplication and mShopCartAdapter are already set when
        // the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations elsewhere from landing on this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged
        // yield null then and the null checks skip those listeners.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may build the view itself. fragment_shopcart is inflated only when it
        // returns null, with attachToRoot false because the fragment manager attaches the returned
        // view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shopcart, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references stops the fragment from holding a destroyed view tree;
        // onViewChanged rebinds them when a new view is created.
        contentView_ = null;
        btn_compile = null;
        btn_cancel = null;
        tv_title = null;
        show_cart = null;
        null_cart = null;
        tv_goshop = null;
        refresh_view = null;
        rl_operation = null;
        total_price = null;
        btn_clearing = null;
        all_check = null;
        rl_compile = null;
        all_check_compile = null;
        btn_attention = null;
        btn_delete = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApplication = AppContext_.getInstance();
        // The adapter is built from getActivity(), so it takes the activity the fragment is
        // attached to at creation time.
        mShopCartAdapter = ShopCartCommodityAdapter_.getInstance_(getActivity());
        initInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated; it calls onViewChanged with this fragment as HasViews,
        // which resolves ids through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field btn_compile is bound to the view with id btn_ok.
        btn_compile = ((Button) hasViews.findViewById(R.id.btn_ok));
        btn_cancel = ((ImageButton) hasViews.findViewById(R.id.btn_cancel));
        tv_title = ((TextView) hasViews.findViewById(R.id.tv_title));
        show_cart = ((RelativeLayout) hasViews.findViewById(R.id.show_cart));
        null_cart = ((RelativeLayout) hasViews.findViewById(R.id.null_cart));
        tv_goshop = ((TextView) hasViews.findViewById(R.id.tv_goshop));
        refresh_view = ((PullToRefreshRecyclerView) hasViews.findViewById(R.id.refresh_view));
        rl_operation = ((RelativeLayout) hasViews.findViewById(R.id.rl_operation));
        total_price = ((TextView) hasViews.findViewById(R.id.total_price));
        btn_clearing = ((Button) hasViews.findViewById(R.id.btn_clearing));
        all_check = ((CheckBox) hasViews.findViewById(R.id.all_check));
        rl_compile = ((RelativeLayout) hasViews.findViewById(R.id.rl_compile));
        all_check_compile = ((CheckBox) hasViews.findViewById(R.id.all_check_compile));
        btn_attention = ((Button) hasViews.findViewById(R.id.btn_attention));
        btn_delete = ((Button) hasViews.findViewById(R.id.btn_delete));
        // The share view gets a click listener but is not kept in a field.
        View view_btn_share = hasViews.findViewById(R.id.btn_share);
        // Every listener forwards the clicked view to the single base onClick. A view missing from
        // the layout leaves its field null and gets no listener.
        if (all_check != null) {
            all_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartFragment_.this.onClick(view);
                }
            });
        }
        if (btn_clearing != null) {
            btn_clearing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartFragment_.this.onClick(view);
                }
            });
        }
        if (btn_compile != null) {
            btn_compile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartFragment_.this.onClick(view);
                }
            });
        }
        if (all_check_compile != null) {
            all_check_compile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartFragment_.this.onClick(view);
                }
            });
        }
        if (view_btn_share != null) {
            view_btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartFragment_.this.onClick(view);
                }
            });
        }
        if (btn_attention != null) {
            btn_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartFragment_.this.onClick(view);
                }
            });
        }
        if (btn_delete != null) {
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartFragment_.this.onClick(view);
                }
            });
        }
        if (tv_goshop != null) {
            tv_goshop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartFragment_.this.onClick(view);
                }
            });
        }
        if (btn_cancel != null) {
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCartFragment_.this.onClick(view);
                }
            });
        }
        // Called last, so initViews sees every field and listener already in place.
        initViews();
    }

    @Override
    void publishUI() {
        // Posts the base publishUI to the UI thread with zero delay, so callers on background
        // threads can invoke it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShopCartFragment_.super.publishUI();
            }
        }, 0L);
    }

    @SuppressWarnings("unused")
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ShopCartFragment> {

        @Override
        public ShopCartFragment build() {
            // Building ShopCartFragment_ rather than ShopCartFragment ensures the setup above
            // runs; the builder's collected args become the fragment arguments.
            ShopCartFragment_ fragment_ = new ShopCartFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
