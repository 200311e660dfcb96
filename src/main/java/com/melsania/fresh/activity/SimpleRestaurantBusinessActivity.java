/*
 * Abstract base for list screens with a search header and a bottom button. onCreate inflates the
 * shared layout, asks the subclass for its adapter and attaches the search header to that adapter.
 * Both clicks are wired to this activity, whose onClick passes them on to onSearchClick or
 * onBottomBtnClick. Subclasses then feed rows through setData and show or hide the empty-state
 * text with setDefaultPageView and dismissDefPageView.
 */
package com.melsania.fresh.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ListWithHeaderAdapter;
import com.melsania.fresh.views.DividerDecoration;

import java.util.List;

/**
 * 描述：风格统一的页面（搜索框作为列表头部，随列表滚动）
 * 依赖配置，风格统一的布局文件
 */

public abstract class SimpleRestaurantBusinessActivity<T> extends SimpleActivity implements View.OnClickListener {
    LinearLayout ll_search;
    TextView defaultPageView;
    RecyclerView recyclerView;
    Button bottomBtn;

    ListWithHeaderAdapter<T> mAdapter;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // This goes through SimpleActivity.setContentView, so the layout is already wrapped with
        // the toolbar before the views below are looked up.
        setContentView(R.layout.activity_simple_restaurant_business);
        bottomBtn = (Button) findViewById(R.id.btn_bottom);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        defaultPageView = (TextView) findViewById(R.id.tv_default_page);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // initAdapter must return a non-null adapter. It is called from inside this onCreate, so
        // it runs before any code a subclass places after super.onCreate.
        mAdapter = initAdapter();
        // 搜索框作为列表的头部
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_list_search_header, recyclerView, false);
        ll_search = (LinearLayout) headerView.findViewById(R.id.ll_search);
        mAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerDecoration(this));
        setOnClickListener();
    }

    /**
     *@Desc :显示默认页面
     *@Param: [defaultPageTips, id]
     *@Return :void
     **/
    void setDefaultPageView(String defaultPageTips, @DrawableRes int id) {
        // Bounds are set to the minimum size because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws nothing without bounds. The drawable is placed above
        // the text.
        Drawable drawable = getResources().getDrawable(id);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            defaultPageView.setCompoundDrawables(null, drawable, null, null);
        }
        defaultPageView.setVisibility(View.VISIBLE);
        defaultPageView.setText(defaultPageTips);
    }

    /**
     *@Desc : 隐藏默认页面
     *@Param: []
     *@Return :void
     **/
    void dismissDefPageView() {
        defaultPageView.setVisibility(View.GONE);
    }

    /**
     *@Desc : 设置底部按钮
     *@Param: [bottomBtnTitle]
     *@Return :void
     **/
    void setBottomBtn(String bottomBtnTitle) {
        bottomBtn.setText(bottomBtnTitle);
    }

    /**
     *@Desc : 刷新列表数据
     *@Param: [datas]
     *@Return :void
     **/
    void setData(List<T> datas) {
        // Rows go straight to the adapter; this class keeps no copy of them.
        mAdapter.setData(datas);
    }

    private void setOnClickListener() {
        bottomBtn.setOnClickListener(this);
        ll_search.setOnClickListener(this);
    }

    @NonNull
    abstract ListWithHeaderAdapter<T> initAdapter();

    abstract void onSearchClick();

    abstract void onBottomBtnClick();

    @Override
    public void onClick(View v) {
        // Only the search header and the bottom button are registered with this listener, so no
        // other ids reach this switch.
        switch (v.getId()) {
            case R.id.ll_search:
                onSearchClick();
                break;

            case R.id.btn_bottom:
                onBottomBtnClick();
                break;
        }
    }
}
