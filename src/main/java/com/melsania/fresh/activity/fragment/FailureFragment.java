/*
 * Runs PageFragment's goods list for type 2, the goods that failed review. Each row shows only the
 * delete control and hides the modify and shelves-status views.
 */
package com.melsania.fresh.activity.fragment;

import android.view.View;

import com.melsania.fresh.bean.FoodListBean;

/**
 * @description: 审核未通过的商品
 */
public class FailureFragment extends PageFragment {


    @Override
    int getType() {
        return 2;
    }

    @Override
    void setViewStatus(ItemAdapter.ViewHolder viewHolder, FoodListBean.FoodBean foodBean) {
        viewHolder.getDeleteView().setVisibility(View.VISIBLE);
        viewHolder.getModifyView().setVisibility(View.GONE);
        viewHolder.getShelvesStatusView().setVisibility(View.GONE);
    }

}
