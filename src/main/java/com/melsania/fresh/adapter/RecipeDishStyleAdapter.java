/*
 * Displays dish-style entries as text chips, reusing the cook-type chip layout and styling each
 * chip from its selectDishStyle flag. A value of 0 gives the gray chip and 1 the highlighted one.
 * The caller owns the list, changes the flags and refreshes the adapter. A tap goes to the
 * OnItemListener with the view and the row position.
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
import com.melsania.fresh.bean.JsonBean.GetRecipesSearchList;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

public class RecipeDishStyleAdapter extends RecyclerView.Adapter<RecipeDishStyleAdapter.MyViewHolder> {
    private Context context;
    private List<GetRecipesSearchList.BodyEntity.CooksTypeEntity> list;

    public RecipeDishStyleAdapter(Context context, List<GetRecipesSearchList.BodyEntity.CooksTypeEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recipe_filter_cooktype_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_recipe_filter_cooktype.setText(list.get(position).getName());
        // Only 0 and 1 change the look; any other value keeps the background and colour of the
        // recycled holder. Unlike the cook-type list, text size and visibility are not adjusted
        // here.
        if (list.get(position).getSelectDishStyle() == 0) {
            holder.tv_recipe_filter_cooktype.setBackgroundResource(R.drawable.button_round_gray_bg);
            holder.tv_recipe_filter_cooktype.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.title_color));
        } else if (list.get(position).getSelectDishStyle() == 1) {
            holder.tv_recipe_filter_cooktype.setBackgroundResource(R.drawable.btn_chongzhi_shape);
            holder.tv_recipe_filter_cooktype.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.white));
        }
        // A handler is attached only if a listener is already set when the row binds.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // The index sent is the position captured at the row's last bind.
                    mOnItemClickLitener.onClick(v,position);
                    }
                });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends ViewWrapper {
        private TextView tv_recipe_filter_cooktype;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_recipe_filter_cooktype = (TextView) itemView.findViewById(R.id.tv_recipe_filter_cooktype);

        }
    }

    /**
     * item添加点击事件
     */
    public interface OnItemListener {
        /**
         * Receives the clicked view first and the row index second, the reverse of the argument
         * order the other filter adapters use.
         */
        void onClick(View v,int pos);
    }

    private OnItemListener mOnItemClickLitener;

    /**
     * Stores one listener and replaces any earlier one. Rows bound before this call get it only
     * after a rebind.
     */
    public void setOnItemClickLitener(OnItemListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
