/*
 * Abstract base for a search screen without the shared toolbar, made of a search field, a back
 * button and a result list. A search starts either from the search text button or from the
 * keyboard's search action. Both go through search, which trims the keyword and hands it to
 * onSearch. Subclasses fill mList and refresh the list themselves. Each row is bound through
 * onBindView, and row taps and delete taps go to onItemsClick and onDelete.
 */
package com.melsania.fresh.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseRecyclerAdapter;
import com.melsania.fresh.adapter.RecyclerHolder;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.DividerDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述：风格统一的连锁搜索页面
 * 顶部搜索框，搜索结果每行显示左右两段文字和删除按钮；子类负责请求数据、填充mList并刷新recyclerView
 */

public abstract class SimpleRestaurantChainSearchActivity<T> extends SimpleActivity implements View.OnClickListener {
    EditText et_class_search;
    RecyclerView recyclerView;

    /**
     * 搜索结果，适配器持有同一个集合
     */
    List<T> mList = new ArrayList<>();

    @Override
    protected boolean isLoadToolbar() {
        // Returning false makes SimpleActivity set the layout without the toolbar wrapper, since
        // this layout carries its own back button.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_restaurant_chain_search);
        et_class_search = (EditText) findViewById(R.id.et_class_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.iv_class_search_back).setOnClickListener(this);
        findViewById(R.id.tv_class_search).setOnClickListener(this);

        // 软键盘的搜索键
        et_class_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v);
                    return true;
                }
                return false;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given mList itself, so subclasses must change that list in place rather
        // than assign a new one, or the rows will not reflect the change.
        SearchAdapter adapter = new SearchAdapter(recyclerView, mList, R.layout.item_simple_chain_search);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<T>() {
            @Override
            public void onItemClick(View view, T data, int position) {
                onItemsClick(view, data, position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_class_search_back:
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                InputHelper.hideInput(v);
                finish();
                break;
            case R.id.tv_class_search:
                search(v);
                break;
        }
    }

    /**
     * 取输入框的关键字（去掉首尾空格）交给子类搜索，没有输入时提示
     */
    private void search(View v) {
        // For example, an input of "  fish " is searched as "fish". Input of only spaces becomes
        // empty and shows the prompt instead.
        String keyWord = et_class_search.getText().toString().trim();
        if (StringUtils.isEmpty(keyWord)) {
            ToastUtil.getInstance().showToast("请输入搜索内容");
            return;
        }
        InputHelper.hideInput(v);
        onSearch(keyWord);
    }

    /**
     * 按关键字搜索
     */
    abstract void onSearch(String keyWord);

    /**
     * 点击了某行的删除按钮
     */
    abstract void onDelete(View view, T fItem);

    /**
     * 点击了某行
     */
    abstract void onItemsClick(View v, T data, int position);

    /**
     * 绑定一行：左边的文字默认隐藏，需要时由子类显示
     */
    abstract void onBindView(TextView mtvLeft, TextView mtvRight, T fDataBean);

    private class SearchAdapter extends BaseRecyclerAdapter<T> {

        public SearchAdapter(RecyclerView recyclerView, Collection<T> datas, int itemLayoutId) {
            super(recyclerView, datas, itemLayoutId);
        }

        @Override
        public void convert(RecyclerHolder holder, final T item, int position, boolean isScrolling) {
            // Both text views come from item_simple_chain_search; the subclass decides their text
            // and visibility.
            TextView tvLeft = holder.getView(R.id.tv_left);
            TextView tvRight = holder.getView(R.id.tv_right);
            onBindView(tvLeft, tvRight, item);
            // A new listener is set on each bind, so a recycled row's delete button always refers
            // to the item currently bound to it.
            holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDelete(v, item);
                }
            });
        }
    }
}
