/*
 * Wraps every subclass layout in a toolbar built by ToolBarHelper and installs that toolbar as the
 * support action bar, unless a subclass opts out through isLoadToolbar. After the content is set,
 * onCreateCustomToolBar gives subclasses a hook. By default that hook makes the navigation icon
 * close the screen.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melsania.fresh.R;
import com.melsania.fresh.helper.ToolBarHelper;

/**
 * 带统一标题栏的Activity：布局外面包一层toolbar（左侧返回键），子类在onCreateCustomToolBar中设置标题等
 */
public class SimpleActivity extends BaseActivity {

    protected Context mContext = this;

    @Override
    public void setContentView(int layoutResID) {
        // Subclasses that return false get their layout set unchanged, and onCreateCustomToolBar
        // is never called for them.
        if (!isLoadToolbar()) {
            super.setContentView(layoutResID);
            return;
        }
        ToolBarHelper toolBarHelper = new ToolBarHelper(this, layoutResID);
        Toolbar toolbar = toolBarHelper.getToolBar();
        // 把toolbar和布局一起设置为内容
        super.setContentView(toolBarHelper.getContentView());
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Called last, so overrides can rely on the toolbar already being the action bar.
        onCreateCustomToolBar(toolBarHelper);
    }

    /**
     * 是否加载标题栏，不需要时子类返回false
     */
    protected boolean isLoadToolbar() {
        return true;
    }

    /**
     * 设置标题栏：默认左侧返回键关闭当前页面，子类重写时设置标题、右侧按钮等
     */
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        Toolbar bar = toolBarHelper.getToolBar();
        bar.setNavigationIcon(R.mipmap.left);
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
