/*
 * Shows a finance menu screen. Its toolbar gets a fixed title when the toolbar is built. After the
 * views are injected, the withdraw entry replaces the placeholder only when the logged-in user's
 * chain type is 1. Clicking the details entry opens FinancialRecordsActivity_ with the "type"
 * extra set to 1, and clicking withdraw opens WithdrawActivity_.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.ToolBarHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_financial_manager)
public class FinancialManagerActivity extends SimpleActivity {
    @ViewById(R.id.tv_withdraw)
    TextView tvWithdraw;
    @ViewById(R.id.tv_placeholder)
    TextView tvPlaceholder;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("财务管理");
    }

    @AfterViews
    void afterViews() {
        UserBean userInfo = AppContext.getInstance().getUserInfo();
        // With no logged-in user or any other chain type, both views keep the visibility declared
        // in the layout.
        if (userInfo != null && userInfo.getChainType() == 1) {
            tvWithdraw.setVisibility(View.VISIBLE);
            tvPlaceholder.setVisibility(View.GONE);
        }
    }

    @Click({R.id.tv_financial_details, R.id.tv_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_financial_details:
                Intent restaurantFinancialRecord = new Intent(this, FinancialRecordsActivity_.class);
                // FinancialRecordsActivity reads this "type" extra (default 0) and sends it with
                // every record request and with its filter-list request.
                restaurantFinancialRecord.putExtra("type", 1);
                startActivity(restaurantFinancialRecord);
                break;
            case R.id.tv_withdraw:
                startActivity(new Intent(this, WithdrawActivity_.class));
                break;
        }
    }

}
