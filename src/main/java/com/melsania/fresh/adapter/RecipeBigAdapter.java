/*
 * Shows recipe beans in a RecyclerView where consecutive items with the same class name form a
 * group. The first item of each group shows a title row with the class name and an expand control.
 * Every item binds its name, image, price, profit percentage, up to two label names and a follow
 * star. getItemViewType compares each item with the one before it to choose the title or content
 * type, and onBindViewHolder uses that type to show or hide the title row. Clicks go to the
 * registered listeners with the holder's layout position at click time.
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
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecipeBigAdapter extends RecyclerView.Adapter<RecipeBigAdapter.MyViewHolder> {

    private Context context;
    private List<RecipeBean> list;
    /**
     * Optional listeners, read only while binding, so a listener registered after a row is bound
     * reaches that row only when the row is bound again.
     */
    private OnItemListener onItemListener;
    private OnShowListener onShowListener;

    private OnAttentionListener onAttentionListener;
    /**
     * View type values returned by getItemViewType: 1 when an item continues the previous item's
     * class, 2 when it starts a new class or is first.
     */
    private int content_type = 1;
    private int title_type = 2;

    public RecipeBigAdapter(Context context, List<RecipeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout, and onBindViewHolder makes them differ by
        // toggling the title row's visibility.
        final MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recipe_item,parent,false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RecipeBean recipeBean = list.get(position);
        holder.tv_recipe_name_item.setText(recipeBean.getName());
        holder.sm_recipe_item.setImageURI(Uri.parse(recipeBean.getPic()));
        holder.tv_recipe_price_item.setText("￥" + recipeBean.getPrice());
        holder.tv_recipe_profitpercent_item.setText(recipeBean.getProfit() + "%");

        // A follow value of 0 shows the empty star and 1 shows the filled star. Any other value
        // leaves the icon the recycled holder last had.
        if (recipeBean.getFollow() == 0) {

            holder.iv_recipe_guanzhu.setImageResource(R.mipmap.starun);
        } else {
            if (recipeBean.getFollow() == 1) {

                holder.iv_recipe_guanzhu.setImageResource(R.mipmap.star);
            }
        }
        // Only the first two labels are shown, in the standard and recommend views, and any
        // further labels are ignored. A null or empty list hides both views with INVISIBLE, so the
        // row keeps their space.
        if (recipeBean.getLabels() != null) {
            if (recipeBean.getLabels().size() == 0) {
                holder.tv_recipe_standard_item.setVisibility(View.INVISIBLE);
                holder.tv_recipe_recommend_item.setVisibility(View.INVISIBLE);
            }
            if (recipeBean.getLabels().size() == 1) {
                holder.tv_recipe_standard_item.setVisibility(View.VISIBLE);
                holder.tv_recipe_standard_item.setText(recipeBean.getLabels().get(0).getName());
                holder.tv_recipe_recommend_item.setVisibility(View.INVISIBLE);
            }
            if (recipeBean.getLabels().size() >= 2) {
                holder.tv_recipe_standard_item.setVisibility(View.VISIBLE);
                holder.tv_recipe_standard_item.setText(recipeBean.getLabels().get(0).getName());
                holder.tv_recipe_recommend_item.setVisibility(View.VISIBLE);
                holder.tv_recipe_recommend_item.setText(recipeBean.getLabels().get(1).getName());
            }
        } else {
            holder.tv_recipe_standard_item.setVisibility(View.INVISIBLE);
            holder.tv_recipe_recommend_item.setVisibility(View.INVISIBLE);
        }
        // The title row appears only on the first item of a class group. Its show control reports
        // the layout position read at click time, so the index stays right if items move without a
        // rebind.
        if (holder.getItemViewType() == content_type) {
            holder.rl_recipe_title_item.setVisibility(View.GONE);
        } else if (holder.getItemViewType() == title_type) {
            holder.rl_recipe_title_item.setVisibility(View.VISIBLE);
            holder.tv_recipe_title_item.setText(list.get(position).getClassName());
            if (onShowListener != null) {
                holder.tv_recipe_show_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        onShowListener.onShow(position, v);
                    }
                });
            }
        }
        // isShow controls only the content row, so a title-type item whose flag is false still
        // shows its title row with the class name.
        if (list.get(position).isShow()) {
            holder.rl_recipe_content_item.setVisibility(View.VISIBLE);
        } else {
            holder.rl_recipe_content_item.setVisibility(View.GONE);
        }
        // When isOpen is true the row gets the collapse text and close arrow; otherwise it gets
        // the expand text and open arrow.
        if (list.get(position).isOpen()) {
            holder.tv_recipe_show_item.setText("收起");
            holder.iv_recipe_jiantou_item.setImageResource(R.mipmap.recipe_close);
        } else {
            holder.tv_recipe_show_item.setText("展开");
            holder.iv_recipe_jiantou_item.setImageResource(R.mipmap.recipe_open);
        }
        // The star is made visible and the cart text hidden on every bind, whatever state the
        // recycled holder or the layout had.
        holder.iv_recipe_guanzhu.setVisibility(View.VISIBLE);
        holder.tv_recipe_cart_item.setVisibility(View.INVISIBLE);

        // The position is read from the holder on click instead of using the bind argument,
        // because the bound position goes stale after insertions or removals above the row.
        if (onItemListener != null) {
            holder.rl_recipe_content_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemListener.onItemClick(pos, v);
                }
            });
        }
        if (onAttentionListener != null) {
            holder.iv_recipe_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onAttentionListener.onAttentionClick(pos, v);
                }
            });
        }
    }


    /**
     * Position 0 is always a title. A later position is a title only when its class name differs
     * from the previous item's, so class names A, A, B, B give types 2, 1, 2, 1. equals is called
     * on each item's class name after the first, so that name must not be null.
     */
    @Override
    public int getItemViewType(int position) {
        RecipeBean oldC = null;
        if (position > 0) {
            oldC = list.get(position - 1);
        }
        RecipeBean shopC = list.get(position);

        if (oldC != null) {
            if (shopC.getClassName().equals(oldC.getClassName())) {
                return content_type;
            } else {
                return title_type;
            }
        }
        return title_type;
    }

    /**
     * A null list counts as empty, so no rows are shown.
     */
    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    class MyViewHolder extends ViewWrapper {
        private RelativeLayout rl_recipe_title_item;
        private TextView tv_recipe_title_item;
        private TextView tv_recipe_show_item;
        private ImageView iv_recipe_jiantou_item;
        private RelativeLayout rl_recipe_content_item;
        private TextView tv_recipe_name_item;
        private ImageView iv_recipe_guanzhu;

        private TextView tv_recipe_cart_item;
        private TextView tv_recipe_standard_item;
        private TextView tv_recipe_recommend_item;
        private SimpleDraweeView sm_recipe_item;
        private TextView tv_recipe_price_item;
        private TextView tv_recipe_profitpercent_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_recipe_title_item = (RelativeLayout) itemView.findViewById(R.id.rl_recipe_title_item);
            tv_recipe_title_item = (TextView) itemView.findViewById(R.id.tv_recipe_title_item);
            tv_recipe_show_item = (TextView) itemView.findViewById(R.id.tv_recipe_show_item);
            iv_recipe_jiantou_item = (ImageView) itemView.findViewById(R.id.iv_recipe_jiantou_item);
            rl_recipe_content_item = (RelativeLayout) itemView.findViewById(R.id.rl_recipe_content_item);
            tv_recipe_name_item = (TextView) itemView.findViewById(R.id.tv_recipe_name_item);
            iv_recipe_guanzhu = (ImageView) itemView.findViewById(R.id.iv_recipe_guanzhu);
            tv_recipe_cart_item = (TextView) itemView.findViewById(R.id.tv_recipe_cart_item);
            tv_recipe_standard_item = (TextView) itemView.findViewById(R.id.tv_recipe_standard_item);
            tv_recipe_recommend_item = (TextView) itemView.findViewById(R.id.tv_recipe_recommend_item);
            sm_recipe_item = (SimpleDraweeView) itemView.findViewById(R.id.sm_recipe_item);
            tv_recipe_price_item = (TextView) itemView.findViewById(R.id.tv_recipe_price_item);
            tv_recipe_profitpercent_item = (TextView) itemView.findViewById(R.id.tv_recipe_profitpercent_item);
        }
    }

    public interface OnItemListener {
        void onItemClick(int position, View v);
    }

    public interface OnShowListener {
        void onShow(int position, View v);
    }

    public interface OnAttentionListener {
        void onAttentionClick(int position, View v);
    }

    /**
     * Each setter replaces the previous listener of its kind and takes effect for rows bound
     * afterwards.
     */
    public void OnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public void OnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void OnAttentionListener(OnAttentionListener onAttentionListener) {
        this.onAttentionListener = onAttentionListener;
    }
}
