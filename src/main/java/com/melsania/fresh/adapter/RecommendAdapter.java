/*
 * Shows an advert banner as the first row, followed by one cell per category, for use in a grid.
 * Position 0 is always the header, so category rows read list index position - 1. The count is the
 * list size plus one, or just the header when the list is null. With a GridLayoutManager the
 * header spans the whole row. Tapping the banner opens the advert through IntentHelper, and
 * tapping a category starts the product screen for that category.
 */
package com.melsania.fresh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ProduceActivity_;
import com.melsania.fresh.bean.CategoryListBean;
import com.melsania.fresh.bean.JsonBean.Advert;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.PinyinUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.MyViewHolder> {

    /**
     * These type codes are returned by getItemViewType and stored on each holder, so binding knows
     * which views exist.
     */
    private static final int IS_HEADER = 2;
    private static final int IS_NORMAL = 1;

    private Context context;
    private List<CategoryListBean> list;
    private Advert advert;
    public RecommendAdapter(Context context, List<CategoryListBean> list,Advert advert) {
        this.context = context;
        this.list = list;
        this.advert=advert;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        if (viewType == IS_HEADER) {
            holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recclass_header_item, parent, false), IS_HEADER);
        } else if (viewType == IS_NORMAL) {
            holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recclass_item, parent, false), IS_NORMAL);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        if (position == 0&&holder.viewType==IS_HEADER){
            // Banner height follows its width: the reported width minus 110dp, times 0.4118. For
            // example, 1080 px with 110dp converting to 330 px gives 750 × 0.4118 = 308.85, which
            // the cast cuts to 308 px.
            float w = PixelsUtils.getInstance().getWidth() - PixelsUtils.getInstance().dp2px(110);
            LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (w * 0.4118));
            holder.sv_recclass_header.setLayoutParams(params);
            // advert must be non-null, because its picture is read unconditionally whenever the
            // header binds.
            holder.sv_recclass_header.setImageURI(Uri.parse(advert.getPic()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity context or this click throws ClassCastException.
                    IntentHelper.goToAdvert((Activity)context,advert,"推荐分类");
                }
            });
        }else if (holder.viewType==IS_NORMAL){
            // Shifts by one for the header: position 1 binds list index 0.
            final CategoryListBean categoryListBean = list.get(position - 1);
            // The icon URL is built from the pinyin spelling of the parent category name and the
            // category id, ending in .png.
            holder.sv_recclass.setImageURI(Uri.parse("http://www.shop.example/app/shop/images/icon/" + PinyinUtils.converterToSpell(categoryListBean.getFristCategoryName())+ "/" + categoryListBean.getCategoryId() + ".png"));
            holder.tv_recclass.setText(categoryListBean.getCategoryName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Apart from the id and name, every category cell passes the same fixed
                    // extras.
                    Intent intent = new Intent(context, ProduceActivity_.class);
                    intent.putExtra("sort", "0");
                    intent.putExtra("keyword", "");
                    intent.putExtra("type", "05");
                    intent.putExtra("flag", 2);
                    intent.putExtra("categoryId", categoryListBean.getCategoryId());
                    intent.putExtra("name", categoryListBean.getCategoryName());
                    context.startActivity(intent);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? IS_HEADER : IS_NORMAL;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers keep their default of one span per item, so the header fills a row
        // only in a grid.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with 4 spans the header takes all 4 and each category cell
                    // takes 1. Categories then start on the second row, four per line.
                    return getItemViewType(position) == IS_HEADER  ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        public int viewType;
        SimpleDraweeView sv_recclass_header;
        SimpleDraweeView sv_recclass;
        TextView tv_recclass;

        /**
         * Only the views of the given type are looked up and the other fields stay null, so
         * binding must check viewType first.
         */
        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType=viewType;
            if (viewType==IS_HEADER){
                sv_recclass_header=itemView.findViewById(R.id.sv_recclass_header_item);
            }else if (viewType==IS_NORMAL){
                sv_recclass = itemView.findViewById(R.id.sv_recclass_item);
                tv_recclass = itemView.findViewById(R.id.tv_recclass_item);
            }

        }
    }
}
