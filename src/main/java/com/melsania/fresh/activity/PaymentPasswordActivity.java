/*
 * Confirms the user's login password and then asks the server to pay an order from prepaid funds.
 * Order id and amount arrive as intent extras when the activity is injected. The confirm button
 * hashes the typed text and checks it against the stored user password. A match starts a
 * background POST tagged 80001. The callback routes on that tag, announces the outcome in a
 * broadcast and closes both payment screens.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * AndroidAnnotations generates the subclass PaymentPasswordActivity_, which binds the fields and
 * click handlers declared here.
 */
@EActivity(R.layout.activity_payment_password)
public class PaymentPasswordActivity extends BaseActivity implements View.OnClickListener {

    @App
    AppContext mApplication;

    @ViewById
    TextView tv_title;
    @ViewById
    EditText et_password;
    @ViewById
    Button btn_sure;

    /**
     * Both values are read from the launching intent and sent to the server unchanged, so they are
     * null if the extras were not supplied.
     */
    private String orderId;
    private String money;


    @AfterInject
    void initInject() {
        // Registering with AppManager lets code elsewhere close this activity by its class.
        AppManager.getAppManager().addActivity(this);
        orderId = getIntent().getStringExtra("order_id");
        money = getIntent().getStringExtra("payMoney");
    }

    @AfterViews
    void initViews() {
        // Runs only after view injection, because tv_title is unset before then.
        tv_title.setText("登录密码验证");

    }

    /**
     * 校验登录密码后提交预存资金支付
     */
    @Override
    @Click({R.id.btn_cancel, R.id.btn_true})
    public void onClick(View v) {
        // Clicks reach this switch through the @Click binding for the two button ids.
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_true:
                String editstr = et_password.getText().toString().trim();
                // Only the trimmed input's hash is compared, never the plain text, so the stored
                // password is expected to be in the same hashed form.
                String mdStr = StringUtils.getMD5Str(editstr);
                if (mdStr.equals(mApplication.getUserInfo().getPassWord())) {
                    postHttp(80001);
                } else {
                    ToastUtil.getInstance().showToast("密码输入错误");
                    // Clearing the field on a mismatch makes the user retype the whole password.
                    et_password.setText("");
                }
                break;
        }
    }

    /**
     * 发送网络请求
     */
    void postHttp(final int type) {

        // The request is built and sent on a new thread, not on the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    switch (type) {
                        case 80001:
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("money", money);
                            map.put("orderid", orderId);
                            // If building the JSON body throws, the exception is only printed, no
                            // request is sent and the user gets no message.
                            String jsonRecommend = JsonUtil.JsonPost(mApplication, "setPreMoneyPay", map);
                            OkHttpUtils.postString()
                                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                                    .content(jsonRecommend)
                                    .build()
                                    .execute(new MyStringCallback(), type);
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
        public void onError(Request request, Exception e) {
            // A failed request is reported through AppException and the password is cleared, but
            // the screen stays open.
            AppException.AppError(PaymentPasswordActivity.this, e);
            et_password.setText("");
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case 80001:
                    try {
                        // The broadcast goes out on success and on failure alike, and pay_status
                        // tells receivers which one happened.
                        Intent intent = new Intent("BROADCAST_RECHARGE_PAY_FINISH_ACTION");
                        GetPayPassword result = JsonUtil.fromJson(response, GetPayPassword.class);
                        if (result.getHead().getResult() == 1) {
                            ToastUtil.getInstance().showToast("支付成功");
                            intent.putExtra("pay_status", true);
                        } else {
                            et_password.setText("");
                            ToastUtil.getInstance().showToast("支付失败，请重试");
                            intent.putExtra("pay_status", false);
                        }
                        sendBroadcast(intent);
                        // Closes the tracked PaymentMXPasswordActivity_ and then this screen,
                        // whatever the payment result.
                        AppManager.getAppManager().finishActivity(PaymentMXPasswordActivity_.class);
                        finish();
                    } catch (IOException e) {
                        // If parsing throws IOException, nothing is broadcast and both screens
                        // stay open.
                        e.printStackTrace();
                    }
                    break;
            }
        }

        /**
         * Progress updates are ignored.
         */
        @Override
        public void inProgress(float progress) {

        }
    }
}
