/*
 * Shows one commodity of a package as an image loaded from the bean's image URL;
 * BaseItemViewFactory builds it for code 1041.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.CimmodityBean;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 套餐商品
 */
@EViewGroup(R.layout.combination_packages)
public class CombinationCommodityView extends BaseItemView {

    @ViewById
    SimpleDraweeView image_view;
    @ViewById
    TextView tv_add;

    private Context mContext;

    public CombinationCommodityView(Context context) {
        super(context);
        mContext = context;
    }

    @AfterViews
    void initViews() {

    }


    @Override
    public void onBind(Object mData, int position) {
        // Only the item at position 0 hides tv_add, so every item after the first shows it.
        if (position == 0) {
            tv_add.setVisibility(GONE);
        } else {
            tv_add.setVisibility(VISIBLE);
        }
        // The data must be a CimmodityBean.CommoditysBean; any other type throws
        // ClassCastException.
        CimmodityBean.CommoditysBean commoditysBean = (CimmodityBean.CommoditysBean) mData;
        image_view.setImageURI(commoditysBean.getImageurl());
    }


}
