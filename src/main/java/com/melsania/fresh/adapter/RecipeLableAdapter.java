/*
 * Shows a recipe's labels as plain text rows, one per LabelsBean name, from a list shared with the
 * caller; rows do not respond to taps.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.LabelsBean;

import java.util.List;

/**
 * 菜谱详情的标签列表适配器
 */
public class RecipeLableAdapter extends RecyclerView.Adapter<RecipeLableAdapter.RecipeLableHolder> {
    private Context context;
    /**
     * Kept by reference, so the caller's changes appear after a notify; a null list gives zero
     * rows.
     */
    private List<LabelsBean> list;

    public RecipeLableAdapter(Context context, List<LabelsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecipeLableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecipeLableHolder(LayoutInflater.from(context).inflate(R.layout.recipe_lable_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecipeLableHolder holder, int position) {
        holder.tv_recipe_lable_item.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class RecipeLableHolder extends RecyclerView.ViewHolder {
        private TextView tv_recipe_lable_item;

        public RecipeLableHolder(View itemView) {
            super(itemView);
            // The inflated layout must contain tv_recipe_lable_item, or findViewById returns null
            // and binding fails.
            tv_recipe_lable_item = (TextView) itemView.findViewById(R.id.tv_recipe_lable_item);
        }
    }
}
