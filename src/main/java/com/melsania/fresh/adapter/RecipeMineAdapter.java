/*
 * Shows the user's recipes grouped by class name, where any row may carry a group header above its
 * recipe card. getItemViewType marks the first row of each run of equal class names as a title
 * row, and binding shows the header only on those rows. The list therefore must be ordered so that
 * each class is contiguous; otherwise a class gets more than one header. The caller owns the
 * RecipeBean list and drives collapse, open state, selection and edit mode by changing flags on
 * its beans and refreshing. Five optional listeners receive header toggles, edits, card taps,
 * play-icon taps and checkbox toggles, and each is wired in only for rows bound after it is set.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.RecipeBean;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecipeMineAdapter extends RecyclerView.Adapter<RecipeMineAdapter.MyViewHolder> {
    /**
     * These are the view-type values returned by getItemViewType: 1 for a plain recipe row and 2
     * for a row that also shows its group header.
     */
    private int content_type = 1;
    private int title_type = 2;
    /**
     * Used to load the checkbox drawables. The constructor's cast requires the application object
     * to be an AppContext.
     */
    private AppContext mApplication;
    private Context context;
    private List<RecipeBean> list;

    public RecipeMineAdapter(Context context, List<RecipeBean> list) {
        this.context = context;
        this.list = list;
        mApplication = (AppContext) context.getApplicationContext();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use this one layout; the header section inside it is shown or hidden
        // during binding instead of being inflated separately.
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recipe_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        RecipeBean recipeBean = list.get(position);
        holder.tv_recipe_name_item.setText(list.get(position).getName());
        // The price gets a fixed symbol prefix and the profit a percent suffix; for example, a
        // profit of 12 shows as "12%".
        holder.tv_recipe_price_item.setText("\uffe5" + recipeBean.getPrice());
        holder.tv_recipe_profitpercent_item.setText(recipeBean.getProfit() + "%");
        // The picture string is parsed straight into a Uri, so the image loads from whatever URI
        // the bean holds.
        holder.sm_recipe_item.setImageURI(Uri.parse(recipeBean.getPic()));

        // Only an isHaveVideo of 1 shows both the video badge and the play icon; any other value
        // hides both.
        if (recipeBean.getIsHaveVideo() == 1) {
            holder.img_video.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.VISIBLE);
        } else {
            holder.img_video.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
        }

        // The first label fills the standard tag and the second fills the recommend tag. With one
        // label the recommend tag is hidden, with two or more both show, and any further labels
        // are ignored. When DataListUtil reports the labels empty, both tags are hidden but keep
        // their space.
        if (!DataListUtil.isEmpty(recipeBean.getLabels())) {
            if (recipeBean.getLabels().size() >= 1) {
                holder.tv_recipe_standard_item.setVisibility(View.VISIBLE);
                holder.tv_recipe_standard_item.setText(recipeBean.getLabels().get(0).getName());
                if (recipeBean.getLabels().size() >= 2) {
                    holder.tv_recipe_recommend_item.setVisibility(View.VISIBLE);
                    holder.tv_recipe_recommend_item.setText(recipeBean.getLabels().get(1).getName());
                } else {
                    holder.tv_recipe_recommend_item.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tv_recipe_standard_item.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tv_recipe_standard_item.setVisibility(View.INVISIBLE);
            holder.tv_recipe_recommend_item.setVisibility(View.INVISIBLE);
        }

        // A purchase value of 0 grays the card background; any other value makes it white.
        if (recipeBean.getPurchase() == 0) {
            holder.rl_recipe_content_item.setBackgroundColor(ContextCompat.getColor(context.getApplicationContext(), R.color.gray_bg));
        } else {
            holder.rl_recipe_content_item.setBackgroundColor(ContextCompat.getColor(context.getApplicationContext(), R.color.white));
        }

        // The header comes from the view type, not from the bean, so it appears on the first row
        // of each class-name run.
        if (holder.getItemViewType() == content_type) {
            holder.rl_recipe_title_item.setVisibility(View.GONE);
        } else if (holder.getItemViewType() == title_type) {
            holder.rl_recipe_title_item.setVisibility(View.VISIBLE);
            holder.tv_recipe_title_item.setText(list.get(position).getClassName());
            // The toggle label is wired only on title rows, and only if a listener is set. It
            // reports the header row's current layout position, which the caller can use to find
            // that group.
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


        // isShow hides only the card, not the header section, so a collapsed group still shows its
        // title row.
        if (recipeBean.isShow()) {
            holder.rl_recipe_content_item.setVisibility(View.VISIBLE);
        } else {
            holder.rl_recipe_content_item.setVisibility(View.GONE);
        }

        // isOpen switches the toggle label and the arrow image between two states. The adapter
        // never changes isOpen itself.
        if (recipeBean.isOpen()) {
            holder.tv_recipe_show_item.setText("收起");
            holder.iv_recipe_jiantou_item.setImageResource(R.mipmap.recipe_close);
        } else {
            holder.tv_recipe_show_item.setText("展开");
            holder.iv_recipe_jiantou_item.setImageResource(R.mipmap.recipe_open);
        }

        // The edit label is made visible and given its text first. The edit-mode branch below may
        // then hide it, so isOperator decides its final visibility.
        holder.tv_recipe_cart_item.setVisibility(View.VISIBLE);
        holder.tv_recipe_cart_item.setText("备注");

        if (onEditListener != null) {
            holder.tv_recipe_cart_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onEditListener.onEdit(pos, v);
                }
            });
        }

        // In edit mode the checkbox takes the edit label's place. The label becomes INVISIBLE, so
        // its space is kept.
        if (recipeBean.isOperator()) {
            holder.recipe_check_box.setVisibility(View.VISIBLE);
            holder.tv_recipe_cart_item.setVisibility(View.INVISIBLE);
            if (recipeBean.isSelected()) {
                holder.recipe_check_box.setImageDrawable(ContextCompat.getDrawable(mApplication, R.mipmap.cart_check_true));
            } else {
                holder.recipe_check_box.setImageDrawable(ContextCompat.getDrawable(mApplication, R.mipmap.cart_check_false));
            }
            if (onCheckboxListener != null) {
                holder.recipe_check_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status sent is the requested new state: a selected row sends 0 and
                        // an unselected row sends 1. Selection is read at click time, but the
                        // position is the one captured at bind time.
                        onCheckboxListener.onCheckboxClick(position, list.get(position).isSelected() ? 0 : 1);
                    }
                });
            }
        } else {
            holder.recipe_check_box.setVisibility(View.GONE);
            holder.tv_recipe_cart_item.setVisibility(View.VISIBLE);
        }

        // A tap on the card body, not on the header, reports the row's current layout position.
        if (onItemListener != null) {
            holder.rl_recipe_content_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemListener.onItemClick(pos, v);
                }
            });
        }

        // A tap on the play icon is reported through OnAddcartListener with the row's current
        // layout position.
        if (onAddcartListener != null) {
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onAddcartListener.onAddcartListener(pos, v);
                }
            });
        }

    }

    /**
     * Compares each row's class name with the row above it. For class names A, A, B, rows 0 to 2
     * get types 2, 1, 2, because row 0 has no previous row and starts a group.
     */
    @Override
    public int getItemViewType(int position) {
        RecipeBean previousBean = null;
        if (position > 0) {
            previousBean = list.get(position - 1);
        }
        RecipeBean currentBean = list.get(position);
        if (previousBean != null) {
            return currentBean.getClassName().equals(previousBean.getClassName()) ? content_type : title_type;
        }
        return title_type;
    }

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
        private ImageView recipe_check_box;
        private TextView tv_recipe_standard_item;
        private TextView tv_recipe_recommend_item;
        private TextView tv_recipe_price_item;
        private TextView tv_recipe_profitpercent_item;
        private SimpleDraweeView sm_recipe_item;
        private TextView tv_recipe_cart_item;
        private ImageView img_video;
        private ImageView iv_play;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_recipe_title_item = (RelativeLayout) itemView.findViewById(R.id.rl_recipe_title_item);
            tv_recipe_title_item = (TextView) itemView.findViewById(R.id.tv_recipe_title_item);
            tv_recipe_show_item = (TextView) itemView.findViewById(R.id.tv_recipe_show_item);
            iv_recipe_jiantou_item = (ImageView) itemView.findViewById(R.id.iv_recipe_jiantou_item);
            rl_recipe_content_item = (RelativeLayout) itemView.findViewById(R.id.rl_recipe_content_item);
            tv_recipe_name_item = (TextView) itemView.findViewById(R.id.tv_recipe_name_item);
            recipe_check_box = (ImageView) itemView.findViewById(R.id.recipe_check_box);
            tv_recipe_standard_item = (TextView) itemView.findViewById(R.id.tv_recipe_standard_item);
            tv_recipe_recommend_item = (TextView) itemView.findViewById(R.id.tv_recipe_recommend_item);
            tv_recipe_price_item = (TextView) itemView.findViewById(R.id.tv_recipe_price_item);
            tv_recipe_profitpercent_item = (TextView) itemView.findViewById(R.id.tv_recipe_profitpercent_item);
            sm_recipe_item = (SimpleDraweeView) itemView.findViewById(R.id.sm_recipe_item);
            tv_recipe_cart_item = (TextView) itemView.findViewById(R.id.tv_recipe_cart_item);
            img_video = (ImageView) itemView.findViewById(R.id.img_video);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
        }
    }

    private OnEditListener onEditListener;

    public interface OnEditListener {
        void onEdit(int position, View v);
    }

    /**
     * The setters are named after their interfaces. Each stores one listener and replaces the
     * previous one.
     */
    public void OnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    private OnShowListener onShowListener;

    public interface OnShowListener {
        void onShow(int position, View v);
    }

    public void OnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    private OnItemListener onItemListener;

    public interface OnItemListener {
        void onItemClick(int position, View v);
    }

    public void OnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    private OnAddcartListener onAddcartListener;

    public interface OnAddcartListener {
        void onAddcartListener(int position, View v);
    }

    public void OnAddcartListener(OnAddcartListener onAddcartListener) {
        this.onAddcartListener = onAddcartListener;
    }

    private OnCheckboxListener onCheckboxListener;

    public interface OnCheckboxListener {
        /**
         * A status of 1 asks to select the row and 0 asks to deselect it, the inverse of the row's
         * selection when it was clicked.
         */
        void onCheckboxClick(int position, int status);
    }

    public void OnCheckboxListener(OnCheckboxListener onCheckboxListener) {
        this.onCheckboxListener = onCheckboxListener;
    }
}
