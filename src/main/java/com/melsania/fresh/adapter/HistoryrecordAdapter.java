/*
 * Shows saved search keywords, one per row, from a list of HistoryrecordBean that the caller owns,
 * and reports row taps to an optional listener. The listener gets the holder's layout position
 * when the tap happens, so the caller looks up the keyword in its own list. To add or clear
 * history, change that list and notify this adapter.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.database.bean.HistoryrecordBean;

import java.util.List;

/**
 * 搜索历史记录列表适配器
 */
public class HistoryrecordAdapter extends RecyclerView.Adapter<HistoryrecordAdapter.MyViewHolder> {
    private Context context;
    /**
     * Shared with the caller, not copied; a null list gives zero rows.
     */
    private List<HistoryrecordBean> list;
    private OnItemLitener mOnItemLitener;

    public HistoryrecordAdapter(Context context, List<HistoryrecordBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemLitener(OnItemLitener mOnItemLitener) {
        this.mOnItemLitener = mOnItemLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.historyrecord_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tv_historyrecord_item.setText(list.get(position).getKeyword());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemLitener != null) {
                    // Sends itemView, which here is the same view the click listener is set on.
                    mOnItemLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_historyrecord_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_historyrecord_item = (TextView) itemView.findViewById(R.id.tv_historyrecord_item);
        }
    }

    public interface OnItemLitener {
        void onItemClick(View view, int position);
    }
}
