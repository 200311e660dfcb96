/*
 * Binds one label setting row from a PersonSettingBean and reports taps to an
 * OnItemByIdClickListener with the row position and an action code. The constructor type decides
 * whether the group heading shows. The bean's activity type, perpetual flag and type decide which
 * date, day and hour fields appear. onBind must run before any click, because clicks report the
 * position it stores. The codes are 1 and 2 for the start and end dates, 3 for the check box, 11
 * or 10 for the validity choice, and 20 or 21 for the start and end number fields.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.PersonSettingBean;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.utils.DateUtils;
import com.melsania.fresh.views.SpinnerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_setting_order_label_item)
public class SettingOrderLabelItemView extends LinearLayout {

    @ViewById
    CheckBox check_label;
    @ViewById
    TextView tv_group;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView edit_start;
    @ViewById
    TextView start_str;
    @ViewById
    TextView edit_end;
    @ViewById
    TextView end_str;
    @ViewById
    LinearLayout ll_time;
    @ViewById
    TextView label_start;
    @ViewById
    TextView label_end;
    @ViewById
    RelativeLayout rl_perpetual;
    @ViewById
    TextView tv_isPerpetual;
    @ViewById
    ImageView tv_arrow;

    private Context mContext;
    /**
     * Stored by onBind and echoed in every listener call. A recycled view therefore reports the
     * right row only after it is bound again.
     */
    private int position;
    /**
     * Fixed at construction. Any value other than TITLE_TYPE hides the group heading.
     */
    private int showType;
    private OnItemByIdClickListener mOnItemByIdClickListener;

    public OnItemByIdClickListener getmOnItemByIdClickListener() {
        return mOnItemByIdClickListener;
    }

    public void setmOnItemByIdClickListener(OnItemByIdClickListener mOnItemByIdClickListener) {
        this.mOnItemByIdClickListener = mOnItemByIdClickListener;
    }

    /**
     * Only TITLE_TYPE is tested anywhere, so CONTENT_TYPE and any other value behave the same.
     */
    public final static int TITLE_TYPE = 1001;
    public final static int CONTENT_TYPE = 1002;

    public SettingOrderLabelItemView(Context context, int type) {
        super(context);
        mContext = context;
        showType = type;
    }

    public void onBind(PersonSettingBean mData, int position) {
        this.position = position;
        if (showType != TITLE_TYPE) {
            tv_group.setVisibility(View.GONE);
        } else {
            tv_group.setVisibility(View.VISIBLE);
            tv_group.setText(mData.getGroupName());
        }
        // An isUse of 0 leaves the box unchecked. Any other value, not only 1, checks it.
        check_label.setChecked(mData.getIsUse() == 0 ? false : true);
        tv_name.setText(mData.getName());
        // Start and end are stored in seconds and multiplied by 1000 for Date, e.g. 1500000000
        // becomes 1500000000000 ms; null or 0 clears the label.
        if (mData.getStart() != null && mData.getStart() > 0L) {
            label_start.setText(DateUtils.format(new Date(mData.getStart() * 1000), "yyyy-MM-dd"));
        } else {
            label_start.setText("");
        }
        if (mData.getEnd() != null && mData.getEnd() > 0L) {
            label_end.setText(DateUtils.format(new Date(mData.getEnd() * 1000), "yyyy-MM-dd"));
        } else {
            label_end.setText("");
        }
        // Only activity type 0 shows the validity selector and the per-type fields. Every other
        // activity type hides the validity row, the date row and all four number fields.
        if (mData.getActivityType() == 0) {
            rl_perpetual.setVisibility(VISIBLE);
            // An isPerpetual of 1 hides the date range row. Any other value shows it and labels
            // the choice as the custom period.
            if (mData.getIsPerpetual() == 1) {
                tv_isPerpetual.setText("永久有效");
                ll_time.setVisibility(GONE);
            } else {
                tv_isPerpetual.setText("自定义时段");
                ll_time.setVisibility(VISIBLE);
            }
            // Type 0 hides the number fields, type 10 shows one day count, and types 11 and 12
            // show a start and end hour pair. Any other type leaves these fields as an earlier
            // bind set them.
            switch (mData.getType()) {
                case 0:
                    isNameVisibility(0);
                    break;
                case 10:
                    isNameVisibility(1);
                    Log.e("x", "--------------Day:" + mData.getDay());
                    // Only positive values are shown. For example, a day of 3 gives "3", while 0
                    // or less gives an empty field.
                    if (mData.getDay() > 0) {
                        edit_start.setText("" + mData.getDay());
                    } else {
                        edit_start.setText("");
                    }
                    start_str.setText("天");
                    // isNameVisibility(1) first made all four views visible, so the end pair is
                    // hidden again here, leaving just the day count and its unit.
                    edit_end.setVisibility(GONE);
                    end_str.setVisibility(GONE);
                    break;
                case 11:
                case 12:
                    isNameVisibility(1);
                    start_str.setText("至");
                    end_str.setText("时");
                    // Each hour is shown only when above 0. Otherwise its field is cleared,
                    // independently of the other hour.
                    if (mData.getStartHour() > 0) {
                        edit_start.setText("" + mData.getStartHour());
                    } else {
                        edit_start.setText("");
                    }
                    if (mData.getEndHour() > 0) {
                        edit_end.setText("" + mData.getEndHour());
                    } else {
                        edit_end.setText("");
                    }
                    break;
            }

        } else {
            isNameVisibility(0);
            ll_time.setVisibility(GONE);
            rl_perpetual.setVisibility(GONE);
        }

    }


    /**
     * A type of 1 shows, and 0 hides, both number fields and their unit labels together. Any other
     * value changes nothing.
     */
    void isNameVisibility(int type) {
        switch (type) {
            case 0:
                edit_start.setVisibility(GONE);
                start_str.setVisibility(GONE);
                edit_end.setVisibility(GONE);
                end_str.setVisibility(GONE);
                break;
            case 1:
                edit_start.setVisibility(VISIBLE);
                start_str.setVisibility(VISIBLE);
                edit_end.setVisibility(VISIBLE);
                end_str.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * The ids here must match the views wired to onClick. Clicks on any other view never reach
     * this method.
     */
    @Click({R.id.label_start, R.id.label_end, R.id.check_label, R.id.tv_isPerpetual, R.id.tv_arrow, R.id.edit_end, R.id.edit_start})
    void onClick(View v) {

        switch (v.getId()) {
            case R.id.label_start:
                // The date and check box branches call the listener only when one is set.
                if (mOnItemByIdClickListener != null) {
                    mOnItemByIdClickListener.onByIdClick(v, position, 1);
                }
                break;
            case R.id.label_end:
                if (mOnItemByIdClickListener != null) {
                    mOnItemByIdClickListener.onByIdClick(v, position, 2);
                }
                break;
            case R.id.check_label:
                if (mOnItemByIdClickListener != null) {
                    mOnItemByIdClickListener.onByIdClick(v, position, 3);
                }
                break;
            // Both the validity text and its arrow open a drop-down as wide as tv_isPerpetual with
            // two choices. The first choice reports 11 and the second reports 10, each with a null
            // view.
            case R.id.tv_isPerpetual:
            case R.id.tv_arrow:
                List<String> perpetualList = new ArrayList<>();
                perpetualList.add("永久有效");
                perpetualList.add("自定义时段");
                SpinnerView<String> spinnerView = new SpinnerView<>(mContext, new SpinnerView.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(String result) {
                        if (result.equals("永久有效")) {
                            mOnItemByIdClickListener.onByIdClick(null, position, 11);
                        } else {
                            mOnItemByIdClickListener.onByIdClick(null, position, 10);
                        }
                    }
                });
                spinnerView.setData(perpetualList);
                spinnerView.setWidth(tv_isPerpetual.getWidth());
                spinnerView.showAsDropDown(tv_isPerpetual);
                spinnerView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_gary_round));
                break;
            // The number field branches call the listener directly, so one has to be set before
            // these fields are tapped.
            case R.id.edit_start:
                mOnItemByIdClickListener.onByIdClick(null, position, 20);
                break;
            case R.id.edit_end:
                mOnItemByIdClickListener.onByIdClick(null, position, 21);
                break;

        }
    }
}
