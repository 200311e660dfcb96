/*
 * Lists authentication categories by name and marks the one matching typeName with a check icon.
 * The selection is kept as a name, not a position. setTypeName stores it and rebinds every row,
 * and each bind compares the row's category name to it. Taps only report the row's layout
 * position; the page decides what to select and then calls setTypeName.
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

import java.util.List;

/**
 * 选择认证类别的列表适配器，已选的类别后面打勾
 */
public class ChooseauthAdapter extends RecyclerView.Adapter<ChooseauthAdapter.MyViewholder> {
    private Context context;
    private List<GetAuthInfo.BodyEntity.AuthenticEntity> list;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * 当前已选的类别名称
     */
    private String typeName;

    public ChooseauthAdapter(Context context, List<GetAuthInfo.BodyEntity.AuthenticEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
        // Rebinds every row, since any of them may gain or lose the check.
        notifyDataSetChanged();
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chooseauth_item, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, int position) {
        String name = list.get(position).getCategoryName();
        holder.tv_chooseauth_item.setText(name);
        // 与已选名称相同的一行打勾
        if (typeName != null && typeName.equals(name)) {
            holder.iv_chooseauth_check.setVisibility(View.VISIBLE);
        } else {
            // This branch is needed because holders are recycled and could still show a check from
            // an earlier row.
            holder.iv_chooseauth_check.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is read when the tap happens; with no listener the tap is
                    // ignored.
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
        TextView tv_chooseauth_item;
        ImageView iv_chooseauth_check;

        public MyViewholder(View itemView) {
            super(itemView);
            tv_chooseauth_item = (TextView) itemView.findViewById(R.id.tv_chooseauth_item);
            iv_chooseauth_check = (ImageView) itemView.findViewById(R.id.iv_chooseauth_check);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
