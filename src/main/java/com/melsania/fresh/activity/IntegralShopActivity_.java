/*
 * Adds view binding, field injection, click routing and an intent builder on top of
 * IntegralShopActivity. onCreate makes this instance's notifier current and runs init_, which
 * registers the activity as a view listener, fills mApplication and baseAdapter and calls
 * initInject. Only then does super.onCreate run; the previous notifier is restored afterwards. The
 * later setContentView call fires notifyViewChanged, which reaches onViewChanged. That method
 * looks up the views, forwards their clicks to the parent's onClick(View) and finally calls
 * initViews. Injected fields are therefore ready before super.onCreate, and view fields only after
 * the layout is set.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter_;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntegralShopActivity_
    extends IntegralShopActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Listeners land in it only while it is the current notifier, which is
     * the window between the two replaceNotifier calls in onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current notifier, so the registration
        // inside init_ goes to it. It returns the earlier one so it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the parent's onCreate can already use mApplication and baseAdapter.
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so that later registrations by other objects do not go to
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after the notifier is restored. This call triggers onViewChanged and with it
        // initViews, so the parent's initViews always runs after its onCreate.
        setContentView(R.layout.activity_integral_shop);
    }

    private void init_(Bundle savedInstanceState) {
        // The current notifier at this point is onViewChangedNotifier_, because of the swap in
        // onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApplication = AppContext_.getInstance();
        baseAdapter = BaseAdapter_.getInstance_(this);
        // Called last, so every injected field is already assigned when the parent's initInject
        // runs.
        initInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the content is in place so findViewById can see the new layout. A second
        // setContentView call rebinds all fields, attaches new listeners and runs initViews again.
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
        // findViewById returns null for an id missing from the current layout, so any of these
        // fields can end up null. The click wiring below checks for that before attaching a
        // listener.
        integral_recycler = ((PullToRefreshRecyclerView) hasViews.findViewById(R.id.integral_recycler));
        tv_integral_tab1 = ((TextView) hasViews.findViewById(R.id.tv_integral_tab1));
        tv_integral_tab2 = ((TextView) hasViews.findViewById(R.id.tv_integral_tab2));
        tv_integral_tab3 = ((TextView) hasViews.findViewById(R.id.tv_integral_tab3));
        tv_title = ((TextView) hasViews.findViewById(R.id.tv_title));
        btn_ok = ((Button) hasViews.findViewById(R.id.btn_ok));
        iv_integral_tab1 = ((ImageView) hasViews.findViewById(R.id.iv_integral_tab1));
        iv_integral_tab2 = ((ImageView) hasViews.findViewById(R.id.iv_integral_tab2));
        iv_integral_tab3 = ((ImageView) hasViews.findViewById(R.id.iv_integral_tab3));
        tv_integral_current = ((TextView) hasViews.findViewById(R.id.tv_integral_current));
        recycler_menu = ((RecyclerView) hasViews.findViewById(R.id.recycler_menu));
        rl_setting = ((RelativeLayout) hasViews.findViewById(R.id.rl_setting));
        // These views are only click targets, so they stay local instead of becoming fields of the
        // parent.
        View view_btn_cancel = hasViews.findViewById(R.id.btn_cancel);
        View view_ll_integral_shangjia = hasViews.findViewById(R.id.ll_integral_shangjia);
        View view_ll_integral_jifen = hasViews.findViewById(R.id.ll_integral_jifen);
        View view_ll_integral_renqi = hasViews.findViewById(R.id.ll_integral_renqi);
        View view_setting_cancel = hasViews.findViewById(R.id.setting_cancel);
        View view_setting_ok = hasViews.findViewById(R.id.setting_ok);
        if (view_btn_cancel!= null) {
            // Each listener forwards to the parent's single onClick(View), which tells the sources
            // apart by view id.
            view_btn_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralShopActivity_ .this.onClick(view);
                }

            });
        }
        if (view_ll_integral_shangjia!= null) {
            view_ll_integral_shangjia.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralShopActivity_ .this.onClick(view);
                }

            });
        }
        if (view_ll_integral_jifen!= null) {
            view_ll_integral_jifen.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralShopActivity_ .this.onClick(view);
                }

            });
        }
        if (view_ll_integral_renqi!= null) {
            view_ll_integral_renqi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralShopActivity_ .this.onClick(view);
                }

            });
        }
        // rl_setting is both a bound field and a click source, so it is wired from the field.
        if (rl_setting!= null) {
            rl_setting.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralShopActivity_ .this.onClick(view);
                }

            });
        }
        if (view_setting_cancel!= null) {
            view_setting_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralShopActivity_ .this.onClick(view);
                }

            });
        }
        if (view_setting_ok!= null) {
            view_setting_ok.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralShopActivity_ .this.onClick(view);
                }

            });
        }
        if (btn_ok!= null) {
            btn_ok.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralShopActivity_ .this.onClick(view);
                }

            });
        }
        // Runs last, so the parent sees every view field bound and every listener attached.
        initViews();
    }

    /**
     * Remembers whether a context, a framework fragment or a support fragment created it, so
     * startForResult can launch from that same source.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, IntegralShopActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IntegralShopActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IntegralShopActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Precedence is support fragment, then framework fragment, then an Activity context, then
         * any other context. Launching from a fragment sends the result back to that fragment. For
         * a context that is not an Activity, requestCode is not used and nothing comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The framework Fragment overload that takes an options Bundle exists only
                    // from Jelly Bean, so older releases drop lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat accepts the options Bundle on any version.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so a plain start is used,
                        // with options only from Jelly Bean on.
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
