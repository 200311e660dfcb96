/*
 * Shows a list of strings, each row an item view built by VersionUpdateItemView_ that receives its
 * string and position through onBind; the rows have no click handling.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.melsania.fresh.viewgroup.BaseItemView;
import com.melsania.fresh.viewgroup.VersionUpdateItemView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class VersionUpdateAdapter extends BaseAdapterView<String,BaseItemView> {
    @RootContext
    Context context;

    @Override
    protected BaseItemView onCreateItemView(ViewGroup parent, int viewType) {

        // The viewType argument is ignored, so every row uses the same kind of view.
        return VersionUpdateItemView_.build(context);
    }

    @Override
    public void convertBindViewHolder(ViewWrapper<BaseItemView> viewHolder, int position) {

        BaseItemView view = viewHolder.getView();
        view.onBind(mDatas.get(position),position);

    }
}
