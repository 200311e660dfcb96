/*
 * Shows CommodityBean entries as ProduceGridItemView items built through AndroidAnnotations, and
 * forwards taps on a whole item to an OnItemClickLitener.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.bean.CommodityBean;
import com.melsania.fresh.viewgroup.ProduceGridItemView;
import com.melsania.fresh.viewgroup.ProduceGridItemView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProduceGridAdapter extends BaseAdapterView<CommodityBean, ProduceGridItemView> {

    /**
     * Injected by AndroidAnnotations and used to build each item view.
     */
    @RootContext
    Context context;

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    protected ProduceGridItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ProduceGridItemView_.build(context);
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<ProduceGridItemView> holder, int position) {
        ProduceGridItemView view = holder.getView();
        CommodityBean mBean = mDatas.get(position);
        view.bind(mBean);
        // The click listener is attached only if a listener was already set at bind time; rows
        // bound earlier get it on their next bind.
        if (mOnItemClickLitener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it reflects where the holder
                    // sits now rather than where it was bound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public void convertBindViewHolder(ViewWrapper<ProduceGridItemView> viewHolder, int position) {

    }
}
