/*
 * Base screen for list pages that share one layout: a search bar, a vertical RecyclerView with
 * dividers, an empty-state text and a bottom button. onCreate inflates that layout, looks up the
 * views, then asks the subclass for its adapter through initAdapter and attaches it. As a result,
 * initAdapter runs before any of the subclass's own onCreate code that follows super. Clicks on
 * the search bar and the bottom button both arrive in onClick, which forwards them to
 * onSearchClick and onBottomBtnClick.
 */
package com.melsania.fresh.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseRecyclerAdapter;
import com.melsania.fresh.views.DividerDecoration;

/**
 * 描述：风格统一的页面
 * 依赖配置，风格统一的布局文件
 */

public abstract class SimpleRestaurantManagerActivity<T> extends SimpleActivity implements View.OnClickListener {
    LinearLayout ll_search;
    TextView defaultPageView;
    RecyclerView recyclerView;
    Button bottomBtn;

    BaseRecyclerAdapter<T> mAdapter;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_simple_restaurant_manager);
        bottomBtn = (Button) findViewById(R.id.btn_bottom);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        defaultPageView = (TextView) findViewById(R.id.tv_default_page);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // initAdapter must return a non-null adapter, since it is kept in mAdapter and attached to
        // the RecyclerView in the same step.
        mAdapter = initAdapter();
        setAdapter(mAdapter);
        setOnClickListener();
    }
/**
 *@Desc :显示默认页面
 *@Param: [defaultPageTips, id]
 *@Return :void
 **/
    void setDefaultPageView(String defaultPageTips, @DrawableRes int id) {

        Drawable drawable = getResources().getDrawable(id);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are first
            // set to its minimum size; without bounds the icon has no area to draw in.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The icon goes in the top slot, above the tip text.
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
    private void setOnClickListener() {

        bottomBtn.setOnClickListener(this);
        ll_search.setOnClickListener(this);

    }
    void setAdapter(BaseRecyclerAdapter<T> adapter) {
        recyclerView.setAdapter(adapter);
        // Each call adds one more DividerDecoration alongside any added before.
        recyclerView.addItemDecoration(new DividerDecoration(this));
    }

    @NonNull
    abstract BaseRecyclerAdapter<T> initAdapter();

    abstract void onSearchClick();

    abstract void onBottomBtnClick();


    @Override
    public void onClick(View v) {
        // Views other than the two registered in setOnClickListener match no case and are ignored.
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
