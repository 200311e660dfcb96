/*
 * Shows two tabs of order coupons, usable and unusable, passed in through the launching intent,
 * and lets the user pick usable ones before returning the usable list as the activity result.
 * afterInject reads both lists. initViews wires the adapter to the shared mDatas list and opens
 * the usable tab, and onChange refills mDatas from whichever list the chosen tab names. Selections
 * are written onto the usable coupon objects themselves, so the list sent back under "select_list"
 * carries each coupon's isSelect flag. The result is set both on Back and on the cancel button.
 */
package com.melsania.fresh.activity.dialog;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.BaseActivity;
import com.melsania.fresh.adapter.CreateOrderCouponAdapter;
import com.melsania.fresh.bean.OrderCoupon;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.dialog_create_order_coupon)
public class CreateOrderCouponActivity extends BaseActivity {
    @App
    AppContext mApplication;
    @ViewById
    PullToRefreshRecyclerView recycler_view;
    @ViewById
    TextView tv_title, tv_sure, tv_close, btn_notUse, btn_use;
    CreateOrderCouponAdapter mAdapter;


    /**
     * Coupons that can be applied; their isSelect flags are the selection state handed back to the
     * caller.
     */
    private List<OrderCoupon> useConpons = new ArrayList<OrderCoupon>();
    private List<OrderCoupon> notConpons = new ArrayList<OrderCoupon>();
    /**
     * The adapter holds this list; onChange clears and refills it in place so the adapter keeps
     * the same list instance.
     */
    private List<OrderCoupon> mDatas = new ArrayList<OrderCoupon>();

    /**
     * 0 while the usable tab is shown and 1 for the unusable tab; the item click handler reads it
     * to ignore taps on unusable coupons.
     */
    private int showType = 0;

    /**
     * Runs before the views exist, so the list sizes shown in initViews are already available.
     */
    @AfterInject
    void afterInject() {
        useConpons = (List<OrderCoupon>) getIntent().getSerializableExtra("use_Conpon_Key");
        notConpons = (List<OrderCoupon>) getIntent().getSerializableExtra("not_Conpon_Key");
    }

    @AfterViews
    void initViews() {
        tv_title.setText("优惠券列表");
        btn_use.setText("可用优惠券(" + useConpons.size() + ")");
        btn_notUse.setText("不可用优惠券(" + notConpons.size() + ")");
        mAdapter = new CreateOrderCouponAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setIsLoadingEnd(true);
        mAdapter.setDatas(mDatas);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(View itemView, int position, int viewId, Object data) {
                // 不可用页签的点击什么也不选
                if (showType == 1) {
                    return;
                }
                // Here showType is 0, so mDatas was filled from useConpons in the same order, and
                // position indexes both lists alike.
                OrderCoupon coupon = useConpons.get(position);

                // Coupons whose shop id is "wuliu" toggle on their own, so any number of them can
                // be selected together.
                if (coupon.getShopId().equals("wuliu")) {
                    int isSelect = coupon.getIsSelect() == 0 ? 1 : 0;
                    useConpons.get(position).setIsSelect(isSelect);
                    mDatas.get(position).setIsSelect(isSelect);
                } else {
                    // Other coupons allow at most one selection per shop. For example, if shop A
                    // has coupons at positions 0 and 2 and 2 is selected, tapping 0 clears both
                    // and then selects 0. Tapping 2 again only clears, leaving no coupon of that
                    // shop selected.
                    if (coupon.getIsSelect() == 0) {

                        for (int i = 0; i < mDatas.size(); i++) {
                            if(mDatas.get(i).getShopId().equals(coupon.getShopId())){
                                mDatas.get(i).setIsSelect(0);
                                useConpons.get(i).setIsSelect(0);
                            }
                        }
                        mDatas.get(position).setIsSelect(1);
                        useConpons.get(position).setIsSelect(1);
                    } else {
                        for (int i = 0; i < mDatas.size(); i++) {
                            if(mDatas.get(i).getShopId().equals(coupon.getShopId())){
                                mDatas.get(i).setIsSelect(0);
                                useConpons.get(i).setIsSelect(0);
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Starts on the usable tab, filling mDatas from useConpons.
        onChange(0);
    }


    /**
     * Switches tabs: it gives the chosen button the green text and bottom-line background, turns
     * the other button white and gray, and replaces mDatas with the matching list. A type other
     * than 0 or 1 only updates showType and refreshes the list.
     */
    void onChange(int type) {
        showType = type;
        switch (type) {
            case 0:
                btn_use.setTextColor(ContextCompat.getColor(mApplication, R.color.green_main));
                btn_use.setBackgroundResource(R.drawable.board_bottom_green_line);
                btn_notUse.setTextColor(ContextCompat.getColor(mApplication, R.color.gray_textf));
                btn_notUse.setBackgroundResource(R.color.white);
                mDatas.clear();
                mDatas.addAll(useConpons);
                break;
            case 1:
                btn_use.setTextColor(ContextCompat.getColor(mApplication, R.color.gray_textf));
                btn_use.setBackgroundResource(R.color.white);
                btn_notUse.setTextColor(ContextCompat.getColor(mApplication, R.color.green_main));
                btn_notUse.setBackgroundResource(R.drawable.board_bottom_green_line);
                mDatas.clear();
                mDatas.addAll(notConpons);
                break;
        }
        recycler_view.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of Back sets the result, so the result is in place before the
        // default handling closes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //返回键时带回已选优惠券
            Intent intent = new Intent();
            intent.putExtra("select_list", (Serializable) useConpons);
            setResult(RESULT_OK, intent);
        }
        return super.dispatchKeyEvent(event);
    }


    @Click({R.id.btn_cancel, R.id.btn_use, R.id.btn_notUse})
    public void onClick(View v) {
        switch (v.getId()) {
            // The cancel button returns the same result as Back, then finishes the activity
            // itself.
            case R.id.btn_cancel: {
                Intent intent = new Intent();
                intent.putExtra("select_list", (Serializable) useConpons);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            case R.id.btn_use:
                onChange(0);
                break;
            case R.id.btn_notUse:
                onChange(1);
                break;
        }
    }
}
