/*
 * Shows the three delivery options of a GetPersonSetting.Peisonglei record, namely delayed, sofort
 * and unSofort, each with a check box and one or two number fields, and reports taps on them. The
 * container starts hidden and becomes visible only when bind receives a non-null record. bind
 * copies the record's numbers into the int fields and the text views. onClick then reports each
 * tap to the registered OnItemByIdClickListener with a fixed integer code. A listener must be set
 * before the first tap, because onClick calls it without a null check.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetPersonSetting;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.include_setting_person_bottom)
public class CreateOrderPersonBottomView extends LinearLayout {


    @ViewById
    CheckBox check_delivery1;

    @ViewById
    CheckBox check_delivery2;

    @ViewById
    CheckBox check_delivery3;

    @ViewById
    LinearLayout ll_parent;

    @ViewById
    TextView edit_delivery_day;

    @ViewById
    TextView edit_delivery2_start;

    @ViewById
    TextView edit_delivery2_end;

    @ViewById
    TextView edit_delivery3_start;

    @ViewById
    TextView edit_delivery3_end;

    @ViewById
    TextView tv_group;

    @App
    AppContext mApplication;

    private OnItemByIdClickListener onItemByIdClickListener;
    private Context mContext;

    /**
     * These hold the last values bind copied in and stay 0 until a matching sub-record is bound.
     * onClick passes the matching one as the third argument of onByIdClick.
     */
    int day, sofort_start, sofort_end, unSofort_start, unSofort_end;

    public CreateOrderPersonBottomView(Context context) {
        super(context);
        mContext = context;
    }

    @AfterViews
    void initViews() {
        // GONE keeps an unbound view from taking any space until bind gets data.
        ll_parent.setVisibility(GONE);
    }

    public void bind(GetPersonSetting.Peisonglei mData) {
        // A null record leaves the view exactly as it was, so a first-time view stays hidden.
        if (mData != null) {
            ll_parent.setVisibility(VISIBLE);
            if (mData.getDelayed() != null) {
                // Any non-zero isUse counts as checked, so 1 and -1 both tick the box.
                check_delivery1.setChecked(mData.getDelayed().getIsUse() != 0);
                day = mData.getDelayed().getDay();
                // Only positive numbers are written. A 0 or negative value leaves the text view's
                // current text unchanged, but day still takes that value.
                if (day > 0) {
                    edit_delivery_day.setText(day + "");
                }
            }
            if (mData.getSofort() != null) {
                check_delivery2.setChecked(mData.getSofort().getIsUse() != 0);
                sofort_start = mData.getSofort().getStartHour();
                sofort_end = mData.getSofort().getEndHour();
                // Start and end are tested separately. A record with start 8 and end 0 shows "8"
                // in the start field and leaves the end field as it was.
                if (sofort_start > 0) {
                    edit_delivery2_start.setText(sofort_start + "");
                }
                if (sofort_end > 0) {
                    edit_delivery2_end.setText(sofort_end + "");
                }
            }
            if (mData.getUnSofort() != null) {
                check_delivery3.setChecked(mData.getUnSofort().getIsUse() != 0);
                unSofort_start = mData.getUnSofort().getStartHour();
                unSofort_end = mData.getUnSofort().getEndHour();
                if (unSofort_start > 0) {
                    edit_delivery3_start.setText(unSofort_start + "");
                }
                if (unSofort_end > 0) {
                    edit_delivery3_end.setText(unSofort_end + "");
                }
            }
        }
    }

    @Click(resName = {"edit_delivery_day", "edit_delivery2_start", "edit_delivery2_end", "edit_delivery3_start", "edit_delivery3_end",
            "check_delivery1", "check_delivery2", "check_delivery3", "btn_save"})
    public void onClick(View v) {
        // Check boxes report codes 11, 12 and 13, the number fields report 1 to 5, and btn_save
        // reports 1000. Only the number fields send a value; the others send null. For example,
        // tapping edit_delivery3_end calls onByIdClick(v, 5, unSofort_end). An id that is not
        // listed does nothing.
        switch (v.getId()) {
            case R.id.check_delivery1:
                onItemByIdClickListener.onByIdClick(v, 11, null);
                break;
            case R.id.edit_delivery_day:
                onItemByIdClickListener.onByIdClick(v, 1, day);
                break;
            case R.id.check_delivery2:
                onItemByIdClickListener.onByIdClick(v, 12, null);
                break;
            case R.id.edit_delivery2_start:
                onItemByIdClickListener.onByIdClick(v, 2, sofort_start);
                break;
            case R.id.edit_delivery2_end:
                onItemByIdClickListener.onByIdClick(v, 3, sofort_end);
                break;
            case R.id.check_delivery3:
                onItemByIdClickListener.onByIdClick(v, 13, null);
                break;
            case R.id.edit_delivery3_start:
                onItemByIdClickListener.onByIdClick(v, 4, unSofort_start);
                break;
            case R.id.edit_delivery3_end:
                onItemByIdClickListener.onByIdClick(v, 5, unSofort_end);
                break;
            case R.id.btn_save:
                onItemByIdClickListener.onByIdClick(v, 1000, null);
                break;
        }
    }


    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    public void setOnItemByIdClickListener(OnItemByIdClickListener onItemByIdClickListener) {
        this.onItemByIdClickListener = onItemByIdClickListener;
    }
}
