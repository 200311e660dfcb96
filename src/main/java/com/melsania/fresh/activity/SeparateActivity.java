/*
 * Lets the user decide whether an item is split into smaller units and, if so, into how many and
 * in which unit, then returns that choice to the calling screen. The launching intent supplies the
 * unit list, the markup rate and any earlier split settings. These are read once the fields are
 * injected and shown once the views exist. The unit popup only updates the chosen unit name, and
 * the bottom button validates the input, packs isSplit and a SplitBean into a result intent and
 * finishes.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.PostSelfFoodBodyBean;
import com.melsania.fresh.bean.SelfIngreditentsMessage;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.SelectOneItemPopuwindow;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 拆分
 */
@EActivity(R.layout.activity_separate)
public class SeparateActivity extends SimpleActivity {

    /**
     * A checked toggle means no split: checked maps to isSplit 0 and unchecked to 1, both when
     * prefilling and when returning the result.
     */
    @ViewById(R.id.btn_separate)
    ToggleButton         btnSeparate;
    @ViewById(R.id.et_separate_num)
    EditText             etSeparateNum;
    @ViewById(R.id.tv_rate_increase)
    TextView             tvRateIncrease;
    @ViewById(R.id.tv_unit_name)
    TextView             tvUnitName;
    /**
     * Units offered in the popup; null when the caller passed no list, which the unit chooser
     * checks before opening.
     */
    private List<SelfIngreditentsMessage.MiUnitBean> mUnitList;
    private float       splitMarkupRate;//拆分毛利率
    /**
     * 1 means the item was already split when this screen opened; any other value leaves the
     * toggle in its layout default.
     */
    private int         mIsSplit;
    private PostSelfFoodBodyBean.SplitBean mSplitBean = null;
    /**
     * Chosen split unit, set from the earlier SplitBean or from the popup; the confirm button
     * validates and returns this field, not the label text.
     */
    private String unitName;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("拆分处理");
    }

    @AfterInject
    void afterInjcet() {
        Intent intent = getIntent();
        // Unchecked cast of a serializable extra; a missing extra yields null here and for
        // SplitBean below.
        mUnitList = (List<SelfIngreditentsMessage.MiUnitBean>) intent.getSerializableExtra("UnitList");
        splitMarkupRate = intent.getFloatExtra("SplitMarkupRate", 0);
        mIsSplit = intent.getIntExtra("isSplit",0);
        mSplitBean = (PostSelfFoodBodyBean.SplitBean) intent.getSerializableExtra("SplitBean");
    }

    @AfterViews
    void afterViews() {
        // Float concatenation shows the rate as written by Java, e.g. 12.5 becomes "12.5%" and 0
        // becomes "0.0%".
        tvRateIncrease.setText(splitMarkupRate + "%");
        if (mIsSplit == 1){
            btnSeparate.setChecked(false);
            // The earlier bean is optional; without it the count and unit stay empty and must be
            // entered before confirming a split.
            if (mSplitBean != null) {
                etSeparateNum.setText(mSplitBean.getSplitCount() + "");
                unitName = mSplitBean.getFoodSplitUnitName();
                tvUnitName.setText(unitName);
            }
        }
    }

    @Click({R.id.btn_bottom,R.id.rl_choose_unit})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_bottom:
                Intent intent = new Intent();
                intent.putExtra("isSplit", btnSeparate.isChecked()?0:1);
                PostSelfFoodBodyBean.SplitBean splitBean = new PostSelfFoodBodyBean.SplitBean();
                String sepNumStr = etSeparateNum.getText().toString().trim();
                // Stays 0 when parsing fails, so input such as "abc" or "2.5" reaches the count
                // check as 0 and gets the greater-than-1 toast.
                int sepNum = 0;
                try {
                    sepNum = Integer.parseInt(sepNumStr);
                } catch (Exception e) {
                }
                // Validation runs only when splitting; with the toggle checked the bean is
                // returned anyway, possibly with count 0 and a null unit.
                if (!btnSeparate.isChecked()){
                    if (StringUtils.isEmpty(sepNumStr)){
                        ToastUtil.getInstance().showToast("请输入商品数量");
                        return;
                    }
                    // A count of 1 or less is rejected, e.g. 1 shows the toast and 2 passes.
                    if (sepNum <= 1){
                        ToastUtil.getInstance().showToast("拆分数量必须大于1");
                        return;
                    }
                    if (StringUtils.isEmpty(unitName)){
                        ToastUtil.getInstance().showToast("请选择拆分单位");
                        return;
                    }
                }
                splitBean.setSplitCount(sepNum);
                // The rate goes back unchanged from the value the caller supplied.
                splitBean.setSplitMarkupRate(splitMarkupRate);
                splitBean.setFoodSplitUnitName(unitName);
                Logger.e("tang","splitBean"+splitBean);
                intent.putExtra("SplitBean", splitBean);
                // Each passing confirm returns RESULT_OK; the three validation failures return
                // early and keep the screen open.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_choose_unit:
                // 选择拆分单位
                InputHelper.hideInput(v);
                // Stops here when no unit list came with the intent, leaving the current unit
                // unchanged.
                if (mUnitList == null) {
                    ToastUtil.getInstance().showToast("单位数据为空，请稍后重试");
                    return;
                }
                SelectOneItemPopuwindow<SelfIngreditentsMessage.MiUnitBean> unitPopup = new SelectOneItemPopuwindow<SelfIngreditentsMessage.MiUnitBean>(this
                        , new SelectOneItemPopuwindow.SelectItemListener<SelfIngreditentsMessage.MiUnitBean>() {
                    @Override
                    public void onConfirmClick(SelfIngreditentsMessage.MiUnitBean item) {
                        // Updates both the visible label and unitName, which is the field the
                        // confirm button validates and returns.
                        tvUnitName.setText(item.getUnitName());
                        unitName = item.getUnitName();
                    }
                });
                unitPopup.setItemList(mUnitList);
                unitPopup.setTitle("单位");
                unitPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }


}
