/*
 * Image tile that sizes its picture from the width value of PixelsUtils and loads the HomeBean's
 * pic link into it.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.HomeBean;
import com.melsania.fresh.utils.PixelsUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_home_image_item)
public class HomeImageItemView extends BaseItemView {
    @ViewById
    RelativeLayout home_img_item;

    @ViewById
    SimpleDraweeView img_icon;

    /**
     * Read once when the view is created, so this instance does not pick up a later change in the
     * value.
     */
    private int width = PixelsUtils.getInstance().getWidth();

    public HomeImageItemView(Context context) {
        super(context);
    }

    @Override
    public void onBind(Object mData,int position) {
        // Integer math gives a 3:2 box one third of the width wide: 1080 gives 360 by 240, and
        // 1000 gives 333 by 222. The new LayoutParams drop any rules or margins img_icon had from
        // the layout.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width/3,width/3/3*2);
        img_icon.setLayoutParams(layout);
        img_icon.setImageURI(Uri.parse(((HomeBean) mData).getPic()));
    }
}
