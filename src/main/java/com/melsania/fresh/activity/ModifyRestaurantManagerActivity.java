/*
 * A full-screen, dialog-style activity for adding (extra "Action" 0) or editing (1) a manager of a
 * business category, submitted with the "editAdministrator" request. At injection it stretches its
 * window and starts loading the business-category list that fills the dropdown opened from the
 * arrow icon. In edit mode the fields are filled from the passed RestaurantManager and the arrow
 * is hidden, so the category cannot change. The submit button checks the category, phone number
 * and password before posting, and success finishes with RESULT_OK.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.RestaurantBusiness;
import com.melsania.fresh.bean.RestaurantManager;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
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

/**
 * 编辑管理员
 *
 * requestCode = 0 添加，requestCode = 1 修改
 */
@EActivity(R.layout.activity_modify_restaurant_manager)
public class ModifyRestaurantManagerActivity extends Activity {

    private Context mContext;

    @ViewById(R.id.tv_dialog_title)
    TextView titleView;
    @ViewById(R.id.iv_arrow_down1)
    ImageView imageView;
    @ViewById(R.id.et_yetai)
    EditText etYetaiName;
    @ViewById(R.id.et_password)
    EditText etPassword;
    @ViewById(R.id.et_phonenum)
    EditText etPhoneNum;
    @ViewById(R.id.dividing_line)
    View dividing_line;

    /**
     * Business categories for the dropdown, appended asynchronously by getYetaiCategoryList. If
     * the dropdown opens before the response arrives, it shows whatever has been added so far,
     * possibly nothing.
     */
    private List<RestaurantBusiness> list = new ArrayList<>();
    private int requestCode;
    /**
     * Set from the passed manager in edit mode or from a dropdown pick; submitting is refused
     * while it is null or empty.
     */
    private String yetaiId;
    /**
     * Stays null when adding, and is then sent as a null "administratorId".
     */
    private String yetaiManagerId = null;

    @AfterInject
    void afterInject() {
        // Runs before views are bound; neither call needs a view, and the list request only fills
        // the list field.
        initDialog();
        getYetaiCategoryList();
    }

    private void initDialog() {
        Window win = getWindow();
        // Zero decor padding plus MATCH_PARENT width and height make the window cover the whole
        // screen.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    @AfterViews
    void afterViews() {
        mContext = this;
        requestCode = getIntent().getIntExtra("Action", -1);
        if (requestCode == 0) {
            titleView.setText("添加管理员");
        } else if (requestCode == 1) {
            titleView.setText("修改管理员");
            // Hiding the arrow removes the only way to open the dropdown, so an edited manager
            // keeps its category.
            imageView.setVisibility(View.GONE);
            RestaurantManager mRestaurantManager = (RestaurantManager) getIntent().getSerializableExtra("RestaurantManager");
            if (mRestaurantManager != null) {
                yetaiManagerId = mRestaurantManager.getYetaiManagerId();
                yetaiId = mRestaurantManager.getYetaiId();
                etYetaiName.setText(mRestaurantManager.getYetaiName());
                // Fills the password field from the stored manager so it passes the 6–18 check.
                etPassword.setText(mRestaurantManager.getPassword());
                // A null mobile leaves the phone field empty.
                if (mRestaurantManager.getMobile() != null)
                    etPhoneNum.setText(mRestaurantManager.getMobile());
            }
        }
    }

    @Click({R.id.diaglog_btn_positive, R.id.iv_exit_dialog, R.id.iv_arrow_down1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow_down1:
                //选择餐厅业态
                SpinnerView<RestaurantBusiness> spinnerView = new SpinnerView<>(mContext, new SpinnerView.OnItemClickListener<RestaurantBusiness>() {
                    @Override
                    public void onItemClick(RestaurantBusiness restaurantManager) {
                        yetaiId = restaurantManager.getYetaiId();
                        etYetaiName.setText(restaurantManager.getYetaiName());
                    }
                });
                spinnerView.setData(list);
                // The width matches the dividing line and the height is a third of the PixelsUtils
                // height, e.g. 1920 gives 640.
                spinnerView.setWidth(dividing_line.getWidth());
                spinnerView.setHeight(PixelsUtils.getInstance().getHeight() / 3);
                spinnerView.showAsDropDown(dividing_line);
                break;
            case R.id.diaglog_btn_positive:
                // Checks run in order category, phone, password; the first failure shows a toast
                // and stops.
                if (StringUtils.isEmpty(yetaiId)){
                    ToastUtil.getInstance().showToast("请选择业态");
                    return;
                }
                String mobile = etPhoneNum.getText().toString().trim();
                if (!StringUtils.isPhonenum(mobile)){
                    ToastUtil.getInstance().showToast("请输入正确的手机号");
                    return;
                }
                String password = etPassword.getText().toString().trim();
                if (StringUtils.isEmpty(password) || !StringUtils.isPassword6_18(password)) {
                    ToastUtil.getInstance().showToast("密码格式为6-18位（字母、数字、下划线）");
                    return;
                }
                // Any requestCode other than 0 or 1 sends nothing.
                if (requestCode == 0) {
                    editAdministrator(0, yetaiId, mobile, password);
                } else if (requestCode == 1) {
                    editAdministrator(1, yetaiId, mobile, password);
                }
                break;
            case R.id.iv_exit_dialog:
                finish();
                break;
        }
    }

    /**
     * The action becomes both the request's "action" field and its response type; an add sends the
     * null manager id.
     */
    private void editAdministrator(final int action, String yetaiId, String mobile, String password) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("action", "" + action);
        bodyMap.put("yetaiId", yetaiId);
        bodyMap.put("administratorId", yetaiManagerId);
        bodyMap.put("administratorMobile", mobile);
        bodyMap.put("password", password);

        JsonUtil.postString("editAdministrator", bodyMap, action, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    // Picks the message from the requestCode field rather than the type argument;
                    // both hold the same action value.
                    if (requestCode == 0) {
                        ToastUtil.getInstance().showToast("添加成功");
                    } else if (requestCode == 1) {
                        ToastUtil.getInstance().showToast("修改成功");
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
            }
        });
    }

    /**
     * Fetches all categories with an empty keyword, once per activity. Failures and error
     * responses leave the list unchanged and show no message.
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
                // A non-zero head result means success, as in editAdministrator.
                if (jsonHead.getResult() != 0) {
                    List<RestaurantBusiness> datas = JsonUtil.getBeans(bodyJson, RestaurantBusiness.class);
                    list.addAll(datas);
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }
}
