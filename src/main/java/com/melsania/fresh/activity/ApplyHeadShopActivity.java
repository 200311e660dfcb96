/*
 * Collects a head-shop application form and posts it as the "applyHeadShop_2_6" action through
 * JsonUtil.postString. Once views are bound it fetches bank names into `list`, which the bank
 * picker popup shows when the bank field is tapped. The address popup writes the province, city
 * and district ids into three int fields, and the submit handler reads them later. Submitting
 * checks the fields in a fixed order and copies each valid value into a PostApplyHeadShop. It
 * stops at the first empty field with a toast, so a request goes out only when every check passes.
 * A successful server result closes the screen.
 */
package com.melsania.fresh.activity;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.PostApplyHeadShop;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.interfaces.SelectAddressListener;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.SelectAddressPopupWindow;
import com.melsania.fresh.views.SelectOneItemPopuwindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 申请总店
 */

@EActivity(R.layout.activity_apply_head_shop)
public class ApplyHeadShopActivity extends SimpleActivity {

    @ViewById(R.id.et_company_name)
    EditText etCompanyName;//公司名称
    @ViewById(R.id.et_shop_name)
    EditText etShopName;//店铺名称
    @ViewById(R.id.et_shop_person)
    EditText etShopPerson;//店铺联系人
    @ViewById(R.id.et_shop_address)
    EditText etShopAddress;//店铺地址
    @ViewById(R.id.et_shop_phone)
    EditText etShopPhone;//店铺电话
    @ViewById(R.id.et_bank_name)
    TextView etBankName;//开户行名称
    @ViewById(R.id.et_bank_number)
    EditText etBankNumber;//银行卡号
    @ViewById(R.id.et_bank_person)
    EditText etBankPerson;//持卡人姓名
    /**
     * Region ids stay 0 until the address popup confirms a choice. Submit treats a 0 province or
     * city as "no region chosen", but a 0 district is accepted because the popup may return no
     * area.
     */
    private int proviceId;
    private int cityId;
    private int areaId;
    /**
     * Bank names appended by a successful getBankList response; empty until that response arrives,
     * and passed to the bank picker each time it opens.
     */
    private List<String> list = new ArrayList<>();

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.getToolBarTitleText().setText("申请总店");

    }

    @AfterViews
    void afterViews() {
        // Requests the bank list as soon as views are injected, so the picker can be filled before
        // the user taps the bank field.
        getBankList();
    }

    @Click({R.id.btn_bottom, R.id.ll_address, R.id.et_bank_name})
    public void onClick(View view) {
        // Every branch hides the soft keyboard first, the submit path included.
        InputHelper.hideInput(view);
        switch (view.getId()) {
            case R.id.btn_bottom:
                // Fields are checked top to bottom and each valid value is copied in at once; the
                // first empty field shows its toast and returns, so nothing is posted and this
                // half-filled object is dropped.
                PostApplyHeadShop applyHeadShop = new PostApplyHeadShop();
                //公司名称
                String companyName = etCompanyName.getText().toString().trim();
                if (StringUtils.isEmpty(companyName)) {
                    ToastUtil.getInstance().showToast("请输入公司名称");
                    return;
                }
                applyHeadShop.setCompanyName(companyName);

                String shopName = etShopName.getText().toString().trim();
                if (StringUtils.isEmpty(shopName)) {
                    ToastUtil.getInstance().showToast("请输入店铺名称");
                    return;
                }
                applyHeadShop.setShopName(shopName);

                String shopPerson = etShopPerson.getText().toString().trim();
                if (StringUtils.isEmpty(shopPerson)) {
                    ToastUtil.getInstance().showToast("请输入店铺联系人");
                    return;
                }
                applyHeadShop.setShopPerson(shopPerson);

                // The region check comes before the street-address check, so with both missing the
                // user is asked for the region first.
                if (proviceId == 0 || cityId == 0) {
                    ToastUtil.getInstance().showToast("请选择地区");
                    return;
                }
                PostApplyHeadShop.ShopAddressBean shopAddressBean = new PostApplyHeadShop.ShopAddressBean();
                // Ids go out as strings, with the city id in the area slot and the district id in
                // the district slot; e.g. province 11, city 1101 and no area give "11", "1101",
                // "0".
                shopAddressBean.setProvinceId(proviceId + "");
                shopAddressBean.setAreaId(cityId + "");
                shopAddressBean.setDistrictId(areaId + "");
                String shopAddress = etShopAddress.getText().toString().trim();
                if (StringUtils.isEmpty(shopAddress)) {
                    ToastUtil.getInstance().showToast("请输入店铺地址");
                    return;
                }
                shopAddressBean.setConsigneeAddress(shopAddress);
                applyHeadShop.setShopAddress(shopAddressBean);

                String shopPhone = etShopPhone.getText().toString().trim();
                if (StringUtils.isEmpty(shopPhone)) {
                    ToastUtil.getInstance().showToast("请输入店铺电话");
                    return;
                }
                applyHeadShop.setShopPhone(shopPhone);

                // etBankName is a TextView filled by the bank picker, not typed, but it is trimmed
                // and checked like the other inputs.
                String bankName = etBankName.getText().toString().trim();
                if (StringUtils.isEmpty(bankName)) {
                    ToastUtil.getInstance().showToast("请输入开户行名称");
                    return;
                }
                applyHeadShop.setBankName(bankName);

                String bankNumber = etBankNumber.getText().toString().trim();
                if (StringUtils.isEmpty(bankNumber)) {
                    ToastUtil.getInstance().showToast("请输入银行卡号");
                    return;
                }
                applyHeadShop.setBankNumber(bankNumber);

                String bankPerson = etBankPerson.getText().toString().trim();
                if (StringUtils.isEmpty(bankPerson)) {
                    ToastUtil.getInstance().showToast("请输入持卡人姓名");
                    return;
                }
                applyHeadShop.setBankPerson(bankPerson);

                // Reached only when all seven text fields are non-empty and a province and city
                // were chosen.
                applyHeadShop_2_6(applyHeadShop);
                break;
            case R.id.ll_address:
                // A new popup is built on every tap and kept in the field so its own confirm
                // callback can dismiss it.
                selectAddressPopupWindow = new SelectAddressPopupWindow(ApplyHeadShopActivity.this, new SelectAddressListener() {
                    @Override
                    public void onConfirmClick(CityM provinces, CityM city, CityM area) {
                        proviceId = provinces.getRegionId();
                        cityId = city.getRegionId();
                        // The area may be null; then the district id becomes 0 and the label is
                        // just province plus city names.
                        areaId = area == null ? 0 : area.getRegionId();
                        String districtName = area == null ? "" : area.getRegionName();
                        tv_address.setText(provinces.getRegionName() + city.getRegionName() + districtName);
                        selectAddressPopupWindow.dismiss();
                    }
                });
                selectAddressPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.et_bank_name:
                // Confirming a bank writes its name into etBankName, which the submit branch then
                // reads and validates.
                SelectOneItemPopuwindow<String> unitPopup = new SelectOneItemPopuwindow<>(this, new SelectOneItemPopuwindow.SelectItemListener<String>() {
                    @Override
                    public void onConfirmClick(String item) {
                        etBankName.setText(item);
                    }
                });
                unitPopup.setItemList(list);
                unitPopup.setTitle("银行");
                unitPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    private void applyHeadShop_2_6(PostApplyHeadShop applyHeadShop) {

        // The loading indicator is shown in onBefore and hidden in onAfter around this request.
        JsonUtil.postString("applyHeadShop_2_6", applyHeadShop, 0, new JsonResponseListener() {

            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String bodyJson) {
                // A result of 0 is treated as failure and shows the server's message; any other
                // result counts as success and closes the activity.
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("申请成功");
                    finish();
                }

            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试！");

            }
        });
    }

    private void getBankList() {

        // The bank list request sends no body object.
        JsonUtil.postString("getBankList", null, 0, new JsonResponseListener() {

            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String bodyJson) {
                // On failure only the server message is shown and `list` stays as it was.
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    Logger.e("asdgasga", "adhfasgf" + bodyJson);
                    try {
                        // The body is parsed as a JSON array whose elements are cast to String and
                        // appended; a body that is not an array throws JSONException before any
                        // element is added, leaving `list` unchanged.
                        JSONArray array = new JSONArray(bodyJson);
                        for (int i = 0; i < array.length(); i++) {
                            list.add((String) array.get(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
            }
        });
    }

    /**
     * Current address popup, held so its confirm callback can dismiss it.
     */
    SelectAddressPopupWindow selectAddressPopupWindow;
    @ViewById(R.id.tv_address)
    TextView tv_address;
}
