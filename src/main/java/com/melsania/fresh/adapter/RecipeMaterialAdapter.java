/*
 * Lists a recipe's ingredients, each with a main-ingredient marker, its name and its weight in
 * grams. Tapping a name opens the commodity detail screen through IntentHelper, but only for
 * ingredients the shop has. That tap requires the adapter's Context to be a RecipeDetailActivity.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.RecipeDetailActivity;
import com.melsania.fresh.bean.MaterialsBean;
import com.melsania.fresh.utils.IntentHelper;

import java.util.List;

public class RecipeMaterialAdapter extends RecyclerView.Adapter<RecipeMaterialAdapter.RecipematerialHolder> {
    private Context context;
    private List<MaterialsBean> list;

    public RecipeMaterialAdapter(Context context, List<MaterialsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecipematerialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecipematerialHolder recipematerialHolder = new RecipematerialHolder(LayoutInflater.from(context).inflate(R.layout.recipe_material_item, parent, false));
        return recipematerialHolder;
    }

    @Override
    public void onBindViewHolder(RecipematerialHolder holder, int position) {
        final MaterialsBean materialsBean = list.get(position);
        // getMain is compared as a string: "1" shows the main marker and "0" hides it with GONE.
        // Other values, including null, keep the recycled holder's state.
        if ("1".equals(materialsBean.getMain())) {
            holder.tv_recipe_materialmain_item.setVisibility(View.VISIBLE);
        } else if ("0".equals(materialsBean.getMain())) {
            holder.tv_recipe_materialmain_item.setVisibility(View.GONE);
        }
        holder.tv_recipe_materialname_item.setText(materialsBean.getName());
        // The weight gets a gram suffix as is, without conversion or rounding; for example, 250
        // becomes "250g".
        holder.tv_recipe_materialweight_item.setText(materialsBean.getWeight() + "g");
        // The listener is set on every bind, so a recycled row's tap uses the bean bound last,
        // captured through the final local.
        holder.tv_recipe_materialname_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an isShopHave of 1 navigates; any other value makes the tap do nothing.
                if (materialsBean.getIsShopHave() == 1) {
                    // The cast throws ClassCastException if the adapter was built with any other
                    // Context. The third argument passed is an empty string.
                    IntentHelper.goToCommodityDetail((RecipeDetailActivity) context, materialsBean.getId(), "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class RecipematerialHolder extends RecyclerView.ViewHolder {
        private TextView tv_recipe_materialmain_item;
        private TextView tv_recipe_materialname_item;
        private TextView tv_recipe_materialweight_item;

        public RecipematerialHolder(View itemView) {
            super(itemView);
            tv_recipe_materialmain_item = (TextView) itemView.findViewById(R.id.tv_recipe_materialmain_item);
            tv_recipe_materialname_item = (TextView) itemView.findViewById(R.id.tv_recipe_materialname_item);
            tv_recipe_materialweight_item = (TextView) itemView.findViewById(R.id.tv_recipe_materialweight_item);
        }
    }
}
