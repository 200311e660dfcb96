/*
 * Verifies a drawn gesture pattern against the pattern passed in by the caller before paying an
 * order, or lets the user reset that gesture. initViews reads the order id, amount and answer
 * pattern from the intent and wires the gesture listener. With action at 0, a match calls
 * postHttp, whose background request is answered through MyStringCallback, which sets the activity
 * result and closes the screen. Too many failed attempts hand the same order and amount to
 * PaymentPasswordActivity_. The reset and forgot-password clicks lead to
 * PaymentPasswordSettingActivity_, and onActivityResult closes this screen when a started screen
 * returns RESULT_OK.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.BaseDialog;
import com.melsania.fresh.activity.dialog.ResetGesturePasswordDialog;
import com.melsania.fresh.bean.JsonBean.GetPayPassword;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.gesture.GestureLockViewGroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_payment_passwordf)
public class PaymentMXPasswordActivity extends BaseActivity implements View.OnClickListener {

    @ViewById
    GestureLockViewGroup mGestureLockViewGroup;
    @ViewById
    TextView tv_title,tv_tips;
    /**
     * orderId and money are read once from the launching intent and reused unchanged in the
     * payment request and in the fallback intent.
     */
    private String orderId;
    AppContext mApplication;
    private String money;
    /**
     * Value 0 makes a matching gesture pay the order; value 1, set by the reset-password click,
     * makes a match only prove the old gesture and open the setting screen instead.
     */
    private int action = 0;//用于判断下一步跳转

    @AfterViews
    void initViews() {
        mApplication = AppContext.getInstance();
        AppManager.getAppManager().addActivity(this);
        orderId = getIntent().getStringExtra("order_id");
        money = getIntent().getStringExtra("payMoney");
        // The expected pattern arrives as an integer list extra and is handed straight to the
        // gesture view as its answer.
        final List<Integer> passwordList = getIntent().getIntegerArrayListExtra("pay_password");
        tv_title.setText("手势密码验证");
        // The view allows five unmatched attempts; exceeding that limit is handled in
        // onUnmatchedExceedBoundary below rather than in onGestureEvent.
        mGestureLockViewGroup.setUnMatchExceedBoundary(5);
        mGestureLockViewGroup.setGestureType(1);
        mGestureLockViewGroup.setAnswer(passwordList);
        /**
         * 设置手势变更监听
         */
        mGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {

            @Override
            public void onBlockSelected(int cId) {
            }

            /**
             * 手势密码是否匹配
             * @param matched
             * @param times
             */
            @Override
            public void onGestureEvent(boolean matched, int times) {
                if (matched) {
                    if (action != 1) {
                        // The constant 80001 is only a request tag: postHttp uses it to pick the
                        // request, and the callback's onResponse uses it to pick the parsing
                        // branch.
                        postHttp(80001);
                    } else {
                        ToastUtil.getInstance().showToast("请重置手势密码");
                        startActivity(new Intent(mApplication, PaymentPasswordSettingActivity_.class));
                        finish();
                    }
                } else {
                    // Clearing the drawn pattern lets the user try again; the times value reported
                    // by the view is shown as the remaining count.
                    mGestureLockViewGroup.reset();
                    ToastUtil.getInstance().showToast("密码验证失败,剩余验证次数" + times + "次");
                }
            }

            @Override
            public void onUnmatchedExceedBoundary() {
                ToastUtil.getInstance().showToast("错误次数过多，请稍后重试~");
                // After the limit is exceeded, payment moves to the other password screen with the
                // same order id and amount, and this screen closes.
                Intent intent_yue=new Intent(PaymentMXPasswordActivity.this,PaymentPasswordActivity_.class);
                intent_yue.putExtra("order_id",orderId);
                intent_yue.putExtra("payMoney", "" + money);
                startActivity(intent_yue);
                finish();
            }

            @Override
            public void onPassword(List<Integer> list) {

            }
        });
    }

    /**
     * Runs on a new thread. Only type 80001 builds a request, sending the amount and order id
     * under the setPreMoneyPay action; any other type does nothing. The type is passed into
     * execute so the callback can match it.
     */
    void postHttp(final int type) {
        new Thread() {
            @Override
            public void run() {
                try {
                    switch (type) {
                        case 80001:
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("money", money);
                            map.put("orderid", orderId);
                            String jsonRecommend = JsonUtil.JsonPost(mApplication, "setPreMoneyPay", map);
                            OkHttpUtils.postString()
                                    .url("https://www.pay.example/appapi/client.php?v=1.8")
                                    .content(jsonRecommend)
                                    .build()
                                    .execute(new MyStringCallback(), type);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    // If building the request body fails, nothing is sent, no loading indicator
                    // appears, and the screen stays open.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * onBefore and onAfter show and hide the loading indicator around the request, and errors are
     * passed to AppException with this activity.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            AppException.AppError(PaymentMXPasswordActivity.this, e);
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case 80001:
                    try {
                        GetPayPassword head = JsonUtil.fromJson(response, GetPayPassword.class);
                        // A result of 1 returns RESULT_OK with extra result 1. Any other result
                        // shows the server's message. 1001 is also reported as RESULT_OK with
                        // result 1; for example, a response with result 1001 toasts repMsg and the
                        // caller still sees result 1. Other codes finish without setResult, so the
                        // caller gets the default RESULT_CANCELED.
                        if (head.getHead().getResult() == 1) {
                            ToastUtil.getInstance().showToast("支付成功");
                            Intent intent = new Intent();
                            intent.putExtra("result", head.getHead().getResult());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.getInstance().showToast(head.getHead().getRepMsg());
                            if (head.getHead().getResult() == 1001) {
                                Intent intent = new Intent();
                                intent.putExtra("result", 1);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }
                    } catch (IOException e) {
                        // A parse failure is only printed; the activity stays open with no result
                        // set.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }

    @Click(value = {2131689811, 2131690655, 2131690662, 2131690663})
    @Override
    public void onClick(View v) {
        // Cancel closes the screen, reset-password switches to verifying the old gesture, and
        // forget-password asks for the login password instead.
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_reset_password:
                tv_tips.setText("请输入原手势密码");
                ToastUtil.getInstance().showToast("请输入原手势密码");
                // The attempt limit is set to five again before the old gesture is checked. action
                // becomes 1, so the next match opens the setting screen instead of paying.
                mGestureLockViewGroup.setUnMatchExceedBoundary(5);
                action = 1;
                break;
            case R.id.tv_forget_password:
                //忘记登录密码
                final ResetGesturePasswordDialog dialog = new ResetGesturePasswordDialog(PaymentMXPasswordActivity.this);
                dialog.setDialogTitle("登录密码");
                dialog.setPositiveText("确定");
                dialog.setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        // An empty entry is rejected locally. Otherwise the MD5 hash of the entry
                        // is sent with the current user name through the userLogin action, with
                        // code and putToken sent empty.
                        String content = dialog.getContent();
                        if (StringUtils.isEmpty(content)) {
                            ToastUtil.getInstance().showToast("请输入登录密码");
                        } else {

                            String pas = StringUtils.getMD5Str(content);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("user", AppContext.getInstance().getUserInfo().getUserName());
                            map.put("pwd", pas);
                            map.put("code", "");
                            map.put("putToken", "");
                            JsonUtil.postString("userLogin", map, 0, new JsonResponseListener() {
                                @Override
                                public void onBefore(Request request) {

                                }

                                @Override
                                public void onAfter() {

                                }

                                @Override
                                public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                                    // A result of 0 means a wrong password and leaves the dialog
                                    // open for another try. Any other result closes the dialog and
                                    // opens the setting screen for a result with request code 0.
                                    if (jsonHead.getResult() == 0) {
                                        ToastUtil.getInstance().showToast("密码错误");
                                    } else {
                                        dialog.dismiss();
                                        ToastUtil.getInstance().showToast("请重置手势密码");
                                        startActivityForResult(new Intent(mApplication, PaymentPasswordSettingActivity_.class), 0);
                                    }
                                }

                                @Override
                                public void onErrorResponse(Request request, Exception e) {
                                    // A network failure only shows a toast and leaves the dialog
                                    // open.
                                    ToastUtil.getInstance().showToast("网络异常，请稍后重试");
                                }
                            });

                        }
                    }

                    @Override
                    public void onClosDialog() {

                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a started screen closes this one, whatever the request code. Other
        // result codes keep the user here.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
