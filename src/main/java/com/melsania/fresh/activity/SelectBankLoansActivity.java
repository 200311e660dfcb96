/*
 * Menu of loan options. Each row opens a separate screen: the two bank rows open the apply page
 * and the two progress rows open the progress page, each passing bank_type_key as BANK_QILU or
 * BANK_ZHAOSHANG. The limit row and the enterprise-loan row open their pages without extras.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 美鲜贷：选择贷款银行（bank_type_key 0齐鲁银行 1招商银行）申请贷款或查看进度，查看贷款额度，
 * 餐饮店/经销商贷款
 */
@EActivity(R.layout.activity_select_bank_loans)
public class SelectBankLoansActivity extends BaseActivity {

    /**
     * 齐鲁银行
     */
    private static final int BANK_QILU = 0;
    /**
     * 招商银行
     */
    private static final int BANK_ZHAOSHANG = 1;

    @ViewById
    TextView tv_title;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("美鲜贷");
    }

    @Click({R.id.btn_cancel, R.id.tv_bank_qilu, R.id.tv_bank_zhaoshang, R.id.tv_progress_qilu,
            R.id.tv_progress_zhaoshang, R.id.tv_loan_limit, R.id.tv_loans_enterprise})
    void onClick(View view) {
        Intent intent;
        // Every branch except cancel starts a new screen and keeps this menu open underneath.
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_bank_qilu://申请贷款
                intent = new Intent(this, LoanssActivity_.class);
                // The same bank code is passed to the apply page and to the progress page for that
                // bank.
                intent.putExtra("bank_type_key", BANK_QILU);
                startActivity(intent);
                break;
            case R.id.tv_bank_zhaoshang:
                intent = new Intent(this, LoanssActivity_.class);
                intent.putExtra("bank_type_key", BANK_ZHAOSHANG);
                startActivity(intent);
                break;
            case R.id.tv_progress_qilu://查看进度
                intent = new Intent(this, LoanViewProgressActivity_.class);
                intent.putExtra("bank_type_key", BANK_QILU);
                startActivity(intent);
                break;
            case R.id.tv_progress_zhaoshang:
                intent = new Intent(this, LoanViewProgressActivity_.class);
                intent.putExtra("bank_type_key", BANK_ZHAOSHANG);
                startActivity(intent);
                break;
            case R.id.tv_loan_limit://贷款额度
                startActivity(new Intent(this, LoanLimitActivity_.class));
                break;
            case R.id.tv_loans_enterprise://餐饮店/经销商贷款
                startActivity(new Intent(this, LoansActivity.class));
                break;
        }
    }
}
