/*
 * Lets the user ask for an SMS notice when a commodity unit drops to a chosen price. initInject
 * reads the commodity id, unit id and current price from the intent, and initViews shows that
 * price and prefills the phone number for a logged-in user. Pressing submit validates the entered
 * price and phone, then HttpPost sends a setCommditySmsPrice request. MyStringCallback shows a
 * loading indicator around the call, toasts the server's message and closes the screen when the
 * result is 1.
 */
package com.melsania.fresh.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetHeadInfo;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.InputHelper;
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

@EActivity(R.layout.activity_commodity_remind_sms)
public class CommodityRemindSmsActivity extends BaseActivity {
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_price;
    @ViewById
    EditText et_price;
    @ViewById
    EditText et_tel;
    private String commodityPrice;
    private String commodityid;
    private String unitid;
    /**
     * Tag passed to execute and handed back as type in onResponse, where it selects the parsing
     * branch.
     */
    private final int HTTP_GET_COMMODITYINFO = 8001;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        commodityid = getIntent().getStringExtra("commodityid");
        unitid = getIntent().getStringExtra("unitid");
        // The price is kept as the raw extra string: it is displayed, sent as oldPrice and parsed
        // again for the comparison on submit.
        commodityPrice = getIntent().getStringExtra("price");
    }

    @AfterViews
    void initViews() {
        tv_title.setText("降价通知");
        tv_price.setText("￥" + commodityPrice);
        if (mApplication.isLogin()) {
            // The phone field is prefilled only for a logged-in user; otherwise it stays empty for
            // manual entry.
            et_tel.setText(mApplication.getUserInfo().getMobile());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void HttpPost(float price, String tel) {
        try {
            Map<String, String> bodyMap = new HashMap<>();
            bodyMap.put("commodityid", commodityid);
            bodyMap.put("unitid", unitid);
            bodyMap.put("tel", tel);
            // The float is turned into text by string concatenation, e.g. 9.5f is sent as "9.5".
            bodyMap.put("price", price + "");
            bodyMap.put("oldPrice", commodityPrice);
            // JsonUtil.JsonPost builds the request body from the method name and the map; the
            // target URL comes from getAppHose.
            String json = JsonUtil.JsonPost(mApplication, "setCommditySmsPrice", bodyMap);
            OkHttpUtils
                    .postString()
                    .url(mApplication.getAppHose())
                    .content(json)
                    .build()
                    .execute(new MyStringCallback(), HTTP_GET_COMMODITYINFO);

        } catch (JSONException e) {
            // If building the body fails, the exception is only printed: nothing is sent and no
            // loading indicator is shown.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard, using tv_title as the anchor view.
        InputHelper.hideInput(tv_title);
    }

    @Click({R.id.btn_cancel, R.id.btn_submit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_submit:
                String priceStr = et_price.getText().toString();
                if (StringUtils.isEmpty(priceStr)) {
                    ToastUtil.getInstance().showToast("请填写您的期望金额");
                    return;
                }
                // Text that cannot be parsed falls back to 0 and is then rejected by the check
                // below, e.g. "abc" gives 0 and shows the greater-than-zero message.
                float price = StringUtils.toFloat(priceStr, 0f);
                // If the current price is missing or unparsable it becomes 0, so every positive
                // wish price fails the below-current check. With "12.80" current, "10" passes
                // while "12.8" is rejected because equal is not lower.
                float oPrice = StringUtils.toFloat(commodityPrice, 0f);
                if (price <= 0) {
                    ToastUtil.getInstance().showToast("期望金额必须大于0元");
                    return;
                }
                if (price >= oPrice) {
                    ToastUtil.getInstance().showToast("通知金额必须低于当前金额");
                    return;
                }
                String tel = et_tel.getText().toString();
                // The phone is checked only after both price checks pass, so the user sees at most
                // one message per tap.
                if (!StringUtils.isPhonenum(tel)) {
                    ToastUtil.getInstance().showToast("请输入正确手机号码");
                    return;
                }
                HttpPost(price, tel);
                break;

            default:
                break;
        }
    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            // onBefore and onAfter pair up to show and dismiss the loading indicator around the
            // request.
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            AppException.AppError(mApplication, e);
            if (!mApplication.isNetworkConnected()) {
            }
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case HTTP_GET_COMMODITYINFO:
                    try {
                        GetHeadInfo headInfo = JsonUtil.fromJson(response, GetHeadInfo.class);
                        if (headInfo != null && headInfo.getHead() != null) {
                            // Result 1 closes the screen after the message; any other result shows
                            // the server's message and keeps the form open so it can be sent
                            // again. A missing head shows nothing.
                            if (headInfo.getHead().getResult() == 1) {
                                ToastUtil.getInstance().showToast(headInfo.getHead().getRepMsg());
                                finish();
                            } else {
                                ToastUtil.getInstance().showToast(headInfo.getHead().getRepMsg());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body that cannot be parsed leaves the screen open with a generic retry
                        // message.
                        ToastUtil.getInstance().showToast("请求失败，请稍后重试");
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {
        }
    }
}
