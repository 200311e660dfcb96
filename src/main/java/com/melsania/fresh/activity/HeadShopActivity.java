/*
 * Menu screen that opens the head-office screens. AndroidAnnotations binds the layout and routes
 * taps on the listed views to a single click handler, which starts the matching activity. Several
 * targets are shared between sections and told apart by an int extra: order, purchase-record and
 * refund screens get "chaintype", while order-plan and financial-record screens get "type". The
 * value is 0 for most business-format entries, and 1 for the restaurant entries and the refund
 * entry.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;

import com.melsania.fresh.OrderPlanActivity_;
import com.melsania.fresh.R;
import com.melsania.fresh.helper.ToolBarHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_head_shop)
public class HeadShopActivity extends SimpleActivity {


    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        // The base toolbar setup runs first, then the title text is replaced.
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("总店");

    }

    /**
     * Each of the fourteen ids listed here has one case below. A new view needs adding both to
     * this list and to the switch, because the switch has no default branch.
     */
    @Click({R.id.tv_headshop_orderlist, R.id.tv_headshop_buyrecord, R.id.tv_yetai_order_plan, R.id.tv_headshop_refund, R.id.tv_headshop, R.id.tv_headshop_category, R.id.tv_headshop_manager, R.id.tv_yetai_financial_records, R.id.tv_headshop_direct_restaurant, R.id.tv_headshop_Joined_restaurant, R.id.tv_restaurant_order_plan, R.id.tv_headshop_buyrecord_restaurant, R.id.tv_headshop_orderlist_restaurant, R.id.tv_restaurant_financial_records})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_headshop_orderlist://  总店-业态-订单
                Intent yetaiOrderIntent = new Intent(HeadShopActivity.this, ChainOrderActivity_.class);
                // chaintype 0 opens the shared order screen for the business-format section; the
                // restaurant order entry below passes 1.
                yetaiOrderIntent.putExtra("chaintype", 0);
                startActivity(yetaiOrderIntent);
                break;
            case R.id.tv_headshop_refund://  总店-业态-售后
                Intent refundIntent = new Intent(HeadShopActivity.this, ChainRefundActivity_.class);
                // The refund screen is started with chaintype 1, unlike the other business-format
                // entries, which pass 0.
                refundIntent.putExtra("chaintype", 1);
                startActivity(refundIntent);
                break;
            case R.id.tv_headshop_buyrecord://  总店-业态-进货
                Intent yetaiBuyrecordIntent = new Intent(HeadShopActivity.this, ChainBuyrecordActivity_.class);
                yetaiBuyrecordIntent.putExtra("chaintype", 0);
                startActivity(yetaiBuyrecordIntent);
                break;
            case R.id.tv_yetai_order_plan:// 总店-业态-智能下单计划
                Intent yetaiOrderPlan = new Intent(HeadShopActivity.this, OrderPlanActivity_.class);
                // type 0 selects the business-format order plan; the restaurant order-plan entry
                // passes 1 to the same activity.
                yetaiOrderPlan.putExtra("type", 0);
                startActivity(yetaiOrderPlan);
                break;
            case R.id.tv_headshop://点击总店
                // The head-shop screen is opened with no extras.
                Intent test = new Intent(HeadShopActivity.this, ChainRestaurantHeadShopActivity_.class);
                startActivity(test);
                break;
            case R.id.tv_headshop_category://总店  品牌管理
                // Brand management, store management and the direct and franchise restaurant lists
                // all open without extras.
                startActivity(new Intent(HeadShopActivity.this, RestaurantBusinessActivity.class));
                break;
            case R.id.tv_headshop_manager://总店  门店管理
                startActivity(new Intent(HeadShopActivity.this, RestaurantManagerActivity.class));
                break;
            case R.id.tv_yetai_financial_records:
                Intent yetaiFinancialRecord = new Intent(HeadShopActivity.this, FinancialRecordsActivity_.class);
                yetaiFinancialRecord.putExtra("type", 0);
                startActivity(yetaiFinancialRecord);
                break;
            case R.id.tv_headshop_direct_restaurant://连锁餐馆》直营餐馆
                startActivity(new Intent(HeadShopActivity.this, DirectRestaurantActivity.class));
                break;
            case R.id.tv_headshop_Joined_restaurant://连锁餐馆》加盟餐馆
                startActivity(new Intent(HeadShopActivity.this, JoinedRestaurantActivity.class));
                break;
            case R.id.tv_restaurant_order_plan:// 总店-餐馆-智能下单计划
                Intent restaurantOrderPlan = new Intent(HeadShopActivity.this, OrderPlanActivity_.class);
                restaurantOrderPlan.putExtra("type", 1);
                startActivity(restaurantOrderPlan);
                break;
            case R.id.tv_headshop_buyrecord_restaurant://   总店-餐馆-进货
                Intent resBuyrecordIntent = new Intent(HeadShopActivity.this, ChainBuyrecordActivity_.class);
                // chaintype 1 selects the restaurant purchase records, pairing with chaintype 0 on
                // the business-format purchase entry.
                resBuyrecordIntent.putExtra("chaintype", 1);
                startActivity(resBuyrecordIntent);

                break;
            case R.id.tv_headshop_orderlist_restaurant://  总店-餐馆-订单
                Intent resOrderIntent = new Intent(HeadShopActivity.this, ChainOrderActivity_.class);
                resOrderIntent.putExtra("chaintype", 1);
                startActivity(resOrderIntent);
                break;
            case R.id.tv_restaurant_financial_records:// 总店-财务流水
                Intent restaurantFinancialRecord = new Intent(HeadShopActivity.this, FinancialRecordsActivity_.class);
                // type 1 selects restaurant financial records, pairing with type 0 on the
                // business-format financial entry above.
                restaurantFinancialRecord.putExtra("type", 1);   //餐馆财务流水
                startActivity(restaurantFinancialRecord);
                break;
        }
    }


}
