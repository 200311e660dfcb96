/*
 * Builds the expiring-commodity detail view in code and connects its many view fields. The
 * constructor, through init_, registers this instance on its own notifier and assigns the three
 * adapter fields. build then calls onFinishInflate, which inflates
 * activity_expiring_commodity_detail_info into this view once and fires the notifier. That leads
 * to onViewChanged, which assigns every view field by id, hooks seven views to the inherited
 * onClick and then calls afterViews. The fields are usable, and afterViews has run, only after
 * onFinishInflate, which build guarantees.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter_;
import com.melsania.fresh.views.CircleTextView;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.scrollpage.DetailPageScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpiringCommodityInfoView_
        extends ExpiringCommodityInfoView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps onFinishInflate from inflating the layout a second time if it is called again after
     * build.
     */
    private boolean alreadyInflated_ = false;
    /**
     * This instance's own notifier. init_ registers this view on it, so the notify in
     * onFinishInflate reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExpiringCommodityInfoView_(Context context) {
        super(context);
        // init_ runs before any view exists, so it can only set non-view fields.
        init_();
    }

    /**
     * The returned view is fully wired: the layout is inflated, the fields are assigned, the
     * listeners are attached and afterViews has already run.
     */
    public static ExpiringCommodityInfoView build(Context context) {
        ExpiringCommodityInfoView_ instance = new ExpiringCommodityInfoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children are attached directly under this view, so the findViewById calls in
            // onViewChanged search them.
            inflate(getContext(), R.layout.activity_expiring_commodity_detail_info, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called on every invocation, even when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is replaced by this one so the registration below goes to
        // it. It is then restored, so a view being built before this one keeps its notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each adapter field gets the result of its own getInstance_ call with this view's
        // context, before the layout exists.
        combination = BaseAdapter_.getInstance_(getContext());
        mPriceAdapter = BaseAdapter_.getInstance_(getContext());
        mEvaluateAdapter = BaseAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are filled in one pass before any listener or afterViews runs. An id absent
        // from the layout leaves its field null, and a view of a different class throws
        // ClassCastException at its cast.
        ll_integral = ((RelativeLayout) hasViews.findViewById(R.id.ll_integral));
        rey_combination = ((RecyclerView) hasViews.findViewById(R.id.rey_combination));
        package_goods = ((LinearLayout) hasViews.findViewById(R.id.package_goods));
        rl_package_goods = ((RelativeLayout) hasViews.findViewById(R.id.rl_package_goods));
        mcoyScrollView = ((DetailPageScrollView) hasViews.findViewById(R.id.mcoyScrollView));
        list_commodity = ((RecyclerView) hasViews.findViewById(R.id.list_commodity));
        convenientBanner = ((ConvenientBanner) hasViews.findViewById(R.id.convenientBanner));
        tv_pager = ((CircleTextView) hasViews.findViewById(R.id.tv_pager));
        rl_sendtime = ((RelativeLayout) hasViews.findViewById(R.id.rl_sendtime));
        tv_activeTime = ((TextView) hasViews.findViewById(R.id.tv_activeTime));
        tv_sendtimes = ((TextView) hasViews.findViewById(R.id.tv_sendtimes));
        ll_replace = ((RelativeLayout) hasViews.findViewById(R.id.ll_replace));
        btn_ch_en = ((TextView) hasViews.findViewById(R.id.btn_ch_en));
        ll_promotion = ((RelativeLayout) hasViews.findViewById(R.id.ll_promotion));
        ll_attached = ((RelativeLayout) hasViews.findViewById(R.id.ll_attached));
        ll_storage = ((RelativeLayout) hasViews.findViewById(R.id.ll_storage));
        tv_promotag = ((TextView) hasViews.findViewById(R.id.tv_promotag));
        tv_promotion = ((TextView) hasViews.findViewById(R.id.tv_promotion));
        tv_attached = ((TextView) hasViews.findViewById(R.id.tv_attached));
        tv_bottom = ((TextView) hasViews.findViewById(R.id.tv_bottom));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_price = ((TextView) hasViews.findViewById(R.id.tv_price));
        tv_oldprice = ((TextView) hasViews.findViewById(R.id.tv_oldprice));
        tv_weight = ((TextView) hasViews.findViewById(R.id.tv_weight));
        tv_units = ((TextView) hasViews.findViewById(R.id.tv_units));
        tv_integral = ((TextView) hasViews.findViewById(R.id.tv_integral));
        tv_byself = ((TextView) hasViews.findViewById(R.id.tv_byself));
        tv_goodId = ((TextView) hasViews.findViewById(R.id.tv_goodId));
        tv_storage = ((TextView) hasViews.findViewById(R.id.tv_storage));
        btn_credentials = ((TextView) hasViews.findViewById(R.id.btn_credentials));
        rl_wholesale = ((RelativeLayout) hasViews.findViewById(R.id.rl_wholesale));
        recycler_price = ((RecyclerView) hasViews.findViewById(R.id.recycler_price));
        rl_otime = ((RelativeLayout) hasViews.findViewById(R.id.rl_otime));
        tv_otime = ((TextView) hasViews.findViewById(R.id.tv_otime));
        rl_arrive = ((RelativeLayout) hasViews.findViewById(R.id.rl_arrive));
        tv_arrive = ((TextView) hasViews.findViewById(R.id.tv_arrive));
        rl_evaluate = ((RelativeLayout) hasViews.findViewById(R.id.rl_evaluate));
        tv_evaluate = ((TextView) hasViews.findViewById(R.id.tv_evaluate));
        recycler_evaluate = ((RecyclerView) hasViews.findViewById(R.id.recycler_evaluate));
        goto_evaluate = ((TextView) hasViews.findViewById(R.id.goto_evaluate));
        rl_shop = ((LinearLayout) hasViews.findViewById(R.id.rl_shop));
        shop_icon = ((SimpleDraweeView) hasViews.findViewById(R.id.shop_icon));
        shop_name = ((TextView) hasViews.findViewById(R.id.shop_name));
        recipes_parent = ((LinearLayout) hasViews.findViewById(R.id.recipes_parent));
        cb_recipes = ((ConvenientBanner) hasViews.findViewById(R.id.cb_recipes));
        bannerRecipes_point = ((LinearLayout) hasViews.findViewById(R.id.bannerRecipes_point));
        tv_package = ((TextView) hasViews.findViewById(R.id.tv_package));
        promotion_parent = ((LinearLayout) hasViews.findViewById(R.id.promotion_parent));
        tv_recommend = ((TextView) hasViews.findViewById(R.id.tv_recommend));
        cb_recommend = ((ConvenientBanner) hasViews.findViewById(R.id.cb_recommend));
        bannerCommodity_point = ((LinearLayout) hasViews.findViewById(R.id.bannerCommodity_point));
        // btn_toShop is kept only as a local, so afterwards it can be reached only through the
        // view passed to onClick.
        View view_btn_toShop = hasViews.findViewById(R.id.btn_toShop);
        // Each of the seven click targets gets a listener only if it was found, and all of them
        // forward the tapped view to the same inherited onClick.
        if (view_btn_toShop != null) {
            view_btn_toShop.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExpiringCommodityInfoView_.this.onClick(view);
                }

            }
            );
        }
        // rl_evaluate and goto_evaluate both reach that handler, each passing itself as the view.
        if (rl_evaluate != null) {
            rl_evaluate.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExpiringCommodityInfoView_.this.onClick(view);
                }

            }
            );
        }
        if (goto_evaluate != null) {
            goto_evaluate.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExpiringCommodityInfoView_.this.onClick(view);
                }

            }
            );
        }
        if (ll_replace != null) {
            ll_replace.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExpiringCommodityInfoView_.this.onClick(view);
                }

            }
            );
        }
        if (btn_ch_en != null) {
            btn_ch_en.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExpiringCommodityInfoView_.this.onClick(view);
                }

            }
            );
        }
        if (btn_credentials != null) {
            btn_credentials.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExpiringCommodityInfoView_.this.onClick(view);
                }

            }
            );
        }
        // rl_package_goods is the clickable row here; package_goods, also assigned above, gets no
        // listener.
        if (rl_package_goods != null) {
            rl_package_goods.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExpiringCommodityInfoView_.this.onClick(view);
                }

            }
            );
        }
        // Called last, after every field is assigned and every listener is set, so afterViews can
        // use any of them.
        afterViews();
    }


}
