/*
 * Extends SettingFragment to bind the fragment_setting layout's views into the parent's fields and
 * route their clicks back to the parent, using the AndroidAnnotations view-notification API. In
 * onCreate, a private OnViewChangedNotifier is made the current one just long enough for init_ to
 * register this fragment as its listener, set mApplication and call initInject. onCreateView keeps
 * the root view in contentView_, which backs findViewById. onViewCreated fires the notifier, which
 * calls onViewChanged to look up every view by id, attach click forwarders and finally call
 * initViews. onDestroyView drops every stored view reference, and FragmentBuilder_ creates
 * instances carrying an argument Bundle.
 */
package com.melsania.fresh.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext_;
import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Instances must be of this subclass, not plain SettingFragment, or none of the binding below
 * happens; the builder returns this type even though its declared result is SettingFragment.
 */
public final class SettingFragment_ extends SettingFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned from onCreateView; null before the view exists and after onDestroyView,
     * which makes findViewById return null in those windows.
     */
    private View contentView_;
    /**
     * Owned by this instance, and only this fragment registers on it, so notifyViewChanged reaches
     * only this fragment's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs ours as the current static notifier and returns the one it
        // replaced, so the registration inside init_ lands on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that mApplication is already set and initInject has
        // already run by the time SettingFragment.onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whatever notifier was current before, so registrations made afterwards by
        // other components are not captured by this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Also reached through onViewChanged, since this class passes itself as the HasViews;
        // looking up views before onCreateView or after onDestroyView yields null rather than an
        // exception.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent's onCreateView takes priority; only a null result falls
        // back to inflating fragment_setting.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself; attaching here as well would add it twice.
            contentView_ = inflater.inflate(R.layout.fragment_setting, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's teardown runs first, while the view fields still point at live views.
        super.onDestroyView();
        // Clearing the root and every bound field lets the old view hierarchy be released while
        // the fragment instance itself stays alive, for example on the back stack; the next
        // onCreateView and onViewCreated rebind everything.
        contentView_ = null;
        iv_mine_setting = null;
        rl_main_login = null;
        rl_main_nulllogin = null;
        rl_main_news = null;
        tv_main_news = null;
        tv_username = null;
        tv_vip = null;
        iv_vip = null;
        tv_account_setting = null;
        btn_login_exit = null;
        tv_mine_yu_e = null;
        tv_mine_discount = null;
        tv_mine_meixiandai = null;
        tv_mine_applyleaderstate = null;
        tv_mine_applyleader = null;
        iv_mine_complete = null;
        tv_mine_complete = null;
        tv_mine_daysign = null;
        tv_mine_waitpay_num = null;
        tv_mine_waittake_num = null;
        tv_mine_complete_num = null;
        tv_mine_returngoods_num = null;
        img_head = null;
        tv_mine_login = null;
        rl_geixingyaoqiu = null;
        rl_caipinpeixun = null;
        rl_jifenshangcheng = null;
        rl_mine_applyleader = null;
        rl_mine_bigrecipe = null;
        rl_mine_minerecipe = null;
        rl_mine_null1 = null;
        rl_mine_null2 = null;
        rl_order_track = null;
        rl_order_track_canting = null;
        rl_order_track_branch = null;
        view_mine_big = null;
        view_mine_mine = null;
        view_mine_null1 = null;
        view_mine_null2 = null;
        view_mine_purchase = null;
        view_mine_order = null;
        ll_mine_recipe = null;
        ll_mine_purchaseplan = null;
        ll_order_track = null;
    }

    /**
     * Called only from onCreate, while this fragment's notifier is the current one.
     */
    private void init_(Bundle savedInstanceState) {
        // Registers on the current static notifier, which at this point is onViewChangedNotifier_
        // because of the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Uses the application-wide instance from AppContext_ rather than resolving it from the
        // fragment's activity.
        mApplication = AppContext_.getInstance();
        initInject();
    }

    /**
     * By the time this runs, onCreateView has stored contentView_, so the lookups triggered below
     * can find the views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delivers this fragment to onViewChanged as the HasViews source, so every lookup goes
        // through findViewById above and therefore through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; a caller can attach arguments to the builder before
     * calling build().
     */
    public static SettingFragment_ .FragmentBuilder_ builder() {
        return new SettingFragment_ .FragmentBuilder_();
    }

    /**
     * Runs once per view creation; it looks up the views, attaches the click forwarders and then
     * calls initViews, in that order. Each cast throws ClassCastException if the view found under
     * that id has a different type, and a field is left null when the id is absent from the
     * layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_mine_setting = ((ImageView) hasViews.findViewById(R.id.iv_mine_setting));
        rl_main_login = ((RelativeLayout) hasViews.findViewById(R.id.rl_main_login));
        rl_main_nulllogin = ((RelativeLayout) hasViews.findViewById(R.id.rl_main_nulllogin));
        rl_main_news = ((RelativeLayout) hasViews.findViewById(R.id.rl_main_news));
        tv_main_news = ((TextView) hasViews.findViewById(R.id.tv_main_news));
        tv_username = ((TextView) hasViews.findViewById(R.id.tv_username));
        tv_vip = ((TextView) hasViews.findViewById(R.id.tv_vip));
        iv_vip = ((ImageView) hasViews.findViewById(R.id.iv_vip));
        tv_account_setting = ((TextView) hasViews.findViewById(R.id.tv_account_setting));
        btn_login_exit = ((Button) hasViews.findViewById(R.id.btn_login_exit));
        tv_mine_yu_e = ((TextView) hasViews.findViewById(R.id.tv_mine_yu_e));
        tv_mine_discount = ((TextView) hasViews.findViewById(R.id.tv_mine_discount));
        tv_mine_meixiandai = ((TextView) hasViews.findViewById(R.id.tv_mine_meixiandai));
        tv_mine_applyleaderstate = ((TextView) hasViews.findViewById(R.id.tv_mine_applyleaderstate));
        tv_mine_applyleader = ((TextView) hasViews.findViewById(R.id.tv_mine_applyleader));
        iv_mine_complete = ((ImageView) hasViews.findViewById(R.id.iv_mine_complete));
        tv_mine_complete = ((TextView) hasViews.findViewById(R.id.tv_mine_complete));
        tv_mine_daysign = ((TextView) hasViews.findViewById(R.id.tv_mine_daysign));
        tv_mine_waitpay_num = ((TextView) hasViews.findViewById(R.id.tv_mine_waitpay_num));
        tv_mine_waittake_num = ((TextView) hasViews.findViewById(R.id.tv_mine_waittake_num));
        tv_mine_complete_num = ((TextView) hasViews.findViewById(R.id.tv_mine_complete_num));
        tv_mine_returngoods_num = ((TextView) hasViews.findViewById(R.id.tv_mine_returngoods_num));
        img_head = ((SimpleDraweeView) hasViews.findViewById(R.id.img_head));
        tv_mine_login = ((TextView) hasViews.findViewById(R.id.tv_mine_login));
        rl_geixingyaoqiu = ((RelativeLayout) hasViews.findViewById(R.id.rl_geixingyaoqiu));
        rl_caipinpeixun = ((RelativeLayout) hasViews.findViewById(R.id.rl_caipinpeixun));
        rl_jifenshangcheng = ((RelativeLayout) hasViews.findViewById(R.id.rl_jifenshangcheng));
        rl_mine_applyleader = ((RelativeLayout) hasViews.findViewById(R.id.rl_mine_applyleader));
        rl_mine_bigrecipe = ((RelativeLayout) hasViews.findViewById(R.id.rl_mine_bigrecipe));
        rl_mine_minerecipe = ((RelativeLayout) hasViews.findViewById(R.id.rl_mine_minerecipe));
        rl_mine_null1 = ((RelativeLayout) hasViews.findViewById(R.id.rl_mine_null1));
        rl_mine_null2 = ((RelativeLayout) hasViews.findViewById(R.id.rl_mine_null2));
        rl_order_track = ((RelativeLayout) hasViews.findViewById(R.id.rl_order_track));
        rl_order_track_canting = ((RelativeLayout) hasViews.findViewById(R.id.rl_order_track_canting));
        rl_order_track_branch = ((RelativeLayout) hasViews.findViewById(R.id.rl_order_track_branch));
        // The view_ fields are typed as plain View, so they are assigned without a cast.
        view_mine_big = hasViews.findViewById(R.id.view_mine_big);
        view_mine_mine = hasViews.findViewById(R.id.view_mine_mine);
        view_mine_null1 = hasViews.findViewById(R.id.view_mine_null1);
        view_mine_null2 = hasViews.findViewById(R.id.view_mine_null2);
        view_mine_purchase = hasViews.findViewById(R.id.view_mine_purchase);
        view_mine_order = hasViews.findViewById(R.id.view_mine_order);
        ll_mine_recipe = ((LinearLayout) hasViews.findViewById(R.id.ll_mine_recipe));
        ll_mine_purchaseplan = ((LinearLayout) hasViews.findViewById(R.id.ll_mine_purchaseplan));
        ll_order_track = ((LinearLayout) hasViews.findViewById(R.id.ll_order_track));
        // These lookups are kept only in locals because they are needed just to attach click
        // listeners; for that reason onDestroyView has nothing of theirs to clear.
        View view_rl_mine_dingdan = hasViews.findViewById(R.id.rl_mine_dingdan);
        View view_ll_mine_waitpay = hasViews.findViewById(R.id.ll_mine_waitpay);
        View view_ll_mine_waittake = hasViews.findViewById(R.id.ll_mine_waittake);
        View view_ll_mine_complete = hasViews.findViewById(R.id.ll_mine_complete);
        View view_ll_mine_returngoods = hasViews.findViewById(R.id.ll_mine_returngoods);
        View view_rl_mine_record = hasViews.findViewById(R.id.rl_mine_record);
        View view_rl_mine_attention = hasViews.findViewById(R.id.rl_mine_attention);
        View view_rl_mine_sample = hasViews.findViewById(R.id.rl_mine_sample);
        View view_rl_mine_address = hasViews.findViewById(R.id.rl_mine_address);
        View view_ll_mine_yu_e = hasViews.findViewById(R.id.ll_mine_yu_e);
        View view_ll_mine_discount = hasViews.findViewById(R.id.ll_mine_discount);
        View view_ll_mine_meixiandai = hasViews.findViewById(R.id.ll_mine_meixiandai);
        View view_rl_mine_offenbuy = hasViews.findViewById(R.id.rl_mine_offenbuy);
        View view_iv_mine_xiaoxi = hasViews.findViewById(R.id.iv_mine_xiaoxi);
        View view_rl_mine_newgoods = hasViews.findViewById(R.id.rl_mine_newgoods);
        View view_rl_mine_purchaseplan = hasViews.findViewById(R.id.rl_mine_purchaseplan);
        View view_rl_mine_mymarket = hasViews.findViewById(R.id.rl_mine_mymarket);
        View view_tv_title = hasViews.findViewById(R.id.tv_title);
        // Every listener is added only when its view was found, so a layout lacking one of these
        // ids skips that listener instead of failing. Every listener passes the clicked view to
        // SettingFragment.onClick, which receives that view and can tell the sources apart by its
        // id.
        if (tv_mine_login!= null) {
            tv_mine_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified this points at the fragment; a plain onClick here would
                    // resolve to this anonymous listener's own method and call itself forever.
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (iv_mine_setting!= null) {
            iv_mine_setting.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_mine_dingdan!= null) {
            view_rl_mine_dingdan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_ll_mine_waitpay!= null) {
            view_ll_mine_waitpay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_ll_mine_waittake!= null) {
            view_ll_mine_waittake.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_ll_mine_complete!= null) {
            view_ll_mine_complete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_ll_mine_returngoods!= null) {
            view_ll_mine_returngoods.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_mine_record!= null) {
            view_rl_mine_record.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_mine_attention!= null) {
            view_rl_mine_attention.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_mine_sample!= null) {
            view_rl_mine_sample.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_mine_address!= null) {
            view_rl_mine_address.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_ll_mine_yu_e!= null) {
            view_ll_mine_yu_e.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_ll_mine_discount!= null) {
            view_ll_mine_discount.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (tv_account_setting!= null) {
            tv_account_setting.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        // The logout button follows the same path as the rest: its click is handled in
        // SettingFragment.onClick, not here.
        if (btn_login_exit!= null) {
            btn_login_exit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (rl_mine_bigrecipe!= null) {
            rl_mine_bigrecipe.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (rl_mine_minerecipe!= null) {
            rl_mine_minerecipe.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (rl_jifenshangcheng!= null) {
            rl_jifenshangcheng.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (tv_mine_daysign!= null) {
            tv_mine_daysign.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (rl_main_news!= null) {
            rl_main_news.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (img_head!= null) {
            img_head.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_ll_mine_meixiandai!= null) {
            view_ll_mine_meixiandai.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_mine_offenbuy!= null) {
            view_rl_mine_offenbuy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_iv_mine_xiaoxi!= null) {
            view_iv_mine_xiaoxi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_mine_newgoods!= null) {
            view_rl_mine_newgoods.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (rl_mine_applyleader!= null) {
            rl_mine_applyleader.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_mine_purchaseplan!= null) {
            view_rl_mine_purchaseplan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_mine_mymarket!= null) {
            view_rl_mine_mymarket.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (rl_geixingyaoqiu!= null) {
            rl_geixingyaoqiu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (rl_caipinpeixun!= null) {
            rl_caipinpeixun.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        // The title view is looked up only to receive a click listener; it is not stored in a
        // field.
        if (view_tv_title!= null) {
            view_tv_title.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (rl_order_track!= null) {
            rl_order_track.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (rl_order_track_canting!= null) {
            rl_order_track_canting.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        if (rl_order_track_branch!= null) {
            rl_order_track_branch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.onClick(view);
                }

            }
            );
        }
        // Called last, so initViews sees every field already bound and every listener already in
        // place; because onViewChanged runs on each view creation, initViews runs again whenever
        // the view is rebuilt.
        initViews();
    }

    /**
     * Extends the library FragmentBuilder, which keeps the args Bundle that build() hands to the
     * new fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<SettingFragment_ .FragmentBuilder_, SettingFragment>
    {


        @Override
        public SettingFragment build() {
            // The builder always creates the subclass, so the binding in onCreate and
            // onViewCreated takes effect.
            SettingFragment_ fragment_ = new SettingFragment_();
            // Setting the Bundle before the fragment is added means the arguments are kept when
            // the system recreates the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
