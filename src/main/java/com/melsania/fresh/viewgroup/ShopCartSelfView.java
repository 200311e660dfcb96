/*
 * Row holding a single checkbox whose checked state is bound from an integer flag and can be
 * overridden with setSelect. Clicking the box flips a local flag, updates the widget to match, and
 * reports the new state upward as callback type 5. isShow hides or shows the whole row through its
 * outer container.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.ShopCartPositionDataBean;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.include_shopcart_selfview)
public class ShopCartSelfView extends BaseItemView {
    private Context mContext;
    @ViewById
    CheckBox check_self;
    @ViewById
    TextView tv_name;
    @ViewById
    RelativeLayout self_layout;
    @ViewById
    LinearLayout ll_parent;

    private boolean selfMobile;
    /**
     * Keeps the raw bound value; the code here only compares it to 0 in onBind.
     */
    private int isSelect;

    public ShopCartSelfView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBind(Object mData, int position) {
        // mData must be an Integer, where 0 means checked. selfMobile follows the bound value, so the
        // next click toggles from it.
        isSelect = (int) mData;
        selfMobile = isSelect == 0;
        check_self.setChecked(selfMobile);
    }

    /**
     * GONE removes the row from layout entirely rather than leaving a blank space.
     */
    public void isShow(boolean show){
        if (show){
            ll_parent.setVisibility(VISIBLE);
        }else {
            ll_parent.setVisibility(GONE);
        }
    }
    /**
     * Updates the widget and the toggle flag together without notifying the listener, so the next
     * click flips from this value.
     */
    public void setSelect(boolean select){
        check_self.setChecked(select);
        selfMobile = select;
    }

    @Click(R.id.check_self)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_self:
                // Sets the box from selfMobile rather than the widget's own toggle, keeping the
                // two in step.
                if (selfMobile) {
                    check_self.setChecked(false);
                    selfMobile = false;
                } else {
                    check_self.setChecked(true);
                    selfMobile = true;
                }
                ShopCartPositionDataBean sSelect = new ShopCartPositionDataBean();
                sSelect.setParentSelect(selfMobile);
                sSelect.setCallbackType(5);
                // Passes R.id.check_box as the id even though the clicked view is check_self;
                // listeners tell this event apart by its callback type of 5.
                getmOnItemByIdClickListener().onByIdClick(v, R.id.check_box, sSelect);
                break;
        }
    }
}
