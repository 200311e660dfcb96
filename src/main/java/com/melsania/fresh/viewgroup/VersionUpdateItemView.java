/*
 * List row that shows a single text line.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_version_update_item)
public class VersionUpdateItemView extends BaseItemView{
    private Context mContext;
    @ViewById
    TextView tv_text;
    public VersionUpdateItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBind(Object mData, int position) {
        // mData must be a String; any other type fails on the cast.
        tv_text.setText((String)mData);
    }
}
