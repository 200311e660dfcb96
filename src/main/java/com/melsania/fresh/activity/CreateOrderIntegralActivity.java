/*
 * Lets the user enter how many points to spend on this order and returns that number. initInject
 * caps the usable amount at the smaller of the available points and the order's point limit. While
 * the user types, a text watcher clamps any larger entry back to that cap. The confirm button then
 * validates the text and returns it as integral_num with RESULT_OK.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_integral)
public class CreateOrderIntegralActivity extends BaseActivity implements View.OnClickListener {

    @ViewById
    TextView tv_title;

    @ViewById
    EditText et_integral;
    @ViewById
    TextView integral_all;
    @ViewById
    TextView integral_use;
    @ViewById
    Button btn_ok;

    @App
    AppContext mApplication;

    private int all_integral;//可用积分总额
    private int use_integral;//当前商品积分
    private int max_integral;//最大抵用积分

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // Both extras are floats truncated toward zero by the cast, so 120.9 becomes 120; a
        // missing extra gives 0.
        all_integral = (int)getIntent().getFloatExtra("integral_all",0);
        use_integral = (int)getIntent().getFloatExtra("integral_use", 0);

        // max_integral is the minimum of the two: with 500 available and an order limit of 800 it
        // is 500, and with 500 and 300 it is 300.
        if(use_integral>all_integral)
            max_integral = all_integral;
        else
            max_integral = use_integral;
    }

    @AfterViews
    void initViews() {
        initToolbar();

        integral_all.setText(all_integral+"");
        integral_use.setText(max_integral+"");

        //输入钩子
        et_integral.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(isChanged){
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isChanged) {
                    String data = s.toString();
                    if(!data.isEmpty()){
                        int input;
                        try {
                            input = Integer.valueOf(data);
                        } catch (NumberFormatException e) {
                            // Digits beyond the int range count as above the cap; other text such as "-" is left alone.
                            input = data.matches("\\d+") ? Integer.MAX_VALUE : Integer.MIN_VALUE;
                        }
                        // Writing the cap with setText fires afterTextChanged again, but the new
                        // value equals max_integral, so the second pass changes nothing and the
                        // recursion stops. With a cap of 300, typing 4, 0, 0 turns the field into
                        // 300 at the third digit and shows the limit toast.
                        if(input>max_integral){
                            et_integral.setText(max_integral+"");
                            // The cursor moves to the end so that further typing appends to the
                            // clamped value.
                            et_integral.setSelection(et_integral.getText().length());
                            ToastUtil.getInstance().showToast("本商品最高抵用"+max_integral+"积分");
                        }
                    }

                    isChanged = false;
                    et_integral.invalidate();
                }
            }
        });

    }


    private boolean isChanged = false;

    void initToolbar() {
        tv_title.setText("积分抵现");
    }

    @Click({R.id.btn_cancel, R.id.btn_sure})
    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every button, before the switch.
        InputHelper.hideInput(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_sure:
                //判断输入是否为空
                if(StringUtils.isEmpty(et_integral.getText().toString())){
                    ToastUtil.getInstance().showToast("请输入抵现积分");
                    break;
                }
                // The watcher has already clamped the field to the cap, so only empty, negative
                // and unparsable text still needs checking here.
                int input;
                try {
                    input = Integer.valueOf(et_integral.getText().toString());
                } catch (NumberFormatException e) {
                    // Text that is not a plain int, such as a lone "-", counts as not usable.
                    input = -1;
                }
                //判断输入是否为负数
                if(input<0){
                    ToastUtil.getInstance().showToast("积分必须为可用数值");
                    break;
                }
                //回传积分
                Intent intent = new Intent();
                // The value is returned as an int extra, unlike the float extras this screen reads
                // at start.
                intent.putExtra("integral_num", input);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

}
