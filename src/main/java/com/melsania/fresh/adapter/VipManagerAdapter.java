/*
 * Lists member levels with their number, name and markup rate, and reports taps on each row's icon
 * to a delete listener, passing the view and the bound position. The listener is attached only
 * when it is already set at bind time, so it must be set before the list is shown.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.RestaurantLevel;
import com.melsania.fresh.utils.StringUtils;

import java.util.List;

public class VipManagerAdapter extends RecyclerView.Adapter<VipManagerAdapter.MyViewholder> {

    private Context context;
    private List<RestaurantLevel> list;

    public VipManagerAdapter(Context context, List<RestaurantLevel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating without a parent drops the layout attributes on the item's root; the RecyclerView
    // assigns default layout params instead.
    View view = LayoutInflater.from(context).inflate(R.layout.vipmanager_item, null);
        return new MyViewholder(view);
    }



    @Override
    public void onBindViewHolder(MyViewholder holder, final int position) {
        // Concatenating with an empty string turns the level number into text before it is set.
        holder.tv_sequenceNum_item.setText(""+list.get(position).getLevelNum());
        holder.tv_viplevel_item.setText(list.get(position).getLevelName());
        // A rate of 15 shows as 15%; when StringUtils.isEmpty reports the rate empty, the cell
        // shows -- instead.
        if (!StringUtils.isEmpty(list.get(position).getMarkupRate())){
            holder.tv_pricerate_item.setText(list.get(position).getMarkupRate()+"%");
        }else {
            holder.tv_pricerate_item.setText("--");
        }

        if (onItemDeleteListener != null) {
            holder.iv_vipmanager_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed at bind time, so the callback reports the index the row
                    // had when it was last bound.
                    onItemDeleteListener.onDeleteItem(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Unlike the other holders here, it extends RecyclerView.ViewHolder directly; it looks up its
     * four views once, when the row is created.
     */
    class MyViewholder extends RecyclerView.ViewHolder {
        private TextView tv_sequenceNum_item;
        private TextView tv_viplevel_item;
        private TextView tv_pricerate_item;
        private ImageView iv_vipmanager_item;

        public MyViewholder(View itemView) {
            super(itemView);
            tv_sequenceNum_item = (TextView) itemView.findViewById(R.id.tv_sequenceNum_item);
            tv_viplevel_item = (TextView) itemView.findViewById(R.id.tv_viplevel_item);
            tv_pricerate_item = (TextView) itemView.findViewById(R.id.tv_pricerate_item);
            iv_vipmanager_item = (ImageView) itemView.findViewById(R.id.iv_vipmanager_item);
        }
    }

    /**
     * 删除
     **/

    private OnItemDeleteListener onItemDeleteListener;

    public interface OnItemDeleteListener {
        void onDeleteItem(View view, int position);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }
}
