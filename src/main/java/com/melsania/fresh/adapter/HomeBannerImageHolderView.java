/*
 * Builds and fills one page of the home banner carousel. createView makes a center-cropped
 * SimpleDraweeView and keeps it in a field. UpdateUI then loads the page's picture URI into that
 * view, so createView must run first.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.banner.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 首页banner image
 */
public class HomeBannerImageHolderView implements Holder<PicBean> {
    private  SimpleDraweeView imageView;
    private AppContext mApplication;
    @Override
    public View createView(Context context) {
        mApplication= (AppContext) context.getApplicationContext();
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        imageView =  new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, PicBean data) {
        //数据绑定
        if(data!=null){
            if (!StringUtils.isEmpty(data.getPic())) {
                imageView.setImageURI(Uri.parse(data.getPic()));
            }
        }
       }
}
