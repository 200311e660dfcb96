/*
 * Supplies the wiring that HomeFragment's annotations ask for. During onCreate it injects the
 * application and adapter and runs afterInject. Once the view exists it binds the view fields,
 * attaches click listeners and calls initViews. It also moves publishUI and publishRecommendUI
 * onto the UI thread and background onto an executor. The view fields are cleared in
 * onDestroyView.
 */
package com.melsania.fresh.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter_;
import com.melsania.fresh.bean.JsonBean.GetHomeRefreshData;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
    extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in init_ land on
        // onViewChangedNotifier_. The previous notifier is restored afterwards, so later
        // registrations elsewhere are unaffected. init_ runs before super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups in those
        // windows find nothing.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default Fragment.onCreateView returns null, so the fragment_home layout is inflated
        // here without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks in HomeFragment on refresh_view and go_active rely on these fields being
        // cleared.
        contentView_ = null;
        home_header_bg = null;
        go_top = null;
        go_active = null;
        tv_search = null;
        refresh_view = null;
        iv_home_xiaoxi = null;
        tv_home_xiaoxi = null;
    }

    /**
     * Because afterInject runs here, the first network requests start during onCreate, before any
     * view exists.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApplication = AppContext_.getInstance();
        mRecommendAdapter = BaseAdapter_.getInstance_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which init_ registered as a listener during
        // onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeFragment_.FragmentBuilder_ builder() {
        return new HomeFragment_.FragmentBuilder_();
    }

    /**
     * A view missing from the layout simply gets no listener. All the listeners forward to
     * HomeFragment.onClick, and initViews runs only after every field is bound, because
     * initNewRecommend uses refresh_view.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        home_header_bg = ((ImageView) hasViews.findViewById(R.id.home_header_bg));
        go_top = ((ImageButton) hasViews.findViewById(R.id.go_top));
        go_active = ((SimpleDraweeView) hasViews.findViewById(R.id.go_active));
        tv_search = ((TextView) hasViews.findViewById(R.id.tv_search));
        refresh_view = ((PullToRefreshRecyclerView) hasViews.findViewById(R.id.refresh_view));
        iv_home_xiaoxi = ((ImageView) hasViews.findViewById(R.id.iv_home_xiaoxi));
        tv_home_xiaoxi = ((TextView) hasViews.findViewById(R.id.tv_home_xiaoxi));
        View view_rl_main_scan = hasViews.findViewById(R.id.rl_main_scan);
        View view_rl_main_message = hasViews.findViewById(R.id.rl_main_message);
        if (tv_search != null) {
            tv_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onClick(view);
                }

            });
        }
        if (view_rl_main_scan!= null) {
            view_rl_main_scan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onClick(view);
                }

            });
        }
        if (go_top!= null) {
            go_top.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onClick(view);
                }

            });
        }
        if (go_active!= null) {
            go_active.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onClick(view);
                }

            });
        }
        if (view_rl_main_message!= null) {
            view_rl_main_message.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onClick(view);
                }

            });
        }
        initViews();
    }

    @Override
    void publishUI() {
        // The task is queued with zero delay and the method returns immediately, so the caller's
        // following steps may run before the UI update does.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeFragment_.super.publishUI();
            }

        }, 0L);
    }

    @Override
    void publishRecommendUI(final GetHomeRefreshData mHomeRefreshData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeFragment_.super.publishRecommendUI(mHomeRefreshData);
            }

        }, 0L);
    }

    @Override
    void background() {
        // Any Throwable from the background run is passed to the default uncaught-exception
        // handler rather than being lost on the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    HomeFragment_.super.background();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HomeFragment_.FragmentBuilder_, HomeFragment>
    {


        /**
         * Creates the concrete subclass, so fragments built here get the wiring above, along with
         * the arguments collected by the builder.
         */
        @Override
        public HomeFragment build() {
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
