/*
 * Shows the bank-transfer payment screen for one order and submits that payment. initInject runs
 * before initViews and fills the shared fields order_id, order_price, use_money and pay_price from
 * the Intent, which the view setup, the request and the response handler all read. Pressing
 * confirm posts a setBankPay request from a background thread. MyStringCallback then either opens
 * the success screen or shows the server message and broadcasts a failed payment.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetPayPassword;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 支付---银行转账
 */
@EActivity(R.layout.activity_payment_bank)
public class PaymentBankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both to build the request body and to report request errors.
     */
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title, tv_orderid, tv_price;

    // 订单号
    private String order_id;
    // 订单金额
    private String order_price;
    // 余额
    private String use_money;
    // 支付金额
    private String pay_price;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        order_id = getIntent().getStringExtra("order_id");
        order_price = getIntent().getStringExtra("order_price");
        use_money = getIntent().getStringExtra("user_money");
        // A missing, empty or non-positive balance is stored as "0", so it adds nothing to the
        // amount to pay and is sent as "0".
        if (StringUtils.isEmpty(use_money) || StringUtils.toFloat(use_money, 0) <= 0) {
            use_money = "0";
        }
        // Amount to transfer is the order price minus the balance, with 0 as the parse fallback;
        // for example, price "100" and balance "30.5" give 69.5, and a balance of "-5" becomes "0"
        // so the full 100 is due.
        float oPrice = StringUtils.toFloat(order_price, 0) - StringUtils.toFloat(use_money, 0);
        pay_price = StringUtils.toTwoFloat(oPrice);
    }


    @AfterViews
    void initViews() {
        tv_title.setText("银行转账");
        tv_orderid.setText("订单号: " + order_id);
        // The pay_bank_price string resource takes pay_price as its format argument and is
        // rendered as HTML.
        String sFinalAge = String.format(getResources().getString(R.string.pay_bank_price), pay_price);
        tv_price.setText(Html.fromHtml(sFinalAge));
    }

    @Override
    @Click({R.id.btn_cancel, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_sure:
                // 80001 is the request code; execute passes it back into onResponse's type so the
                // handler can pick the matching branch.
                postHttp(80001);
                break;
            default:
                break;
        }
    }

    void postHttp(final int type) {
        // The request is built and started on a new thread rather than on the calling click
        // thread.
        new Thread() {
            @Override
            public void run() {
                try {

                    switch (type) {
                        case 80001:
                            /**
                             * @function 银行支付
                             */
                            Map<String, String> map = new HashMap<>();
                            map.put("money", pay_price);
                            map.put("orderid", order_id);
                            map.put("balance", use_money);
                            // JsonUtil wraps the map into a request body for the setBankPay
                            // action, using the application context.
                            String jsonRecommend = JsonUtil.JsonPost(mApplication, "setBankPay", map);
                            OkHttpUtils.postString()
                                    .url("https://shop.example/appapi/client.php?v=1.8")
                                    .content(jsonRecommend)
                                    .build()
                                    .execute(new MyStringCallback(), type);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }

        @Override
        public void inProgress(float progress) {
        }

        @Override
        public void onError(Request request, Exception e) {
            // Transport or server errors go to AppException, with no toast or broadcast from this
            // class.
            AppException.AppError(mApplication, e);
        }

        @Override
        public void onResponse(int type, String response) {

            switch (type) {
                case 80001:
                    try {
                        GetPayPassword head = JsonUtil.fromJson(response, GetPayPassword.class);
                        // Success requires a parsed head whose result is exactly 1; any other
                        // outcome goes to the failure branch.
                        if (null != head && null != head.getHead() && head.getHead().getResult() == 1) {
                            // The success screen gets the original order price as total_price
                            // along with the order id and the normalized balance.
                            Intent intent = new Intent(PaymentBankActivity.this, PayMentBankSuccessActivity_.class);
                            intent.putExtra("order_id", order_id);
                            intent.putExtra("total_price", order_price);
                            intent.putExtra("user_money", use_money);
                            startActivity(intent);
                            finish();
                        } else {
                            // The server message is shown only when a head was parsed; the failure
                            // broadcast below is sent either way.
                            if (null != head && null != head.getHead()) {
                                ToastUtil.getInstance().showToast(head.getHead().getRepMsg());
                            }
                            Intent intent = new Intent("BROADCAST_RECHARGE_PAY_FINISH_ACTION");
                            intent.putExtra("pay_status", false);
                            sendBroadcast(intent);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;

            }

        }

    }

}
