/*
 * Shows one sample product row with a selection mark, picture, name, price and count. Taps on the
 * mark and on the plus and minus buttons become calls on the item-click listener held by
 * BaseItemView. onBind keeps the bound Samplechild in mDataInfo, and onClick later reads it to
 * work out the new selection state and the stock limit. The count controls appear only for a user
 * whose info is present and whose auth status is not 0.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.Samplechild;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 样品中心页的itemview
 */

@EViewGroup(R.layout.adapter_sample_center_itemview)
public class SampleCenterItemView extends BaseItemView {

    @ViewById
    ImageView check_box;
    @ViewById
    SimpleDraweeView img_icon;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_price;
    @ViewById
    LinearLayout li_add;
    @ViewById
    TextView tv_num;
    @ViewById
    ImageButton btn_reduce;
    @ViewById
    ImageButton btn_add;

    private Context mContext;
    private AppContext mApplication;
    private Samplechild mDataInfo;

    public SampleCenterItemView(Context context) {
        super(context);

        mContext = context;
        mApplication = (AppContext) mContext.getApplicationContext();

    }

    @Override
    public void onBind(Object data, int position) {
        mDataInfo = (Samplechild) data;
        if (mDataInfo.isSelect()) {
            check_box.setImageDrawable(ContextCompat.getDrawable(mApplication, R.mipmap.cart_check_true));
        } else {
            check_box.setImageDrawable(ContextCompat.getDrawable(mApplication, R.mipmap.cart_check_false));
        }
        img_icon.setImageURI(Uri.parse(mDataInfo.getPic()));
        tv_name.setText(mDataInfo.getName());
        tv_price.setText("" + mDataInfo.getPrice());
        tv_num.setText(mDataInfo.getCount());

        // If there is no user info, or the auth status is 0, li_add is hidden. Any other status
        // value shows it.
        if (mApplication.getUserInfo() != null) {
            switch (mApplication.getUserInfo().getAuthStatus()) {
                case 0:
                    li_add.setVisibility(GONE);
                    break;
                default:
                    li_add.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            li_add.setVisibility(GONE);
        }
    }

    /**
     * Codes sent to the listener are 0 with the negated selection flag for the mark, and 1 with +1
     * or -1 for the count buttons. The row changes nothing locally apart from the plus icon.
     */
    @Click({R.id.check_box, R.id.btn_add, R.id.btn_reduce})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_box:
                getmOnItemByIdClickListener().onByIdClick(v, 0, mDataInfo.isSelect() ? false : true);
                break;
            case R.id.btn_add:
                // The shown count is compared as text with the inventory. For example, "5" against
                // inventory 5 becomes "5" equals "5", so the plus icon switches to icon_plus_n and
                // no increment is sent.
                if (tv_num.getText().toString().trim().equals("" + mDataInfo.getInventory())) {
                    btn_add.setImageResource(R.mipmap.icon_plus_n);
                } else {
                    getmOnItemByIdClickListener().onByIdClick(v, 1, 1);
                }
                break;
            case R.id.btn_reduce:
                // A shown count of "1" or "0" does nothing. Any other count restores the normal
                // plus icon and sends -1.
                if (tv_num.getText().toString().trim().equals("1") || tv_num.getText().toString().trim().equals("0")) {
                } else {
                    btn_add.setImageResource(R.drawable.icon_plus);
                    getmOnItemByIdClickListener().onByIdClick(v, 1, -1);
                }

                break;
        }
    }
}
