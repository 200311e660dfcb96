/*
 * Renders dish entries as rows with a name and a check mark, using the same CooksTypeEntity type
 * as the cook-type list. An entry with selectDish 1 shows the check and green text; an entry with
 * 0 hides the check. The caller owns the list, changes selectDish on its entries and notifies the
 * adapter. A click goes to the OnitemClickListener with the position captured at bind time.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetRecipesSearchList;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

public class RecipeDishAdapter extends RecyclerView.Adapter<RecipeDishAdapter.MyViewHolder> {
    private Context context;
    private List<GetRecipesSearchList.BodyEntity.CooksTypeEntity> list;

    public RecipeDishAdapter(Context context, List<GetRecipesSearchList.BodyEntity.CooksTypeEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recipe_filter_dish_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_filter_dish_item.setText(list.get(position).getName());

        // Unselected rows use INVISIBLE rather than GONE, so the check mark's space stays and
        // names line up whether or not a row is selected. Values other than 0 or 1 keep the
        // recycled holder's look.
        if (list.get(position).getSelectDish() == 1) {
            holder.iv_filter_dish_duihao_item.setVisibility(View.VISIBLE);
            holder.iv_filter_dish_duihao_item.setImageResource(R.mipmap.duihao);
            holder.tv_filter_dish_item.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.order_follow_green));
        } else if (list.get(position).getSelectDish() == 0) {
            holder.iv_filter_dish_duihao_item.setVisibility(View.INVISIBLE);
            holder.tv_filter_dish_item.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.title_color));
        }

        // A handler is attached only if a listener is set when the row binds. Rows bound before
        // setOnitemClickListener get no handler until they are rebound.
        if (onitemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the position captured when the row was bound. If items move without
                    // a rebind, the index sent can differ from the row's current place.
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
        private ImageView iv_filter_dish_duihao_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_filter_dish_item = (TextView) itemView.findViewById(R.id.tv_filter_dish_item);
            iv_filter_dish_duihao_item = (ImageView) itemView.findViewById(R.id.iv_filter_dish_duihao_item);
        }
    }

    private OnitemClickListener onitemClickListener;

    public interface OnitemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Stores a single listener and replaces any previous one.
     */
    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }
}
