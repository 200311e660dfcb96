/*
 * Lets a user add or modify a restaurant record by filling in a form of business type, region,
 * street address, name, mobile number, level and password, then posting it to the server. Two
 * lookup requests start right after injection and fill the business-type and level lists that the
 * drop-down pickers later show. In modify mode the form is prefilled from a serialized
 * RestaurantBean passed in the intent. Submission checks the fields in a fixed order and stops at
 * the first failure with a toast. It posts only once a map location (non-zero latitude) is known,
 * and that location comes back from GetReceiveProductAddress through onActivityResult.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.EditRestaurantBean;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.RestaurantBean;
import com.melsania.fresh.bean.RestaurantBusiness;
import com.melsania.fresh.bean.RestaurantLevel;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.interfaces.SelectAddressListener;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.SelectAddressPopupWindow;
import com.melsania.fresh.views.SpinnerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_modify_restaurant)
public class ModifyRestaurantActivity extends SimpleActivity {

    @ViewById(R.id.et_yetai)
    EditText etYetaiName;
    @ViewById(R.id.et_address)
    EditText etaddress;
    /**
     * Its width sets the width of the business-type drop-down, and the drop-down is anchored below
     * it.
     */
    @ViewById(R.id.dividing_line)
    View dividing_line;
    @ViewById(R.id.et_area)
    TextView etarea;
    @ViewById(R.id.et_password)
    EditText etPassword;
    @ViewById(R.id.et_phonenum)
    EditText etPhoneNum;
    @ViewById
    TextView tv_title;
    @ViewById(R.id.et_restaurant_name)
    EditText etRestaurantName;
    @ViewById(R.id.et_restaurant_level)
    EditText etRestaurantLevel;
    /**
     * Only its width is used, to size the level drop-down.
     */
    @ViewById(R.id.dividing_line1)
    View dividing_line1;
    @ViewById(R.id.iv_arrow_down1)
    ImageView imageView;
    @ViewById(R.id.iv_setlocation)
    ImageView iv_setlocation;

    private Context mContext;
    /**
     * Read from the "Action" extra: 0 adds a restaurant and 1 modifies one; the default of -1
     * leaves the form blank, and a submit then matches neither action branch, so no request is
     * sent.
     */
    private int requestCode;
    /**
     * Read from the "type" extra: 0 and 1 pick the title text, and the value is also sent to the
     * server as a string.
     */
    private int type;
    /**
     * Filled asynchronously by getYetaiCategoryList, so a picker opened before the reply arrives
     * shows whatever has been added so far.
     */
    private List<RestaurantBusiness> list = new ArrayList<>();
    private List<RestaurantLevel> restaurantLevelList = new ArrayList<>();
    /**
     * Together with cityId and areaId, these are region ids from the picker or the prefilled
     * address; submission treats 0 as not chosen.
     */
    private int proviceId;
    private int cityId;
    private int areaId;
    private String yetaiId;
    private String restaurantLevelId;
    private int isUseCoordinate;
    /**
     * 0.0 means no map location has been marked yet; submission then opens a prompt instead of
     * posting.
     */
    private double latitude;
    private double longitude;
    /**
     * Stays empty when adding; in modify mode it holds the id of the restaurant being edited.
     */
    private String resId = "";
    /**
     * Kept as a field so the confirm listener can dismiss the same popup it was created with.
     */
    SelectAddressPopupWindow selectAddressPopupWindow;

    private CustomPromptDialog backDialog;


    @Override
    protected boolean isLoadToolbar() {
        return false;
    }

    /**
     * Runs before the views are bound, so both lookup requests start as early as possible; their
     * replies only append to the lists and never touch views.
     */
    @AfterInject
    void afterInject() {
        getYetaiCategoryList();
        getRestaurantLevel();
    }

    @AfterViews
    void afterViews() {
        mContext = this;
        // Both extras must be read here, because every later branch and the submit path depend on
        // them.
        requestCode = getIntent().getIntExtra("Action", -1);
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            if (requestCode == 0) {
                tv_title.setText("添加直营餐厅");
            } else if (requestCode == 1) {
                tv_title.setText("修改直营餐厅");
                etPassword.setHint("为空不修改");
                // If this extra is missing, the method returns early and leaves a modify-titled
                // form with empty fields and an empty resId.
                RestaurantBean mRestaurantBean = (RestaurantBean) getIntent().getSerializableExtra("RestaurantBean");
                if (mRestaurantBean == null) {
                    return;
                } else {
                    resId = mRestaurantBean.getResId();
                    yetaiId = mRestaurantBean.getYetaiId();
                    etYetaiName.setText(mRestaurantBean.getYetaiName());
                    etRestaurantName.setText(mRestaurantBean.getResName());
                    etRestaurantLevel.setText(mRestaurantBean.getLevelName());
                    RestaurantBean.AddressBean addressBean = mRestaurantBean.getAddress();
                    if (addressBean != null) {
                        latitude = addressBean.getLatitude();
                        longitude = addressBean.getLongitude();
                        // The bean's province id goes to proviceId, its district id to areaId and
                        // its "area" id to cityId; submission writes them back under the same bean
                        // names, so a prefilled address round-trips unchanged.
                        proviceId = Integer.parseInt(addressBean.getProvinceId());
                        areaId = Integer.parseInt(addressBean.getDistrictId());
                        cityId = Integer.parseInt(addressBean.getAreaId());
                        // Province, city and district names are joined with no separator, the same
                        // way the picker builds this text.
                        etarea.setText(addressBean.getProvinceName() + addressBean.getAreaName() + addressBean.getDistrictName());
                        // Remembered so the map screen can open its search in this city.
                        defaultcity = addressBean.getAreaName();
                        etaddress.setText(addressBean.getConsigneeAddress());
                    }
                    restaurantLevelId = mRestaurantBean.getLevelId();
                    // In modify mode the mobile number is shown but cannot be edited.
                    etPhoneNum.setEnabled(false);
                    if (mRestaurantBean.getResMobile() != null) {
                        etPhoneNum.setText(mRestaurantBean.getResMobile());
                    }

                }
            }
        } else if (type == 1) {
            if (requestCode == 0) {
                tv_title.setText("添加加盟餐厅");
            } else if (requestCode == 1) {
                tv_title.setText("修改加盟餐厅");
                etPassword.setHint("为空不修改");
                RestaurantBean mRestaurantBean = (RestaurantBean) getIntent().getSerializableExtra("RestaurantBean");
                if (mRestaurantBean == null) {
                    return;
                } else {
                    resId = mRestaurantBean.getResId();
                    yetaiId = mRestaurantBean.getYetaiId();
                    etYetaiName.setText(mRestaurantBean.getYetaiName());
                    etRestaurantName.setText(mRestaurantBean.getResName());
                    etRestaurantLevel.setText(mRestaurantBean.getLevelName());
                    RestaurantBean.AddressBean addressBean = mRestaurantBean.getAddress();
                    if (addressBean != null) {
                        latitude = addressBean.getLatitude();
                        longitude = addressBean.getLongitude();
                        proviceId = Integer.parseInt(addressBean.getProvinceId());
                        areaId = Integer.parseInt(addressBean.getDistrictId());
                        cityId = Integer.parseInt(addressBean.getAreaId());
                        etarea.setText(addressBean.getProvinceName() + addressBean.getAreaName() + addressBean.getDistrictName());
                        defaultcity = addressBean.getAreaName();
                        etaddress.setText(addressBean.getConsigneeAddress());
                    }
                    restaurantLevelId = mRestaurantBean.getLevelId();
                    etPhoneNum.setEnabled(false);
                    if (mRestaurantBean.getResMobile() != null) {
                        etPhoneNum.setText(mRestaurantBean.getResMobile());
                    }
                }
            }
        }
    }

    @Click({R.id.btn_cancel, R.id.iv_arrow_down1, R.id.iv_arrow_down2, R.id.iv_arrow_down3, R.id.iv_setlocation, R.id.diaglog_btn_positive, R.id.iv_exit_dialog})
    public void onClick(View view) {
        SpinnerView<RestaurantBusiness> spinnerView;
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.iv_arrow_down1:
                // Picking a business type stores its id for submission and shows its name in the
                // field.
                spinnerView = new SpinnerView<RestaurantBusiness>(mContext, new SpinnerView.OnItemClickListener<RestaurantBusiness>() {
                    @Override
                    public void onItemClick(RestaurantBusiness restaurantManager) {
                        yetaiId = restaurantManager.getYetaiId();
                        etYetaiName.setText(restaurantManager.getYetaiName());
                    }
                });
                spinnerView.setData(list);
                spinnerView.setWidth(dividing_line.getWidth());
                // Capped at a third of the height PixelsUtils reports, so a long list scrolls
                // instead of filling the window.
                spinnerView.setHeight(PixelsUtils.getInstance().getHeight() / 3);
                spinnerView.showAsDropDown(dividing_line);
                break;
            case R.id.iv_arrow_down2:
                // The keyboard is hidden first so the level list is not covered by it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                final SpinnerView<RestaurantLevel> resLevelSpinnerView = new SpinnerView<RestaurantLevel>(mContext, new SpinnerView.OnItemClickListener<RestaurantLevel>() {
                    @Override
                    public void onItemClick(RestaurantLevel restaurantLevel) {
                        // The level id is stored here, but submission checks only the level text
                        // field.
                        restaurantLevelId = restaurantLevel.getLevelid();
                        etRestaurantLevel.setText(restaurantLevel.getLevelName());
                    }
                });
                resLevelSpinnerView.setData(restaurantLevelList);
                resLevelSpinnerView.setWidth(dividing_line1.getWidth());
                resLevelSpinnerView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                resLevelSpinnerView.showAsDropDown(etRestaurantLevel);
                break;
            case R.id.iv_arrow_down3:
                InputHelper.hideInput(view);
                // A new popup is built on each tap and replaces the previous reference.
                selectAddressPopupWindow = new SelectAddressPopupWindow(this, new SelectAddressListener() {
                    @Override
                    public void onConfirmClick(CityM provinces, CityM city, CityM area) {
                        proviceId = provinces.getRegionId();
                        cityId = city.getRegionId();
                        // A null area means the chosen city has no district, so the id becomes 0
                        // and the name part is empty; for example, a province and city with no
                        // district yield "ProvinceCity" and areaId 0.
                        areaId = area == null ? 0 : area.getRegionId();
                        String regionName = area == null ? "" : area.getRegionName();
                        etarea.setText(provinces.getRegionName() + city.getRegionName() + regionName);
                        selectAddressPopupWindow.dismiss();
                        // This city name is later passed to the map screen as its search city.
                        defaultcity = city.getRegionName();
                    }
                });
                selectAddressPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_setlocation:
                startGetReceiveAddress();
                break;
            case R.id.diaglog_btn_positive:
                // Fields are validated in this order: business type, region, address, name,
                // mobile, level, password, then map location; the first failure shows a toast and
                // returns before any request is sent.
                EditRestaurantBean editRestaurantBean = new EditRestaurantBean();
                if (StringUtils.isEmpty(yetaiId)) {
                    ToastUtil.getInstance().showToast("请选择业态");
                    return;
                }
                editRestaurantBean.setYetaiId(yetaiId);
                // Zero is the "not chosen" value for province and city. The district id may stay
                // 0, because the picker stores 0 when no district is returned for the chosen
                // province and city.
                if (proviceId == 0 || cityId == 0) {
                    ToastUtil.getInstance().showToast("请选择地区");
                    return;
                }
                String address = etaddress.getText().toString().trim();
                if (StringUtils.isEmpty(address)) {
                    ToastUtil.getInstance().showToast("请输入餐厅详细地址");
                    return;
                }
                EditRestaurantBean.AddressBean addressBean = new EditRestaurantBean.AddressBean();
                // Ids are sent as decimal strings, so an unchosen district goes out as "0".
                addressBean.setProvinceId(proviceId + "");
                addressBean.setAreaId(cityId + "");
                addressBean.setDistrictId(areaId + "");
                addressBean.setConsigneeAddress(address);
                editRestaurantBean.setAddress(addressBean);
                String restaurantName = etRestaurantName.getText().toString().trim();

                if (StringUtils.isEmpty(restaurantName)) {
                    ToastUtil.getInstance().showToast("请输入餐厅名称");
                    return;
                }
                editRestaurantBean.setResName(restaurantName);
                String mobile = etPhoneNum.getText().toString().trim();
                // The mobile number must pass StringUtils.isPhonenum even in modify mode, where
                // the field is disabled and holds the prefilled number.
                if (!StringUtils.isPhonenum(mobile)) {
                    ToastUtil.getInstance().showToast("请输入正确的手机号");
                    return;
                }
                editRestaurantBean.setResMobile(mobile);
                // Only the visible level text is checked here, so a prefilled level name passes
                // even if restaurantLevelId came back null.
                if (StringUtils.isEmpty(etRestaurantLevel.getText().toString().trim())) {
                    ToastUtil.getInstance().showToast("请选择餐厅等级");
                    return;
                }
                editRestaurantBean.setLevelId(restaurantLevelId);
                // In modify mode an empty password passes, meaning no change, and a non-empty one
                // must match isPassword6_18. When adding, the password must be non-empty and
                // match. For example, "abc" fails in both modes, while "" fails only when adding.
                String password = etPassword.getText().toString().trim();
                if (requestCode == 1) {
                    if (!(StringUtils.isEmpty(password) || StringUtils.isPassword6_18(password))) {
                        ToastUtil.getInstance().showToast("密码格式为6-18位（字母、数字、下划线）");
                        return;
                    }
                } else {
                    if (StringUtils.isEmpty(password) || !StringUtils.isPassword6_18(password)) {
                        ToastUtil.getInstance().showToast("密码格式为6-18位（字母、数字、下划线）");
                        return;
                    }
                }
                editRestaurantBean.setPassword(password);
                editRestaurantBean.setResId(resId);
                editRestaurantBean.setType(type + "");
                // A latitude of exactly 0.0 counts as not marked, so the user is offered a jump to
                // the map and nothing is posted on this tap.
                if (latitude == 0.0) {
                    CustomPromptDialog.Builder buil2 = new CustomPromptDialog.Builder(this);
                    // The prompt cannot be closed by the close control or the back key, so the
                    // user must pick one of its two buttons.
                    buil2.setCanClose(false);
                    buil2.setTitle("您尚未在地图标记您的位置");
                    buil2.setMessage("", 1);
                    buil2.setCanBack(false);
                    buil2.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Dismisses the prompt and opens the same map screen as the location icon; the
                    // user must tap submit again after returning.
                    buil2.setSureButton("转到地图", R.drawable.button_round_green_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startGetReceiveAddress();
                        }
                    });
                    backDialog = buil2.create();
                    backDialog.show();
                } else {
                    // Coordinates are attached only here, after the latitude check, and the
                    // use-coordinate flag is always sent as 1.
                    addressBean.setLatitude(latitude);
                    addressBean.setLongitude(longitude);
                    addressBean.setIsUseCoordinate(1);
                    // The action is sent both as the "Action" string in the bean and as the
                    // request type passed to editRestaurant.
                    if (requestCode == 0) {
                        editRestaurantBean.setAction("0");
                        editRestaurant(0, editRestaurantBean);
                    } else if (requestCode == 1) {
                        editRestaurantBean.setAction("1");
                        editRestaurant(1, editRestaurantBean);
                    }
                }
                break;
            case R.id.iv_exit_dialog:
                finish();
                break;
        }
    }

    private String defaultcity;

    /**
     * Passes the remembered city and the current street text so the map screen can start from the
     * address already entered.
     */
    private void startGetReceiveAddress() {
        Intent intent = new Intent(this, GetReceiveProductAddress.class);
        intent.putExtra("searchcity", defaultcity);
        intent.putExtra("detailsAddress", etaddress.getText().toString().trim());
        // 10001 must match the request code checked in onActivityResult, or the chosen coordinates
        // are dropped.
        startActivityForResult(intent, 10001);
    }

    /**
     * Posts the bean to the "editRestaurant" endpoint with action 0 for add or 1 for modify; on
     * success the screen closes with RESULT_OK so the caller can refresh.
     */
    private void editRestaurant(int action, EditRestaurantBean editRestaurantBean) {
        JsonUtil.postString("editRestaurant", editRestaurantBean, action, new JsonResponseListener() {

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // A result of 0 is a server-side refusal: the server's message is shown and the
                // form stays open for correction.
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    if (requestCode == 0) {
                        ToastUtil.getInstance().showToast("添加成功");
                    } else if (requestCode == 1) {
                        ToastUtil.getInstance().showToast("修改成功");
                    }
                    // The result is set before finish so the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                // Network failures only show a generic toast; the form keeps its contents, so the
                // user can retry.
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
            }
        });

    }

    /**
     * Requests every business type by sending an empty keyword, and appends the parsed
     * RestaurantBusiness entries to list.
     */
    private void getYetaiCategoryList() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("keyword", "");
        JsonUtil.postString("getYetaiCategoryList", bodyMap, 0, new JsonResponseListener() {

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // A result of 0 or a network error leaves the list unchanged, with no message, so
                // the picker may stay empty.
                if (jsonHead.getResult() == 0) {
                } else {
                    List<RestaurantBusiness> datas = JsonUtil.getBeans(bodyJson, RestaurantBusiness.class);
                    list.addAll(datas);
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
            }
        });
    }

    private void getRestaurantLevel() {
        // Sends no body and appends the parsed levels to restaurantLevelList; failures are ignored
        // as in getYetaiCategoryList.
        JsonUtil.postString("getRestaurantLevel", null, 0, new JsonResponseListener() {

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                if (jsonHead.getResult() == 0) {

                } else {
                    List<RestaurantLevel> datas = JsonUtil.getBeans(bodyJson, RestaurantLevel.class);
                    restaurantLevelList.addAll(datas);
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
            }
        });
    }

    /**
     * Takes coordinates only from the map screen's reply, that is request code 10001 and result
     * code 1, and not from RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            if (resultCode == 1) {
                if (data != null) {
                    // A reply without a non-zero latitude keeps the previous coordinates, so a
                    // cancelled map visit does not erase a prefilled location.
                    if (data.getDoubleExtra("latitude", 0.0) != 0.0) {
                        latitude = data.getDoubleExtra("latitude", 0.0);
                        longitude = data.getDoubleExtra("longitude", 0.0);
                    }

                }
            }
        }
    }
}
