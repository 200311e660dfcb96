/*
 * Collects a loan application form for one of two banks and submits it to the server. When the
 * views are ready, the screen reads a bank code from the launching intent, sets the title and
 * requests the cities available for that bank. Row taps open either a shared two-choice popup,
 * whose meaning depends on the `clause` field, a city picker fed by the fetched address data, or a
 * company-type screen whose result comes back through onActivityResult. Confirm turns the chosen
 * labels into integer codes in fields, validates the inputs and calls setData. setData posts
 * everything, and MyStringCallback finishes the screen with RESULT_OK when the server reports
 * success.
 */
package com.melsania.fresh.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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
import com.melsania.fresh.bean.AvailableAddress;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.interfaces.OnTextChangeListener;
import com.melsania.fresh.interfaces.SelectAddressListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.SelectAvailableAddressPopuWindow;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_loanss)
public class LoanssActivity extends AppCompatActivity {
    /**
     * Trimmed form text, read again on every confirm tap and sent as-is by setData; id is stored
     * in upper case.
     */
    private String name, money, id, tel;
    /**
     * Integer codes sent to the server. clause picks which row the shared popup serves (1 sex, 2
     * marriage, 3 house, 4 flow, 5 bank). province/city/area come from the address picker.
     * blankType starts from the intent extra and can be replaced on confirm.
     */
    private int sex, type, marry, flow, house,clause,province,city,area,blankType;
    /**
     * Monthly income parsed from et_income, 0 when the text is not a number.
     */
    private float income;
    private SelectAvailableAddressPopuWindow selectAddressPopuWindow;
    /**
     * Stays null until getLoansCity parses a successful response; while null, the city row ignores
     * taps.
     */
    AvailableAddress mAviAddress;
    /**
     * Replaced by a new window on every showPopupwindow call, so the button listeners always
     * dismiss the latest one.
     */
    private android.widget.PopupWindow picPop;
    private AppContext mApplication;

    @ViewById
    TextView tv_title, tv_Type, tv_city, tv_sex, tv_marriage, tv_house, tv_bank,tv_bank2;
    @ViewById
    EditText et_name, et_authentic_restaurantname, et_card, et_phone, et_income;//金额,手机,收入

