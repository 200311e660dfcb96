/*
 * Runs the dealer-authentication screen on top of AuthenticdealerActivity by adding view binding,
 * click wiring and launch helpers. During onCreate it briefly makes its own notifier the current
 * one, so registering in init_ ties this activity to that notifier. Each setContentView then fires
 * the notifier, and onViewChanged looks up every view by id, attaches click listeners that all
 * forward to onClick, and finally calls initViews. IntentBuilder_ remembers whether the launch
 * came from a Context, a platform Fragment or a support Fragment, and starts the activity from
 * that same origin.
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

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthenticdealerActivity_ extends AuthenticdealerActivity implements HasViews, OnViewChangedListener {

    /**
     * Held per instance; it carries the one listener (this activity) registered in init_ and is
     * fired after every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the static current notifier so the registerOnViewChangedListener call inside init_
        // lands in this instance's notifier; the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so mApplication and whatever initInject sets up already exist
        // when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the overridden setContentView fires
        // onViewChanged, which binds fields and then calls initViews.
        setContentView(R.layout.activity_authenticdealer);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must precede initInject, which may read mApplication.
        mApplication = AppContext_.getInstance();
        initInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so fields are bound again whenever the layout is replaced by
        // any of the three forms.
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

    public static AuthenticdealerActivity_.IntentBuilder_ intent(Context context) {
        return new AuthenticdealerActivity_.IntentBuilder_(context);
    }

    public static AuthenticdealerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AuthenticdealerActivity_.IntentBuilder_(fragment);
    }

    public static AuthenticdealerActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new AuthenticdealerActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id missing from the layout, so fields can stay null,
        // which is why listeners are attached only after null checks; a view of another type makes
        // the cast throw ClassCastException.
        tv_title = ((TextView) hasViews.findViewById(R.id.tv_title));
        btn_ok = ((Button) hasViews.findViewById(R.id.btn_ok));
        btn_dealer_submit = ((Button) hasViews.findViewById(R.id.btn_dealer_submit));
        iv_authentic_dealer_jia = ((ImageView) hasViews.findViewById(R.id.iv_authentic_dealer_jia));
        sv_dealer_certificate = ((SimpleDraweeView) hasViews.findViewById(R.id.sv_dealer_certificate));
        et_authentic_restaurantname = ((EditText) hasViews.findViewById(R.id.et_authentic_restaurantname));
        et_web = ((EditText) hasViews.findViewById(R.id.et_web));
        et_full_address = ((EditText) hasViews.findViewById(R.id.et_full_address));
        et_phton_name = ((EditText) hasViews.findViewById(R.id.et_phton_name));
        et_telephone = ((EditText) hasViews.findViewById(R.id.et_telephone));
        et_phone = ((EditText) hasViews.findViewById(R.id.et_phone));
        et_qq = ((EditText) hasViews.findViewById(R.id.et_qq));
        et_email = ((EditText) hasViews.findViewById(R.id.et_email));
        tv_Type1 = ((TextView) hasViews.findViewById(R.id.tv_Type1));
        tv_Type = ((TextView) hasViews.findViewById(R.id.tv_Type));
        rl_web = ((RelativeLayout) hasViews.findViewById(R.id.rl_web));
        rl_address = ((RelativeLayout) hasViews.findViewById(R.id.rl_address));
        tv_address = ((TextView) hasViews.findViewById(R.id.tv_address));
        rl_company = ((RelativeLayout) hasViews.findViewById(R.id.rl_company));
        rl_dealer_upload = ((RelativeLayout) hasViews.findViewById(R.id.rl_dealer_upload));
        rl_sales = ((RelativeLayout) hasViews.findViewById(R.id.rl_sales));
        // The cancel button is not stored in a field; it is only looked up so it can get a
        // listener.
        View view_btn_cancel = hasViews.findViewById(R.id.btn_cancel);
        if (view_btn_cancel != null) {
            // Every listener forwards the clicked view to the same onClick, which must tell the
            // sources apart by view id.
            view_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthenticdealerActivity_.this.onClick(view);
                }
            });
        }
        if (btn_dealer_submit != null) {
            btn_dealer_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthenticdealerActivity_.this.onClick(view);
                }
            });
        }
        if (iv_authentic_dealer_jia != null) {
            iv_authentic_dealer_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthenticdealerActivity_.this.onClick(view);
                }
            });
        }
        if (rl_sales != null) {
            rl_sales.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthenticdealerActivity_.this.onClick(view);
                }
            });
        }
        if (rl_dealer_upload != null) {
            rl_dealer_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthenticdealerActivity_.this.onClick(view);
                }
            });
        }
        if (rl_address != null) {
            rl_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthenticdealerActivity_.this.onClick(view);
                }
            });
        }
        if (rl_company != null) {
            rl_company.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthenticdealerActivity_.this.onClick(view);
                }
            });
        }
        if (btn_ok != null) {
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthenticdealerActivity_.this.onClick(view);
                }
            });
        }
        // Called last so initViews sees every bound field and attached listener.
        initViews();
    }

    @Override
    void publishUI() {
        // Posts the superclass publishUI through UiThreadExecutor with zero delay, so the UI
        // update runs on the main thread even when publishUI is called from another thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AuthenticdealerActivity_.super.publishUI();
            }
        }, 0L);
    }

    /**
     * At most one of the two fragment fields is set, depending on which constructor ran; a
     * Context-only builder leaves both null.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<AuthenticdealerActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AuthenticdealerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AuthenticdealerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AuthenticdealerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment first, then platform fragment, then an Activity
            // context; the result goes back to whichever of these started the launch.
            if (fragmentSupport_!=null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }  else {
                if (fragment_!= null) {
                    // The options bundle is passed only on API 16 and above, where that
                    // startActivityForResult overload exists; older versions drop lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped here and a plain startActivity is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned whichever branch ran; it wraps the builder's context, not the fragment.
            return new PostActivityStarter(context);
        }

    }

}
