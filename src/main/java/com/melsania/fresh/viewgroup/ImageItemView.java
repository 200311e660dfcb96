/*
 * Grid item that shows one image, loaded from the bound URI string, in a square SimpleDraweeView.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.net.Uri;
import android.widget.LinearLayout;

import com.melsania.fresh.R;
import com.melsania.fresh.utils.PixelsUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_image_item)
public class ImageItemView extends BaseItemView {
    @ViewById
    SimpleDraweeView img_icon;

    private Context mContext;

    public ImageItemView(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    public void onBind(Object mData, int position) {
        // Each side is a quarter of the screen width, for example 1080 px gives a 270 by 270
        // image; aspect ratio 1 keeps it square, and mData must be a String.
        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(PixelsUtils.getInstance().getWidth() / 4, PixelsUtils.getInstance().getWidth() / 4);
        img_icon.setLayoutParams(layoutParams);
        img_icon.setAspectRatio(1);
        img_icon.setImageURI(Uri.parse((String) mData));
    }
}
