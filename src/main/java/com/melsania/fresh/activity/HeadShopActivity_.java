/*
 * Extends HeadShopActivity to bind its layout and send clicks on fourteen views to the inherited
 * onClick. It also offers static builders that start this activity from a Context, a platform
 * Fragment or a support Fragment. During onCreate a per-instance OnViewChangedNotifier is made the
 * current notifier so that init_ registers this activity on it, and the previous notifier is
 * restored afterwards. Each setContentView overload then fires that notifier, which calls
 * onViewChanged to look up the views and attach the listeners.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.melsania.fresh.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeadShopActivity_
    extends HeadShopActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; only listeners registered while it was the current notifier are told
     * when a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so it can be put back
        // afterwards; init_ must run while this instance's notifier is current, or its
        // registration would land on the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate also runs under this notifier, so anything it registers is told
        // about the same content view.
        super.onCreate(savedInstanceState);
        // Restores the outer notifier before the layout is set, so other instances are not
        // affected by this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore still reaches this activity because the overridden
        // setContentView notifies onViewChangedNotifier_ directly; this is the call that leads to
        // onViewChanged.
        setContentView(R.layout.activity_head_shop);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The super call comes first so that the views exist when onViewChanged runs findViewById.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same order as the other overloads: attach the view first, then notify.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Notifying after the view is set means listeners bind against the new hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching this activity; the builder's intent targets HeadShopActivity_
     * rather than the parent class.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Keeping the fragment lets startForResult deliver the result to that fragment rather than to
     * its host activity.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Same as the platform variant, but for support-library fragments, which startForResult checks
     * first.
     */
    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids absent from the inflated layout; each null check below
        // then skips that view instead of failing.
        View tv_headshop_category = hasViews.findViewById(R.id.tv_headshop_category);
        View tv_headshop_buyrecord = hasViews.findViewById(R.id.tv_headshop_buyrecord);
        View tv_headshop_orderlist = hasViews.findViewById(R.id.tv_headshop_orderlist);
        View tv_headshop_manager = hasViews.findViewById(R.id.tv_headshop_manager);
        View tv_headshop_refund = hasViews.findViewById(R.id.tv_headshop_refund);
        View tv_yetai_order_plan = hasViews.findViewById(R.id.tv_yetai_order_plan);
        View tv_headshop_direct_restaurant = hasViews.findViewById(R.id.tv_headshop_direct_restaurant);
        View tv_headshop_Joined_restaurant = hasViews.findViewById(R.id.tv_headshop_Joined_restaurant);
        View tv_yetai_financial_records = hasViews.findViewById(R.id.tv_yetai_financial_records);
        View tv_restaurant_financial_records = hasViews.findViewById(R.id.tv_restaurant_financial_records);
        View tv_headshop_buyrecord_restaurant = hasViews.findViewById(R.id.tv_headshop_buyrecord_restaurant);
        View tv_headshop_orderlist_restaurant = hasViews.findViewById(R.id.tv_headshop_orderlist_restaurant);
        View tv_headshop = hasViews.findViewById(R.id.tv_headshop);
        View tv_restaurant_order_plan = hasViews.findViewById(R.id.tv_restaurant_order_plan);
        if (tv_headshop_category!= null) {
            tv_headshop_category.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Every listener forwards the clicked view to the inherited onClick, which has
                    // to tell the views apart by their id.
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_headshop_buyrecord!= null) {
            tv_headshop_buyrecord.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_headshop_orderlist!= null) {
            tv_headshop_orderlist.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_headshop_manager!= null) {
            tv_headshop_manager.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_headshop_refund!= null) {
            tv_headshop_refund.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_yetai_order_plan!= null) {
            tv_yetai_order_plan.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_headshop_direct_restaurant!= null) {
            tv_headshop_direct_restaurant.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_headshop_Joined_restaurant!= null) {
            tv_headshop_Joined_restaurant.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_yetai_financial_records!= null) {
            tv_yetai_financial_records.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_restaurant_financial_records!= null) {
            tv_restaurant_financial_records.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
            tv_restaurant_financial_records.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_headshop_buyrecord_restaurant!= null) {
            tv_headshop_buyrecord_restaurant.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_headshop_orderlist_restaurant!= null) {
            tv_headshop_orderlist_restaurant.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_headshop!= null) {
            tv_headshop.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_restaurant_order_plan!= null) {
            tv_restaurant_order_plan.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    HeadShopActivity_.this.onClick(view);
                }

            }
            );
        }
    }

    /**
     * Intent builder for HeadShopActivity_; each constructor sets at most one of fragment_ and
     * fragmentSupport_, which decides how startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<HeadShopActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            // The plain context path: no fragment is stored, so results go to the context itself
            // when it is an Activity.
            super(context, HeadShopActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context given to the base builder is the fragment's host activity.
            super(fragment.getActivity(), HeadShopActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HeadShopActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context,
            // and finally any other context; only that last branch starts without a request code,
            // so no result comes back there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Fragment.startActivityForResult with an options bundle exists from API 16,
                    // so on older devices lastOptions is dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat applies the options bundle where the platform supports
                        // it, so this branch needs no version check.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // Context.startActivity with options also needs API 16; below that the
                        // options are ignored.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Every branch returns a PostActivityStarter built from the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
