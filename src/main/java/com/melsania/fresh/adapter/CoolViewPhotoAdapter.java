/*
 * Pages through pictures for full-screen preview. When the ViewPager asks for a page, it creates
 * one zoomable PhotoDraweeView, and removes it when the page is destroyed. Each page's image comes
 * from its PicBean's pic string, turned into a Uri by getUri. Taps and long presses send the page
 * index to optional listeners. setmList swaps the list and notifies the pager.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.interfaces.OnCoolViewPhotoOnLongClickListener;
import com.melsania.fresh.interfaces.OnCoolViewPhotoOnclickListener;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.views.coolview.CoolViewHelper;
import com.melsania.fresh.views.coolview.PhotoDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * @说明：大图预览的ViewPager适配器，每页一张可缩放的图片；单击、长按回调所在页的位置
 */
@EBean
public class CoolViewPhotoAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before setmList; any list passed to setmList must be
     * non-null, because getCount calls size() on it.
     */
    private List<PicBean> mList = new ArrayList<>();
    private OnCoolViewPhotoOnclickListener onCoolViewPhotoOnclickListener;
    private OnCoolViewPhotoOnLongClickListener onCoolViewPhotoOnLongClickListener;

    public CoolViewPhotoAdapter(Context context) {
        this.mContext = context;
    }

    public void setmList(List<PicBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnCoolViewPhotoOnclickListener(OnCoolViewPhotoOnclickListener onCoolViewPhotoOnclickListener) {
        this.onCoolViewPhotoOnclickListener = onCoolViewPhotoOnclickListener;
    }

    public void setOnCoolViewPhotoOnLongClickListener(OnCoolViewPhotoOnLongClickListener onCoolViewPhotoOnLongClickListener) {
        this.onCoolViewPhotoOnLongClickListener = onCoolViewPhotoOnLongClickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoDraweeView photoDraweeView = new PhotoDraweeView(mContext);
        // 整张图片显示在页面内
        photoDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        CoolViewHelper.getInstance().setDraweeImage(photoDraweeView, getUri(mList.get(position).getPic()), 0, 0);
        //单击
        photoDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCoolViewPhotoOnclickListener != null) {
                    onCoolViewPhotoOnclickListener.onClick(position);
                }
            }
        });
        //长按
        photoDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onCoolViewPhotoOnLongClickListener != null) {
                    onCoolViewPhotoOnLongClickListener.onClick(position);
                }
                // Returning true consumes the long press, so the tap listener does not also fire
                // when the finger lifts.
                return true;
            }
        });
        // The view is added full-size to the pager container before it is returned; destroyItem
        // removes this same view.
        container.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoDraweeView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 网络图片等带协议的地址直接解析，本地文件路径转成文件Uri
     */
    private Uri getUri(String pic) {
        Uri uri = Uri.parse(pic);
        if (uri.getScheme() != null) {
            return uri;
        }
        return FileUtils.getUriFromFile(mContext, pic);
    }
}