    @AfterViews
    void initViews() {
        mApplication = (AppContext) getApplication();
        // Defaults to -1 when the extra is missing; then neither branch matches and the title
        // keeps its layout text.
        blankType = getIntent().getIntExtra("bank_type_key", -1);
        if (blankType==0){
            tv_title.setText("齐鲁银行");
        }else if (blankType ==1){
            tv_title.setText("招商银行");
        }
        // The amount field's watcher gets 100F, the same number confirm uses as the amount
        // ceiling.
        et_authentic_restaurantname.addTextChangedListener(new OnTextChangeListener(et_authentic_restaurantname, 100F));
        et_income.addTextChangedListener(new OnTextChangeListener(et_income));
        // Requested even when blankType is -1; the value is sent as the "id" parameter.
        getLoansCity(blankType);
    }
    /**
     * Builds a full-screen popup with two option buttons whose labels and target row depend on
     * clause, which onClick sets before calling this. The view is only the anchor for positioning.
     */
    public void showPopupwindow(View view) {
        // 获取自定义布局文件的视图
        View view2 = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loansduihakuang, null);
        // The root layout fills the screen, so a tap anywhere outside the two buttons dismisses
        // without changing a row.
        RelativeLayout pop_layout = ((RelativeLayout) view2.findViewById(R.id.pop_layout));
        // 点击空白处时
        pop_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // PopupWindow消失
                picPop.dismiss();

            }
        });
        TextView btn_cancel_join = ((TextView) view2.findViewById(R.id.btn_cancel_join));
        // The cancel button is hidden, leaving exactly two choices.
        btn_cancel_join.setVisibility(View.GONE);
        final TextView btn_photo_graph = ((TextView) view2.findViewById(R.id.btn_photo_graph));
        final TextView btn_album = ((TextView) view2.findViewById(R.id.btn_album));
        // Clauses 2–4 share yes/no labels; clause 5 shows the two bank labels that confirm later
        // matches text-for-text, so these strings must stay identical to the ones in onClick.
        if (clause == 1) {
            btn_photo_graph.setText("男");
            btn_album.setText("女");
        } else if (clause == 2) {
            btn_photo_graph.setText("是");
            btn_album.setText("否");
        } else if (clause == 3) {
            btn_photo_graph.setText("是");
            btn_album.setText("否");
        } else if (clause == 4) {
            btn_photo_graph.setText("是");
            btn_album.setText("否");
        } else if (clause == 5) {
            btn_photo_graph.setText("齐鲁银行(日息0.35‰)");
            btn_album.setText("招商银行(日息0.28‰)");
        }
        // Copies the tapped button's label into the row for the current clause; confirm maps that
        // label back to a code. For example, clause 4 with "是" gives tv_bank "是" and later flow =
        // 1.
        btn_photo_graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clause == 1) {
                    tv_sex.setText(btn_photo_graph.getText().toString().trim());
                } else if (clause == 2) {
                    tv_marriage.setText(btn_photo_graph.getText().toString().trim());
                } else if (clause == 3) {
                    tv_house.setText(btn_photo_graph.getText().toString().trim());
                } else if (clause == 4) {
                    tv_bank.setText(btn_photo_graph.getText().toString().trim());
                }else if (clause == 5){
                    tv_bank2.setText(btn_photo_graph.getText().toString().trim());
                }
                picPop.dismiss();
            }
        });
        btn_album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clause == 1) {
                    tv_sex.setText(btn_album.getText().toString().trim());
                } else if (clause == 2) {
                    tv_marriage.setText(btn_album.getText().toString().trim());
                } else if (clause == 3) {
                    tv_house.setText(btn_album.getText().toString().trim());
                } else if (clause == 4) {
                    tv_bank.setText(btn_album.getText().toString().trim());
                }else if (clause == 5){
                    tv_bank2.setText(btn_album.getText().toString().trim());
                }
                picPop.dismiss();
            }
        });
        // Focusable lets the popup take back-press and key events; the non-null background
        // drawable is what lets outside touches and back dismiss it on older platform versions.
        picPop = new PopupWindow();
        picPop.setContentView(view2);
        picPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        picPop.setFocusable(true);
        picPop.setOutsideTouchable(true);
        picPop.setAnimationStyle(R.style.AnimBottom);
        picPop.setBackgroundDrawable(new BitmapDrawable());
        // Shown at the bottom centre of the window that holds the tapped row.
        picPop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 贷款申请
     */

    private void setData() {
        // Every value travels as a string; the int codes go through + "", and income prints as a
        // float, for example 3500F becomes "3500.0". Codes for rows never chosen stay at their
        // default 0.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("name", name);//姓名
        bodyMap.put("money", money);//金额
        bodyMap.put("id", id);//身份证号
        bodyMap.put("tel", tel);//手机
        bodyMap.put("marry", marry + "");//婚否
        bodyMap.put("flow", flow + "");//有否流水
        bodyMap.put("house", house + "");//房否
        bodyMap.put("income", income + "");//家庭月收入
        bodyMap.put("blankType", blankType + "");//贷款银行
        bodyMap.put("province", province + "");//省份id
        bodyMap.put("city", city + "");//城市id
        bodyMap.put("area", area + "");//区域id
        bodyMap.put("sex", sex + "");//性别
        bodyMap.put("type", type + "");//类型
        try {
            // JsonPost wraps the map for the "setLoans2" action. If it throws JSONException, the
            // trace is printed and nothing is sent, with no message to the user.
            String result = JsonUtil.JsonPost(mApplication, "setLoans2", bodyMap);
            OkHttpUtils.postString().url("https://api.shop.example/appapi/client.php?v=1.8")
                    .content(result)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the loan submission reply. The before and after hooks only delegate to the base
     * class.
     */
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
            // Any transport failure shows the same retry message, whatever the exception.
            ToastUtil.getInstance().showToast("网络连接失败，请稍后重试");
        }

        @Override
        public void onResponse(int type, String response) {
            try {
                // Only result 1 finishes the screen, setting RESULT_OK so a caller that used
                // startActivityForResult sees success. Result 0 shows the server message and keeps
                // the form open. Other codes, a null head or a parse IOException leave the screen
                // unchanged.
                SetUserAuth head = JsonUtil.fromJson(response, SetUserAuth.class);
                if (head != null) {
                    if (head.getHead() != null) {
                        if (head.getHead().getResult() == 1) {
                            setResult(Activity.RESULT_OK);
                            ToastUtil.getInstance().showToast(head.getHead().getRepMsg());
                            finish();
                        } else if (head.getHead().getResult() == 0) {
                            ToastUtil.getInstance().showToast(head.getHead().getRepMsg());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }
    /*贷款城市*/
    private void getLoansCity(int id){
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id",id+"");
        JsonUtil.postString("getLoansCity", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String response) {
                // A result of 0 shows the server message and leaves mAviAddress as it was. Any
                // other result parses the body, and a parse failure also leaves it unchanged.
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    try {
                        mAviAddress = JsonUtil.fromJson(response, AvailableAddress.class);
                    } catch (IOException e) {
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
     * One handler for every clickable row and both buttons, routed by view id.
     */
    @Click({R.id.btn_cancel, R.id.btn_sure, R.id.rl_xex, R.id.rl_marriage, R.id.rl_bank2,R.id.rl_house, R.id.rl_bank, R.id.rl_company,R.id.rl_city})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                AppManager.getAppManager().finishActivity(this);
                finish();
                break;
            case R.id.rl_company:
                // Request code 10021 is the one onActivityResult checks to set type and tv_Type.
                startActivityForResult(new Intent(this, LoansComActivity_.class), 10021);
                break;
            case R.id.btn_sure:
                // All form values are re-read on each tap, so an earlier failed attempt leaves
                // nothing stale in the text fields.
                money = et_authentic_restaurantname.getText().toString().trim();
                name = et_name.getText().toString().trim();
                // Upper-cased before validation, so a lowercase "x" check character is sent as
                // "X".
                id = et_card.getText().toString().trim().toUpperCase();
                tel = et_phone.getText().toString().trim();
                income = StringUtils.toFloat(et_income.getText().toString().trim(), 0F);
                // Each label maps to a code only when it matches one of the two expected strings;
                // otherwise the field keeps its previous value, which is 0 at first.
                if (tv_sex.getText().equals("男")) {
                    sex = 0;
                } else if (tv_sex.getText().equals("女")) {
                    sex = 1;
                }
                if (tv_marriage.getText().toString().equals("是")) {
                    marry = 1;
                } else if (tv_marriage.getText().equals("否")) {
                    marry = 0;
                }
                if (tv_house.getText().equals("是")) {
                    house = 1;
                } else if (tv_house.getText().equals("否")) {
                    house = 0;
                }
                if (tv_bank.getText().equals("是")) {
                    flow = 1;
                } else if (tv_bank.getText().equals("否")) {
                    flow = 0;
                }
                // A bank chosen through the clause 5 popup replaces the bank code that came from
                // the intent.
                if (tv_bank2.getText().toString().equals("齐鲁银行(日息0.35‰)")) {
                    blankType = 0;
                } else if (tv_bank2.getText().toString().equals("招商银行(日息0.28‰)")) {
                    blankType = 1;
                }
                // If any listed field or row is empty, only the "fill in everything" toast
                // appears. Otherwise the checks run in order: phone, then ID number, then amount.
                if (!(et_authentic_restaurantname.getText().toString().equals("") || et_name.getText().toString().equals("")
                        || tv_sex.getText().toString().equals("") || et_card.getText().toString().equals("") || et_phone.getText().toString().equals("") || et_income.getText().toString().equals("") ||
                        tv_Type.getText().toString().equals("") || tv_city.getText().toString().equals("") || tv_marriage.getText().toString().equals("") || tv_house.getText().toString().equals("")
                        || tv_bank.getText().toString().equals(""))) {
                    if (StringUtils.isPhonenum(tel)) {
                            if(StringUtils.isIDCard(id)){
                                // The amount is parsed with 0 as the fallback. "150" gives 150 >
                                // 100 and the over-limit toast, while "80", "100" or text that is
                                // not a number reaches setData.
                                if (!(StringUtils.toFloat(money,0f) > 100)) {
                                    setData();
                                }else {
                                    ToastUtil.getInstance().showToast("您贷款金额已超出最多贷款额度");
                                }
                            }else {
                                ToastUtil.getInstance().showToast("请输入正确的身份证号");
                            }
                    } else {
                        ToastUtil.getInstance().showToast("请输入正确的手机号");
                    }
                }else {
                    ToastUtil.getInstance().showToast("请填写完整信息");
                }
                break;
            case R.id.rl_xex:
                clause = 1;
                // Hides the soft keyboard from four text fields before the popup opens; each row
                // case below repeats this with its own clause.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_card.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_income.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
                showPopupwindow(v);
                break;
            case R.id.rl_city:
                // Without loaded address data this tap does nothing.
                if (mAviAddress != null) {
                    InputMethodManager imm1 = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(et_card.getWindowToken(), 0);
                    imm1.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                    imm1.hideSoftInputFromWindow(et_income.getWindowToken(), 0);
                    imm1.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
                    selectAddressPopuWindow = new SelectAvailableAddressPopuWindow(this, new SelectAddressListener() {
                        @Override
                        @SuppressLint("SetTextI18n")
                        public void onConfirmClick(CityM provinces, CityM cityf, CityM areaf) {
                            selectAddressPopuWindow.dismiss();
                            province = provinces.getRegionId();
                            city = cityf.getRegionId();
                            // When no area is picked, area becomes 0 and the label is just
                            // province plus city, for example "A" + "B" + "" gives "AB".
                            area = areaf == null ? 0 : areaf.getRegionId();
                            String da = areaf == null ? "" : areaf.getRegionName();
                            tv_city.setText(provinces.getRegionName()+ cityf.getRegionName() +da);
                        }
                    });
                    selectAddressPopuWindow.setAddressData(mAviAddress);
                    selectAddressPopuWindow.showAtLocation(tv_city, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.rl_marriage:
                clause = 2;
                InputMethodManager imm2 = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(et_card.getWindowToken(), 0);
                imm2.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                imm2.hideSoftInputFromWindow(et_income.getWindowToken(), 0);
                imm2.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
                showPopupwindow(v);
                break;
            case R.id.rl_house:
                clause = 3;
                InputMethodManager imm3 = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm3.hideSoftInputFromWindow(et_card.getWindowToken(), 0);
                imm3.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                imm3.hideSoftInputFromWindow(et_income.getWindowToken(), 0);
                imm3.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
                showPopupwindow(v);
                break;
            case R.id.rl_bank:
                clause = 4;
                InputMethodManager imm4 = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm4.hideSoftInputFromWindow(et_card.getWindowToken(), 0);
                imm4.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                imm4.hideSoftInputFromWindow(et_income.getWindowToken(), 0);
                imm4.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
                showPopupwindow(v);
                break;
            case R.id.rl_bank2:
                // Clause 5 fills tv_bank2, whose label confirm turns into blankType.
                clause = 5;
                InputMethodManager imm5 = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm5.hideSoftInputFromWindow(et_card.getWindowToken(), 0);
                imm5.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                imm5.hideSoftInputFromWindow(et_income.getWindowToken(), 0);
                imm5.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
                showPopupwindow(v);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. For request 10021, the "id" extra "1" sets type 0
        // and "2" sets type 1, each with its label in tv_Type; any other value changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10021:
                    if (data.getStringExtra("id").equals("1")) {
                        type = 0;
                        tv_Type.setText("公司");
                    } else if (data.getStringExtra("id").equals("2")) {
                        type = 1;
                        tv_Type.setText("个体工商");
                    }
                    break;
            }
        }
    }
}
