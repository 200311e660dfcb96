/*
 * Grid cell that shows a PicBean's name plus either its image, loaded by URI, or a fixed PDF
 * picture when the link ends in pdf.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.PicBean;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.credentials_grid_item)
public class CredentialsGridItemView extends BaseItemView {

    @ViewById
    SimpleDraweeView image_view;

    @ViewById
    TextView tv_produce_item_promotion;

    @ViewById
    TextView tv_name;

    private String postfixName;

    public CredentialsGridItemView(Context context) {
        super(context);
    }


    @Override
    public void onBind(Object mData, int position) {
        PicBean picBean = (PicBean) mData;
        String url = picBean.getPic();
        // The extension is taken after the last slash and then the last dot: "x/y/cert.pdf" gives
        // "cert.pdf", then "pdf". A name without a dot yields the whole name. The test is
        // case-sensitive, so "PDF" takes the image branch.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        postfixName = fileName.substring(fileName.lastIndexOf(".") + 1);
        if ("pdf".equals(postfixName)) {
            // For a PDF the background is set and any image left over from a recycled row is
            // cleared so it does not show on top of it.
            image_view.setImageURI((Uri) null);
            image_view.setBackgroundResource(R.mipmap.img_pdf);
            tv_name.setText(picBean.getName());
        } else {
            // Resource 0 removes a PDF background left by a recycled cell before the image loads.
            image_view.setBackgroundResource(0);
            image_view.setImageURI(Uri.parse(picBean.getPic()));
            tv_name.setText(picBean.getName());
        }
    }

}
