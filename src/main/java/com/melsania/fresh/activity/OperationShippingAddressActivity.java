/*
 * Lets the user create or edit a shipping address and submit it to the server. initInject reads
 * the operation code from the intent and takes a ShippingAddress handed over through the in-memory
 * cache; initViews fills the form when editing. Province, city and district come from a popup, and
 * an optional map pick in another activity fills the street and coordinates through
 * onActivityResult. Saving runs checkData, which copies the form into fields, and then getData
 * posts everything. When the response head's result is 1, the activity returns RESULT_OK and
 * finishes.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.ShippingAddress;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.interfaces.SelectAddressListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.SelectAddressPopupWindow;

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

@EActivity(R.layout.activity_create_shippingaddress)
public class OperationShippingAddressActivity extends BaseActivity implements View.OnClickListener {

    @App
    AppContext mApplication;
    @ViewById
    Button btn_save;
    @ViewById(R.id.iv_setlocation_address)
    ImageView iv_setlocation_address;
    @ViewById
    TextView tv_address;
    @ViewById
    TextView tv_title;
    @ViewById
    LinearLayout rl_address;
    @ViewById
    EditText et_name, et_telephone, et_street;

    /**
     * Stays 0 until coordinates come from the map picker or from an edited address that used them;
     * it is sent together with latitude and longitude.
     */
    private int isUseCoordinate;
    private double longitude;
    private double latitude;
    /**
     * City name the map picker searches in; it comes from the cached address's area name or from
     * the city chosen in the popup.
     */
    private String defaultcity;
    private String cityname;
    /**
     * Operation code from the intent, 5 when the extra is missing; 1 turns on edit mode, and the
     * value is sent to the server as is.
     */
    private int action;
    /**
     * Empty for a new address; edit mode sets it to the existing consignee id.
     */
    private String consigneeId = "";
    private String name;
    private String telephone;
    private String detailAddress;
    /**
     * cityId is sent as "areaId" and areaId as "districtId", matching the area/district ids read
     * from ShippingAddress.
     */
    private int cityId;
    private int areaId;
    private String isDefault;
    private int proviceId;

    private SelectAddressPopupWindow selectAddressPopupWindow;
    private ShippingAddress shippingAddress;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);

        action = getIntent().getIntExtra("MEM_SHIPPINGADDRESS_OPERATION_KEY", 5);
        // The cached address is read first and then removed from the cache, so only this one
        // creation of the activity receives it.
        shippingAddress = (ShippingAddress) CacheUtils.getMemCache(mApplication, "MEM_SHIPPINGADDRESS_OPERATION_KEY");

        // Even outside edit mode, a cached address seeds the coordinates and the search city.
        if (shippingAddress != null) {
            latitude = shippingAddress.getLatitude();
            defaultcity = shippingAddress.getAreaName();
            longitude = shippingAddress.getLongitude();
        }

        CacheUtils.removeMemCache(mApplication, "MEM_SHIPPINGADDRESS_OPERATION_KEY");
    }

    @AfterViews
    void initViews() {
        tv_title.setText("新建收货地址");

        // Edit mode needs both action 1 and a cached address; otherwise the form stays empty under
        // the create title.
        if (action == 1 && shippingAddress != null) {

            et_name.setText(shippingAddress.getConsigneeName());
            et_telephone.setText(shippingAddress.getConsigneeMobile());
            tv_address.setText(shippingAddress.getAreaName() + shippingAddress.getDistrictName());
            et_street.setText(shippingAddress.getConsigneeAddress());
            tv_title.setText("编辑收货地址");

            consigneeId = shippingAddress.getConsigneeId();
            cityId = StringUtils.toInt(shippingAddress.getAreaId());
            areaId = StringUtils.toInt(shippingAddress.getDistrictId());
            isDefault = shippingAddress.getIsDefault();
            proviceId = StringUtils.toInt(shippingAddress.getProvinceId());

            // Coordinates count only when the edited address used them; otherwise isUseCoordinate
            // stays 0 even though initInject already copied latitude and longitude.
            if (shippingAddress.getIsUseCoordinate() == 1) {
                isUseCoordinate = 1;
                latitude = shippingAddress.getLatitude();
                longitude = shippingAddress.getLongitude();
            }
        }
    }

    @Click({R.id.btn_cancel, R.id.btn_save, R.id.iv_setlocation_address, R.id.rl_address})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.rl_address:
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden for each of the three fields, since any of them could
                // hold focus when the popup opens.
                imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0); //强制隐藏键盘
                imm.hideSoftInputFromWindow(et_telephone.getWindowToken(), 0); //强制隐藏键盘
                imm.hideSoftInputFromWindow(et_street.getWindowToken(), 0); //强制隐藏键盘

                selectAddressPopupWindow = new SelectAddressPopupWindow(this, new SelectAddressListener() {
                    @Override
                    public void onConfirmClick(CityM provinces, CityM city, CityM area) {
                        proviceId = provinces.getRegionId();
                        cityId = city.getRegionId();
                        // With no district chosen, districtId becomes 0 and the label shows only
                        // the province and city names.
                        areaId = area == null ? 0 : area.getRegionId();
                        String areaName = area == null ? "" : area.getRegionName();
                        cityname = city.getRegionName();
                        // Updating the search city makes a later map pick look in the newly chosen
                        // city.
                        defaultcity = city.getRegionName();
                        tv_address.setText(provinces.getRegionName() + city.getRegionName() + areaName);

                        selectAddressPopupWindow.dismiss();
                    }
                });
                selectAddressPopupWindow.showAtLocation(tv_address, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_save:
                // checkData fills name, telephone and detailAddress as a side effect, so it must
                // run before getData reads those fields.
                if (checkData()) {
                    // The landline field is sent empty and the consignee type is sent as "0".
                    getData(action, cityId, consigneeId, telephone, name, "", "0", detailAddress, areaId, isDefault, proviceId);
                }
                break;
            case R.id.iv_setlocation_address:
                Intent stw2 = new Intent(OperationShippingAddressActivity.this, GetReceiveProductAddress.class);
                stw2.putExtra("detailsAddress", et_street.getText().toString().trim());
                stw2.putExtra("searchcity", defaultcity);
                // Request code 10000 is the one onActivityResult waits for.
                startActivityForResult(stw2, 10000);

                break;
        }
    }

    /**
     * Longitude, latitude and isUseCoordinate are taken from fields, not parameters. Request code
     * 80001 tags the response for onResponse.
     */
    private void getData(int action, int areaId, String consigneeId, String consigneeMobile, String consigneeName, String consigneeTel,
                         String consigneeType, String consigneeAddress, int districtId, String isDefault, int provinceId) {

        Map<String, String> map = new HashMap<>();
        map.put("action", "" + action);
        map.put("areaId", "" + areaId);
        map.put("consigneeId", consigneeId);
        map.put("consigneeMobile", consigneeMobile);
        map.put("consigneeName", consigneeName);
        map.put("consigneeTel", consigneeTel);
        map.put("consigneeType", consigneeType);
        map.put("consigneeAddress", consigneeAddress);
        map.put("districtId", "" + districtId);
        map.put("isDefault", isDefault);
        map.put("provinceId", "" + provinceId);
        map.put("longitude", "" + longitude);
        map.put("latitude", "" + latitude);
        map.put("isUseCoordinate", "" + isUseCoordinate);

        try {
            String content = JsonUtil.JsonPost(mApplication, "editAddress", map);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(content).build().execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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

        /**
         * Errors are ignored here, so the form stays open with its contents unchanged.
         */
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void inProgress(float progress) {
        }

        @Override
        public void onResponse(int requestCode, String response) {

            SetUserAuth setUserAuth;
            switch (requestCode) {

                case 80001:
                    try {
                        setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (setUserAuth != null && setUserAuth.getHead() != null) {
                            // HeadError receives the head before the result is checked. A result
                            // of 1 returns RESULT_OK with the "ceshi" extra and closes the screen;
                            // any other result makes the three fields clickable again.
                            AppException.HeadError(OperationShippingAddressActivity.this, setUserAuth.getHead());
                            if (setUserAuth.getHead().getResult() == 1) {
                                Intent intent = new Intent();
                                intent.putExtra("ceshi", "200");
                                OperationShippingAddressActivity.this.setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                et_name.setClickable(true);
                                et_telephone.setClickable(true);
                                et_street.setClickable(true);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * Checks run in order: name of at least 2 characters, phone number, street, then region. The
     * first failure shows a toast and returns false. Example: the single character "张" fails the
     * name check.
     */
    private boolean checkData() {
        name = et_name.getText().toString().trim();
        telephone = et_telephone.getText().toString().trim();
        detailAddress = et_street.getText().toString().trim();

        if (name.length() < 2) {
            ToastUtil.getInstance().showToast("请输入两个字以上的名字", 100);
        } else if (checkTelData(telephone)) {
            if (detailAddress.length() < 1) {
                ToastUtil.getInstance().showToast("收货地址不能为空", 100);
            } else if (tv_address.length() < 1) {
                ToastUtil.getInstance().showToast("所在地区不能为空", 100);
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * An empty number and a number StringUtils.isPhonenum rejects get different toasts.
     */
    private boolean checkTelData(String phonenum) {
        if (StringUtils.isEmpty(phonenum)) {
            ToastUtil.getInstance().showToast("请输入手机号");
            return false;
        }
        if (!StringUtils.isPhonenum(phonenum)) {
            ToastUtil.getInstance().showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 1 for request 10000 is handled.
        if (requestCode == 10000 && resultCode == 1) {

            if (data != null) {
                String address = data.getStringExtra("address");

                if (address != null) {
                    Log.e("CY_address", address);
                }

                // An empty address from the picker keeps the street the user typed.
                if (!TextUtils.isEmpty(address)) {
                    et_street.setText(address);
                }
            }

            // A latitude of 0 counts as no coordinate, so the coordinates and isUseCoordinate stay
            // as they were.
            if (data.getDoubleExtra("latitude", 0) != 0) {

                latitude = data.getDoubleExtra("latitude", 0);
                longitude = data.getDoubleExtra("longitude", 0);

                Log.e("CY_latitude", "" + latitude);
                Log.e("CY_longitude", "" + longitude);

                isUseCoordinate = 1;
            }
        }
    }

}
