/*
 * Lets the user pick one of two enterprise types and returns the choice to the caller. Each type
 * has a plain button and a selected-state image. Tapping either member of a pair swaps which one
 * is shown and locks or unlocks the other type's plain button, so only one type can be selected at
 * a time. Confirm returns RESULT_OK with an "id" extra, and cancel closes without setting a
 * result.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 企业性质
 */

@EActivity(R.layout.activity_loans_com)
public class LoansComActivity extends AppCompatActivity {


    /**
     * Plain button for the business type; it is hidden while iv_business1 is shown and made
     * unclickable while the company type is selected.
     */
    @ViewById
    Button iv_business;
    /**
     * Plain button for the company type; it is hidden while iv_company1 is shown and made
     * unclickable while the business type is selected.
     */
    @ViewById
    Button iv_company;

    @ViewById
    TextView tv_title;
    @ViewById
    ImageView iv_business1;
    /**
     * The visibility of this view is what records the company choice, and the confirm branch reads
     * it.
     */
    @ViewById
    ImageView iv_company1;
    @ViewById
    Button iv_store;
    @ViewById
    ImageView iv_store1;

    /**
     * Runs after the annotated views are injected, so tv_title is already bound here.
     */
    @AfterViews
    void initView() {
        tv_title.setText("企业性质");
    }


    @Click({2131689811, 2131690028, 2131690027, 2131690026, 2131690024, 2131690023, 2131690021, 2131690020})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                AppManager.getAppManager().finishActivity(this);
                finish();
                break;
            case R.id.iv_company://企业前方图片
                // Selecting company hides its plain button and disables iv_business, so business
                // cannot be picked at the same time; a tap while selected reverts both.
                if (iv_company1.getVisibility() == View.GONE) {
                    iv_company1.setVisibility(View.VISIBLE);
                    iv_company.setVisibility(View.GONE);

                    iv_business.setClickable(false);

                } else if (iv_company1.getVisibility() == View.VISIBLE) {
                    iv_company1.setVisibility(View.GONE);
                    iv_company.setVisibility(View.VISIBLE);
                    iv_business.setClickable(true);

                }
                break;
            // The same toggle as iv_company, so tapping the shown selected image deselects the
            // company type.
            case R.id.iv_company1:
                if (iv_company1.getVisibility() == View.GONE) {
                    iv_company1.setVisibility(View.VISIBLE);
                    iv_company.setVisibility(View.GONE);
                    iv_business.setClickable(false);

                } else if (iv_company1.getVisibility() == View.VISIBLE) {
                    iv_company1.setVisibility(View.GONE);
                    iv_company.setVisibility(View.VISIBLE);
                    iv_business.setClickable(true);

                }
                break;

            // Mirrors the company toggle, disabling iv_company while business is selected.
            case R.id.iv_business://其他的
                if (iv_business1.getVisibility() == View.GONE) {
                    iv_business1.setVisibility(View.VISIBLE);
                    iv_business.setVisibility(View.GONE);
                    iv_company.setClickable(false);

                } else if (iv_business1.getVisibility() == View.VISIBLE) {
                    iv_business1.setVisibility(View.GONE);
                    iv_business.setVisibility(View.VISIBLE);
                    iv_company.setClickable(true);

                }
                break;
            case R.id.iv_business1:
                if (iv_business1.getVisibility() == View.GONE) {
                    iv_business1.setVisibility(View.VISIBLE);
                    iv_business.setVisibility(View.GONE);
                    iv_company.setClickable(false);

                } else if (iv_business1.getVisibility() == View.VISIBLE) {
                    iv_business1.setVisibility(View.GONE);
                    iv_business.setVisibility(View.VISIBLE);
                    iv_company.setClickable(true);

                }
                break;

            case R.id.btn_sure:

                // Company is checked first, so "1" is returned when company is selected and "2"
                // when business is. With neither selected, a toast asks for a choice and the
                // screen stays open.
                if (iv_company1.getVisibility() == View.VISIBLE || iv_business1.getVisibility() == View.VISIBLE) {
                    Intent it = new Intent();
                    if(iv_company1.getVisibility() == View.VISIBLE){
                        it.putExtra("id","1");
                    }else if(iv_business1.getVisibility() == View.VISIBLE){
                        it.putExtra("id","2");
                    }
                    setResult(RESULT_OK,it);
                    finish();
                } else {
                    ToastUtil.getInstance().showToast("请选择企业性质");
                }
                break;
            default:
                break;
        }

    }


}
