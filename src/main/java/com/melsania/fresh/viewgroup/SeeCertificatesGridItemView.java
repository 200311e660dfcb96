/*
 * Grid cell that shows only a name: onBind casts the data to PicBean and writes its name into
 * tv_name, without using the position.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.PicBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_see_certificates)
public class SeeCertificatesGridItemView extends BaseItemView {
    @ViewById
    TextView tv_name;

    public SeeCertificatesGridItemView(Context context) {
        super(context);


    }

    @Override
    public void onBind(Object data, int position) {
        PicBean mDataInfo = (PicBean) data;
        tv_name.setText(mDataInfo.getName());

    }
}
