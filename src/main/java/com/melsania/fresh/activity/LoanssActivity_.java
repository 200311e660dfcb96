/*
 * Extends LoanssActivity so that its view fields are bound and its clicks are wired whenever a
 * layout is set, and offers a builder for intents that start it. onCreate makes this instance's
 * OnViewChangedNotifier the current one while init_ and the superclass onCreate run, then restores
 * the previous notifier and sets activity_loanss. Each setContentView overload fires the notifier,
 * which calls onViewChanged. That method looks up the views, routes nine clickable views to the
 * inherited onClick, and finally calls initViews. IntentBuilder_ chooses how to launch the
 * activity from whichever context or fragment created it.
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
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoanssActivity_ extends LoanssActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the registration made in init_ reaches it only because onCreate makes
     * it the current notifier first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the prior current notifier so it can be put back after
        // super.onCreate. Swapping first is what lets registerOnViewChangedListener in init_
        // attach this activity to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, yet binding still happens, because
        // setContentView notifies through the instance field rather than the static current
        // notifier.
        setContentView(R.layout.activity_loanss);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means findViewById in onViewChanged searches the
        // newly set hierarchy.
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
     * The three overloads differ only in which IntentBuilder_ constructor they use, and that later
     * decides which branch startForResult takes.
     */
    public static LoanssActivity_.IntentBuilder_ intent(Context context) {
        return new LoanssActivity_.IntentBuilder_(context);
    }

    public static LoanssActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LoanssActivity_.IntentBuilder_(fragment);
    }

    public static LoanssActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoanssActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume these ids name TextView and EditText widgets. An id absent from the
        // layout leaves the field null, while a widget of another type throws ClassCastException.
        tv_title = ((TextView) hasViews.findViewById(R.id.tv_title));
        tv_sex = ((TextView) hasViews.findViewById(R.id.tv_sex));
        tv_house = ((TextView) hasViews.findViewById(R.id.tv_house));
        tv_bank = ((TextView) hasViews.findViewById(R.id.tv_bank));
        tv_bank2 = ((TextView) hasViews.findViewById(R.id.tv_bank2));
        tv_marriage = ((TextView) hasViews.findViewById(R.id.tv_marriage));
        tv_Type = ((TextView) hasViews.findViewById(R.id.tv_Type));
        tv_city = ((TextView) hasViews.findViewById(R.id.tv_city));
        et_authentic_restaurantname = ((EditText) hasViews.findViewById(R.id.et_authentic_restaurantname));
        et_name = ((EditText) hasViews.findViewById(R.id.et_name));
        et_card = ((EditText) hasViews.findViewById(R.id.et_card));
        et_phone = ((EditText) hasViews.findViewById(R.id.et_phone));
        et_income = ((EditText) hasViews.findViewById(R.id.et_income));
        // These views are looked up only to attach listeners, so they stay local.
        View view_btn_cancel = hasViews.findViewById(R.id.btn_cancel);
        View view_rl_company = hasViews.findViewById(R.id.rl_company);
        View view_rl_city = hasViews.findViewById(R.id.rl_city);
        View view_btn_sure = hasViews.findViewById(R.id.btn_sure);
        View view_rl_xex = hasViews.findViewById(R.id.rl_xex);
        View view_rl_marriage = hasViews.findViewById(R.id.rl_marriage);
        View view_rl_house = hasViews.findViewById(R.id.rl_house);
        View view_rl_bank = hasViews.findViewById(R.id.rl_bank);
        View view_rl_bank2 = hasViews.findViewById(R.id.rl_bank2);
        // The null checks let a layout omit any of these views without failing. Every listener
        // forwards the clicked view to the same inherited onClick, so one handler serves all nine
        // views.
        if (view_btn_cancel!= null) {
            view_btn_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoanssActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_company!= null) {
            view_rl_company.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoanssActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_city!= null) {
            view_rl_city.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoanssActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_btn_sure!= null) {
            view_btn_sure.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoanssActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_xex!= null) {
            view_rl_xex.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoanssActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_marriage!= null) {
            view_rl_marriage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoanssActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_house!= null) {
            view_rl_house.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoanssActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_bank!= null) {
            view_rl_bank.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoanssActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_bank2!= null) {
            view_rl_bank2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoanssActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last, so initViews runs after every field above is bound and every listener is
        // attached.
        initViews();
    }



    /**
     * Holds at most one fragment, set by a fragment constructor; the Context constructor leaves
     * both fields null, so startForResult falls through to the context.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<LoanssActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoanssActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context; getActivity returns null while the
            // fragment is detached.
            super(fragment.getActivity(), LoanssActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoanssActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The checks run in order: support fragment, then framework fragment, then context. A
            // launch through a fragment delivers the result back to that fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // lastOptions is passed only on Jelly Bean and later, where the overload that
                    // takes an options bundle exists; older versions drop the options.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A context that is not an Activity cannot receive a result, so requestCode is
                    // ignored and the activity is simply started.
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
            // The returned starter is built from the context in every branch, including the
            // fragment launches.
            return new PostActivityStarter(context);
        }

    }

}
