/*
 * Shows one label setting row: an optional group heading, an on/off check box, start and end dates
 * and a validity-mode picker. onBind fills the widgets from a PersonSettingBean and remembers the
 * row position. onClick turns taps into calls to the OnItemByIdClickListener carrying that
 * position and a numeric code, so the owner decides what each tap does. The show type is fixed at
 * construction and only chooses whether the heading is visible.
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

@EViewGroup(R.layout.adapter_order_label_item)
public class OrderLabelItemView extends LinearLayout {

    /**
     * Show types passed to the constructor. Only TITLE_TYPE shows the group heading; any other
     * value hides it.
     */
    public static final int TITLE_TYPE = 1001;
    public static final int CONTENT_TYPE = 1002;

    private Context mContext;
    private int showType;

    private OnItemByIdClickListener mOnItemByIdClickListener;

    public OnItemByIdClickListener getmOnItemByIdClickListener() {
        return mOnItemByIdClickListener;
    }

    public void setmOnItemByIdClickListener(
            OnItemByIdClickListener mOnItemByIdClickListener) {
        this.mOnItemByIdClickListener = mOnItemByIdClickListener;
    }

    @ViewById
    CheckBox check_label;
    @ViewById
    TextView tv_group;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView label_start;
    @ViewById
    TextView label_end;
    @ViewById
    LinearLayout ll_time;
    @ViewById
    RelativeLayout rl_perpetual;
    @ViewById
    TextView tv_isPerpetual;
    @ViewById
    ImageView tv_arrow;

    public OrderLabelItemView(Context context, int showType) {
        super(context);
        mContext = context;
        this.showType = showType;
    }

    /**
     * Row index from the last onBind, sent back with every click so the listener knows which item
     * was tapped.
     */
    private int position;

    public void onBind(PersonSettingBean mData, int position) {
        this.position = position;
        //设置分组显示
        if (showType != TITLE_TYPE) {
            tv_group.setVisibility(GONE);
        } else {
            tv_group.setVisibility(VISIBLE);
            tv_group.setText(mData.getGroupName());
        }
        // An isPerpetual of 1 picks the first label text and any other value picks the second,
        // matching the two choices the picker in onClick offers.
        if (mData.getIsPerpetual() == 1) {
            tv_isPerpetual.setText("永久有效");
        } else {
            tv_isPerpetual.setText("自定义时段");
        }
        // Any non-zero isUse counts as checked.
        check_label.setChecked(mData.getIsUse() != 0);
        tv_name.setText(mData.getName());
        // Times are in seconds and Date wants milliseconds, so they are scaled by 1000. For
        // example, a start of 86400 becomes 86,400,000 ms, one day after the epoch. A null or
        // non-positive time leaves the text as it was.
        if (mData.getStart() != null && mData.getStart() > 0) {
            label_start.setText(DateUtils.format(new Date(mData.getStart() * 1000), "yyyy-MM-dd"));
        }
        if (mData.getEnd() != null && mData.getEnd() > 0) {
            label_end.setText(DateUtils.format(new Date(mData.getEnd() * 1000), "yyyy-MM-dd"));
        }
        // Activity type 0 shows the time row and the validity picker; any other type hides both.
        if (mData.getActivityType() == 0) {
            ll_time.setVisibility(VISIBLE);
            rl_perpetual.setVisibility(VISIBLE);
        } else {
            ll_time.setVisibility(GONE);
            rl_perpetual.setVisibility(GONE);
        }
    }

    @Click({R.id.label_start, R.id.label_end,R.id.check_label,R.id.tv_arrow,R.id.tv_isPerpetual})
    void onClick(View v) {
        // Codes sent to the listener are 1 for the start date, 2 for the end date and 3 for the
        // check box. Each case checks for a null listener first.
        switch (v.getId()) {
            case R.id.label_start:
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
            case R.id.tv_arrow:
            // Both the arrow and the mode text open the same picker with the two mode labels.
            case R.id.tv_isPerpetual:
                List<String> perpetualList = new ArrayList<>();
                perpetualList.add("永久有效");
                perpetualList.add("自定义时段");
                SpinnerView<String> spinnerView = new SpinnerView<>(mContext, new SpinnerView.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(String result) {
                        // Choosing the first label sends code 11 and anything else sends 10. This
                        // callback does not check the listener for null.
                        if (result.equals("永久有效")){
                            mOnItemByIdClickListener.onByIdClick(null, position, 11);
                        } else {
                            mOnItemByIdClickListener.onByIdClick(null, position, 10);
                        }
                        Log.e("x", "------------------String:" + result);
                    }
                });
                spinnerView.setData(perpetualList);
                // The dropdown is sized to the mode text's current width and anchored below it.
                spinnerView.setWidth(tv_isPerpetual.getWidth());
                spinnerView.showAsDropDown(tv_isPerpetual);
                spinnerView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_gary_round));
                break;
        }
    }
}
