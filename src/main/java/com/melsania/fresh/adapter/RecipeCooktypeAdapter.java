/*
 * Shows cook-type entries as tappable text chips in a RecyclerView, styling each chip from its own
 * selectCookType and isShow flags. The adapter keeps the caller's list by reference. To restyle
 * rows, the caller changes those flags on the shared entries and then notifies the adapter. A
 * click only reports the row's current layout position and view to the registered
 * OnitemClickListener; it does not change any flag itself.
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

public class RecipeCooktypeAdapter extends RecyclerView.Adapter<RecipeCooktypeAdapter.MyViewHolder> {
    private Context context;
    private List<GetRecipesSearchList.BodyEntity.CooksTypeEntity> list;

    public RecipeCooktypeAdapter(Context context, List<GetRecipesSearchList.BodyEntity.CooksTypeEntity> list) {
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

        // Names longer than five characters get the smaller size. For example, a six-character
        // name is drawn at 10 and a five-character one at 11, in scaled pixels, the TextView
        // default unit.
        if (list.get(position).getName().length() > 5) {
            holder.tv_recipe_filter_cooktype.setTextSize(10);
        } else {
            holder.tv_recipe_filter_cooktype.setTextSize(11);
        }
        holder.tv_recipe_filter_cooktype.setText(list.get(position).getName());
        // Only 0 and 1 are styled: 0 gives the gray background with the title colour, and 1 gives
        // the button shape with white text. Any other value keeps the background and colour the
        // recycled holder last had.
        if (list.get(position).getSelectCookType() == 0) {
            holder.tv_recipe_filter_cooktype.setBackgroundResource(R.drawable.button_round_gray_bg);
            holder.tv_recipe_filter_cooktype.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.title_color));
        } else if (list.get(position).getSelectCookType() == 1) {
            holder.tv_recipe_filter_cooktype.setBackgroundResource(R.drawable.btn_chongzhi_shape);
            holder.tv_recipe_filter_cooktype.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.white));
        }

        // An isShow of 0 makes the chip visible. A value of 1 removes it with GONE, so it takes no
        // space in the layout. Other values keep the recycled holder's visibility.
        if (list.get(position).getIsShow() == 0) {
            holder.tv_recipe_filter_cooktype.setVisibility(View.VISIBLE);
        } else if (list.get(position).getIsShow() == 1) {
            holder.tv_recipe_filter_cooktype.setVisibility(View.GONE);
        }

        // The click handler is attached only when a listener exists at bind time. A listener set
        // after rows are bound reaches them only when they bind again, for example after
        // notifyDataSetChanged.
        if (onitemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row was bound, so
                    // the index follows the row if items shifted since binding.
                    int pos = holder.getLayoutPosition();
                    onitemClickListener.onItemClick(pos, v);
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

    private OnitemClickListener onitemClickListener;

    public interface OnitemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Replaces any earlier listener. onBindViewHolder is what wires it into rows, so set it before
     * the list is shown or rebind afterwards.
     */
    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

}
