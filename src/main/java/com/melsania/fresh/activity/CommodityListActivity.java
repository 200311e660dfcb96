/*
 * Shows a vertical list of order commodities handed over in the "CommodityList" intent extra. The
 * toolbar title is set when the toolbar is created, and after views are bound the list is copied
 * into mDatas and shown through the injected BaseAdapter with item type 1016.
 */
package com.melsania.fresh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.OrderSubmitCommodity;
import com.melsania.fresh.helper.ToolBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_commodity_list)
public class CommodityListActivity extends SimpleActivity {
    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bean
    BaseAdapter mAdapter;
    private List<OrderSubmitCommodity> mDatas = new ArrayList<>();

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbarHelper) {
        super.onCreateCustomToolBar(toolbarHelper);
        toolbarHelper.getToolBarTitleText().setText("商品清单");
    }

    @AfterViews
    void afterViews() {
        // Unchecked cast of the serialized extra; when the extra is missing, the list simply stays
        // empty.
        List<OrderSubmitCommodity> datas = (List<OrderSubmitCommodity>) getIntent().getSerializableExtra("CommodityList");
        if (datas != null) {
            mDatas.addAll(datas);
        }
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the mDatas instance itself, so later changes to mDatas are what it
        // displays.
        mAdapter.setDatas(mDatas);
        mAdapter.setItemType(1016);
        recyclerView.setAdapter(mAdapter);
    }
}
