/*
 * Wraps CommodityEvaluateActivity with field injection, view binding, click routing and a typed
 * way to launch it. onCreate temporarily installs this activity's own notifier, runs init_ to
 * register the listener and inject fields, runs the superclass creation, restores the earlier
 * notifier and only then inflates the layout. Every setContentView overload notifies the listener,
 * so onViewChanged looks up the views, routes their clicks to the inherited onClick and finally
 * calls initViews. publishRecommendUI is moved onto the UI thread, and IntentBuilder_ starts the
 * screen from a Context, a framework Fragment or a support Fragment.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter_;
import com.melsania.fresh.bean.JsonBean.GetEvaluateList;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommodityEvaluateActivity_
    extends CommodityEvaluateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; notifyViewChanged on it after each setContentView is
     * what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this activity's notifier in so that registerOnViewChangedListener inside init_
        // attaches to it; the earlier notifier is put back afterwards so whatever was current
        // before is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so mApplication, baseAdapter and the work done in
        // initInject are already in place when the superclass's creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation happens after the notifier is restored; the overridden setContentView then
        // notifies this activity's own notifier, so view fields are bound only once the layout
        // exists.
        setContentView(R.layout.activity_commodity_evaluate);
    }

    /**
     * Injects the application singleton and an adapter bean bound to this activity, and calls
     * initInject last so it can already use both fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApplication = AppContext_.getInstance();
        baseAdapter = BaseAdapter_.getInstance_(this);
        initInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after inflating, so the view fields are rebound whichever form of
        // setContentView is used.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry points; the chosen overload decides in startForResult whether the result goes
     * back to an activity, a fragment or a support fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup can return null when the layout lacks that id; click listeners below are
        // attached only to views that were found.
        recycler_view = ((PullToRefreshRecyclerView) hasViews.findViewById(R.id.recycler_view));
        btn_menu1 = ((LinearLayout) hasViews.findViewById(R.id.btn_menu1));
        btn_menu2 = ((LinearLayout) hasViews.findViewById(R.id.btn_menu2));
        btn_menu3 = ((LinearLayout) hasViews.findViewById(R.id.btn_menu3));
        btn_menu4 = ((LinearLayout) hasViews.findViewById(R.id.btn_menu4));
        btn_menu5 = ((LinearLayout) hasViews.findViewById(R.id.btn_menu5));
        menu_1 = ((TextView) hasViews.findViewById(R.id.menu_1));
        menu_2 = ((TextView) hasViews.findViewById(R.id.menu_2));
        menu_3 = ((TextView) hasViews.findViewById(R.id.menu_3));
        menu_4 = ((TextView) hasViews.findViewById(R.id.menu_4));
        menu_5 = ((TextView) hasViews.findViewById(R.id.menu_5));
        num_1 = ((TextView) hasViews.findViewById(R.id.num_1));
        num_2 = ((TextView) hasViews.findViewById(R.id.num_2));
        num_3 = ((TextView) hasViews.findViewById(R.id.num_3));
        num_4 = ((TextView) hasViews.findViewById(R.id.num_4));
        num_5 = ((TextView) hasViews.findViewById(R.id.num_5));
        tv_title = ((TextView) hasViews.findViewById(R.id.tv_title));
        tv_desc = ((TextView) hasViews.findViewById(R.id.tv_desc));
        // The cancel button is only looked up for its click listener and is not kept in a field.
        View view_btn_cancel = hasViews.findViewById(R.id.btn_cancel);
        if (view_btn_cancel!= null) {
            view_btn_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Every listener in this method forwards to the same inherited onClick, which
                    // has to tell the buttons apart by view id.
                    CommodityEvaluateActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_title!= null) {
            tv_title.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityEvaluateActivity_.this.onClick(view);
                }

            }
            );
        }
        if (btn_menu1 != null) {
            btn_menu1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityEvaluateActivity_.this.onClick(view);
                }

            }
            );
        }
        if (btn_menu2 != null) {
            btn_menu2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityEvaluateActivity_.this.onClick(view);
                }

            }
            );
        }
        if (btn_menu3 != null) {
            btn_menu3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityEvaluateActivity_.this.onClick(view);
                }

            }
            );
        }
        if (btn_menu4 != null) {
            btn_menu4.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityEvaluateActivity_.this.onClick(view);
                }

            }
            );
        }
        if (btn_menu5 != null) {
            btn_menu5.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityEvaluateActivity_.this.onClick(view);
                }

            }
            );
        }
        // initViews runs only after all fields are bound and all listeners set, so it can use any
        // of them.
        initViews();
    }

    @Override
    void publishRecommendUI(final GetEvaluateList getEvaluateList) {
        // Re-enters the superclass implementation through UiThreadExecutor with an empty id and
        // zero delay, so callers on a network thread can call this directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommodityEvaluateActivity_.super.publishRecommendUI(getEvaluateList);
            }

        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used;
         * startForResult checks them so the result is delivered to that fragment.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CommodityEvaluateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment has to be attached
            // when the builder is created.
            super(fragment.getActivity(), CommodityEvaluateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CommodityEvaluateActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context,
            // then any other context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The overload taking an options bundle exists only from Jelly Bean, so on
                    // older versions lastOptions is dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A Context that is not an Activity cannot receive a result, so in that branch
                    // requestCode is ignored and the activity is simply started.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
