/*
 * Builds and fills one page of the home banner carousel, stretching the image to the view's bounds
 * with FIT_XY. Pictures load through Glide into the view stored by createView, so createView must
 * run before UpdateUI.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.banner.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 首页banner image
 */
public class HomeBannerImageHolderView2 implements Holder<PicBean> {
    private  SimpleDraweeView imageView;
    private AppContext mApplication;
    @Override
    public View createView(Context context) {
        mApplication= (AppContext) context.getApplicationContext();
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        imageView =  new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, PicBean data) {
        //数据绑定
        if(data!=null){
            if (!StringUtils.isEmpty(data.getPic())) {
                // Glide caches both the original and the resized image on disk, and shows the
                // storezhan mipmap while loading and when loading fails. Null data or an empty URL
                // skips the request, so even the placeholder is not shown.
                Glide.with(context).load(data.getPic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.storezhan)//占位图
                        .error(R.mipmap.storezhan)
                        .into(imageView);
            }
        }
       }


}
