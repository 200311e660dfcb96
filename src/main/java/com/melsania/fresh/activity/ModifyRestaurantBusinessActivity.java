/*
 * Lets the user add (extra "Action" 0) or edit (1) a business category entry, then submits it with
 * the "editYetai" request. An entry is a name, a restaurant category and a subcategory. At
 * injection it starts a "getAuthInfo" request; the parsed result is kept in a field and in the
 * memory cache, and later handed to CuisineActivity_. The category comes back through
 * onActivityResult, while the subcategory name and id arrive through the broadcast receiver
 * registered in afterViews. The submit button requires all three values before posting, and a
 * successful response finishes the screen with RESULT_OK.
 */
package com.melsania.fresh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetAuthInfo;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.RestaurantBusiness;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.CacheUtils;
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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_modify_restaurant_business)
public class ModifyRestaurantBusinessActivity extends SimpleActivity {
    private int requestCode;
    private TextView titleView;
    private Context mContext;
    @ViewById
    EditText et_yetai_name;
    @ViewById(R.id.tv_canting_leibie)
    TextView tvCantingLeiBie;
    @ViewById(R.id.tv_canting_leimu)
    TextView tvCantingLeimu;

    /**
     * Name of the chosen restaurant category, null until ChooseActivity_ returns one; it is passed
     * back to the chooser on each later open.
     */
    private String cooktype;
    private int pos;
    private int cooktypeId;
    /**
     * Category id last accepted in onActivityResult; 0 means none chosen yet, so both the submit
     * button and the subcategory row refuse to go on while it is 0.
     */
    private int selectedId;
    private GetAuthInfo getAuthInfo;
    private RestaurantBusiness mRestaurantBusiness;
    /**
     * Subcategory id from the latest broadcast; it stays 0, and is sent as "0", if none arrived.
     */
    private int category;
    private int restaurantType;

