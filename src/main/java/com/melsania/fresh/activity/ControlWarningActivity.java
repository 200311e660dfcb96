/*
 * Shows the report-centre menu. After injection the activity registers itself with AppManager.
 * After its views are bound it sets the title and reveals the purchase-warning row only for users
 * whose chain type is 1 and whose chain state is 2. Each row click starts a separate screen
 * through an Intent: the chain and order-plan screens get an integer extra, and the warning screen
 * gets no extras.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.OrderPlanActivity_;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.UserBean;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_control_warning)
public class ControlWarningActivity extends BaseActivity implements View.OnClickListener {

    @ViewById
    TextView tv_headshop_orderlist;
    @ViewById
    TextView tv_headshop_buyrecord;
    @ViewById
    TextView tv_yetai_order_plan;
    @ViewById
    TextView tv_headshop_refund;
    @ViewById
    TextView tv_purchase_err;
    @ViewById
    TextView tv_title;
    @ViewById
    LinearLayout purchase_err;

    private final int POST_LIST_KEY = 80001;
    private final int ACTIVITY_DELETE_KEY = 80002;
    @App
    AppContext mApplication;

    @Bean
    BaseAdapter mAdapter;

    @AfterInject
    void initInject() {
        // Registered once, right after injection and before any view is bound.
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("报表中心");
        UserBean userBean = mApplication.getUserInfo();
        // When no user info is available the warning row is left as the layout defines it.
        if (userBean != null) {
            if (userBean.getChainType() == 1 && userBean.getChainState() == 2) {
                purchase_err.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * AndroidAnnotations routes clicks for exactly these ids to this method, so a new id must be
     * added both here and as a case in the switch, or the click does nothing.
     */
    @Click(
            {R.id.btn_cancel, R.id.tv_yetai_order_plan, R.id.tv_headshop_orderlist, R.id.tv_headshop_buyrecord, R.id
            .tv_headshop_refund, R.id.tv_purchase_err})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_headshop_orderlist://店铺订单明细
                Intent yetaiOrderIntent = new Intent(this, ChainOrderActivity_.class);
                // Order and buy-record details get chaintype 0 while the refund screen below gets
                // 1; this value is the only data handed to the target screen.
                yetaiOrderIntent.putExtra("chaintype", 0);
                startActivity(yetaiOrderIntent);
                break;
            case R.id.tv_headshop_buyrecord://店铺进货数量明细
                Intent yetaiBuyrecordIntent = new Intent(this, ChainBuyrecordActivity_.class);
                yetaiBuyrecordIntent.putExtra("chaintype", 0);
                startActivity(yetaiBuyrecordIntent);
                break;
            case R.id.tv_yetai_order_plan://营业部订单计划
                Intent yetaiOrderPlan = new Intent(this, OrderPlanActivity_.class);
                // The order-plan screen receives its mode under the key "type" rather than
                // "chaintype".
                yetaiOrderPlan.putExtra("type", 0);
                startActivity(yetaiOrderPlan);
                break;
            case R.id.tv_headshop_refund://店铺退货量明细
                Intent refundIntent = new Intent(this, ChainRefundActivity_.class);
                refundIntent.putExtra("chaintype", 1);
                startActivity(refundIntent);
                break;
            case R.id.tv_purchase_err:
                startActivity(new Intent(this, EarlyWarningActivity_.class));
                break;
        }
    }
}
