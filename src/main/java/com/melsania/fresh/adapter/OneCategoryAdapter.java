/*
 * Shows first-level categories. Each row has the category name, an arrow when second-level
 * categories exist and an optional note line. Rows are rebuilt from the shared list on every bind.
 * A tap sends the holder's layout position, read when the tap happens, to an optional listener,
 * and the page decides whether to open the second level.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetAuthInfo;
import com.melsania.fresh.utils.StringUtils;

import java.util.List;

/**
 * 一级类目列表适配器：有二级类目的显示箭头
 */
public class OneCategoryAdapter extends RecyclerView.Adapter<OneCategoryAdapter.MyViewholder> {
    private Context context;
    private List<GetAuthInfo.BodyEntity.AuthenticEntity> list;
    private OnItemClickLitener mOnItemClickLitener;

    public OneCategoryAdapter(Context context, List<GetAuthInfo.BodyEntity.AuthenticEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cuisinetype_item, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, int position) {
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        holder.tv_cuisinetype_item.setText("" + list.get(position).getCategoryName());
        // 有二级类目时显示箭头，可继续选择
        if (list.get(position).getTwoCategory() != null) {
            holder.iv_cuisinetype_jiantou_item.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the arrow's space, so names line up whether or not a row has an
            // arrow.
            holder.iv_cuisinetype_jiantou_item.setVisibility(View.INVISIBLE);
        }
        // 有说明时显示说明
        if (!StringUtils.isEmpty(list.get(position).getCategoryMemo())) {
            holder.tv_cuisinetype_memo.setVisibility(View.VISIBLE);
            holder.tv_cuisinetype_memo.setText("" + list.get(position).getCategoryMemo());
        } else {
            // GONE collapses the note so the row shrinks; it is set every time because holders are
            // recycled.
            holder.tv_cuisinetype_memo.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        ImageView iv_cuisinetype_jiantou_item;
        TextView tv_cuisinetype_item, tv_cuisinetype_memo;

        public MyViewholder(View itemView) {
            super(itemView);
            iv_cuisinetype_jiantou_item = (ImageView) itemView.findViewById(R.id.iv_cuisinetype_jiantou_item);
            tv_cuisinetype_item = (TextView) itemView.findViewById(R.id.tv_cuisinetype_item);
            tv_cuisinetype_memo = (TextView) itemView.findViewById(R.id.tv_cuisinetype_memo);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
