/*
 * Shows how much of an order the account balance will cover and what remains, taken from the order
 * id, total price and balance extras. Cancel and the "false" button just close the screen. The
 * "true" button forwards the same three values to PaymentNActivity_, with is_yuepay set to false.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.utils.StringUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 余额支付
 */
@EActivity(R.layout.activity_payment_mx)
public class PaymentMXActivity extends BaseActivity implements View.OnClickListener {

    @App
    AppContext mApplication;
    @ViewById
    TextView tv_describe, tv_payprice, tv_title;

    // 订单号
    private String orderId;
    // 订单金额
    private String totalPrice;
    // 余额
    private String useMoney = "0";
    // 等待支付金额
    private String payPrice;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        orderId = getIntent().getStringExtra("order_id");
        totalPrice = getIntent().getStringExtra("total_price");
        useMoney = getIntent().getStringExtra("user_money");
    }

    @AfterViews
    void initViews() {
        tv_title.setText("余额支付");
        // The balance is displayed exactly as received, without the normalisation or formatting
        // applied to the remainder.
        tv_payprice.setText("￥" + useMoney);
        // Missing amounts count as 0 here; for example, total "50" and balance "20" leave 30 as
        // the amount still to pay.
        float oPrice = StringUtils.toFloat(totalPrice, 0) - StringUtils.toFloat(useMoney, 0);
        payPrice = StringUtils.toTwoFloat(oPrice);

        // The template takes the balance first and the remainder second, and is rendered as HTML.
        String sFinalAge = String.format(getResources().getString(R.string.mx_pay_t), useMoney, "" + payPrice);
        tv_describe.setText(Html.fromHtml(sFinalAge));
    }

    @Override
    @Click({R.id.btn_cancel, R.id.btn_true, R.id.btn_false})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
            case R.id.btn_false:
                finish();
                break;
            case R.id.btn_true:
                // This screen stays open underneath, so going back from PaymentNActivity_ returns
                // here.
                Intent intent = new Intent(PaymentMXActivity.this, PaymentNActivity_.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("total_price", totalPrice);
                intent.putExtra("user_money", useMoney);
                intent.putExtra("is_yuepay", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
