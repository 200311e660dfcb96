/*
 * Shows the recommended categories passed in the "recBean" argument as a three-column grid using
 * RecommendAdapter, along with the recommendation's advert. A missing recommendation or data list
 * gives an empty grid and a null advert.
 */
package com.melsania.fresh.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.RecommendAdapter;
import com.melsania.fresh.bean.CategoryListBean;
import com.melsania.fresh.bean.JsonBean.Advert;
import com.melsania.fresh.bean.JsonBean.GetCategoryList;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends Fragment {


    private RecyclerView rv_beef_class;

    private List<CategoryListBean> list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, and rebuilt on each call.
        View view = inflater.inflate(R.layout.fragment_recommend, null);

        findViewById(view);

        return view;
    }

    private void findViewById(View view) {
        rv_beef_class = view.findViewById(R.id.recommend_recycler);
        initViews();
    }


    private void initViews() {
        // getArguments() must be non-null here; the stored value must be a RecommendEntity or the
        // cast throws.
        GetCategoryList.BodyEntity.RecommendEntity recommend = (GetCategoryList.BodyEntity.RecommendEntity) getArguments().getSerializable("recBean");
        list.clear();
        if (recommend != null && recommend.getDatas() != null) {
            // The list is cleared first, so a recreated view shows the items only once.
            list.addAll(recommend.getDatas());
        }
        Advert advert = recommend != null ? recommend.getAdvert() : null;
        RecommendAdapter recAdapter = new RecommendAdapter(getActivity(), list, advert);
        // The span count 3 sets the grid's columns, so nine items fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_beef_class.setLayoutManager(layoutManager);
        rv_beef_class.setAdapter(recAdapter);
    }
}
