/*
 * Shows a supplier form that either adds a new supplier or displays an existing one read-only,
 * chosen by the "action" int extra. afterViews wires a live length counter for the description
 * and, in check mode, disables every field, hides the submit button and fills the fields from the
 * "SupplierBean" extra. In add mode, onClick validates the five inputs in a fixed order, then
 * addSupplier posts them as a string map. On success the screen returns RESULT_OK and closes. The
 * toolbar title view is captured in onCreateCustomToolBar and reused by afterViews.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.SupplierBean;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 添加/查看供应商
 *
 */
@EActivity(R.layout.activity_add_provider)
public class AddProviderActivity extends SimpleActivity {
    /**
     * Values of the "action" intent extra; any value other than ACTION_CHECK, including a missing
     * extra, leaves the screen in add mode.
     */
    public static final int ACTION_ADD = 0;
    public static final int ACTION_CHECK = 1;

    @ViewById(R.id.et_description)
    EditText etDescription;//描述
    @ViewById(R.id.et_supplier_name)
    EditText etSupplierName;//供应商名称
    @ViewById(R.id.et_supplier_person)
    EditText etSupplierPerson;//联系人
    @ViewById(R.id.et_supplier_number)
    EditText etSupplierNumber;//电话
    @ViewById(R.id.et_supplier_mail)
    EditText etSupplierMail;//邮箱
    @ViewById(R.id.tv_description_num)
    TextView tvDescriptionNum;//描述输入长度提示
    @ViewById(R.id.btn_bottom)
    Button btnBottom;//保存跟新

    /**
     * Toolbar title view, assigned only in onCreateCustomToolBar; afterViews writes to it in check
     * mode, so that callback must have run first.
     */
    private TextView textView;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        // Add mode keeps this title; check mode later replaces it through textView.
        toolBarHelper.getToolBarTitleText().setText("添加供应商");
        textView = toolBarHelper.getToolBarTitleText();
    }

    @AfterViews
    void afterViews() {
        //备注字数编辑监听
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the whole field rather than the Editable delta, so pasted or deleted runs
                // are counted too; 12 characters shows "12/100".
                int number = etDescription.getText().toString().length();
                tvDescriptionNum.setText(number + "/100");
            }
        });

        Intent intent = getIntent();
        int action = intent.getIntExtra("action", ACTION_ADD);
        // Check mode: every field is disabled and the button is hidden, so onClick cannot be
        // reached and nothing is posted.
        if (action == ACTION_CHECK) {
            setEnabled();
            textView.setText("供应商");
            btnBottom.setVisibility(View.GONE);
            SupplierBean supplierBean = (SupplierBean) intent.getSerializableExtra("SupplierBean");
            // A missing bean leaves the disabled fields empty rather than failing.
            if (supplierBean != null) {
                etDescription.setText(supplierBean.getSupplierDesciption());
                etSupplierName.setText(supplierBean.getSupplierName());
                etSupplierPerson.setText(supplierBean.getSupplierPerson());
                etSupplierNumber.setText(supplierBean.getSupplierNumber());
                etSupplierMail.setText(supplierBean.getSupplierMail());
            }
        }
    }

    private void setEnabled() {
        etDescription.setEnabled(false);
        etSupplierName.setEnabled(false);
        etSupplierPerson.setEnabled(false);
        etSupplierNumber.setEnabled(false);
        etSupplierMail.setEnabled(false);
    }

    @Click(R.id.btn_bottom)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom:
                // Each field is trimmed before it is checked and sent. Checks run name, contact,
                // phone, mail, then description, and the first failure shows a toast and returns,
                // so only one message appears per tap.
                String supplierName = etSupplierName.getText().toString().trim();
                if (StringUtils.isEmpty(supplierName)) {
                    ToastUtil.getInstance().showToast("请输入供应商名称");
                    return;
                }
                String supplierPerson = etSupplierPerson.getText().toString().trim();
                if (StringUtils.isEmpty(supplierPerson)) {
                    ToastUtil.getInstance().showToast("请输入供应商联系人");
                    return;
                }
                String supplierNumber = etSupplierNumber.getText().toString().trim();
                if (StringUtils.isEmpty(supplierNumber)) {
                    ToastUtil.getInstance().showToast("请输入供应商电话");
                    return;
                }
                // Format is checked only after emptiness, so an empty phone gets the "enter phone"
                // message rather than the format one.
                if (!StringUtils.isTelNum(supplierNumber)) {
                    ToastUtil.getInstance().showToast("请输入正确的电话号码");
                    return;
                }
                String supplierMail = etSupplierMail.getText().toString().trim();
                if (StringUtils.isEmpty(supplierMail)) {
                    ToastUtil.getInstance().showToast("请输入供应商邮件");
                    return;
                }
                if (!StringUtils.isEmail(supplierMail)) {
                    ToastUtil.getInstance().showToast("请输入正确的邮件");
                    return;
                }
                String description = etDescription.getText().toString().trim();
                if (StringUtils.isEmpty(description)) {
                    ToastUtil.getInstance().showToast("请输入供应商描述");
                    return;
                }
                // Reached only when all five checks pass.
                addSupplier(supplierName, supplierPerson, supplierNumber, supplierMail, description);

                break;
            default:
                break;
        }
    }

    /**
     * 添加供应商
     *
     * @param supplierName
     * @param supplierPerson
     * @param supplierNumber
     * @param supplierMail
     * @param supplierDesciption
     */
    private void addSupplier(String supplierName, String supplierPerson,
                             String supplierNumber, String supplierMail,
                             String supplierDesciption) {
        // Keys are the field names the "addSupplier" request sends, spelling included, so renaming
        // one changes what is posted.
        final Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("supplierName",supplierName);
        bodyMap.put("supplierPerson",supplierPerson);
        bodyMap.put("supplierNumber",supplierNumber);
        bodyMap.put("supplierMail",supplierMail);
        bodyMap.put("supplierDesciption",supplierDesciption);
        JsonUtil.postString("addSupplier", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                // Loading is shown before the request and hidden in onAfter, bracketing both the
                // response and the error path.
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int port, @NonNull JsonHead head, String body) {
                // A result of 0 means rejection: the server's message is shown and the form stays
                // open for edits. Any other value counts as success.
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                    return;
                }else {
                    ToastUtil.getInstance().showToast("提交成功");
                    // RESULT_OK lets a caller that started this screen for a result know a
                    // supplier was added.
                    AddProviderActivity.this.setResult(RESULT_OK);
                    AddProviderActivity.this.finish();
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                // Network failure keeps the screen and its input, so the user can tap again.
                ToastUtil.getInstance().showToast("网络异常，请稍后重试");
            }
        });
    }
}