    /**
     * Receives the subcategory picked on the CuisineActivity_ screen: any broadcast with action
     * "BROADCAST_RECEIVER_ACTION" overwrites the shown subcategory name and its id, and the id
     * falls back to 0 when the extra is absent.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("name");
            category = intent.getIntExtra("id", 0);
            tvCantingLeimu.setText(name);
            // The restaurant type is not taken from the intent; it is read from the application
            // memory cache under "restaurantType" each time a broadcast arrives.
            restaurantType = (int) CacheUtils.getMemCache(mApplication, "restaurantType");
        }
    };

    @AfterInject
    void afterInject() {
        // Runs before views are bound; getData only starts the request and touches no view, and
        // getAuthInfo stays null until the response is parsed.
        getData();
    }

    @AfterViews
    void afterViews() {
        mContext = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_RECEIVER_ACTION");
        // Registered here and unregistered in onDestroy, which ties the receiver to this
        // activity's lifetime.
        registerReceiver(receiver, filter);
        // This field is separate from the onActivityResult parameter of the same name; any value
        // other than 0 or 1, including the -1 default, leaves the title unset and makes the submit
        // button send nothing.
        requestCode = getIntent().getIntExtra("Action", -1);
        if (requestCode == 0) {
            titleView.setText("添加业态类目");
        } else if (requestCode == 1) {
            titleView.setText("修改业态类目");
            mRestaurantBusiness = (RestaurantBusiness) getIntent().getSerializableExtra("RestaurantBusiness");
            if (mRestaurantBusiness != null) {
                et_yetai_name.setText(mRestaurantBusiness.getYetaiName());
                // In edit mode the name is locked, and editYetai sends the existing entry's
                // yetaiId.
                et_yetai_name.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Builds the JSON body with JsonUtil.JsonPost and no parameters, then posts it. The tag 80001
     * passed to execute is the value MyStringCallback.onResponse switches on. A JSONException only
     * prints its trace, and no request is made.
     */
    private void getData() {
        try {
            String path = JsonUtil.JsonPost(mApplication, "getAuthInfo", null);
            OkHttpUtils.postString().url("https://www.fresh-app.example/appapi/client.php?v=1.8").content(path).build().execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        // afterViews calls setText on titleView, so it relies on this callback having stored the
        // toolbar title view first.
        titleView = toolBarHelper.getToolBarTitleText();
    }

    @Click({R.id.rl_leimu, R.id.rl_leibie, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Checks run in order name, category, subcategory text; the first failure shows a
                // toast and stops.
                String etYetaiName = et_yetai_name.getText().toString().trim();
                if (StringUtils.isEmpty(etYetaiName)) {
                    ToastUtil.getInstance().showToast("请输入业态名称");
                    return;
                }
                if (selectedId == 0) {
                    ToastUtil.getInstance().showToast("请您先选择餐厅类别");
                    return;
                }
                String leimu = tvCantingLeimu.getText().toString().trim();
                if (StringUtils.isEmpty(leimu)) {
                    ToastUtil.getInstance().showToast("请您先选择餐厅类目");
                    return;
                }
                // The action sent equals requestCode. The two ids are ints turned into strings,
                // e.g. restaurantType 2 and category 15 are sent as "2" and "15".
                if (requestCode == 0) {
                    editYetai(0, etYetaiName, restaurantType + "", category + "");
                } else if (requestCode == 1) {
                    editYetai(1, etYetaiName, restaurantType + "", category + "");
                }
                break;
            case R.id.rl_leibie:
                String yetaiName = et_yetai_name.getText().toString().trim();
                if (StringUtils.isEmpty(yetaiName)) {
                    ToastUtil.getInstance().showToast("请输入业态名称");
                    return;
                }
                // A name must be entered before a category can be chosen.
                Intent menuIntent = new Intent(mContext, ChooseActivity_.class);
                menuIntent.putExtra("AuthenticChooseType", 10020);
                if (cooktype != null) {
                    menuIntent.putExtra("cooktype", cooktype);
                }
                // Request code 10012 is the only case onActivityResult handles.
                startActivityForResult(menuIntent, 10012);
                break;
            case R.id.rl_leimu:
                if (selectedId == 0) {
                    ToastUtil.getInstance().showToast("请您先选择餐厅类别");
                    return;
                }
                Intent intent = new Intent(mContext, CuisineActivity_.class);
                // The chosen category id travels under the same "AuthenticChooseType" key that
                // carried the constant 10020 to ChooseActivity_. It goes together with the
                // category's list position and the fetched auth info.
                intent.putExtra("AuthenticChooseType", cooktypeId);
                intent.putExtra("pos", pos);
                intent.putExtra("getAuthInfo", getAuthInfo);
                // Request code 10013 has no case in onActivityResult; the subcategory choice comes
                // back through the broadcast receiver instead.
                startActivityForResult(intent, 10013);
                break;
        }
    }

    /**
     * Sends the form as a string map through JsonUtil.postString. The action is also the type
     * handed back to onResponse, which uses it to pick the success message. A loading indicator is
     * shown between onBefore and onAfter.
     */
    private void editYetai(final int action, String yeTaiName, String resType, String rescategory) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("action", "" + action);
        bodyMap.put("yetaiName", "" + yeTaiName);
        bodyMap.put("resType", "" + resType);
        bodyMap.put("rescategory", "" + rescategory);
        // When adding there is no existing entry, so an empty yetaiId is sent.
        bodyMap.put("yetaiId", mRestaurantBusiness == null ? "" : mRestaurantBusiness.getYetaiId());

        JsonUtil.postString("editYetai", bodyMap, action, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // A head result of 0 means failure and the server's message is shown; any other
                // result counts as success.
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    switch (type) {
                        case 0:
                            ToastUtil.getInstance().showToast("添加成功");
                            // Both branches report RESULT_OK to the caller and close the screen.
                            setResult(RESULT_OK);
                            finish();
                            break;
                        case 1:
                            ToastUtil.getInstance().showToast("修改成功");
                            setResult(RESULT_OK);
                            finish();
                            break;
                    }
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
            }
        });
    }

    /**
     * Only RESULT_OK results are handled; the requestCode parameter here is the launch code, not
     * the add/edit field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10012:
                if (data != null) {
                    tvCantingLeiBie.setText(data.getStringExtra("name"));
                    cooktypeId = data.getIntExtra("id", 0);
                    cooktype = data.getStringExtra("name");
                    pos = data.getIntExtra("pos", 0);
                    // Picking a different category overwrites the subcategory label. The first
                    // pick (selectedId still 0), or picking the same id again, keeps the label.
                    // Example: selectedId 3 and a returned id 5 overwrite the label, then
                    // selectedId becomes 5.
                    if (selectedId != 0 && selectedId != cooktypeId) {
                        tvCantingLeimu.setText(data.getStringExtra(""));
                    }
                    selectedId = cooktypeId;
                }
                break;
        }
    }


    /**
     * Handles the auth-info response and ignores errors. For tag 80001 the parsed GetAuthInfo
     * replaces the field and is stored in the memory cache under "getAuthInfo". A parse
     * IOException only prints its trace and leaves the field unchanged.
     */
    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case 80001: {
                    try {
                        getAuthInfo = JsonUtil.fromJson(response, GetAuthInfo.class);
                        CacheUtils.setMemCache(mApplication, "getAuthInfo", getAuthInfo);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
