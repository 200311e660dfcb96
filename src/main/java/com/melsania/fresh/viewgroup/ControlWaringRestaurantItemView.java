/*
 * A checkbox row for a restaurant type. onBind checks the box when isEdit is 1 and mirrors that in
 * isMobile; a tap on the box flips isMobile, sets the box to match and reports the new state to
 * the item listener along with the box's id.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.EarlyGroupBean;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_control_waring_restaurant_item)
public class ControlWaringRestaurantItemView extends BaseItemView {

    Context mContext;
    @ViewById
    CheckBox check_box;
    @ViewById
    TextView tv_name;
    private boolean isMobile;

    public ControlWaringRestaurantItemView(Context context) {
        super(context);
        this.mContext = context;

    }


    @Override
    public void onBind(Object mData, int position) {
        // A null item leaves the checkbox and name from the previously bound item in place.
        if (mData != null) {
            EarlyGroupBean.EarlyRestaurantBean resBean = (EarlyGroupBean.EarlyRestaurantBean) mData;
            //是否可编辑
            check_box.setChecked(resBean.getIsEdit() == 1);
            isMobile = resBean.getIsEdit() == 1;
            tv_name.setText(resBean.getResTypeName());
        }

    }

    @Click(R.id.check_box)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_box:

                // The box state is driven from isMobile rather than the CheckBox's own toggle,
                // keeping the two in step; e.g. a row bound with isEdit 1 becomes unchecked on tap
                // and sends false.
                if (isMobile) {
                    //不是状态1
                    check_box.setChecked(false);
                    isMobile = false;
                } else {
                    //  状态1
                    check_box.setChecked(true);
                    isMobile = true;
                }
                getmOnItemByIdClickListener().onByIdClick(view, R.id.check_box, isMobile);
                break;
            default:
                break;
        }
    }
}
