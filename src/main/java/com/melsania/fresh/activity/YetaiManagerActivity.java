/*
 * Menu screen for the business-format manager. Each tapped entry opens its target screen, passing
 * a flag of 1 under "type" for the order-plan and financial-record screens and under "chaintype"
 * for the purchase-record, refund and order-list screens. The two restaurant lists open without
 * extras.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;

import com.melsania.fresh.OrderPlanActivity_;
import com.melsania.fresh.R;
import com.melsania.fresh.helper.ToolBarHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 业态管理员
 */
@EActivity(R.layout.activity_yetai_manager)
public class YetaiManagerActivity extends SimpleActivity {

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbarHelper) {
        super.onCreateCustomToolBar(toolbarHelper);
        toolbarHelper.getToolBarTitleText().setText("业态管理员");
    }

    /**
     * One handler is bound to all seven entries, and the switch below has a case for each of them.
     */
    @Click({R.id.tv_headshop_direct_restaurant, R.id.tv_headshop_Joined_restaurant, R.id.tv_restaurant_order_plan,
            R.id.tv_restaurant_financial_records,R.id.tv_yetaimanager_buyrecord,R.id.tv_yetaimanager_refund,R.id.tv_yetaimanager_orderlist})
    public void onClick(View view) {
        switch (view.getId()) {
            // 直属餐厅
            case R.id.tv_headshop_direct_restaurant:
                startActivity(new Intent(this, DirectRestaurantActivity.class));
                break;
            // 加盟餐厅
            case R.id.tv_headshop_Joined_restaurant:
                startActivity(new Intent(this, JoinedRestaurantActivity.class));
                break;
            // 餐厅订货计划
            case R.id.tv_restaurant_order_plan:
                Intent restaurantOrderPlan = new Intent(this, OrderPlanActivity_.class);
                // These two screens receive the flag under the key "type", while the three chain
                // screens below use "chaintype".
                restaurantOrderPlan.putExtra("type", 1);
                startActivity(restaurantOrderPlan);
                break;
            // 餐厅财务记录
            case R.id.tv_restaurant_financial_records:
                Intent restaurantFinancialRecord = new Intent(this, FinancialRecordsActivity_.class);
                restaurantFinancialRecord.putExtra("type", 1);
                startActivity(restaurantFinancialRecord);
                break;
            // Purchase-record entry; the flag goes under "chaintype" here.
            case R.id.tv_yetaimanager_buyrecord:
                Intent resBuyrecordIntent = new Intent(this, ChainBuyrecordActivity_.class);
                resBuyrecordIntent.putExtra("chaintype", 1);
                startActivity(resBuyrecordIntent);
                break;
            case R.id.tv_yetaimanager_refund:
                Intent refundIntent = new Intent(this, ChainRefundActivity_.class);
                refundIntent.putExtra("chaintype", 1);
                startActivity(refundIntent);
                break;
                case R.id.tv_yetaimanager_orderlist:
                Intent resOrderIntent = new Intent(this, ChainOrderActivity_.class);
                resOrderIntent.putExtra("chaintype", 1);
                startActivity(resOrderIntent);
                break;
        }
    }
}
