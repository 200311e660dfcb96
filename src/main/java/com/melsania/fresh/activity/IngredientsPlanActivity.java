/*
 * Menu screen that offers an ingredients list to every user, and an ingredients management entry
 * only to users whose chain type is 1.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.ToolBarHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 食材计划
 */
@EActivity(R.layout.activity_ingredients_plan)
public class IngredientsPlanActivity extends SimpleActivity {

    @ViewById(R.id.tv_ingredients_manager)
    TextView tvIngredientsManager;  //食材管理
    @ViewById(R.id.tv_placeholder)
    TextView tvPlaceholder;         //占位符

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbar) {
        super.onCreateCustomToolBar(toolbar);

        toolbar.getToolBarTitleText().setText("食材计划");
    }

    @AfterViews
    void afterViews(){

        UserBean userBean = AppContext.getInstance().getUserInfo();
        // Only when a user is present with chain type 1 is the management entry shown and the
        // placeholder removed. A null user or any other chain type leaves both views as the layout
        // sets them.
        if (userBean != null && userBean.getChainType() == 1) {
            tvIngredientsManager.setVisibility(View.VISIBLE);
            tvPlaceholder.setVisibility(View.GONE);
        }
    }

    @Click({R.id.tv_ingredients_manager, R.id.tv_ingredients_list})
    public void onClick(View view){

        switch (view.getId()){

            case R.id.tv_ingredients_manager:   //食材管理
                // IngredientsManagerActivity_ is the subclass AndroidAnnotations generates for
                // IngredientsManagerActivity; it is the class that binds the injected views and
                // runs initView.
                startActivity(new Intent(this, IngredientsManagerActivity_.class));
                break;
            case R.id.tv_ingredients_list:      //食材清单
                // The list reuses StoreActivity, and these two extras select what it shows.
                Intent intent = new Intent(this, StoreActivity.class);
                intent.putExtra("shopId", "0");
                intent.putExtra("action_type", 1000);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
