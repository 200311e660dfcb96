/*
 * Lists format names in the right pane of the chain filter popup as plain text rows. The page
 * stores the left pane's selection with setCookType. A row tap passes the row position and that
 * value to the OnChainItemClickListener, so the page gets both halves of the choice in one call.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetChainSearchList;
import com.melsania.fresh.interfaces.OnChainItemClickListener;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

/**
 * 连锁筛选弹窗右侧的业态列表适配器：点击时回传业态位置和左侧所选菜系的位置
 */

public class ChainYetaiPopAdapter extends RecyclerView.Adapter<ChainYetaiPopAdapter.MyViewHolder> {
    private Context context;
    private List<GetChainSearchList.ResTypeEntity> list;
    private OnChainItemClickListener onitemClickListener;
    /**
     * 左侧所选菜系的位置
     */
    private int cookType;

    public ChainYetaiPopAdapter(Context context, List<GetChainSearchList.ResTypeEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recipe_filter_dish_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // setTextSize(float) uses scaled pixels, so rows show at 14sp whatever size the layout
        // sets.
        holder.tv_filter_dish_item.setTextSize(14);
        holder.tv_filter_dish_item.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onitemClickListener != null) {
                    // cookType is read when the tap happens, so a later setCookType takes effect
                    // without rebinding; position is the index from the last bind.
                    onitemClickListener.onItemClick(v, position, cookType);
                }
            }
        });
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

    /**
     * No refresh is needed because the value only goes into click callbacks, not into what the
     * rows show.
     */
    public void setCookType(int cookType) {
        this.cookType = cookType;
    }

    public void setOnitemClickListener(OnChainItemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }
}
