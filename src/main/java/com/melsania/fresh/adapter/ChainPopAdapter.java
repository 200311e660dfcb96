/*
 * Backs a filter list of chain category entries, showing each entry's name and marking selection
 * by background colour: white for isSelect 0 and gray_linebg for 1. Taps report the bound position
 * and the row view to an OnitemClickListener. The adapter never edits isSelect itself, so the
 * highlight changes only when the list is updated and rebound.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetChainSearchList;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

/**
 * 连锁带筛选类别列表适配器
 */

public class ChainPopAdapter extends RecyclerView.Adapter<ChainPopAdapter.MyViewHolder> {
    private Context context;
    private List<GetChainSearchList.ResTypeEntity> list;
    private OnitemClickListener onitemClickListener;

    public ChainPopAdapter(Context context, List<GetChainSearchList.ResTypeEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recipe_filter_dish_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A plain float size is in scaled pixels, so the text of the reused filter-item layout is
        // shown at 14sp here.
        holder.tv_filter_dish_item.setTextSize(14);
        holder.tv_filter_dish_item.setText(list.get(position).getName());
        // Values other than 0 and 1 set no colour, so the row keeps whatever background the
        // recycled view last had.
        if (list.get(position).getIsSelect() == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context.getApplicationContext(), R.color.white));
        } else if (list.get(position).getIsSelect() == 1) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context.getApplicationContext(), R.color.gray_linebg));
        }
        // The listener is attached only if it was registered before binding, and it reports the
        // position captured at bind time.
        if (onitemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClickListener.onItemClick(position, v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends ViewWrapper {

        private TextView tv_filter_dish_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_filter_dish_item = (TextView) itemView.findViewById(R.id.tv_filter_dish_item);
        }
    }

    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

    public interface OnitemClickListener {
        void onItemClick(int position, View view);
    }
}
