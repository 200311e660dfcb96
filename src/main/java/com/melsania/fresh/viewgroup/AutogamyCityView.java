/*
 * Shows a list of city names as a three-column grid inside a layout-backed LinearLayout. Callers
 * pass each new list to bind, which copies it into the view's own list and refreshes a single
 * SutogamyCityAdapter that keeps reading that list.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.melsania.fresh.LayoutManager.FullyGridLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.SutogamyCityAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 城市列表
 */
@EViewGroup(R.layout.layout_geolocation)
public class AutogamyCityView extends LinearLayout {
    private List<String> mDatas = new ArrayList<>();
    private SutogamyCityAdapter mAdapter;
    @ViewById
    RecyclerView sutogamy_view;
    Context context;

    public AutogamyCityView(Context cot) {
        super(cot);
        this.context = cot;
    }

    /**
     * The adapter is created once over mDatas; later calls refill mDatas with the new list
     * and notify the existing adapter.
     */
    public void bind(List<String> citylist) {
        // Clearing and refilling mDatas, rather than replacing it, keeps the list object the
        // adapter was given, so notifyDataSetChanged shows the new names; a null citylist makes
        // addAll throw.
        mDatas.clear();
        mDatas.addAll(citylist);
        // sutogamy_view is injected from the layout, so bind must run after the views are bound or
        // this line throws.
        sutogamy_view.setLayoutManager(new FullyGridLayoutManager(context, 3));
        if (mAdapter==null) {
            mAdapter = new SutogamyCityAdapter(context, mDatas);
            sutogamy_view.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }
}
