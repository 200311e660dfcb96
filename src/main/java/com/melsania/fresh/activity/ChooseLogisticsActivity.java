/*
 * Collects a courier company and a tracking number for an order and posts them to the server under
 * the setLogisticsId action. The order id comes from the intent. The company's id is set only when
 * the user confirms a choice in the bottom wheel popup, which also fills the company field; the
 * tracking number is typed by hand. Submitting checks both text fields and sends the request
 * tagged 80001. MyStringCallback then closes the screen on result 1 or shows the server message on
 * result 0.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ArrayWheelAdapter;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.ThirdLogistics;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.WheelView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_choose_logistics)
public class ChooseLogisticsActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    EditText et_express_ordernum, et_logisitics_company;
    @App
    AppContext mApplication;
    /**
     * The company popup currently in use. Its own listeners dismiss it through this field, and it
     * is replaced each time the picker opens.
     */
    private PopupWindow picPop;
    private String orderId;
    /**
     * Company id taken from the wheel popup. It stays null if the company name is only typed in,
     * and is sent as it stands.
     */
    private String id;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        orderId = getIntent().getStringExtra("LOGISTIC_ORDERID_INTENT");
    }

    @AfterViews
    void initViews() {
        initToolbar();
    }

    private void initToolbar() {
        tv_title.setText("填写物流");
    }

    @Click({R.id.btn_cancel, R.id.iv_choose_logistics, R.id.btn_chooselogistics_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Asks AppManager to finish activities of this screen's class, then finishes this
                // one as well.
                AppManager.getAppManager().finishActivity(ChooseLogisticsActivity_.class);
                finish();
                break;
            case R.id.iv_choose_logistics:
                showLogisticsCompanyPop(view);
                // Once the popup is shown, the soft keyboard is hidden for both text fields.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_express_ordernum.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_logisitics_company.getWindowToken(), 0);
                break;
            case R.id.btn_chooselogistics_submit:
                String expressId = et_express_ordernum.getText().toString().trim();
                String name = et_logisitics_company.getText().toString().trim();
                // The company is checked before the tracking number, so when both are empty only
                // the company prompt shows.
                if (!StringUtils.isEmpty(name)) {
                    if (!StringUtils.isEmpty(expressId)) {
                        getData(id, name, expressId, orderId);
                    } else {
                        ToastUtil.getInstance().showToast("请填写物流快递单号");
                    }
                } else {
                    ToastUtil.getInstance().showToast("请填写物流公司名称");
                }
                break;
        }
    }

    /**
     * Puts id, name, expressId and orderId into the map; a null id or orderId goes in as null. A
     * JSONException while building the body is only printed, so nothing is sent and no toast
     * appears.
     */
    private void getData(String id, String name, String expressId, String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("expressId", expressId);
        map.put("orderId", orderId);
        try {
            String path = JsonUtil.JsonPost(mApplication, "setLogisticsId", map);
            OkHttpUtils
                    .postString()
                    .url("https://www.freshmarket.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLogisticsCompanyPop(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.choose_logistics_popupwindow_view, null);
        RelativeLayout rl_authentic_pic = (RelativeLayout) mView.findViewById(R.id.rl_chooselogistics_bg);
        // The popup fills the screen, so a tap on its background layer closes it without changing
        // the choice.
        rl_authentic_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picPop.dismiss();
            }
        });

        // A fixed list of five companies. The wheel shows their names in the same order, so wheel
        // index i maps to companyList index i and its id.
        final List<ThirdLogistics> companyList = new ArrayList<ThirdLogistics>();
        ThirdLogistics logistics1 = new ThirdLogistics();
        logistics1.setId("16");
        logistics1.setName("湘达物流");
        companyList.add(logistics1);
        ThirdLogistics logistics2 = new ThirdLogistics();
        logistics2.setId("18");
        logistics2.setName("天马物流");
        companyList.add(logistics2);
        ThirdLogistics logistics3 = new ThirdLogistics();
        logistics3.setId("19");
        logistics3.setName("奔腾物流");
        companyList.add(logistics3);
        ThirdLogistics logistics4 = new ThirdLogistics();
        logistics4.setId("20");
        logistics4.setName("和泰汇达");
        companyList.add(logistics4);
        ThirdLogistics logistics5 = new ThirdLogistics();
        logistics5.setId("22");
        logistics5.setName("永辉物流");
        companyList.add(logistics5);

        List<String> nameList = new ArrayList<>();
        for (int i = 0; i < companyList.size(); i++) {
            nameList.add(companyList.get(i).getName());
        }

        final WheelView wl_chooselogistics_company = (WheelView) mView.findViewById(R.id.wl_chooselogistics_company);
        wl_chooselogistics_company.setCurrentItem(0);
        wl_chooselogistics_company.setViewAdapter(new ArrayWheelAdapter<Object>(this, nameList.toArray()));

        TextView tv_logistics_close = (TextView) mView.findViewById(R.id.tv_logistics_close);
        tv_logistics_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picPop.dismiss();
            }
        });
        TextView tv_logistics_sure = (TextView) mView.findViewById(R.id.tv_logistics_sure);
        tv_logistics_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm copies the wheel's current company. For example, index 2 sets id to 19
                // and puts that company's name in the field. The size check covers an empty list,
                // and the popup closes either way.
                if (companyList.size() != 0) {
                    id = companyList.get(wl_chooselogistics_company.getCurrentItem()).getId();
                    et_logisitics_company.setText("" + companyList.get(wl_chooselogistics_company.getCurrentItem()).getName());
                }
                picPop.dismiss();
            }
        });

        // The popup is full-screen, focusable and outside-touchable, with a background drawable
        // set. showAtLocation anchors it at the bottom centre of the window that holds view.
        picPop = new PopupWindow();
        picPop.setContentView(mView);
        picPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        picPop.setFocusable(true);
        picPop.setOutsideTouchable(true);
        picPop.setAnimationStyle(R.style.AnimBottom);
        picPop.setBackgroundDrawable(new BitmapDrawable());
        picPop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
        public void onResponse(int code, String response) {
            // Only tag 80001, the one getData uses, is handled.
            switch (code) {
                case 80001:
                    try {
                        SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (setUserAuth != null && setUserAuth.getHead() != null) {
                            // Result 1 confirms the entry and closes the screen. Result 0 shows
                            // the server's repMsg. Any other result, or a missing head, does
                            // nothing.
                            if (setUserAuth.getHead().getResult() == 1) {
                                ToastUtil.getInstance().showToast("填写物流成功");
                                finish();
                            } else if (setUserAuth.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg() + "");
                            }
                        }
                    } catch (IOException e) {
                        // Parse failures are only printed, and the screen stays open.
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
