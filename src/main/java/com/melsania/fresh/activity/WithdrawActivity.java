/*
 * Screen for requesting a withdrawal. After injection it fetches the list of bank names. After the
 * views are bound it fetches the balance and payout bank details, and it caps the amount field
 * through an OnTextChangeListener whose maximum is set to that balance. The bank picker and the
 * withdraw-all shortcut depend on mBank from the second reply. Submit checks bank name, holder,
 * card number and amount in that order before posting extractMoney.
 */
package com.melsania.fresh.activity;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.HeadShopBankBean;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.interfaces.OnTextChangeListener;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.SelectOneItemPopuwindow;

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

@EActivity(R.layout.activity_withdraw)
public class WithdrawActivity extends SimpleActivity {

    @ViewById(R.id.tv_balance)
    TextView tvBalance;
    @ViewById(R.id.tv_bank_name)
    TextView tvBankName;
    @ViewById(R.id.et_bank_person)
    EditText etBankPerson;
    @ViewById(R.id.et_bank_number)
    EditText etBankNumber;
    @ViewById(R.id.et_money)
    EditText etMoney;

    /**
     * Null until getBalanceAndBankMessage succeeds; the picker and withdraw-all do nothing while
     * it is null.
     */
    private HeadShopBankBean mBank;
    /**
     * Filled by getBankList and empty until a reply with result 1 arrives.
     */
    private List<String> mBankList = new ArrayList<>();
    private OnTextChangeListener mTextChangeListener;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbarHelper) {
        super.onCreateCustomToolBar(toolbarHelper);
        toolbarHelper.getToolBarTitleText().setText("申请提现");
    }

    @AfterInject
    void afterInject() {
        // Runs before the views exist, since this request touches only mBankList.
        getBankList();
    }

    @AfterViews
    void afterViews() {
        getBalanceAndBankMessage();
        // Created only after views are bound because it wraps etMoney; its maximum is set when the
        // balance reply arrives.
        mTextChangeListener = new OnTextChangeListener(etMoney);
        etMoney.addTextChangedListener(mTextChangeListener);
    }

//获取余额与到账银行信息
    private void getBalanceAndBankMessage() {
        JsonUtil.postString("getBalanceAndBankMessage", null, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String bodyJson) {
                // Any other result leaves the fields as laid out.
                if (head.getResult() == 1) {
                    try {
                        mBank = JsonUtil.fromJson(bodyJson, HeadShopBankBean.class);
                        // Type 0 locks the holder and card number; onClick also blocks the bank
                        // picker for this type.
                        if (mBank.getType() == 0) {
                            etBankPerson.setEnabled(false);
                            etBankNumber.setEnabled(false);
                        }
                        tvBalance.setText("零钱余额￥" + mBank.getBalance());
                        // The balance string is parsed as a float. For example, "120.50" gives a
                        // cap of 120.5. A non-numeric balance throws into the catch below and
                        // leaves the bank name, holder and card number unset.
                        mTextChangeListener.setMaxValue(Float.parseFloat(mBank.getBalance()));
                        tvBankName.setText(mBank.getBankName());
                        etBankPerson.setText(mBank.getBankPerson());
                        etBankNumber.setText(mBank.getBankNumber());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
            }
        });
    }

//获取银行列表
    private void getBankList() {
        JsonUtil.postString("getBankList", null, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String bodyJson) {
                // On any other result, mBankList keeps its previous contents.
                if (head.getResult() == 1) {
                    List<String> list = JsonUtil.getBeans(bodyJson, String.class);
                    mBankList.clear();
                    mBankList.addAll(list);
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
            }
        });
    }

    @Click({R.id.tv_bank_name, R.id.tv_withdraw_all, R.id.btn_bottom})
    public void onClick(View view) {
        // The keyboard is hidden first for every handled click.
        InputHelper.hideInput(view);
        switch (view.getId()) {
            //选择银行
            case R.id.tv_bank_name:
                // The picker opens only after bank info has loaded and only for accounts whose
                // type is not 0.
                if (mBank != null && mBank.getType() != 0) {
                    // Refuses to open an empty picker while the bank list reply is missing or
                    // failed.
                    if (mBankList.size() == 0) {
                        ToastUtil.getInstance().showToast("银行数据为空，请稍后重试！");
                        return;
                    }
                    SelectOneItemPopuwindow<String> bankPopup = new SelectOneItemPopuwindow<>(
                            this, new SelectOneItemPopuwindow.SelectItemListener<String>() {
                        @Override
                        public void onConfirmClick(String selectBank) {
                            // Only the displayed name changes; submit reads it back from
                            // tvBankName.
                            tvBankName.setText(selectBank);
                        }
                    });
                    bankPopup.setItemList(mBankList);
                    bankPopup.setTitle("选择银行");
                    bankPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            //全部提现
            case R.id.tv_withdraw_all:
                if (mBank != null) {
                    // Puts the full balance string into the field, which the text listener on
                    // etMoney receives just like typed input.
                    etMoney.setText(mBank.getBalance());
                }
                break;
            //提交申请
            case R.id.btn_bottom:
                String bankName = tvBankName.getText().toString().trim();
                // The placeholder text, compared literally, counts as no bank chosen.
                if (StringUtils.isEmpty(bankName) || "选择到账银行".equals(bankName)) {
                    ToastUtil.getInstance().showToast("选择到账银行");
                    return;
                }
                String bankPerson = etBankPerson.getText().toString().trim();
                if (StringUtils.isEmpty(bankPerson)) {
                    ToastUtil.getInstance().showToast("请输入持卡人姓名");
                    return;
                }
                String bankNumber = etBankNumber.getText().toString().trim();
                if (StringUtils.isEmpty(bankNumber)) {
                    ToastUtil.getInstance().showToast("请输入银行卡号");
                    return;
                }
                String money = etMoney.getText().toString().trim();
                // Only emptiness is checked here before sending.
                if (StringUtils.isEmpty(money)) {
                    ToastUtil.getInstance().showToast("请输入提现金额");
                    return;
                }
                extractMoney(bankName, bankPerson, bankNumber, money);

                break;
            default:
                break;
        }
    }

//申请提现
    private void extractMoney(String bankName, String bankPerson, String bankNumber, String money) {
        // All four values are sent as the trimmed strings; the amount is not parsed here.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("bankName", bankName);
        bodyMap.put("bankPerson", bankPerson);
        bodyMap.put("bankNumber", bankNumber);
        bodyMap.put("money", money);
        JsonUtil.postString("extractMoney", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                // The loading indicator is shown in onBefore and dismissed in onAfter, around the
                // whole request.
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String bodyJson) {
                // Result 1 is reported as success; any other result shows the server's own reason.
                if (head.getResult() == 1) {
                    ToastUtil.getInstance().showToast("申请成功");
                } else {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                // A transport failure shows a generic network message; the form keeps its input.
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
            }
        });
    }
}
