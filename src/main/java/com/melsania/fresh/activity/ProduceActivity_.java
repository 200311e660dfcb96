/*
 * Concrete ProduceActivity that performs the injection and view binding declared on its parent and
 * offers IntentBuilder_ for starting it. onCreate installs its own OnViewChangedNotifier, and
 * init_ registers with it, fills mApplication and the two adapters, and runs initAfterInject
 * before the parent's onCreate. Each setContentView overload fires the notifier. onViewChanged
 * then looks up every view by id, sends clicks to onClick and calls initViews last, so initViews
 * always sees bound views. Callers launch it through intent(...), so this subclass rather than the
 * parent is the one started.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ProduceGridAdapter_;
import com.melsania.fresh.adapter.ProduceListAdapter_;
import com.melsania.fresh.views.mainmenu.MainMenuView;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProduceActivity_
        extends ProduceActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance; the setContentView overrides fire it so onViewChanged runs once
     * the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so registration lands
        // on this instance's notifier; the previous one is restored afterwards for other objects
        // being set up.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Injection finishes before super.onCreate, so the parent's onCreate can already use
        // mApplication and the adapters.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after onCreate triggers onViewChanged through the overridden
        // setContentView below.
        setContentView(R.layout.activity_produce);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the current notifier, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApplication = AppContext_.getInstance();
        // Both adapters are obtained with this activity as their context.
        proListAdapter = ProduceListAdapter_.getInstance_(this);
        proGridAdapter = ProduceGridAdapter_.getInstance_(this);
        initAfterInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the layout is set so findViewById in onViewChanged finds the views. A later
        // setContentView call binds everything again and runs initViews again.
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
     * The three intent overloads pick the IntentBuilder_ constructor, which decides how
     * startForResult launches the activity.
     */
    public static ProduceActivity_.IntentBuilder_ intent(Context context) {
        return new ProduceActivity_.IntentBuilder_(context);
    }

    public static ProduceActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProduceActivity_.IntentBuilder_(fragment);
    }

    public static ProduceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new ProduceActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // rv_produce is bound to the view with id rv_produce_search, so the field name and id
        // differ here.
        rv_produce = ((PullToRefreshRecyclerView) hasViews.findViewById(R.id.rv_produce_search));
        rl_zhujiemian = ((RelativeLayout) hasViews.findViewById(R.id.rl_zhujiemian));
        rl_produce_empty = ((RelativeLayout) hasViews.
                findViewById(R.id.rl_produce_empty));
        iv_produce_price = ((ImageView) hasViews.findViewById(R.id.iv_produce_price));
        iv_produce_all = ((ImageView) hasViews.findViewById(R.id.iv_produce_all));
        tv_produce_default = ((TextView) hasViews.findViewById(R.id.tv_produce_default));
        tv_produce_price = ((TextView) hasViews.findViewById(R.id.tv_produce_price));
        tv_produce_sales = ((TextView) hasViews.findViewById(R.id.tv_produce_sales));
        ll_produce_price = ((LinearLayout) hasViews.findViewById(R.id.ll_produce_price));
        rl_produce_search_bar = ((RelativeLayout) hasViews.
                findViewById(R.id.rl_produce_search_bar));
        tv_produce_search = ((TextView) hasViews.findViewById(R.id.tv_produce_search));
        tab_view1 = ((View) hasViews.findViewById(R.id.tab_view1));
        tab_view2 = ((View) hasViews.findViewById(R.id.tab_view2));
        tab_view3 = ((View) hasViews.findViewById(R.id.tab_view3));
        iv_produce_exchange = ((ImageView) hasViews.findViewById(R.id.iv_produce_exchange));
        tab_item = ((MainMenuView) hasViews.findViewById(R.id.tab_item));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerView));
        tab_four = ((LinearLayout) hasViews.findViewById(R.id.tab_four));
        go_top = ((ImageButton) hasViews.findViewById(R.id.go_top));
        // These two views receive click handlers but are not stored in fields.
        View view_iv_produce_search_back = hasViews.findViewById(R.id.iv_produce_search_back);
        View view_rl_produce_search = hasViews.findViewById(R.id.rl_produce_search);
        {
            // Each listener is attached only when its view was found, so a layout without one of
            // these ids still binds the rest without a NullPointerException.
            if (view_iv_produce_search_back!= null) {
                view_iv_produce_search_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every listener forwards to the parent's onClick, which tells the views
                        // apart by id.
                        ProduceActivity_.this.onClick(view);
                    }
                });
            }
        }
        {
            if (tv_produce_default!= null) {
                tv_produce_default.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProduceActivity_.this.onClick(view);
                    }
                });
            }
        }
        {
            if (ll_produce_price!= null) {
                ll_produce_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProduceActivity_.this.onClick(view);
                    }
                });
            }
        }
        {
            if (tv_produce_sales!= null) {
                tv_produce_sales.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProduceActivity_.this.onClick(view);
                    }
                });
            }
        }
        {
            if (iv_produce_exchange!= null) {
                iv_produce_exchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProduceActivity_.this.onClick(view);
                    }
                });
            }
        }
        {
            if (view_rl_produce_search!= null) {
                view_rl_produce_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ProduceActivity_.this.onClick(view);
                    }
                });
            }
        }
        // initViews runs last, after every field is bound and every listener attached.
        initViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ProduceActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on the constructor used; both
         * null means the start comes from a plain Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProduceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ProduceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProduceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a platform fragment, then an Activity
            // context; lastOptions is dropped on the support-fragment path and below Jelly Bean.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // From an Activity, ActivityCompat passes both the request code and
                    // lastOptions.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is ignored and the intent is simply started.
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
