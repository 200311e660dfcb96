/*
 * Lets the user type a barcode or QR code by hand instead of scanning. It posts the code as a
 * "setScan" request and opens the commodity detail screen for the product the server returns. The
 * confirm click checks the input, getData builds a JSON body and sends it asynchronously with
 * request id 80001, and MyStringCallback matches that id to parse the reply. Cancel and the
 * switch-to-scan row both just finish the activity.
 */
package com.melsania.fresh.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.SetScan;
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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 输入条形码
 */
@EActivity(R.layout.activity_input_barcode)
public class InputBarcodeActivity extends BaseActivity {

    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    @ViewById(R.id.et_barcode)
    EditText barcode;

    @AfterInject
    void initInject() {
        // Registers this activity with the shared AppManager as soon as fields are injected,
        // before any views are bound.
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("输入二维码/条形码");
    }


    @Click({R.id.btn_cancel, R.id.rl_change_scan, R.id.bt_barcode_input_sure})
    public void changeClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.rl_change_scan:
                finish();
                break;
            case R.id.bt_barcode_input_sure:
                String barcodeValue = barcode.getText().toString();
                // Empty input shows a long toast and sends no request.
                if (StringUtils.isEmpty(barcodeValue)) {
                    Toast.makeText(this, "请输入条形码", Toast.LENGTH_LONG).show();
                } else
                    getData(barcodeValue);
                break;
        }
    }

    private void getData(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        try {
            // If building the body throws JSONException, nothing is posted and the failure is only
            // printed to the log.
            String jsonStr = JsonUtil.JsonPost(mApplication, "setScan", map);
            OkHttpUtils.postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(jsonStr)
                    .build()
                    .execute(new MyStringCallback(),
                            80001);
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
        public void inProgress(float progress) {
        }

        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(int type, String httpResult) {

            // Only id 80001 is handled; any other id falls through to default and does nothing.
            switch (type) {
                case 80001:
                    try {
                        SetScan setScan = JsonUtil.fromJson(httpResult,
                                SetScan.class);
                        if (setScan != null) {
                            // A head result of 1 opens the detail screen with the body's commodity
                            // and unit ids, and a null body is skipped silently. Any other result
                            // shows the server's repMsg in a toast.
                            if (setScan.getHead().getResult() == 1) {
                                if (setScan.getBody() != null)
                                    IntentHelper.goToCommodityDetail(InputBarcodeActivity.this,
                                            setScan.getBody().getCommodityId(), setScan.getBody().getUnitId());
                                break;
                            } else {
                                ToastUtil.getInstance().showToast(setScan.getHead()
                                        .getRepMsg());
                            }
                            break;
                        }
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;

                    }
                default:
                    break;
            }
        }
    }
}
