/*
 * Runs PageFragment's goods list for type 0, the approved goods, and reloads it from its first
 * page whenever the "BROADCAST_APPROVEDFRAGMENT" broadcast arrives. The receiver is registered
 * with the host activity in onCreate and unregistered in onDestroy, so the two calls must stay
 * paired.
 */
package com.melsania.fresh.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.melsania.fresh.bean.FoodListBean;

/**
 * @description: 审核成功的商品
 */
public class ApprovedFragment extends PageFragment {


    @Override
    int getType() {
        // Type 0 reaches the server as the string "0" when getFoodList is called on a reload.
        return 0;
    }

    @Override
    void setViewStatus(ItemAdapter.ViewHolder viewHolder, FoodListBean.FoodBean foodBean) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 注册广播
     */
    private void registerBroadcast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_APPROVEDFRAGMENT");
        getActivity().registerReceiver(receiver, intentFilter);
    }
    BroadcastReceiver receiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {

            // Resetting mPageNo to 1 before the request makes the reload start again at the first
            // page.
            mPageNo = 1;
            getFoodList(mPageNo, getType()+"",true);
        }
    };
}
