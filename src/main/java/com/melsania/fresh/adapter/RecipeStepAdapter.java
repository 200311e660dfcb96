/*
 * Feeds a RecyclerView with recipe step texts, one row per string in the step list, each row
 * showing the text and its 1-based step number. Rows come from the recipe_step_item layout, and
 * the holder resolves its views once so that binding only sets text.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecipeStepAdapter extends RecyclerView.Adapter<RecipeStepAdapter.RecipestepHolder> {

    private Context context;
    //步骤数据
    private List<String> stepList;

    public RecipeStepAdapter(Context context,  List<String> stepList) {
        this.context = context;
        this.stepList = stepList;
    }

    @Override
    public RecipestepHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecipestepHolder recipestepHolder = new RecipestepHolder(LayoutInflater.from(context).inflate(R.layout.recipe_step_item, parent, false));
        return recipestepHolder;
    }

    @Override
    public void onBindViewHolder(RecipestepHolder holder, int position) {

        // Position is 0-based while the numbers shown are 1-based. Position 0 shows "1" on top and
        // "step1" below; in position + 1 + "" the addition runs first and the result is then
        // turned into a string.
        holder.tv_recipestep_item.setText(stepList.get(position));
        holder.tv_recipestep_steptop.setText(position + 1 + "");
        holder.tv_recipestep_stepbottom.setText("step" + (position + 1));

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return stepList != null ? stepList.size(): 0;
    }

    /**
     * Caches each row's views by id at creation so that bind calls avoid repeated lookups.
     */
    public class RecipestepHolder extends RecyclerView.ViewHolder {

        private TextView tv_recipestep_item;
        private TextView tv_recipestep_steptop;
        private TextView tv_recipestep_stepbottom;
        private SimpleDraweeView sv_recipestep_item;

        public RecipestepHolder(View itemView) {
            super(itemView);
            tv_recipestep_item = itemView.findViewById(R.id.tv_recipestep_item);
            tv_recipestep_steptop = itemView.findViewById(R.id.tv_recipestep_steptop);
            tv_recipestep_stepbottom = itemView.findViewById(R.id.tv_recipestep_stepbottom);
            sv_recipestep_item = itemView.findViewById(R.id.sv_recipestep_item);
        }
    }


}
