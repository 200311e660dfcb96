/*
 * Shows the report hub screen and sends taps on its entries to the matching report screens. After
 * AndroidAnnotations injection it registers itself with AppManager, and once the views are bound
 * it sets the title. Each entry starts its activity with an int extra, "chaintype" or "type", for
 * the receiving screen to read; the refund entry passes 1 and the others pass 0.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.OrderPlanActivity_;
import com.melsania.fresh.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_report_center)
public class ReportCenterActivity extends BaseActivity implements View.OnClickListener{

    @App
    AppContext mApplication;


    @ViewById TextView tv_title;
    @ViewById TextView tv_headshop_orderlist;
    @ViewById TextView tv_headshop_buyrecord;
    @ViewById TextView tv_headshop_refund;//退货申请
    @ViewById TextView tv_purchase_err;//基地采购单价异常
    @ViewById TextView tv_yetai_order_plan;//我的采购建议

    /**
     * Runs after field injection and before the views exist, so registration with AppManager
     * happens before any view work.
     */
    @AfterInject
    void initInject(){

        AppManager.getAppManager().addActivity(this);

    }



    @AfterViews
    void initViews(){
        tv_title.setText("报表中心");

    }

    @Override
    @Click({R.id.btn_cancel,R.id.tv_headshop_orderlist,R.id.tv_headshop_buyrecord,R.id.tv_yetai_order_plan,R.id.tv_headshop_refund, R.id.tv_purchase_err})
    public void onClick(View v) {
        // Assigned only in the branches that start a screen; the cancel branch just finishes this
        // activity.
        Intent intent ;
        switch (v.getId()){
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_headshop_orderlist: //采购订单
                intent = new Intent(this, ChainOrderActivity_.class);
                intent.putExtra("chaintype",0);
                startActivity(intent);
                break;
            case R.id.tv_headshop_buyrecord: //购货记录
                intent = new Intent(this, ChainBuyrecordActivity_.class);
                intent.putExtra("chaintype",0);
                startActivity(intent);
                break;
            case R.id.tv_yetai_order_plan:  //采购建议
                intent = new Intent(this, OrderPlanActivity_.class);
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.tv_headshop_refund:   //退货申请
                intent = new Intent(this, ChainRefundActivity_.class);
                intent.putExtra("chaintype",1);
                startActivity(intent);
                break;
            case R.id.tv_purchase_err: //基地-采购单 //单价异常

                break;
        }

    }
}
