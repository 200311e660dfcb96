/*
 * Turns the home screen view into a working widget: the constructor fetches the application object
 * and three adapters, then inflating include_main_home fires a notification that copies every
 * named child view into the superclass fields and wires click listeners. Callers get an instance
 * through build, which constructs it and at once runs onFinishInflate, so views are bound before
 * the instance is returned. Every wired child forwards its click to the one onClick(View) of the
 * superclass, passing the clicked view along. The application and adapters are set in the
 * constructor, before any view lookup, so anything reached from the binding step already sees
 * them.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter_;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainHomeView_
    extends MainHomeView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so repeated onFinishInflate calls add the layout children only once;
     * without it a second call would inflate a duplicate copy of the layout into this view.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier whose only listener is this view; it is what turns the one-time
     * inflation into the onViewChanged binding call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * init_ runs right after the superclass constructor, so the dependencies and the listener
     * registration exist before build triggers inflation.
     */
    public MainHomeView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creating a view in code does not make the framework call onFinishInflate, so build calls it
     * itself; using the bare constructor instead leaves the view fields unbound.
     */
    public static MainHomeView build(Context context) {
        MainHomeView_ instance = new MainHomeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // First call only: inflate the layout into this view, then notify, which runs
        // onViewChanged with this view as the HasViews source.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.include_main_home, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass callback runs on every invocation, including repeated ones that skip
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the static current notifier and returns the old one; registering
        // while ours is current attaches this view to its own notifier, and restoring the previous
        // one afterwards leaves any enclosing view under construction bound to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each of the three adapters comes from its own getInstance_ call with this view's
        // context; setting them here means they exist before onViewChanged runs.
        mApplication = AppContext_.getInstance();
        mFirstAdapter = BaseAdapter_.getInstance_(getContext());
        mShouJiAdapter = BaseAdapter_.getInstance_(getContext());
        mBrandAdapter = BaseAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through hasViews, which is this view; an id absent from the inflated layout
        // yields null, and the fields are assigned without a check, so later code must tolerate
        // null for any section missing from the layout.
        convenientBanner = ((ConvenientBanner) hasViews.findViewById(R.id.convenientBanner));
        home_img1 = ((SimpleDraweeView) hasViews.findViewById(R.id.home_img1));
        home_img2 = ((SimpleDraweeView) hasViews.findViewById(R.id.home_img2));
        home_img3 = ((SimpleDraweeView) hasViews.findViewById(R.id.home_img3));
        home_img4 = ((SimpleDraweeView) hasViews.findViewById(R.id.home_img4));
        home_img5 = ((SimpleDraweeView) hasViews.findViewById(R.id.home_img5));
        home_menu1 = ((TextView) hasViews.findViewById(R.id.home_menu1));
        home_menu2 = ((TextView) hasViews.findViewById(R.id.home_menu2));
        home_menu3 = ((TextView) hasViews.findViewById(R.id.home_menu3));
        home_menu4 = ((TextView) hasViews.findViewById(R.id.home_menu4));
        home_menu5 = ((TextView) hasViews.findViewById(R.id.home_menu5));
        ll_mainAdvert = ((LinearLayout) hasViews.findViewById(R.id.ll_mainAdvert));
        advert_1 = ((LinearLayout) hasViews.findViewById(R.id.advert_1));
        advert_2 = ((LinearLayout) hasViews.findViewById(R.id.advert_2));
        img_main_adver = ((SimpleDraweeView) hasViews.findViewById(R.id.img_main_adver));
        img_adver1 = ((SimpleDraweeView) hasViews.findViewById(R.id.img_adver1));
        img_adver2 = ((SimpleDraweeView) hasViews.findViewById(R.id.img_adver2));
        ll_meixianhui = ((LinearLayout) hasViews.findViewById(R.id.ll_meixianhui));
        first_view = ((RecyclerView) hasViews.findViewById(R.id.first_view));
        shouji_view = ((RecyclerView) hasViews.findViewById(R.id.shouji_view));
        rv_meixian_hui = ((RecyclerView) hasViews.findViewById(R.id.rv_meixian_hui));
        brand_view = ((RecyclerView) hasViews.findViewById(R.id.brand_view));
        tv_recommend = ((TextView) hasViews.findViewById(R.id.tv_recommend));
        rl_announcement = ((RelativeLayout) hasViews.findViewById(R.id.rl_announcement));
        tsAnnouncement = ((TextSwitcher) hasViews.findViewById(R.id.textswitcher_announcement));
        ll_expiring_unsalable = ((LinearLayout) hasViews.findViewById(R.id.ll_expiring_unsalable));
        img_expiring = ((SimpleDraweeView) hasViews.findViewById(R.id.img_expiring));
        img_unsalable = ((SimpleDraweeView) hasViews.findViewById(R.id.img_unsalable));
        rl_starting = ((RelativeLayout) hasViews.findViewById(R.id.rl_starting));
        view_line = hasViews.findViewById(R.id.view_line);
        rel_item = ((RelativeLayout) hasViews.findViewById(R.id.rel_item));
        view_kuai = hasViews.findViewById(R.id.view_kuai);
        // Views that only need a click handler are kept in locals rather than fields; each gets
        // its listener only when it was found.
        View view_ll_home_sample = hasViews.findViewById(R.id.ll_home_sample);
        View view_ll_home_reshelf = hasViews.findViewById(R.id.ll_home_reshelf);
        View view_ll_store = hasViews.findViewById(R.id.ll_store);
        View view_ll_home_pay = hasViews.findViewById(R.id.ll_home_pay);
        View view_rl_shouji = hasViews.findViewById(R.id.rl_shouji);
        View view_brand = hasViews.findViewById(R.id.brand);
        View view_tv_announcement_details = hasViews.findViewById(R.id.tv_announcement_details);
        // Every listener below forwards to the same onClick(View), so making another child
        // clickable means adding its lookup and one more forwarding block like these.
        if (view_ll_home_sample!= null) {
            view_ll_home_sample.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }

            }
            );
        }
        if (view_ll_home_reshelf!= null) {
            view_ll_home_reshelf.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }

            }
            );
        }
        if (view_ll_store!= null) {
            view_ll_store.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }

            }
            );
        }
        if (view_ll_home_pay!= null) {
            view_ll_home_pay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }

            }
            );
        }
        if (img_main_adver!= null) {
            img_main_adver.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }

            }
            );
            img_main_adver.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }

            }
            );
        }
        // Unlike the locals above, these clickable children are fields, so they stay reachable
        // from the superclass after binding as well as forwarding taps.
        if (img_adver1 != null) {
            img_adver1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }
            });
        }
        if (img_adver2 != null) {
            img_adver2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }
            });
        }
        if (view_rl_shouji!= null) {
            view_rl_shouji.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }

            }
            );
        }
        if (view_brand!= null) {
            view_brand.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }

            }
            );
        }
        if (rl_starting !=null){
            rl_starting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }
            });
        }
        if (view_tv_announcement_details != null) {
            view_tv_announcement_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }
            });
        }
        if (img_expiring != null) {  //临期
            img_expiring.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }
            });
        }
        if (img_unsalable != null) { //呆滞
            img_unsalable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainHomeView_.this.onClick(view);
                }
            });
        }

    }

}
