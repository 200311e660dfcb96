/*
 * Runs a drill-down category picker. Each instance lists the categories passed in under
 * JUMP_ACTION_DATA_KEY, with the title from JUMP_ACTION_TITLE_KEY. Tapping a leaf returns its id
 * and name with RESULT_OK. Tapping a branch opens another instance for its children, and when that
 * one returns OK, this instance forwards the same id and name and finishes. A pick three levels
 * deep therefore unwinds through all three screens back to the original caller.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseRecyclerAdapter;
import com.melsania.fresh.adapter.RecyclerHolder;
import com.melsania.fresh.bean.SelfIngreditentsMessage;
import com.melsania.fresh.helper.ToolBarHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

//分类 列表
@EActivity(R.layout.activity_food_categories)
public class FoodCategoriesActivity extends SimpleActivity {



    public final static String JUMP_ACTION_DATA_KEY = "CATEGORIES_DATAS";//传入的类别数据
    public final static String JUMP_ACTION_TITLE_KEY = "jump_action_title_key";//toolbar的title
    /**
     * Both result keys are used at every level, so the caller reads the same keys however deep the
     * pick was.
     */
    public final static String RETRUN_CATEGORYID_KEY = "retrun_cateGoryId_key";//实际返回的类别编号
    public final static String RETRUN_CATEGORYNAME_KEY = "retrun_categoryname_key";//实际返回的类别名称

    public static final String BROADCAST_KEY = "foodcategoriesactivity_broadcast_key";


    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<SelfIngreditentsMessage.CateGoryBean> mCateGoryList;

    private TextView toolBarTitle;


    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbarHelper) {
        super.onCreateCustomToolBar(toolbarHelper);
        toolBarTitle = toolbarHelper.getToolBarTitleText();
    }

    @AfterViews
    void afterViews() {
        Intent intent = getIntent();
        // An unchecked cast of the serialized list. The adapter is given whatever list arrived, so
        // a missing extra passes null into it.
        mCateGoryList = (List<SelfIngreditentsMessage.CateGoryBean>) intent.getSerializableExtra(JUMP_ACTION_DATA_KEY);
        String title = intent.getStringExtra(JUMP_ACTION_TITLE_KEY);

        toolBarTitle.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemAdapter adapter = new ItemAdapter(recyclerView, mCateGoryList, R.layout.cuisinetype_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SelfIngreditentsMessage.CateGoryBean>() {
            @Override
            public void onItemClick(View v, SelfIngreditentsMessage.CateGoryBean data, int position) {
                // A null or empty child list makes the item a leaf. The adapter's arrow rule uses
                // the same test, so items showing no arrow are exactly those that return at once.
                if (data.getCateGoryUnder() == null || data.getCateGoryUnder().size() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra(RETRUN_CATEGORYID_KEY, data.getCateGoryId());
                    intent.putExtra(RETRUN_CATEGORYNAME_KEY, data.getCateGoryName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // 有下级，继续跳转
                    Intent intent = new Intent(FoodCategoriesActivity.this, FoodCategoriesActivity_.class);
                    // The cast to ArrayList lets the child list go through the Serializable
                    // overload of putExtra, which a plain List does not match.
                    intent.putExtra(JUMP_ACTION_DATA_KEY, (ArrayList) data.getCateGoryUnder());
                    intent.putExtra(JUMP_ACTION_TITLE_KEY, data.getCateGoryName());
                    // Request code 0 is not checked in onActivityResult, which reacts only to the
                    // result code.
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A child closed with Back returns RESULT_CANCELED, so this level stays open and the user
        // can choose again.
        if (resultCode == RESULT_OK && intent != null) {
            String categoryId = intent.getStringExtra(RETRUN_CATEGORYID_KEY);
            Intent okIntent = new Intent();
            okIntent.putExtra(RETRUN_CATEGORYID_KEY, categoryId);
            okIntent.putExtra(RETRUN_CATEGORYNAME_KEY, intent.getStringExtra(RETRUN_CATEGORYNAME_KEY));

            // The id and name are copied into a fresh intent rather than passed on as the received
            // one, so only these two extras travel up the chain.
            setResult(RESULT_OK, okIntent);
            finish();
        }
    }

    private class ItemAdapter extends BaseRecyclerAdapter<SelfIngreditentsMessage.CateGoryBean> {
        public ItemAdapter(RecyclerView recyclerView, Collection<SelfIngreditentsMessage.CateGoryBean> datas, int itemLayoutId) {
            super(recyclerView, datas, itemLayoutId);
        }

        @Override
        public void convert(RecyclerHolder holder, SelfIngreditentsMessage.CateGoryBean item, int position, boolean isScrolling) {
            holder.setText(R.id.tv_cuisinetype_item, item.getCateGoryName());

            ImageView ivArrow = ((ImageView) holder.getView(R.id.iv_cuisinetype_jiantou_item));
            // Showing the arrow only for items with children marks which taps drill down further.
            if (item.getCateGoryUnder() == null || item.getCateGoryUnder().size() == 0) {
                // 无下级，隐藏箭头
                ivArrow.setVisibility(View.INVISIBLE);
            } else {
                ivArrow.setVisibility(View.VISIBLE);
            }
        }
    }
}
