/*
 * Item view for code 1042 of BaseItemViewFactory. It shows a combination warehouse's name in
 * child_title, and onBind leaves iv_select untouched.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.CimmodityBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_view)
public class CombinationItemView extends BaseItemView {

    @ViewById(R.id.child_title)
    TextView child_title;
    @ViewById(R.id.iv_select)
    ImageView iv_select;

    public CombinationItemView(Context context) {
        super(context);
    }

    public void onBind(Object mData, int position) {
        // The cast requires a CimmodityBean.CombinationWarehouseBean; other data throws
        // ClassCastException.
        CimmodityBean.CombinationWarehouseBean combinationWarehouseBean = (CimmodityBean.CombinationWarehouseBean) mData;
        child_title.setText(combinationWarehouseBean.getWarehouseName());
    }
}
