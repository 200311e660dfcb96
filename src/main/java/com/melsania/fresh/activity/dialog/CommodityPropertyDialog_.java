/*
 * Subclasses CommodityPropertyDialog to perform its injection, view binding and click wiring, and
 * provides static intent builders that launch it. onCreate installs this instance's
 * OnViewChangedNotifier and runs init_ (application, price adapter, then afterInject) before
 * super.onCreate. It then restores the previous notifier and sets the layout. Each setContentView
 * overload notifies the listener, so onViewChanged looks up every view by id, routes the clickable
 * ones to the parent's onClick and calls initViews last. Callers start the screen through
 * intent(...), which records a support fragment, a framework fragment or a plain context as the
 * launcher.
 */
package com.melsania.fresh.activity.dialog;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter_;
import com.melsania.fresh.views.CommodityPropertyItemGroup;
import com.melsania.fresh.views.CountdownTimeView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommodityPropertyDialog_
    extends CommodityPropertyDialog
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes the registration in init_ land on
        // onViewChangedNotifier_. The previous notifier is put back after super.onCreate, so other
        // registrations are not redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so afterInject can read the launching intent but has
        // no views yet.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after restoring the notifier still reaches onViewChanged, because the
        // overrides below notify onViewChangedNotifier_ directly.
        setContentView(R.layout.dialog_commodity_property);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApplication = AppContext_.getInstance();
        mPriceAdapter = BaseAdapter_.getInstance_(this);
        // afterInject is called only after mApplication and mPriceAdapter are assigned, so it can
        // use both.
        afterInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is attached, so findViewById in onViewChanged
        // resolves the new hierarchy; calling setContentView again rebinds every field and runs
        // initViews again.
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
        // An id missing from the layout leaves its field null. Only the clickable views are
        // null-checked before listeners are attached.
        rl_parent = ((RelativeLayout) hasViews.findViewById(R.id.rl_parent));
        ll_unit = ((LinearLayout) hasViews.findViewById(R.id.ll_unit));
        ll_ware = ((LinearLayout) hasViews.findViewById(R.id.ll_ware));
        ll_spec = ((LinearLayout) hasViews.findViewById(R.id.ll_spec));
        rl_num = ((RelativeLayout) hasViews.findViewById(R.id.rl_num));
        rl_active = ((RelativeLayout) hasViews.findViewById(R.id.rl_active));
        ctv_time = ((CountdownTimeView) hasViews.findViewById(R.id.ctv_time));
        tv_stock = ((TextView) hasViews.findViewById(R.id.tv_stock));
        tv_count = ((TextView) hasViews.findViewById(R.id.tv_count));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_price = ((TextView) hasViews.findViewById(R.id.tv_price));
        tv_oldPrice = ((TextView) hasViews.findViewById(R.id.tv_oldPrice));
        btn_wholesale = ((TextView) hasViews.findViewById(R.id.btn_wholesale));
        tv_expiring = ((TextView) hasViews.findViewById(R.id.tv_expiring));
        rl_wholesale = ((RelativeLayout) hasViews.findViewById(R.id.rl_wholesale));
        recycler_price = ((RecyclerView) hasViews.findViewById(R.id.recycler_price));
        group_units = ((CommodityPropertyItemGroup) hasViews.findViewById(R.id.group_units));
        group_spec = ((CommodityPropertyItemGroup) hasViews.findViewById(R.id.group_spec));
        btn_close = ((ImageView) hasViews.findViewById(R.id.btn_close));
        btn_shopcart = ((Button) hasViews.findViewById(R.id.btn_shopcart));
        btn_gopay = ((Button) hasViews.findViewById(R.id.btn_gopay));
        btn_jinan = ((TextView) hasViews.findViewById(R.id.btn_jinan));
        btn_qingdao = ((TextView) hasViews.findViewById(R.id.btn_qingdao));
        tv_quota = ((TextView) hasViews.findViewById(R.id.tv_quota));
        tv_end_time = ((TextView) hasViews.findViewById(R.id.tv_end_time));
        // f_dialog is kept only in a local variable, to attach its click listener.
        View view_f_dialog = hasViews.findViewById(R.id.f_dialog);
        // Each listener forwards to the same onClick in CommodityPropertyDialog, which decides by
        // the view's id.
        if (btn_close!= null) {
            btn_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityPropertyDialog_.this.onClick(view);
                }

            }
            );
        }
        if (btn_jinan!= null) {
            btn_jinan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityPropertyDialog_.this.onClick(view);
                }

            }
            );
        }
        if (btn_qingdao!= null) {
            btn_qingdao.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityPropertyDialog_.this.onClick(view);
                }

            }
            );
        }
        if (btn_shopcart!= null) {
            btn_shopcart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityPropertyDialog_.this.onClick(view);
                }

            }
            );
        }
        if (btn_gopay!= null) {
            btn_gopay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityPropertyDialog_.this.onClick(view);
                }

            }
            );
        }
        if (view_f_dialog!= null) {
            view_f_dialog.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityPropertyDialog_.this.onClick(view);
                }

            }
            );
        }
        if (btn_wholesale!= null) {
            btn_wholesale.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommodityPropertyDialog_.this.onClick(view);
                }

            }
            );
        }
        // initViews runs last, so all fields and listeners above are in place before it.
        initViews();
    }

    /**
     * Builds an intent targeting this class and launches it; the intent, context and lastOptions
     * come from ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used; when both are
         * null the context alone launches the screen.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CommodityPropertyDialog_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), CommodityPropertyDialog_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CommodityPropertyDialog_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // lastOptions is not passed on this path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The options-bundle overload is only used from Jelly Bean on; older versions
                    // drop lastOptions.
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
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // A PostActivityStarter for the context is returned whichever path launched the
            // screen.
            return new PostActivityStarter(context);
        }

    }

}
