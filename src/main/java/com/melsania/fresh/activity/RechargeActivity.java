/*
 * Shows a two-column grid of recharge packages loaded from the server and a free-form amount
 * field, then sends the chosen amount to the payment screen. getData posts a "setRecharge" request
 * while the grid is set up, and MyStringCallback appends the reply to rechargeList and refreshes
 * the adapter. Tapping a package highlights it and copies its money into the input, while focusing
 * the input greys the current package out; both listeners share currentPos and isClick. The
 * recharge button reads only the text field, so whatever ends up there, typed or copied from a
 * package, is what gets paid.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.RechargeAdapter;
import com.melsania.fresh.bean.JsonBean.SetRecharge;
import com.melsania.fresh.bean.RechargeBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    @ViewById RecyclerView rv_recharge;
    @ViewById Button btn_ok;
    @ViewById TextView tv_title;
    @ViewById EditText et_input_money;

    private RechargeAdapter rechargeAdapter;

    @App AppContext mApplication;

    private List<RechargeBean> rechargeList; // 充值套餐列表
    /**
     * Starts at 0, so before any tap the first item already counts as the current one for both
     * listeners.
     */
    private int currentPos; // 当前ITEM位置
    /**
     * Toggled when the item at currentPos is tapped again and cleared when the input gains focus;
     * tapping a different item leaves it unchanged.
     */
    private boolean isClick = false;

    @AfterInject void initInject(){
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews void initViews(){
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("充值说明");
        tv_title.setText("充值");
        initRecyclerView();
    }

    private void initRecyclerView(){
        et_input_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    // findViewByPosition returns null when that item is off screen or not laid out
                    // yet, hence the check; greying it drops the highlight while a custom amount
                    // is typed.
                    View v = rv_recharge.getLayoutManager().findViewByPosition(currentPos);
                    if(v != null){
                        v.setBackgroundResource(R.drawable.recharge_item_gray_bg);
                    }
                    isClick =false;
                }
            }
        });
        et_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // 金额最多保留两位小数，并规范开头的0
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts digits after the point: for "12.345", length 6 minus 1 minus index 2
                    // gives 3, which is over 2, so the text is cut at index 2 + 3 = 5, giving
                    // "12.34" with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText re-enters this watcher with the shortened text, and s is
                        // reassigned so the checks below also see the truncated value.
                        et_input_money.setText(s);
                        et_input_money.setSelection(s.length());
                    }
                }
                // A lone point becomes "0." and the cursor is placed after it, at index 2.
                if (s.toString().equals(".")) {
                    s = "0" + s;
                    et_input_money.setText(s);
                    et_input_money.setSelection(2);
                }
                // A leading zero followed by anything other than a point is cut back to just "0":
                // typing "05" leaves "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_input_money.setText(s.subSequence(0, 1));
                        et_input_money.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Created before getData because the response handler appends to this list and notifies
        // the adapter built below.
        rechargeList = new ArrayList<>();
        getData();

        rechargeAdapter = new RechargeAdapter(this, rechargeList);
        // Two columns; both listeners look item views up by adapter position through this layout
        // manager.
        rv_recharge.setLayoutManager(new GridLayoutManager(this, 2));
        rv_recharge.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickLitener(new RechargeAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position) {
                // Fetched before currentPos changes so the previously selected item can be greyed
                // out.
                View v = rv_recharge.getLayoutManager().findViewByPosition(currentPos);
                // Re-tapping the current item toggles it: if highlighted it greys and clears the
                // input, otherwise it turns green and fills in that package's money. The very
                // first tap on item 0 lands here too, since currentPos starts at 0 and isClick at
                // false.
                if(currentPos ==position){
                    if(isClick){
                        view.setBackgroundResource(R.drawable.recharge_item_gray_bg);
                        isClick = false;
                        et_input_money.setText("");
                    }else{
                        view.setBackgroundResource(R.drawable.recharge_item_green_bg);
                        isClick = true;
                        et_input_money.setText(rechargeList.get(position).getMoney());
                    }

                }else{
                    // Switching items greys the old one if it is on screen, highlights the new one
                    // and copies its money; isClick keeps its previous value.
                    if(v != null){
                        v.setBackgroundResource(R.drawable.recharge_item_gray_bg);
                    }
                    view.setBackgroundResource(R.drawable.recharge_item_green_bg);
                    currentPos = position;
                    // This setText also passes through the TextWatcher, so package amounts get the
                    // same decimal and leading-zero rules.
                    et_input_money.setText(rechargeList.get(position).getMoney());
                }
            }
        });
    }

    @Override
    @Click({R.id.btn_cancel, R.id.btn_ok,R.id.btn_recharge})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel :
                finish();
                break;
            case R.id.btn_ok:
                startActivity(new Intent(this, RechargeexplainActivity_.class));
                break;
            case R.id.btn_recharge:
                // Login is checked before the amount, so a logged-out user is sent to login even
                // with an empty field.
                if(!mApplication.isLogin()){
                    startActivity(new Intent(this, LoginActivity_.class));
                    return;
                }
                String money = et_input_money.getText().toString().trim();
                if(StringUtils.isEmpty(money)){
                    ToastUtil.getInstance().showToast("请输入充值金额");
                    return;
                }
                // Only the literal forms "0", "0.0" and "0.00" are rejected; "0.01", for example,
                // passes. The amount goes on as the trimmed string, not as a number.
                if(money.equals("0.00")|money.equals("0")|money.equals("0.0")){
                    ToastUtil.getInstance().showToast("您输入的金额要大于0");
                    return;
                }
                Intent intent = new Intent(this, PaymentActivity_.class);
                intent.putExtra("total_price", money);
                startActivity(intent);
                break;
        }
    }

    private void getData(){
        try {
            // Builds the body for the "setRecharge" action with no extra parameters; a
            // JSONException here means no request is sent and the grid stays empty.
            String postData = JsonUtil.JsonPost(mApplication,"setRecharge",null);
            // 80001 is the type tag handed back to onResponse, where it selects the parsing
            // branch.
            OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8")
                    .content(postData).build()
                    .execute(new MyStringCallback(), 80001);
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

        /**
         * Failures are not reported; the grid keeps whatever items it already has.
         */
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(final int type, String response) {
            switch (type){
                case 80001:
                    try {
                        SetRecharge setRecharge = JsonUtil.fromJson(response, SetRecharge.class);
                        // A null result or missing body leaves the list as it is; otherwise the
                        // items are appended, not replaced.
                        if(setRecharge!=null && setRecharge.getBody()!=null){
                            rechargeList.addAll(setRecharge.getBody());
                            rechargeAdapter.notifyDataSetChanged();
                        }
                    } catch (IOException e) {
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
