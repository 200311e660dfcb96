/*
 * Shows photo albums in a RecyclerView using the CanRVAdapter base and the item_album layout. For
 * each album, setView shows the name and the number of photos. It sizes the cover image per
 * position through CoolViewHelper. It then loads the album's first photo as the cover, using a Uri
 * built by FileUtils.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.PhotoBean;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.views.coolview.CoolViewHelper;
import com.facebook.drawee.view.SimpleDraweeView;

public class CoolViewAlbumAdapter extends CanRVAdapter<PhotoBean> {
    private Context mContext;

    public CoolViewAlbumAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_album);
        mContext = context;
    }

    @Override
    protected void setView(CanHolderHelper canHolderHelper, final int position, final PhotoBean o) {
        canHolderHelper.setVisibility(R.id.ll_hint, View.VISIBLE);
        // An album's bitList must not be empty, or get(0) throws. The item is read again through
        // getItem(position) rather than from the passed-in o.
        String url = getItem(position).bitList.get(0).path;
        String name = getItem(position).name;
        // The photo count is turned into a String before it is shown.
        String size = getItem(position).bitList.size() + "";
        canHolderHelper.setText(R.id.name, name);
        canHolderHelper.setText(R.id.count, size);
        SimpleDraweeView image = canHolderHelper.getView(R.id.image);
        CoolViewHelper.getInstance().setImageHeight(mContext, image, position);
        // The application context must be an AppContext, or this cast throws ClassCastException.
        Uri uri = FileUtils.getUriFromFile((AppContext) mContext.getApplicationContext(), url);
        CoolViewHelper.getInstance().setDraweeImage(image, uri, 0, 0);
    }

    /**
     * No click listeners are attached to album rows.
     */
    @Override
    protected void setItemListener(CanHolderHelper canHolderHelper) {

    }
}
