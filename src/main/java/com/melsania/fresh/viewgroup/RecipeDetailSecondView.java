/*
 * Second page of a recipe detail, which lists the recipe's steps in a RecyclerView inside a scroll
 * view. initViews attaches the adapter to stepList, and setData refills that same list from a
 * '#'-separated string and then refreshes the adapter. As a snap page it counts as at the top only
 * when scrolled fully up, and it never counts as at the bottom, so this page can lead back but
 * never forward.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.RecipeStepAdapter;
import com.melsania.fresh.bean.JsonBean.GetRecipesInfo;
import com.melsania.fresh.views.scrollpage.DetailPageLayout;
import com.melsania.fresh.views.scrollpage.DetailPageScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.recipedetail_second_view)
public class RecipeDetailSecondView extends LinearLayout implements DetailPageLayout.McoySnapPage {

    @ViewById
    DetailPageScrollView recipedetail_second_scollview;
    @ViewById
    RecyclerView recipe_step_recycler;


    private RecipeStepAdapter recipeStepAdapter;
    /**
     * The adapter holds this list by reference, so setData changes its contents in place and never
     * swaps it for a new list.
     */
    private List<String> stepList = new ArrayList<String>();

    private Context context;

    public RecipeDetailSecondView(Context context) {
        super(context);
        this.context = context;
    }

    @AfterViews
    void initViews(){
        initRecycler();
    }

    private void initRecycler() {
        recipeStepAdapter = new RecipeStepAdapter(context, stepList);
        recipe_step_recycler.setLayoutManager(new FullyLinearLayoutManager(context));
        recipe_step_recycler.setAdapter(recipeStepAdapter);
    }

    public void setData(GetRecipesInfo.BodyEntity bodyEntity) {
        // A null step string leaves the steps already shown unchanged.
        if (bodyEntity.getStep() != null){
            // For example, "wash#cut#fry" gives three steps; split drops trailing empty parts, so
            // "a#b#" gives two, while "a##b" gives three with an empty middle step.
            String[] strs = bodyEntity.getStep().split("#");
            stepList.clear();
            stepList.addAll(Arrays.asList(strs));
            // The adapter is created in initViews, so setData must be called after the views are
            // bound.
            recipeStepAdapter.notifyDataSetChanged();
        }
    }

    public void goToTop() {
        recipedetail_second_scollview.fullScroll(View.FOCUS_UP);
    }

    /**
     * 获取该视图的RootView
     */
    @Override
    public View getRootView() {
        // Returns this view itself rather than the top of the window's hierarchy, which is what
        // View returns by default.
        return this;
    }

    /**
     * 表示是否已经处于顶层了，在这里是由ScrollView的滚动距离决定的
     * 滚动到最顶层的时候就允许下拉，也就是显示上一页
     */
    @Override
    public boolean isAtTop() {
        int scrollY = recipedetail_second_scollview.getScrollY();
        return scrollY == 0;
    }

    /**
     * 是否已经处于底层，这个用来决定上拉显示下一页
     * 这里我们永远不显示下一页，所以返回false
     */
    @Override
    public boolean isAtBottom() {
        return false;
    }
}
