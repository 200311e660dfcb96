/*
 * Shows a full-screen popup with two linked vertical lists: rv_pop_caixi shows the given entries,
 * and rv_pop_yetai shows the ResType list of whichever entry is selected. The constructor clears
 * every entry's selection flag and inflates the layout. It then runs initViews before initData,
 * because initData attaches adapters to the views that initViews finds. Selecting an entry in the
 * first list swaps the selection flags, refills mYetaiList in place and tells the second adapter
 * which position it now belongs to. Clicks in the second list go straight to the caller's
 * listener, and tapping the ll_pop_yetai container dismisses the popup.
 */
package com.melsania.fresh.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ChainPopAdapter;
import com.melsania.fresh.adapter.ChainYetaiPopAdapter;
import com.melsania.fresh.bean.JsonBean.GetChainSearchList;
import com.melsania.fresh.interfaces.OnChainItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class YetaiPopupWindow extends PopupWindow {

    View mView;
    private Activity mContext;
    private AppContext mApplication;

    private List<GetChainSearchList.ResTypeEntity> mList;
    private RecyclerView rv_pop_caixi, rv_pop_yetai;
    private ChainPopAdapter chainPopAdapter;
    private ChainYetaiPopAdapter chainYetaiPopAdapter;
    private List<GetChainSearchList.ResTypeEntity> mYetaiList = new ArrayList<>();
    private OnChainItemClickListener onItemViewClickListener;

    public YetaiPopupWindow(Activity context, List<GetChainSearchList.ResTypeEntity> list, OnChainItemClickListener onItemViewClickListener) {
        super(context);
        this.mContext = context;
        mApplication = (AppContext) mContext.getApplicationContext();

        //选中状态重置
        for (int i = 0; i < list.size(); i++) {
            // The reset is done on the caller's own entries, so initData starts with no entry
            // marked whatever state the list arrived in.
            list.get(i).setIsSelect(0);
        }
        this.mList = list;
        this.onItemViewClickListener = onItemViewClickListener;
        mView = ((LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popupwindow_yetai, null);
        LinearLayout ll_pop_yetai = (LinearLayout) mView.findViewById(R.id.ll_pop_yetai);
        ll_pop_yetai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置弹窗的View
        this.setContentView(mView);
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 点back键和其他地方使其消失
        this.setBackgroundDrawable(new BitmapDrawable());

        initViews();
        initData();
    }

    private void initViews() {
        rv_pop_caixi = (RecyclerView) mView.findViewById(R.id.rv_pop_caixi);
        rv_pop_yetai = (RecyclerView) mView.findViewById(R.id.rv_pop_yetai);
    }


    private void initData() {
        chainPopAdapter = new ChainPopAdapter(mContext, mList);
        rv_pop_caixi.setLayoutManager(new LinearLayoutManager(mContext));
        rv_pop_caixi.setAdapter(chainPopAdapter);

        // The first entry is preselected only when it exists and has a non-null ResType list;
        // otherwise the second list starts empty and nothing is marked, while prePos still reads
        // 0.
        if (mList.size() > 0 && mList.get(0) != null && mList.get(0).getResType() != null) {
            mYetaiList.addAll(mList.get(0).getResType());
            mList.get(0).setIsSelect(1);
            prePos = 0;
        }
        chainYetaiPopAdapter = new ChainYetaiPopAdapter(mContext, mYetaiList);
        rv_pop_yetai.setLayoutManager(new LinearLayoutManager(mContext));
        rv_pop_yetai.setAdapter(chainYetaiPopAdapter);

        chainYetaiPopAdapter.setOnitemClickListener(onItemViewClickListener);

        //菜系点击事件
        chainPopAdapter.setOnitemClickListener(new ChainPopAdapter.OnitemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Repeat taps on the marked position are ignored. Example: with prePos 0, tapping
                // position 2 marks entry 2, unmarks entry 0, loads entry 2's ResType list and sets
                // prePos to 2; tapping 2 again then does nothing.
                if (prePos != position) {
                    // Clearing before the null check means an entry with no ResType list shows an
                    // empty second list rather than the previous entry's items.
                    mYetaiList.clear();
                    mList.get(position).setIsSelect(1);
                    mList.get(prePos).setIsSelect(0);
                    chainPopAdapter.notifyDataSetChanged();
                    if (mList.get(position).getResType() != null) {
                        mYetaiList.addAll(mList.get(position).getResType());
                    }
                    chainYetaiPopAdapter.setCookType(position);
                    chainYetaiPopAdapter.notifyDataSetChanged();
                    prePos = position;
                }
            }
        });
    }

    /**
     * Index of the currently marked entry in mList; its initializer runs before the constructor
     * body, so it is 0 when initData reads it.
     */
    private int prePos = 0;

}
