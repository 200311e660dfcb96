/*
 * Shows the member-management menu, a toolbar titled 会员管理 over a set of text entries, each of
 * which opens its own activity. When the logged-in user's chain type is 2, the store-management,
 * price-control and yetai blocks are hidden and view_yetai_null is shown instead.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.helper.ToolBarHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description： 会员管理
 */
@EActivity(R.layout.activity_member_manager)
public class MemberManagerActivity extends SimpleActivity {
    @App
    AppContext mApplication;
    @ViewById
    LinearLayout ll_price_control, ll_yetai_control;
    @ViewById
    View view_yetai_null;
    @ViewById
    TextView tv_member_manager, tv_price_control, tv_yetai_vip;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("会员管理");
    }

    @AfterViews
    void initViews() {
        // With no user info, or any chain type other than 2, every entry stays as the layout
        // defines it.
        if (mApplication.getUserInfo() != null && mApplication.getUserInfo().getChainType() == 2) {//连锁类型为2时隐藏门店管理和价格警戒等入口
            tv_member_manager.setVisibility(View.GONE);
            view_yetai_null.setVisibility(View.VISIBLE);
            ll_price_control.setVisibility(View.GONE);
            tv_price_control.setVisibility(View.GONE);
            tv_yetai_vip.setVisibility(View.GONE);
            ll_yetai_control.setVisibility(View.GONE);
        }
    }

    @Click({R.id.tv_memeber_directres, R.id.tv_memeber_joinedres, R.id.tv_member_manager, R.id.tv_memeber_level,
            R.id.tv_memeber_pricecontrol, R.id.tv_memeber_yetailist})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_memeber_yetailist://业态列表
                startActivity(new Intent(this, RestaurantBusinessActivity.class));
                break;
            case R.id.tv_memeber_level://付费会员等级
                startActivity(new Intent(this, VipLevelActivity_.class));
                break;
            case R.id.tv_member_manager://门店管理
                startActivity(new Intent(this, RestaurantManagerActivity.class));
                break;
            case R.id.tv_memeber_directres://直营门店
                startActivity(new Intent(this, DirectRestaurantActivity.class));
                break;
            case R.id.tv_memeber_joinedres://加盟门店
                startActivity(new Intent(this, JoinedRestaurantActivity.class));
                break;
            case R.id.tv_memeber_pricecontrol://价格警戒
                startActivity(new Intent(this, ControlEarlyWarningActivity_.class));
                break;
        }
    }

}
