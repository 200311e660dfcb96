/*
 * Builds and fills one page of the home advert carousel. createView makes a center-cropped
 * SimpleDraweeView and stores it, and UpdateUI later loads the page's picture URI into that same
 * view. createView therefore has to run before UpdateUI for each holder.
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
 * 首页广告
 */
public class HomeAdvertImageHolderView implements Holder<PicBean> {
    private SimpleDraweeView imageView;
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
        // Null data is swapped for an empty PicBean, so the emptiness check below alone decides
        // whether a load starts. With no picture, the view keeps whatever image it already shows.
        PicBean home=new PicBean();
        if(data!=null){
            home=data;
        }
        if(!StringUtils.isEmpty(home.getPic())){
            imageView.setImageURI(Uri.parse(home.getPic()));
        }
    }

}
