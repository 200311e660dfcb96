/*
 * Lets the user edit the markup rate of each membership level passed in as "RestaurantLeverList"
 * and returns the edited list. afterViews inflates one row per level and records each row's
 * EditText in mEditList in the same order as mRestaurantList, so index i pairs a field with its
 * bean. The bottom button parses every field, writes the rates back into the beans and returns
 * them with RESULT_OK.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.RestaurantLeverBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.helper.ToolBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @description :会员等级加价率
 */
@EActivity(R.layout.activity_rate_increase)
public class RateIncreaseActivity extends SimpleActivity {
    @ViewById(R.id.linearLayout)
    LinearLayout linearLayout;

    private ArrayList<RestaurantLeverBean> mRestaurantList;
    /**
     * Cleared before the rows are built, so its indices stay aligned with mRestaurantList.
     */
    private List<EditText> mEditList = new ArrayList<>();

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("会员等级加价率");
    }

    @AfterInject
    void afterInject() {
        mRestaurantList = (ArrayList<RestaurantLeverBean>) getIntent().getSerializableExtra("RestaurantLeverList");
    }

    @AfterViews
    void afterViews() {
        mEditList.clear();
        for (RestaurantLeverBean leverBean : mRestaurantList) {
            linearLayout.addView(createView(leverBean));
            Logger.e("tamg", "getMarkupRate" + leverBean.getMarkupRate());
        }
    }

    private View createView(RestaurantLeverBean leverBean) {
        View view = View.inflate(this, R.layout.item_rate_increase_layout, null);
        TextView tvRestaurantName = (TextView) view.findViewById(R.id.tv_restaurant_name);
        EditText etRateIncrease = (EditText) view.findViewById(R.id.et_rate_increase);

        tvRestaurantName.setText(leverBean.getLevelName());
        // The field shows the stored rate followed by "0%"; onClick strips only a trailing "%"
        // before parsing.
        etRateIncrease.setText(leverBean.getMarkupRate() + "0%");

        mEditList.add(etRateIncrease);

        return view;
    }

    @Click({R.id.btn_bottom})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom:
                ArrayList<RestaurantLeverBean> datas = new ArrayList<>();
                for (int i = 0; i < mEditList.size(); i++) {
                    Logger.e("tang", "markupRate" + mEditList.get(i).getText().toString().trim());
                    // The bean is changed in place, so rates already written stay on the objects
                    // in mRestaurantList even if a later field stops the save.
                    RestaurantLeverBean restaurantLeverBean = mRestaurantList.get(i);
                    String markupRate = "";
                    float floatmarkupRate = 0f;
                    try {
                        markupRate = mEditList.get(i).getText().toString().trim();
                        // 去掉末尾的 "%"
                        floatmarkupRate = Float.parseFloat(markupRate.endsWith("%") ? markupRate.substring(0, markupRate.length() - 1) : markupRate);
                    } catch (Exception e) {
                        // Text that does not parse as a float, such as "abc" or an empty field,
                        // counts as 0.
                        floatmarkupRate = 0;
                    }

                    // Any rate of 0 or below, for example "0%" or "-5", ends the click with no
                    // result, and the screen stays open.
                    if (floatmarkupRate <= 0) {
                        return;
                    }
                    restaurantLeverBean.setMarkupRate(floatmarkupRate);
                    datas.add(restaurantLeverBean);
                }

                Intent intent = new Intent();
                // Sent back under the same extra key it arrived with, so the caller can read it in
                // onActivityResult.
                intent.putExtra("RestaurantLeverList", datas);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
