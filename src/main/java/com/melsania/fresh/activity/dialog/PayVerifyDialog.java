/*
 * A full-screen loading activity that fetches one order by the id passed in its intent, then hands
 * off to a payment screen. The request starts right after injection, on a background thread.
 * MyStringCallback parses the reply into mDataInfo and calls gotoPay when the body is present. On
 * each handled outcome it finishes the activity, showing a network-error toast on failure. gotoPay
 * picks the payment route by whether the order carries a positive balance.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.PaymentActivity_;
import com.melsania.fresh.bean.JsonBean.GetOrder;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.IntentHelper;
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
import org.androidannotations.annotations.EActivity;
import org.json.JSONException;

/**
 * 订单验证弹窗
 */

@EActivity(R.layout.dialog_pay_verify_loading)
public class PayVerifyDialog extends Activity {

    @App
    AppContext mApplication;

    private String order_id;
    private GetOrder mDataInfo;

    @AfterInject
    void afterInject() {
        // Read from the "order_id" extra. No check is made here for a missing extra.
        order_id = getIntent().getStringExtra("order_id");

        // Called from @AfterInject, so the request may start before the views are set up. The
        // callback touches only mDataInfo, toasts and finish(), not views.
        postHttp();
    }

    @AfterViews
    void initViews() {
        Window win = this.getWindow();
        // Clearing the decor padding and setting both sizes to MATCH_PARENT makes the window fill
        // the screen.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        AppManager.getAppManager().addActivity(this);

    }

    /**
     * Requires mDataInfo and its body to be non-null; the callback checks both before calling.
     * With a positive balance, the amount passed is the parsed pay amount plus the balance, for
     * example "12.5" and 3 give "15.5", followed by the balance itself. Otherwise PaymentActivity_
     * gets the order id and the pay amount string unchanged.
     */
    void gotoPay() {

        if (mDataInfo.getBody().getBalance() > 0) {
            IntentHelper.gotoPayN(
                    this,
                    "" + mDataInfo.getBody().getAllOrderId(),
                    "" + ((StringUtils.toFloat(mDataInfo.getBody().getPayAmount(), 0) + mDataInfo.getBody().getBalance())),
                    "" + mDataInfo.getBody().getBalance(),
                    true
            );
        } else {
            Intent pay_intent = new Intent(this, PaymentActivity_.class);
            pay_intent.putExtra("order_id", "" + mDataInfo.getBody().getAllOrderId());
            pay_intent.putExtra("total_price", "" + mDataInfo.getBody().getPayAmount());
            startActivity(pay_intent);
        }

    }

    void postHttp() {
        Thread th = new Thread() {

            @Override
            public void run() {
                try {
                    Map<String, String> getOrderMap = new HashMap<>();
                    getOrderMap.put("orderId", order_id);

                    // If building the JSON throws, the exception is only logged: no request is
                    // sent, no callback runs, and the activity stays on the loading screen.
                    String jsonBeforeSubmit = JsonUtil.JsonPost(mApplication, "getOrder", getOrderMap);

                    OkHttpUtils
                            .postString()
                            .url("https://www.shop.example/appapi/client.php?v=1.8")
                            .content(jsonBeforeSubmit)
                            .build()
                            .execute(new MyStringCallback(), 80001);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        th.start();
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
            ToastUtil.getInstance().showToast("网络异常，请稍后重试");
            finish();
        }

        @Override
        public void onResponse(int type, String response) {
            try {
                // A parse failure shows the toast and finishes at once. The return keeps the later
                // finish() from running a second time.
                mDataInfo = JsonUtil.fromJson(response, GetOrder.class);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.getInstance().showToast("网络异常，请稍后重试");
                finish();
                return;
            }

            // A missing object or body is treated as a failure. Either way the activity finishes
            // after this check, so it does not stay behind the payment screen it started.
            if (mDataInfo != null && mDataInfo.getBody() != null) {
                gotoPay();
            }else{
                ToastUtil.getInstance().showToast("网络异常，请稍后重试");
            }

            finish();
        }
    }

}
