/*
 * Binds RecipeBean entries to recipe_item rows: name, price with a yuan sign, profit with a
 * percent sign, a picture loaded into a SimpleDraweeView, video markers and up to two label chips.
 * Play-icon clicks go to an OnAddcartListener, which the host registers through the setter-like
 * OnAddcartListener method. The click handler is attached only during binding, so the listener
 * must be registered before rows bind.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.RecipeBean;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecipecenterAdapter extends RecyclerView.Adapter<RecipecenterAdapter.MyViewHolder> {

    private Context context;
    private List<RecipeBean> list;

    public RecipecenterAdapter(Context context, List<RecipeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recipe_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        RecipeBean recipeBean = list.get(position);
        // The title block is always hidden in this adapter, so every row shows only its content
        // part.
        holder.rl_recipe_title_item.setVisibility(View.GONE);
        holder.tv_recipe_name_item.setText(recipeBean.getName());
        holder.tv_recipe_price_item.setText("￥" + recipeBean.getPrice());
        holder.tv_recipe_profitpercent_item.setText(recipeBean.getProfit() + "%");
        // Appending "" turns a null picture into the string "null" before parsing, so Uri.parse
        // always gets a non-null argument.
        holder.sm_recipe_item.setImageURI(Uri.parse(recipeBean.getPic()+""));
        // Only the value 1 shows the video badge and play icon. Any other value hides both, which
        // also resets a recycled row.
        if (recipeBean.getIsHaveVideo()==1){
            holder.img_video.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.VISIBLE);
        }else {
            holder.img_video.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
        }
        // Label chips fill in order: the first label goes to the standard chip and the second to
        // the recommend chip. Two labels show both chips. One label shows the first and leaves the
        // recommend chip INVISIBLE, so it keeps its space. No labels hides both. Labels past the
        // second are ignored.
        if (!DataListUtil.isEmpty(recipeBean.getLabels())){
            if (recipeBean.getLabels().size()>=1){
                holder.tv_recipe_standard_item.setVisibility(View.VISIBLE);
                holder.tv_recipe_standard_item.setText(recipeBean.getLabels().get(0).getName());
                if (recipeBean.getLabels().size()>=2){
                    holder.tv_recipe_recommend_item.setVisibility(View.VISIBLE);
                    holder.tv_recipe_recommend_item.setText(recipeBean.getLabels().get(1).getName());
                }else {
                    holder.tv_recipe_recommend_item.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.tv_recipe_standard_item.setVisibility(View.INVISIBLE);
            }
        }else {
            holder.tv_recipe_standard_item.setVisibility(View.INVISIBLE);
            holder.tv_recipe_recommend_item.setVisibility(View.INVISIBLE);

        }

        // With no listener registered, the play icon gets no handler here. Rows bound before
        // registration stay without one until they are bound again.
        if (onAddcartListener != null) {
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, not captured from the
                    // bind argument, so it reflects the row's current layout position.
                    int pos = holder.getLayoutPosition();
                    onAddcartListener.onAddcartClick(pos, v, holder.sm_recipe_item, list.get(pos-2).getPic());//传值给调用者进行实现

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list != null ? list.size() : 0;
    }

    /**
     * Resolves every row view once at creation so that binding only updates them.
     */
    class MyViewHolder extends ViewWrapper {

        private RelativeLayout rl_recipe_title_item;
        private TextView tv_recipe_name_item;
        private SimpleDraweeView sm_recipe_item;
        private TextView tv_recipe_standard_item;
        private TextView tv_recipe_recommend_item;
        private RelativeLayout rl_recipe_content_item;
        private TextView tv_recipe_price_item;
        private TextView tv_recipe_profitpercent_item;
        private ImageView img_video;
        private ImageView iv_play;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_recipe_title_item = itemView.findViewById(R.id.rl_recipe_title_item);
            tv_recipe_name_item = itemView.findViewById(R.id.tv_recipe_name_item);
            sm_recipe_item = itemView.findViewById(R.id.sm_recipe_item);
            tv_recipe_standard_item = itemView.findViewById(R.id.tv_recipe_standard_item);
            tv_recipe_recommend_item = itemView.findViewById(R.id.tv_recipe_recommend_item);
            rl_recipe_content_item = itemView.findViewById(R.id.rl_recipe_content_item);
            tv_recipe_price_item = itemView.findViewById(R.id.tv_recipe_price_item);
            tv_recipe_profitpercent_item = itemView.findViewById(R.id.tv_recipe_profitpercent_item);
            img_video=itemView.findViewById(R.id.img_video);
            iv_play=itemView.findViewById(R.id.iv_play);
        }
    }

    private OnAddcartListener onAddcartListener;

    /**
     * Replaces any earlier listener. Handlers already attached read the field at click time, so
     * they call whichever listener is current.
     */
    public void OnAddcartListener(OnAddcartListener onAddcartListener) {
        this.onAddcartListener = onAddcartListener;
    }

    /**
     * Receives the clicked position, the clicked view, the row's picture view and a picture URL,
     * and leaves the action to the caller.
     */
    public interface OnAddcartListener {
        public void onAddcartClick(int position, View v, SimpleDraweeView simpleDraweeView, String url);
    }
}
