/*
 * Sets up the restaurant authentication screen on top of AuthenticRestaurantActivity by injecting
 * the application, binding views and routing clicks, and supplies a builder that launches it.
 * onCreate installs this instance's notifier while init_ registers the activity as its listener
 * and fills mApplication before calling initInject. The previous notifier is then restored and
 * setContentView fires onViewChanged. onViewChanged looks up every view by id, attaches listeners
 * that all forward to onClick, and ends with initViews. publishUI is pushed onto the UI thread,
 * and IntentBuilder_ starts the screen from a Context, a platform Fragment or a support Fragment.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthenticRestaurantActivity_
    extends AuthenticRestaurantActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it collects the listener registered in init_ and is the one every
     * setContentView overload notifies.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the static current one and returns the
        // old one, so the registerOnViewChangedListener call inside init_ attaches to it;
        // restoring the old notifier right after super.onCreate keeps later registrations away
        // from this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so mApplication and whatever initInject sets up
        // already exist when the superclass onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called only after the notifier is restored; inflating the layout triggers
        // notifyViewChanged, which runs onViewChanged and binds all view fields.
        setContentView(R.layout.activity_authentic);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApplication = AppContext_.getInstance();
        initInject();
    }

    /**
     * Each overload notifies after the superclass has replaced the content, so onViewChanged
     * re-reads the views from the new hierarchy every time the content changes.
     */
    @Override
    public void setContentView(int layoutResID) {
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
     * Entry point for launching this screen; chain builder calls on the result and then start or
     * startForResult.
     */
    public static AuthenticRestaurantActivity_ .IntentBuilder_ intent(Context context) {
        return new AuthenticRestaurantActivity_ .IntentBuilder_(context);
    }

    public static AuthenticRestaurantActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AuthenticRestaurantActivity_ .IntentBuilder_(fragment);
    }

    public static AuthenticRestaurantActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AuthenticRestaurantActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the current layout, and casting null
        // succeeds, so any of these fields can end up null; the listener blocks below check for
        // that.
        tv_title = ((TextView) hasViews.findViewById(R.id.tv_title));
        iv_authentic_res_jia = ((ImageView) hasViews.findViewById(R.id.iv_authentic_res_jia));
        tv_authentic_cookType = ((TextView) hasViews.findViewById(R.id.tv_authentic_cookType));
        tv_authentic_resType = ((TextView) hasViews.findViewById(R.id.tv_authentic_resType));
        et_authentic_restaurantname = ((EditText) hasViews.findViewById(R.id.et_authentic_restaurantname));
        et_phone = ((EditText) hasViews.findViewById(R.id.et_phone));
        btn_ok = ((Button) hasViews.findViewById(R.id.btn_ok));
        btn_authentic_submit = ((Button) hasViews.findViewById(R.id.btn_authentic_submit));
        togglebtn_authentic_chain = ((ToggleButton) hasViews.findViewById(R.id.togglebtn_authentic_chain));
        sv_restarant_certificate = ((SimpleDraweeView) hasViews.findViewById(R.id.sv_restarant_certificate));
        iv_authentic_res_indicator = ((ImageView) hasViews.findViewById(R.id.iv_authentic_res_indicator));
        rl_authentic_res_indicator = ((RelativeLayout) hasViews.findViewById(R.id.rl_authentic_res_indicator));
        rl_authentic_cookType = ((RelativeLayout) hasViews.findViewById(R.id.rl_authentic_cookType));
        rl_authentic_resType = ((RelativeLayout) hasViews.findViewById(R.id.rl_authentic_resType));
        // These two views only need click handling, so they are kept as locals rather than fields.
        View view_authentic_konw = hasViews.findViewById(R.id.view_authentic_konw);
        View view_btn_cancel = hasViews.findViewById(R.id.btn_cancel);
        if (view_authentic_konw!= null) {
            // Every listener in this method forwards the clicked view to the same onClick method,
            // which receives the view itself to act on.
            view_authentic_konw.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthenticRestaurantActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_btn_cancel!= null) {
            view_btn_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthenticRestaurantActivity_.this.onClick(view);
                }

            }
            );
        }
        if (rl_authentic_cookType!= null) {
            rl_authentic_cookType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthenticRestaurantActivity_.this.onClick(view);
                }

            }
            );
        }
        if (rl_authentic_resType!= null) {
            rl_authentic_resType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthenticRestaurantActivity_.this.onClick(view);
                }

            }
            );
        }
        if (iv_authentic_res_jia!= null) {
            iv_authentic_res_jia.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthenticRestaurantActivity_.this.onClick(view);
                }

            }
            );
            iv_authentic_res_jia.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthenticRestaurantActivity_.this.onClick(view);
                }

            }
            );
        }
        if (btn_authentic_submit!= null) {
            btn_authentic_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthenticRestaurantActivity_.this.onClick(view);
                }

            }
            );
        }
        if (btn_ok!= null) {
            btn_ok.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthenticRestaurantActivity_.this.onClick(view);
                }

            }
            );
        }
        if (sv_restarant_certificate!= null) {
            sv_restarant_certificate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuthenticRestaurantActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last, so initViews sees every field bound and every listener attached.
        initViews();
    }

    /**
     * Wraps the superclass publishUI in a task for UiThreadExecutor with an empty id and a 0L
     * delay, so the superclass work runs on the main thread even when this method is called from
     * another thread.
     */
    @Override
    void publishUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuthenticRestaurantActivity_ .super.publishUI();
            }

        }
        , 0L);
    }

    /**
     * Holds at most one of fragment_ or fragmentSupport_, whichever the chosen constructor sets,
     * and startForResult uses that to decide which object launches the intent.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AuthenticRestaurantActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AuthenticRestaurantActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context; keeping the fragment
            // lets a result go back to the fragment rather than the activity.
            super(fragment.getActivity(), AuthenticRestaurantActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AuthenticRestaurantActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks run in a fixed order: support fragment first, then platform fragment, then
            // the plain context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The overload that takes lastOptions needs API 16 (JELLY_BEAN); on older
                    // versions the options are dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity can receive a result. With any other context, such as the
                    // Application, the intent is started with startActivity and requestCode is
                    // ignored.
                    if (context instanceof Activity) {
                        Activity activity = Activity.class.cast(context);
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
