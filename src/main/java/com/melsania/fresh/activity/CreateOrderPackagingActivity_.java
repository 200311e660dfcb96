/*
 * Binds the order packaging screen's widgets to the fields and click handling of
 * CreateOrderPackagingActivity. During onCreate it makes its own notifier current, so the
 * view-change listener that init_ registers attaches to this instance. It fills the application
 * field and runs initInject, then sets the packaging layout. Each setContentView call notifies
 * that notifier, and onViewChanged then looks up the widgets, routes their clicks to onClick and
 * calls initViews. IntentBuilder_ builds the launch intent from a Context or either kind of
 * Fragment and picks how to start the screen.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateOrderPackagingActivity_ extends CreateOrderPackagingActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listeners that were registered while it was the current notifier. Every
     * setContentView overload below notifies it, so onViewChanged runs again after each layout
     * change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private void init_(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and attaches to whichever notifier is current.
        // It only reaches onViewChangedNotifier_ because onCreate swaps that notifier in before
        // calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // mApplication is set before initInject and before super.onCreate, so both already see the
        // singleton.
        mApplication = AppContext_.getInstance();
        initInject();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces. Restoring that notifier once
        // super.onCreate returns keeps listeners registered later from being added to this
        // activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the previous notifier is restored, but the override notifies
        // onViewChangedNotifier_ directly, so binding still happens. The view fields stay null
        // throughout super.onCreate unless that method sets a content view itself.
        setContentView(R.layout.activity_order_packaging);
    }

    @Override
    public void setContentView(int layoutResID) {
        // super runs first so the new hierarchy exists when the listeners look up ids in it.
        super.setContentView(layoutResID);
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
     * Entry points for building a launch intent. The Fragment variants let startForResult deliver
     * the result to that fragment instead of to an activity.
     */
    public static CreateOrderPackagingActivity_.IntentBuilder_ intent(Context context) {
        return new CreateOrderPackagingActivity_.IntentBuilder_(context);
    }

    public static CreateOrderPackagingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CreateOrderPackagingActivity_.IntentBuilder_(fragment);
    }

    public static CreateOrderPackagingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CreateOrderPackagingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the current layout, so any field may
        // end up null. A cast throws ClassCastException if the id belongs to a widget of another
        // type.
        tv_title = ((TextView) hasViews.findViewById(R.id.tv_title));
        btn_ok = ((Button) hasViews.findViewById(R.id.btn_ok));
        togglebtn_n = ((ToggleButton) hasViews.findViewById(R.id.togglebtn_n));
        p_certian = ((LinearLayout) hasViews.findViewById(R.id.p_certian));
        pack_menu = ((LinearLayout) hasViews.findViewById(R.id.pack_menu));
        pack_c_bingdai = ((RelativeLayout) hasViews.findViewById(R.id.pack_c_bingdai));
        pack_c_ganbing = ((RelativeLayout) hasViews.findViewById(R.id.pack_c_ganbing));
        pack_c_box = ((RelativeLayout) hasViews.findViewById(R.id.pack_c_box));
        pack_c_can = ((RelativeLayout) hasViews.findViewById(R.id.pack_c_can));
        tv_c_bingdai = ((TextView) hasViews.findViewById(R.id.tv_c_bingdai));
        tv_c_ganbing = ((TextView) hasViews.findViewById(R.id.tv_c_ganbing));
        tv_c_box = ((TextView) hasViews.findViewById(R.id.tv_c_box));
        tv_c_can = ((TextView) hasViews.findViewById(R.id.tv_c_can));
        p_uncertian = ((LinearLayout) hasViews.findViewById(R.id.p_uncertian));
        pack_u_bingdai = ((RelativeLayout) hasViews.findViewById(R.id.pack_u_bingdai));
        pack_u_ganbing = ((RelativeLayout) hasViews.findViewById(R.id.pack_u_ganbing));
        pack_u_box = ((RelativeLayout) hasViews.findViewById(R.id.pack_u_box));
        tv_u_bingdai = ((TextView) hasViews.findViewById(R.id.tv_u_bingdai));
        tv_u_ganbing = ((TextView) hasViews.findViewById(R.id.tv_u_ganbing));
        tv_u_box = ((TextView) hasViews.findViewById(R.id.tv_u_box));
        rl_menu = ((RelativeLayout) hasViews.findViewById(R.id.rl_menu));
        tv_volum = ((TextView) hasViews.findViewById(R.id.tv_volum));
        // These buttons are needed only for click handling, so they are kept as local views and
        // not stored in fields.
        View view_btn_cancel = hasViews.findViewById(R.id.btn_cancel);
        View view_btn_bingdai = hasViews.findViewById(R.id.btn_bingdai);
        View view_btn_ganbing = hasViews.findViewById(R.id.btn_ganbing);
        View view_btn_box1 = hasViews.findViewById(R.id.btn_box1);
        View view_btn_box2 = hasViews.findViewById(R.id.btn_box2);
        View view_btn_submit = hasViews.findViewById(R.id.btn_submit);
        View view_btn_reset = hasViews.findViewById(R.id.btn_reset);
        // Each null check lets the layout omit that button without a crash. Every listener
        // forwards to the same onClick, which receives the clicked view and so can tell the
        // sources apart by id.
        if (view_btn_cancel!= null) {
            view_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPackagingActivity_.this.onClick(view);
                }

            });
        }
        // btn_ok and togglebtn_n reuse their bound fields instead of looking the id up again.
        if (btn_ok!= null) {
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPackagingActivity_.this.onClick(view);
                }

            });
        }
        if (togglebtn_n!= null) {
            togglebtn_n.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPackagingActivity_.this.onClick(view);
                }

            });
        }
        if (view_btn_bingdai!= null) {
            view_btn_bingdai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPackagingActivity_.this.onClick(view);
                }

            });
        }
        if (view_btn_ganbing!= null) {
            view_btn_ganbing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPackagingActivity_.this.onClick(view);
                }

            });
        }
        if (view_btn_box1!= null) {
            view_btn_box1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPackagingActivity_.this.onClick(view);
                }

            });
        }
        if (view_btn_box2!= null) {
            view_btn_box2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPackagingActivity_.this.onClick(view);
                }

            });
        }
        if (view_btn_submit!= null) {
            view_btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPackagingActivity_.this.onClick(view);
                }

            });
        }
        if (view_btn_reset!= null) {
            view_btn_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateOrderPackagingActivity_.this.onClick(view);
                }

            });
        }
        // initViews runs last, once every field is assigned and every listener is attached. It
        // runs again whenever the content view is replaced.
        initViews();
    }

    /**
     * Collects the intent and options in the base builder and remembers which fragment, if any,
     * started it. That choice decides where startForResult sends the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CreateOrderPackagingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CreateOrderPackagingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the intent's context. The fragment is kept so
            // the result can be routed back to it.
            super(fragment.getActivity(), CreateOrderPackagingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CreateOrderPackagingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The Fragment overload that takes an options bundle exists only from API 16
                    // (JELLY_BEAN). Below that, lastOptions is dropped.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat passes lastOptions on and lets the support library deal
                        // with platform versions that cannot take them.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // Context.startActivity with options also needs API 16, so older devices
                        // start the screen without options.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned on every path, wrapping the builder's context for calls made after the
            // start.
            return new PostActivityStarter(context);
        }

    }

}
