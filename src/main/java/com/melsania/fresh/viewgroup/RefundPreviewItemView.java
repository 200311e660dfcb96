/*
 * Renders one square thumbnail cell in a picture grid from a PicBean and sends taps on its delete
 * button to a listener. onBind sets the cell size from the screen width that PixelsUtils reports.
 * It then shows either the placeholder panel or the picture, and picks the image loader by whether
 * the path is a web address. setmOnItemDeleteListener has to be called before the delete button is
 * tapped, because the click reads that field when the tap happens.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.RefundPreviewAdapter;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.coolview.CoolViewHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_preimage_item)
public class RefundPreviewItemView extends LinearLayout {
    private Context mContext;
    private RefundPreviewAdapter.OnItemDeleteClickListener mOnItemDeleteListener;

    @ViewById
    ImageView btn_dele;
    @ViewById
    SimpleDraweeView img_icon;
    @ViewById
    RelativeLayout rl_parent;
    @ViewById
    LinearLayout ll_image;

    public RefundPreviewItemView(Context context) {
        super(context);
        mContext = context;
    }

    public void onBind(PicBean mData) {

        // A quarter of the reported width is used for both sides of the outer layout and the
        // image. For example, 1080 gives 270 by 270, and integer division drops any remainder.
        int width = PixelsUtils.getInstance().getWidth() / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        RelativeLayout.LayoutParams rarams = new RelativeLayout.LayoutParams(width, width);

        rl_parent.setLayoutParams(params);
        img_icon.setLayoutParams(rarams);
        // jump type 4 is the "add picture" placeholder item
        if (mData.getJmpType() == 4) {
            btn_dele.setVisibility(GONE);
            ll_image.setVisibility(View.VISIBLE);
        } else {
            String picStr = mData.getPic();

            // Paths starting with "http" load straight from the URL. Anything else, including an
            // empty or null path, goes to FileUtils to become a local file Uri.
            if (!StringUtils.isEmpty(picStr) && picStr.startsWith("http")) {
                btn_dele.setVisibility(View.VISIBLE);
                ll_image.setVisibility(GONE);
                img_icon.setImageURI(Uri.parse(picStr));
            } else {
                Uri uri = FileUtils.getUriFromFile((AppContext) mContext.getApplicationContext(), mData.getPic());
                btn_dele.setVisibility(View.VISIBLE);
                ll_image.setVisibility(GONE);
                // Local files are passed through CoolViewHelper with the cell size as the target
                // dimensions.
                CoolViewHelper.getInstance().setDraweeImage(img_icon, uri, width, width);
                Log.e("xx", "----x:" + uri);
            }
        }

        // The listener field is read at click time, so a later setter call still takes effect. The
        // index sent is always 0.
        btn_dele.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteListener.onDelete(0);
            }
        });
    }

    public void setmOnItemDeleteListener(RefundPreviewAdapter.OnItemDeleteClickListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }
}
