/*
 * Form screen that submits a new-goods request built from five text fields. Brand, name, unit and
 * price must be non-empty, while the consumption count may be blank. getData turns the values into
 * a JSON body through JsonUtil.JsonPost and posts it with request type 80001. MyStringCallback
 * parses the reply, shows the server message, and closes the screen only when the result is 1.
 */
package com.melsania.fresh.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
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

@EActivity(R.layout.activity_newgoods)
public class NewgoodsActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    EditText et_newgoods_brand;
    @ViewById
    EditText et_newgoods_name;
    @ViewById
    EditText et_newgoods_unit;
    @ViewById
    EditText et_newgoods_consume;
    @ViewById
    EditText et_newgoods_price;

    @App
    AppContext mApplication;


    @AfterInject
    void initInject() {
        // Registers the screen with AppManager right after injection, before views are bound.
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("新品需求");

    }

    @Click({R.id.btn_cancel, R.id.btn_newgoods})
    void onClick(View v) {
        switch (v.getId() /* to get clicked view id **/) {
            case R.id.btn_cancel:
                // Hides the soft keyboard before closing; tv_title serves only as a view attached
                // to this window.
                InputHelper.hideInput(tv_title);
                finish();
                break;
            case R.id.btn_newgoods:
                String brand = et_newgoods_brand.getText().toString().trim();
                String name = et_newgoods_name.getText().toString().trim();
                String unit = et_newgoods_unit.getText().toString().trim();
                String count = et_newgoods_consume.getText().toString().trim();
                String money = et_newgoods_price.getText().toString().trim();
                // The count field is not checked, so an empty count is still sent.
                if (!StringUtils.isEmpty(brand) && !StringUtils.isEmpty(name) && !StringUtils.isEmpty(unit)
                        && !StringUtils.isEmpty(money)) {
                    getData(brand, name, unit, count, money);
                } else {
                    ToastUtil.getInstance().showToast("请填写完整信息");
                }
                break;
            default:
                break;
        }
    }

    private void getData(String brand, String name, String unit, String count, String money) {
        Map<String, String> map = new HashMap<>();
        map.put("brand", brand);
        map.put("name", name);
        map.put("unit", unit);
        map.put("count", "" + count);
        map.put("money", money);
        try {
            // The application context is passed to JsonPost together with the action name and
            // field map; a JSONException is only logged, and nothing is sent.
            String jsonLogin = JsonUtil.JsonPost(mApplication, "setNewCommodity", map);
            // The 80001 given to execute comes back as the type in onResponse, where it selects
            // the handler.
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(jsonLogin)
                    .build()
                    .execute(new MyStringCallback(), 80001);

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

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(int type, String response) {
            // Only type 80001 is handled; any other type falls through with no effect.
            switch (type) {
                case 80001:
                    try {

                        SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (setUserAuth != null && setUserAuth.getHead() != null) {
                            // A result of 1 shows the message and closes the form; 0 shows the
                            // message and keeps the entered values. Other results and an
                            // unparsable reply show nothing.
                            if (setUserAuth.getHead().getResult() == 1) {
                                ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg() + "");
                                NewgoodsActivity.this.finish();
                            } else if (setUserAuth.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg() + "");
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                    break;

            }

        }

        @Override
        public void inProgress(float progress) {

        }
    }

}
