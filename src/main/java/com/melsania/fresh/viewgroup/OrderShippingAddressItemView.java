/*
 * Shows one shipping address with controls to mark it as default, edit it or delete it. bind sets
 * the default marker and the contact, phone and address text. onClick routes taps on the row, the
 * default marker, edit and delete to four separate single-method listeners. Each listener is kept
 * in a public field and set by its own setter. The view takes no action itself and leaves the work
 * to whoever sets those listeners.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.ShippingAddress;
import com.melsania.fresh.utils.StringUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_order_shippingaddress_item)
public class OrderShippingAddressItemView extends LinearLayout implements View.OnClickListener {
    private Context mContext;

    @ViewById
    RelativeLayout content_view;
    @ViewById
    TextView ck_default;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_telephone;
    @ViewById
    TextView tv_address;
    @ViewById
    TextView tv_delete;
    @ViewById
    TextView tv_edit;

    public OrderShippingAddressItemView(Context context) {
        super(context);
        mContext = context;
    }

    public void bind(ShippingAddress bean, String addressId) {
        Resources res = getResources();
        // Both icons are loaded on every bind. Bounds are set because setCompoundDrawables, unlike
        // its intrinsic-bounds variant, draws nothing for a drawable without bounds.
        Drawable img_on = res.getDrawable(R.mipmap.cart_check_true);
        Drawable img_off = res.getDrawable(R.mipmap.cart_check_false);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
        // isDefault is parsed by StringUtils.toInt. A value of 1 marks the address as default,
        // with the filled icon and taps disabled; any other value shows the empty icon and allows
        // tapping.
        if (StringUtils.toInt(bean.getIsDefault()) == 1) {
            ck_default.setCompoundDrawables(img_on, null, null, null);
            ck_default.setText("   默认地址");
            // This stays in effect because bind runs after the click handler is attached, and
            // attaching it would have made the view clickable.
            ck_default.setClickable(false);
        } else {
            ck_default.setCompoundDrawables(img_off, null, null, null);
            ck_default.setText("   设为默认");
            ck_default.setClickable(true);
        }
        tv_name.setText(bean.getConsigneeName());
        // The parts are joined with no separator, so "A", "B" and "12 Road" show as "AB12 Road".
        tv_address.setText(bean.getAreaName() + bean.getDistrictName() + bean.getConsigneeAddress());
        tv_telephone.setText(bean.getConsigneeMobile());
    }

    @Click({R.id.content_view, R.id.tv_edit, R.id.tv_delete, R.id.ck_default})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_view:
                // Listeners are called without null checks, so each must be set before its control
                // can be tapped.
                mOnClickListener.onClick();
                break;
            case R.id.ck_default:
                // Always passes true, since a tap can only ask for this address to become the
                // default.
                mOnCheckListener.onCheckClick(true);
                break;
            case R.id.tv_edit:
                mOnEditListener.onEditClick();
                break;
            case R.id.tv_delete:
                mOnDeleteListener.onDeleteClick();
                break;
        }
    }

    public OnShippingAddressClickListener mOnClickListener;

    public interface OnShippingAddressClickListener {
        void onClick();
    }

    public OnShippingAddressEditListener mOnEditListener;

    public interface OnShippingAddressEditListener {
        void onEditClick();
    }

    public OnShippingAddressDeleteListener mOnDeleteListener;

    public interface OnShippingAddressDeleteListener {
        void onDeleteClick();
    }

    public OnShippingAddressCheckListener mOnCheckListener;

    public interface OnShippingAddressCheckListener {
        void onCheckClick(boolean b);
    }

    public void setmOnClickListener(OnShippingAddressClickListener onShippingAddressClickListener) {
        this.mOnClickListener = onShippingAddressClickListener;
    }

    public void setmOnEditListener(OnShippingAddressEditListener onShippingAddressEditListener) {
        this.mOnEditListener = onShippingAddressEditListener;
    }

    public void setmOnDeleteListener(OnShippingAddressDeleteListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }

    public void setmOnCheckListener(OnShippingAddressCheckListener onShippingAddressCheckListener) {
        this.mOnCheckListener = onShippingAddressCheckListener;
    }
}
