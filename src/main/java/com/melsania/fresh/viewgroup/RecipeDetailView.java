/*
 * First page of a recipe detail. It shows a cover image that slowly zooms in and out without end,
 * the name, a four-column label grid, the price, cost, profit, difficulty, time and technology
 * texts, and a list of materials. afterViews attaches the adapters to the two lists and starts the
 * zoom, and setData refills the texts and lists from one recipe body. As a snap page it never
 * counts as at the top and counts as at the bottom once scrolled to the end, so this page can only
 * lead forward.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.LayoutManager.FullyGridLayoutManager;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.RecipeLableAdapter;
import com.melsania.fresh.adapter.RecipeMaterialAdapter;
import com.melsania.fresh.bean.JsonBean.GetRecipesInfo;
import com.melsania.fresh.bean.LabelsBean;
import com.melsania.fresh.bean.MaterialsBean;
import com.melsania.fresh.views.scrollpage.DetailPageLayout;
import com.melsania.fresh.views.scrollpage.DetailPageScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.recipe_detail_view)
public class RecipeDetailView extends LinearLayout implements DetailPageLayout.McoySnapPage {

    @ViewById
    DetailPageScrollView mcoyScrollView;
    @ViewById
    RecyclerView recipelable_recycler;
    @ViewById
    RecyclerView recipe_material_recycler;
    @ViewById
    SimpleDraweeView sv_recipedetail_first;
    @ViewById
    RelativeLayout ll_recipedetail_first;
    @ViewById
    TextView tv_recipename_first;
    @ViewById
    TextView tv_recipe_memo_first;
    @ViewById
    TextView tv_recipe_sales_first;
    @ViewById
    TextView tv_recipe_cost_first;
    @ViewById
    TextView tv_recipe_profit_first;
    @ViewById
    TextView tv_recipe_difficulty_first;
    @ViewById
    TextView tv_recipe_time_first;
    @ViewById
    TextView tv_recipe_technology_first;

    private RecipeLableAdapter recipeLableAdapter;
    private RecipeMaterialAdapter recipeMaterialAdapter;
    private ScaleAnimation animation;

    /**
     * Both lists are held by their adapters by reference, and setData clears and refills them in
     * place.
     */
    private List<MaterialsBean> materialList = new ArrayList<MaterialsBean>();
    private List<LabelsBean> lableList = new ArrayList<LabelsBean>();

    private Context context;

    public RecipeDetailView(Context context) {
        super(context);
        this.context = context;
    }

    @AfterViews
    void afterViews() {
        initRecycler();
        initSvAnimation();
    }

    private void initSvAnimation() {
        // The pivot is relative to the image itself, so the scale grows from its centre even
        // before layout.
        animation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        // Each pass lasts 15 seconds; with REVERSE and INFINITE the image grows from 1x to 1.1x,
        // shrinks back, and repeats for as long as it runs.
        animation.setDuration(15000);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        animation.setRepeatCount(ScaleAnimation.INFINITE);
        sv_recipedetail_first.startAnimation(animation);
    }

    private void initRecycler() {
        recipeMaterialAdapter = new RecipeMaterialAdapter(context, materialList);
        recipe_material_recycler.setLayoutManager(new FullyLinearLayoutManager(context));
        recipe_material_recycler.setAdapter(recipeMaterialAdapter);

        recipeLableAdapter = new RecipeLableAdapter(context, lableList);
        // Four columns per row, so 10 labels fill rows of 4, 4 and 2.
        recipelable_recycler.setLayoutManager(new FullyGridLayoutManager(context, 4));
        recipelable_recycler.setAdapter(recipeLableAdapter);
    }


    public void goToTop() {
        mcoyScrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * 获取该视图的RootView
     */
    @Override
    public View getRootView() {
        // Keeps View's default, unlike the second page, which returns itself.
        return super.getRootView();
    }

    /**
     * 表示是否已经处于顶层了，这里永远返回false
     */
    @Override
    public boolean isAtTop() {
        // Because this page never counts as at the top, pulling down here never moves to another
        // page.
        return false;
    }

    /**
     * 是否已经处于底层，这个用来决定上拉显示下一页
     */
    @Override
    public boolean isAtBottom() {
        // For example, scrollY 600 plus a height of 1200 reaches a content height of 1800, so the
        // page counts as at the bottom; this needs the scroll view to have a child at index 0.
        int scrollY = mcoyScrollView.getScrollY();
        int height = mcoyScrollView.getHeight();
        int scrollViewMeasuredHeight = mcoyScrollView.getChildAt(0).getMeasuredHeight();
        return (scrollY + height) >= scrollViewMeasuredHeight;
    }

    public void setData(GetRecipesInfo.BodyEntity bodyEntity) {
        // A null body leaves every view as it was.
        if (bodyEntity != null) {
            // A null getPic() here leaves the image without a source.
            sv_recipedetail_first.setImageURI(bodyEntity.getPic() == null ? null : Uri.parse(bodyEntity.getPic()));
            tv_recipename_first.setText(bodyEntity.getName());

            lableList.clear();
            // The list is already cleared, so null labels leave an empty grid rather than the
            // previous recipe's labels.
            if (bodyEntity.getLabels() != null){
                lableList.addAll(bodyEntity.getLabels());
            }
            recipeLableAdapter.notifyDataSetChanged();
            tv_recipe_memo_first.setText(bodyEntity.getAttribute());
            tv_recipe_sales_first.setText("￥" + bodyEntity.getPrice());
            tv_recipe_cost_first.setText("￥" + bodyEntity.getCost());
            // Values are joined as they come, so a profit of 30 shows as "30%".
            tv_recipe_profit_first.setText(bodyEntity.getProfit() + "%");
            tv_recipe_difficulty_first.setText("难度:" + bodyEntity.getDifficulty());
            tv_recipe_time_first.setText("耗时:" + bodyEntity.getTime());
            tv_recipe_technology_first.setText("制作工艺:" + bodyEntity.getTechnology());

            materialList.clear();
            if (bodyEntity.getMaterials() != null){
                materialList.addAll(bodyEntity.getMaterials());
            }
            recipeMaterialAdapter.notifyDataSetChanged();

        }
    }
}
