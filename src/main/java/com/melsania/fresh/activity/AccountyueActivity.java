/*
 * Shows the account balance screen. Once the views are bound, it posts a getRestMoney request, and
 * the response callback writes the returned balance into a text view. Clicks open the recharge
 * screen or the recharge-record screen, or close this one. After injection the activity registers
 * itself with the shared AppManager.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetRestMoney;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;

import java.io.IOException;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_accountyue)
public class AccountyueActivity extends BaseActivity {

    @App
    AppContext mApplication;

    @AfterInject
    void initInject() {
        // AndroidAnnotations runs this @AfterInject method before the @AfterViews method, so
        // registration happens before any view work.
        AppManager.getAppManager().addActivity(this);
    }

    @ViewById
    TextView tv_title, tv_chongzhi_record, tv_account_yue_money;

    @AfterViews
    void initViews() {
        tv_title.setText("账户余额");
        // Called here rather than earlier because the callback writes into tv_account_yue_money,
        // which is only bound after views are injected.
        getData();
    }

    @Click({R.id.btn_account_chongzhi, R.id.tv_chongzhi_record, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_account_chongzhi:
                startActivity(new Intent(this, RechargeActivity_.class));
                break;
            case R.id.tv_chongzhi_record://充值记录
                Intent intent = new Intent(this, ChongzhirecordActivity_.class);
                startActivity(intent);
                break;
            case R.id.btn_cancel://返回
                finish();
                break;
            default:
                break;
        }
    }

    private void getData() {
        try {
            // Builds the request body for the getRestMoney action with no parameters. If building
            // throws JSONException, the exception is only printed, no request is sent, and the
            // balance keeps its layout text.
            String data = JsonUtil.JsonPost(mApplication, "getRestMoney", null);
            // The second argument, 80001, is passed along with the call. The onResponse below does
            // not read its type argument.
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(data).build().execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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

        /**
         * Empty, so a failed request leaves the balance text unchanged and shows the user nothing.
         */
        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(int type, String response) {
            try {
                // A parse failure raises IOException, which is printed and then the response is
                // dropped.
                GetRestMoney getRestMoney = JsonUtil.fromJson(response, GetRestMoney.class);
                if (getRestMoney != null) {
                    if (getRestMoney.getHead() != null) {
                        // The head is handed to AppException.HeadError whenever it is present. The
                        // body is still processed afterwards, whatever the head contained.
                        AppException.HeadError(AccountyueActivity.this, getRestMoney.getHead());
                    }
                    if (getRestMoney.getBody() != null) {
                        GetRestMoney.BodyEntity bodyEntity = getRestMoney.getBody();
                        // An empty balance leaves the previous text in place. Otherwise the
                        // balance is prefixed with the yuan sign, so "12.50" displays as "￥12.50".
                        if (!StringUtils.isEmpty(bodyEntity.getBalance())) {
                            tv_account_yue_money.setText("￥" + bodyEntity.getBalance());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }
}
