/*
 * Completes CommodityDetailActivity with view lookup, click wiring, main-thread dispatch and
 * launch intents. onCreate routes view-change registrations to this instance's notifier, then runs
 * init_ to fill mApplication and call initInject before the base onCreate, and then sets the
 * layout. Every setContentView overload fires the notifier, which calls onViewChanged to bind
 * fields and listeners and finally initViews. The three publish methods post the parent's UI
 * updates to the main thread. IntentBuilder_ builds and starts the launch intent from a Context or
 * from either kind of Fragment.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.melsania.fresh.views.CircleTextView;
import com.melsania.fresh.views.scrollpage.DetailPageLayout;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommodityDetailActivity_ extends CommodityDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Private to this instance; the static registration in init_ only reaches it because onCreate
     * swaps it in as the current notifier first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must enclose both init_ and super.onCreate so that listeners registered there
        // attach here; the previous notifier is put back afterwards so other components keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored; the override below still reaches
        // onViewChanged because it notifies this instance's notifier directly.
        setContentView(R.layout.activity_commodity_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fields are set and initInject runs here, before setContentView, so no view field is
        // assigned yet while initInject runs.
        mApplication = AppContext_.getInstance();
        initInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the base call means findViewById in onViewChanged sees the new
        // hierarchy; the same holds for the two overloads below.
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
     * Entry points for the builder; the fragment forms let a result come back to that fragment
     * rather than to its host.
     */
    public static CommodityDetailActivity_.IntentBuilder_ intent(Context context) {
        return new CommodityDetailActivity_.IntentBuilder_(context);
    }

    public static CommodityDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CommodityDetailActivity_.IntentBuilder_(fragment);
    }

    public static CommodityDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CommodityDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by id; any id missing from the layout leaves its field null.
        recycler_view = (DetailPageLayout) hasViews.findViewById(R.id.recycler_view);
        tv_title = (TextView) hasViews.findViewById(R.id.tv_title);
        tv_desc = (TextView) hasViews.findViewById(R.id.tv_desc);
        btn_img = (ImageView) hasViews.findViewById(R.id.btn_img);
        go_top = (ImageView) hasViews.findViewById(R.id.go_top);
        btn_attention = (LinearLayout) hasViews.findViewById(R.id.btn_attention);
        btn_share = (LinearLayout) hasViews.findViewById(R.id.btn_share);
        btn_shop = (LinearLayout) hasViews.findViewById(R.id.btn_shop);
        btn_integral = (LinearLayout) hasViews.findViewById(R.id.btn_integral);
        img_attention = (ImageView) hasViews.findViewById(R.id.img_attention);
        me_integral = (TextView) hasViews.findViewById(R.id.me_integral);
        btn_shopcart = (RelativeLayout) hasViews.findViewById(R.id.btn_shopcart);
        btn_addshopcart = (Button) hasViews.findViewById(R.id.btn_addshopcart);
        tv_cartnum = (CircleTextView) hasViews.findViewById(R.id.tv_cartnum);
        // The cancel and server-phone views are only wired for clicks, so they stay local rather
        // than becoming fields.
        View view_btn_cancel = hasViews.findViewById(R.id.btn_cancel);
        View view_btn_serverphone = hasViews.findViewById(R.id.btn_serverphone);
        // Null checks skip wiring for views absent from the layout. Every wired view sends its
        // clicks to the single onClick, which tells them apart by the view passed in.
        if (btn_shop != null) {
            btn_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityDetailActivity_.this.onClick(view);
                }
            });
        }
        if (btn_attention != null) {
            btn_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityDetailActivity_.this.onClick(view);
                }
            });
        }
        if (btn_addshopcart != null) {
            btn_addshopcart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityDetailActivity_.this.onClick(view);
                }
            });
        }
        if (view_btn_cancel != null) {
            view_btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityDetailActivity_.this.onClick(view);

                }
            });
        }
        if (view_btn_serverphone != null) {
            view_btn_serverphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityDetailActivity_.this.onClick(view);

                }
            });
        }
        if (btn_shopcart != null) {
            btn_shopcart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityDetailActivity_.this.onClick(view);
                }
            });
        }
        if (go_top != null) {
            go_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityDetailActivity_.this.onClick(view);
                }
            });
        }
        if (btn_img != null) {
            btn_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityDetailActivity_.this.onClick(view);
                }
            });
        }
        if (btn_share != null) {
            btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityDetailActivity_.this.onClick(view);
                }
            });
        }
        if (tv_desc != null) {
            tv_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityDetailActivity_.this.onClick(view);
                }
            });
        }
        // Runs last so initViews finds every field assigned and every listener in place.
        initViews();
    }

    @Override
    void publishUI() {
        // Posts the parent's publishUI to the main thread with no delay and an empty id, so
        // callers on background threads can use it; the two methods below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommodityDetailActivity_.super.publishUI();
            }
        }, 0);
    }

    @Override
    void publishRecommendUI() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommodityDetailActivity_.super.publishRecommendUI();
            }
        }, 0);
    }

    @Override
    void publishRecipesUI() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CommodityDetailActivity_.super.publishRecipesUI();
            }
        }, 0);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CommodityDetailActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, by the matching constructor; startForResult checks them to
         * decide who starts the activity.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CommodityDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment.getActivity(), CommodityDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CommodityDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context, so the result is delivered to whichever fragment built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    // The overload taking an options bundle needs API 16, so older platforms drop
                    // lastOptions.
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
                        // A non-Activity context can't receive a result, so the activity is
                        // started plainly and requestCode goes unused; options again need API 16.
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
