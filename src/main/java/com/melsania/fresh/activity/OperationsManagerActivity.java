/*
 * Shows the operations-management menu: it titles the toolbar, answers one entry with a toast
 * saying it is not yet open here and must be set up on the PC side, and opens the marketing screen
 * from the other.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.view.View;

import com.melsania.fresh.R;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.utils.ToastUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_operations_manager)
public class OperationsManagerActivity extends SimpleActivity {

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("运营管理");
    }


    @Click({R.id.tv_research, R.id.tv_marketing})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_research:
                ToastUtil.getInstance().showToast("暂未开放，请前往PC端设置");
                break;

            case R.id.tv_marketing:
                // MyMarketingActivity_ is the subclass AndroidAnnotations generates, and it must
                // be started in place of the annotated class.
                startActivity(new Intent(this, MyMarketingActivity_.class));
                break;
        }
    }

}
