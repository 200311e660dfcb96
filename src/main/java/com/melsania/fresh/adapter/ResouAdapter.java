/*
 * Binds a list of hot search terms, one text item each, from the list given to the constructor.
 * Each item's click is passed to an optional listener with the item's current layout position.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;

import java.util.List;

/**
 * 热门搜索词列表适配器
 */
public class ResouAdapter extends RecyclerView.Adapter<ResouAdapter.MyViewHolder> {
    private Context context;
    private List<String> list;
    private OnItemClickLitener mOnItemClickLitener;

    public ResouAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.resou_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tv_resou_item.setText(list.get(position));
        // A new click listener is set on every bind, replacing the one from the holder's earlier
        // use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is read when the click happens, so it matches the item that is
                    // on screen even if the holder was bound at a different position.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_resou_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_resou_item = (TextView) itemView.findViewById(R.id.tv_resou_item);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
