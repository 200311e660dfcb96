/*
 * Lists items of type 1 and hides the delete, modify, inventory and shelf-status controls on each
 * row.
 */
package com.melsania.fresh.activity.fragment;

import android.view.View;

import com.melsania.fresh.bean.FoodListBean;

/**
 * 待审核商品
 */
public class WaitFragment extends PageFragment {

    @Override
    int getType() {
        return 1;
    }

    @Override
    void setViewStatus(PageFragment.ItemAdapter.ViewHolder holder, FoodListBean.FoodBean bean) {
        // INVISIBLE keeps the space of the delete and modify buttons in the row layout, while GONE
        // removes inventory and shelf status entirely.
        holder.getDeleteView().setVisibility(View.INVISIBLE);
        holder.getModifyView().setVisibility(View.INVISIBLE);
        holder.getInventory().setVisibility(View.GONE);
        holder.getShelvesStatusView().setVisibility(View.GONE);
    }
}
