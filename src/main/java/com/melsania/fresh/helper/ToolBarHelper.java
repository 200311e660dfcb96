/*
 * Builds a full-screen FrameLayout that stacks a caller's layout under a shared toolbar layout.
 * The constructor creates the container, adds the user view with a top margin equal to the theme's
 * action bar size unless the overlay attribute is set, then inflates the toolbar into the same
 * container. The getters return the toolbar and its title and right-side views. The text and image
 * getters toggle visibility, so for the title and for the right side only the most recently
 * requested view is visible.
 */
package com.melsania.fresh.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;

/**
 * toolbar帮助类
 */

public class ToolBarHelper{
    // 存放ToolBar 和 ContentView的容器
    private FrameLayout mContentView;
    // toolbar
    private Toolbar mToolBar;
    // toolbar的标题栏
    private ImageView toolbarTitleImage;
    private TextView toolbarTitle;
    // toolbar的右标题栏
    private ImageView toolbarRightImage;
    private TextView toolbarRightText;
    // 上下文
    private Context mContext;
    // 填充器
    private LayoutInflater mInflater;
    // 常量
    private static int[] ATTRS = {
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };

    /*
     * @param context 上下文
     * @param id 布局Id，设置与toolbar的内容布局
     *
     * */
    public ToolBarHelper(Context context, int id){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The user view is added before the toolbar, so in the FrameLayout the toolbar is drawn on
        // top of the content.
        initContentView();
        initUserView(id);
        initToolBar();

    }
    private void initContentView(){
        this.mContentView = new FrameLayout(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);
    }

    /*初始化Toolbar和View*/
    private void initToolBar(){
        // Inflating with the container as root attaches the toolbar and returns the container, so
        // the lookups below search inside it.
        View toolBarlayout = mInflater.inflate(R.layout.toolbar, mContentView);
        this.mToolBar = (Toolbar)toolBarlayout.findViewById(R.id.id_tool_bar);
        // title
        toolbarTitle = (TextView)toolBarlayout.findViewById(R.id.toolbar_title_text);
        toolbarTitleImage = (ImageView)toolBarlayout.findViewById(R.id.toolbar_title_image);
        // right
        toolbarRightText= (TextView) toolBarlayout.findViewById(R.id.toolbar_right_text);
        toolbarRightImage = (ImageView)toolBarlayout.findViewById(R.id.toolbar_right_image);
    }
    private void initUserView(int id){
        // 子类的布局View
        View userView = mInflater.inflate(id,null);
        FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(ATTRS);
        boolean overly = typedArray.getBoolean(0,false);
        // Falls back to tool_barSize when the theme lacks actionBarSize; e.g. 56dp at density 3
        // gives 168 px.
        int toolbarSize = (int)typedArray.getDimension(1,(int) mContext.getResources().getDimension(R.dimen.tool_barSize));
        typedArray.recycle();
        // With overlay the content starts under the toolbar; otherwise it starts just below it.
        params.topMargin = overly? 0: toolbarSize;
        mContentView.addView(userView,params );
    }
    // 获取整个contentView
    public FrameLayout getContentView(){
        return mContentView;
    }
    // 获取toolbar
    public Toolbar getToolBar(){
        return mToolBar;
    }
    // 获取toolbar的文字
    public TextView getToolBarTitleText(){
        // Title text and title image are exclusive: requesting one hides the other.
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitleImage.setVisibility(View.GONE);
        return toolbarTitle;
    }
    // 获取toolbar右侧的文字
    public TextView getToolbarRightText(){
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightImage.setVisibility(View.GONE);
        return toolbarRightText;
    }
    // 获取toolbar右侧的图片
    public ImageView getToolbarRightImage() {
        // Right image and right text are exclusive as well.
        toolbarRightText.setVisibility(View.GONE);
        toolbarRightImage.setVisibility(View.VISIBLE);
        return toolbarRightImage;
    }

    public ImageView getToolbarTitleImage() {
        // Shows the title image in place of the title text.
        toolbarTitle.setVisibility(View.GONE);
        toolbarTitleImage.setVisibility(View.VISIBLE);
        return toolbarTitleImage;
    }
}
