/*
 * Extends CreateOrderActivity with the view binding, click wiring, main-thread dispatch and launch
 * helpers that the AndroidAnnotations runtime works with. During onCreate it sets the application
 * instance and calls initInject. Inflating the layout then fires onViewChanged, which looks up
 * every view field, routes clicks on the tappable rows and buttons to the inherited onClick, and
 * finally calls initViews. publishUI is rerouted so the parent's body runs on the main thread. The
 * nested IntentBuilder_ builds the launch Intent and picks how to start the screen from the
 * context, activity or fragment it was created with.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class CreateOrderActivity_
    extends CreateOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Every setContentView override notifies it, and it calls back into
     * onViewChanged on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily installs this instance's notifier as the current one, so the registration
        // inside init_ attaches this activity to it rather than to whichever notifier was current.
        // The previous notifier is restored after super.onCreate so other components are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so mApplication and whatever initInject sets are already in
        // place while the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the notifier is restored still reaches onViewChanged, because each
        // setContentView override notifies the private notifier directly.
        setContentView(R.layout.activity_createorder);
    }

    /**
     * mApplication is assigned before initInject so that it is already set when initInject runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApplication = AppContext_.getInstance();
        initInject();
    }

    /**
     * All three setContentView overloads notify after the layout is set, so findViewById inside
     * onViewChanged sees the new hierarchy whichever overload is used.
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
     * Entry points for launching this screen. The overload chosen decides which origin the builder
     * keeps, and that origin decides how startForResult dispatches.
     */
    public static CreateOrderActivity_ .IntentBuilder_ intent(Context context) {
        return new CreateOrderActivity_ .IntentBuilder_(context);
    }

    public static CreateOrderActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new CreateOrderActivity_ .IntentBuilder_(fragment);
    }

    public static CreateOrderActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new CreateOrderActivity_ .IntentBuilder_(fragmentSupport);
    }

    /**
     * Called after the layout is set. Each looked-up view is cast to its field's declared type, so
     * a layout holding a different class under one of these ids throws ClassCastException here. A
     * missing id leaves the field null, and initViews then sees that null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        rl_null = ((RelativeLayout) hasViews.findViewById(R.id.rl_null));
        btn_cancel = ((ImageButton) hasViews.findViewById(R.id.btn_cancel));
        tv_title = ((TextView) hasViews.findViewById(R.id.tv_title));
        rl_address = ((RelativeLayout) hasViews.findViewById(R.id.rl_address));
        rl_delivery = ((RelativeLayout) hasViews.findViewById(R.id.rl_delivery));
        rl_invoice = ((RelativeLayout) hasViews.findViewById(R.id.rl_invoice));
        icon_left = ((ImageView) hasViews.findViewById(R.id.icon_left));
        tv_address_name = ((TextView) hasViews.findViewById(R.id.tv_address_name));
        tv_address_phone = ((TextView) hasViews.findViewById(R.id.tv_address_phone));
        tv_address_content = ((TextView) hasViews.findViewById(R.id.tv_address_content));
        tv_address_nor = ((TextView) hasViews.findViewById(R.id.tv_address_nor));
        rl_commoditylist = ((RelativeLayout) hasViews.findViewById(R.id.rl_commoditylist));
        rl_more_commodity = ((RelativeLayout) hasViews.findViewById(R.id.rl_more_commodity));
        ll_more = ((LinearLayout) hasViews.findViewById(R.id.ll_more));
        tv_commodity_num = ((TextView) hasViews.findViewById(R.id.tv_commodity_num));
        rl_one_commodity = ((RelativeLayout) hasViews.findViewById(R.id.rl_one_commodity));
        icon_one = ((SimpleDraweeView) hasViews.findViewById(R.id.icon_one));
        tv_one_name = ((TextView) hasViews.findViewById(R.id.tv_one_name));
        tv_one_number = ((TextView) hasViews.findViewById(R.id.tv_one_number));
        tv_one_price = ((TextView) hasViews.findViewById(R.id.tv_one_price));
        rl_gift = ((RelativeLayout) hasViews.findViewById(R.id.rl_gift));
        rl_favorable = ((RelativeLayout) hasViews.findViewById(R.id.rl_favorable));
        ll_diff = ((RelativeLayout) hasViews.findViewById(R.id.ll_diff));
        rl_favorPrice = ((RelativeLayout) hasViews.findViewById(R.id.rl_favorPrice));
        ll_invoice = ((RelativeLayout) hasViews.findViewById(R.id.ll_invoice));
        rl_pack = ((RelativeLayout) hasViews.findViewById(R.id.rl_pack));
        rl_reductionPrice = ((RelativeLayout) hasViews.findViewById(R.id.rl_reductionPrice));
        tv_gift = ((TextView) hasViews.findViewById(R.id.tv_gift));
        tv_pay = ((TextView) hasViews.findViewById(R.id.tv_pay));
        tv_delivery = ((TextView) hasViews.findViewById(R.id.tv_delivery));
        tv_stockout = ((TextView) hasViews.findViewById(R.id.tv_stockout));
        tv_favorable = ((TextView) hasViews.findViewById(R.id.tv_favorable));
        tv_integral = ((TextView) hasViews.findViewById(R.id.tv_integral));
        tv_arrive_time = ((TextView) hasViews.findViewById(R.id.tv_arrive_time));
        invoice_need = ((LinearLayout) hasViews.findViewById(R.id.invoice_need));
        rl_easytime = ((RelativeLayout) hasViews.findViewById(R.id.rl_easytime));
        tv_easytime = ((TextView) hasViews.findViewById(R.id.tv_easytime));
        invoice_head = ((TextView) hasViews.findViewById(R.id.invoice_head));
        invoice_content = ((TextView) hasViews.findViewById(R.id.invoice_content));
        invoice_send = ((TextView) hasViews.findViewById(R.id.invoice_send));
        invoice_unneed = ((TextView) hasViews.findViewById(R.id.invoice_unneed));
        rl_commodityprice = ((RelativeLayout) hasViews.findViewById(R.id.rl_commodityprice));
        rl_freight = ((RelativeLayout) hasViews.findViewById(R.id.rl_freight));
        commodity_price = ((TextView) hasViews.findViewById(R.id.commodity_price));
        freight_price = ((TextView) hasViews.findViewById(R.id.freight_price));
        invoice_price = ((TextView) hasViews.findViewById(R.id.invoice_price));
        pack_price = ((TextView) hasViews.findViewById(R.id.pack_price));
        favorable_price = ((TextView) hasViews.findViewById(R.id.favorable_price));
        diff_price = ((TextView) hasViews.findViewById(R.id.diff_price));
        reductionPrice_price = ((TextView) hasViews.findViewById(R.id.reductionPrice_price));
        total_price = ((TextView) hasViews.findViewById(R.id.total_price));
        tv_price_remind = ((TextView) hasViews.findViewById(R.id.tv_price_remind));
        tv_logiscs_remind = ((TextView) hasViews.findViewById(R.id.tv_logiscs_remind));
        btn_clearing = ((Button) hasViews.findViewById(R.id.btn_clearing));
        tv_error_message = ((TextView) hasViews.findViewById(R.id.tv_error_message));
        // These four views take clicks but have no field, so they are looked up only to wire their
        // listeners below.
        View view_rl_integral = hasViews.findViewById(R.id.rl_integral);
        View view_rl_stockout = hasViews.findViewById(R.id.rl_stockout);
        View view_btn_ref = hasViews.findViewById(R.id.btn_ref);
        View view_rl_label = hasViews.findViewById(R.id.rl_label);
        // Each of the fifteen listeners below is attached only if its view exists, and each
        // forwards the clicked view to the inherited onClick, which has to tell them apart by id.
        if (rl_address!= null) {
            rl_address.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (rl_commoditylist!= null) {
            rl_commoditylist.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (rl_delivery!= null) {
            rl_delivery.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (rl_invoice!= null) {
            rl_invoice.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_integral!= null) {
            view_rl_integral.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (rl_favorable!= null) {
            rl_favorable.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_stockout!= null) {
            view_rl_stockout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        // The checkout button goes through the same onClick path as the rows, so it is handled
        // only where onClick matches its id.
        if (btn_clearing!= null) {
            btn_clearing.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (btn_cancel!= null) {
            btn_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (rl_gift!= null) {
            rl_gift.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (rl_freight!= null) {
            rl_freight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (rl_pack!= null) {
            rl_pack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (rl_easytime!= null) {
            rl_easytime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        // btn_ref and rl_label, like rl_integral and rl_stockout, are reachable only through the
        // local lookups above.
        if (view_btn_ref!= null) {
            view_btn_ref.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_label!= null) {
            view_rl_label.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last so initViews sees every field bound and every listener attached.
        initViews();
    }

    /**
     * Overrides the parent's publishUI so that a caller on any thread has the parent's body posted
     * to the main thread with no delay.
     */
    @Override
    void publishUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches CreateOrderActivity's version; a plain
                // publishUI() here would re-enter this override and keep posting itself.
                CreateOrderActivity_.super.publishUI();
            }

        }
        , 0L);
    }

    /**
     * Holds at most one origin: the constructor used sets the support fragment, the framework
     * fragment, or neither. startForResult checks them in that order.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CreateOrderActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CreateOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The Intent's context is the fragment's host activity, so the fragment should already
            // be attached when the builder is created.
            super(fragment.getActivity(), CreateOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CreateOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starting through a fragment delivers onActivityResult to that fragment rather than to
         * its activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Launch options are passed only on API 16 and above, where this overload
                    // exists; below that they are dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // From an Activity context, ActivityCompat applies the options according
                        // to the API level.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is unused here and the screen is started as a plain launch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The returned starter wraps the same context for calls made after the launch.
            return new PostActivityStarter(context);
        }

    }

}
