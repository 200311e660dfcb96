/*
 * Lets the user pick a start date and an end date, beginning with the first day of the current
 * month and the current moment. Tapping either text opens a year-month-day popup that updates only
 * that field. Confirming checks the order of the dates and returns both as formatted strings with
 * RESULT_OK, while cancel finishes without setting a result.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.utils.DateUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.DataChoosePopuWindow;

import java.util.Date;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择时间段：开始时间和结束时间（默认本月1日到今天），确定后以“yyyy年MM月dd日”返回startDate、endDate
 */
@EActivity(R.layout.activity_select_date)
public class SelectDateActivity extends BaseActivity {

    /**
     * Format used both for display and for the returned extras; it zero-pads, so 5 March 2020
     * becomes "2020年03月05日".
     */
    private static final String DATE_PATTERN = "yyyy年MM月dd日";

    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_start_date;
    @ViewById
    TextView tv_end_date;

    private Date startDate;
    private Date endDate;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // The defaults are set in initInject so initViews can show them as soon as the views are
        // bound.
        startDate = DateUtils.firstDayMonth(new Date());
        endDate = new Date();
    }

    @AfterViews
    void initViews() {
        tv_title.setText("选择时间");
        tv_start_date.setText(DateUtils.format(startDate, DATE_PATTERN));
        tv_end_date.setText(DateUtils.format(endDate, DATE_PATTERN));
    }

    @Click({R.id.btn_cancel, R.id.tv_start_date, R.id.tv_end_date, R.id.btn_sure})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_start_date:
                showDatePopu(view, true);
                break;
            case R.id.tv_end_date:
                showDatePopu(view, false);
                break;
            case R.id.btn_sure:
                // Equal dates pass; only a start strictly after the end is rejected, and the
                // screen then stays open.
                if (startDate.after(endDate)) {
                    ToastUtil.getInstance().showToast("开始时间不能晚于结束时间");
                    return;
                }
                Intent intent = new Intent();
                // The caller receives strings in DATE_PATTERN, not Date objects.
                intent.putExtra("startDate", DateUtils.format(startDate, DATE_PATTERN));
                intent.putExtra("endDate", DateUtils.format(endDate, DATE_PATTERN));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 弹出年月日选择框，选中的“2020年”“3月”“5日”组成日期
     */
    private void showDatePopu(View view, final boolean isStart) {
        DataChoosePopuWindow popuWindow = new DataChoosePopuWindow(this, new DataChoosePopuWindow.DataChooseListener() {
            @Override
            public void onConfirm(String year, String month, String day) {
                // The popup's parts are joined and parsed with the unpadded pattern, for example
                // "2020年"+"3月"+"5日" gives "2020年3月5日", which is 5 March 2020; a null parse result
                // leaves the field unchanged.
                Date date = DateUtils.parse(year + month + day, "yyyy年M月d日");
                if (date == null) {
                    return;
                }
                if (isStart) {
                    startDate = date;
                    tv_start_date.setText(DateUtils.format(startDate, DATE_PATTERN));
                } else {
                    endDate = date;
                    tv_end_date.setText(DateUtils.format(endDate, DATE_PATTERN));
                }
            }
        });
        // The popup appears at the bottom centre of the window that holds the tapped view.
        popuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
