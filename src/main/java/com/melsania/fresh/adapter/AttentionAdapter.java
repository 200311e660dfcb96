/*
 * Shows the followed-goods list from a list the caller owns, and sends taps to two optional
 * listeners: one for the whole row and one for the delete text. Each row shows the picture, the
 * name and a price line. Both listeners get the holder's layout position, read when the tap
 * happens. The caller decides what to open or remove, and must change the list and notify the
 * adapter itself.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.AttentionBean;
import com.melsania.fresh.viewgroup.AttentionHodler;

import java.util.List;

/**
 * 我关注的商品列表适配器：点击条目查看商品，点击删除取消关注
 */
public class AttentionAdapter extends RecyclerView.Adapter<AttentionHodler> {
    private Context context;
    /**
     * Kept by reference, not copied, so the caller's changes show after a notify; a null list
     * gives zero rows.
     */
    private List<AttentionBean> list;
    private OnDeleteListen onDeleteListen;
    private OnItemClickListen onItemClickListen;

    public AttentionAdapter(Context context, List<AttentionBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnDeleteListen(OnDeleteListen onDeleteListen) {
        this.onDeleteListen = onDeleteListen;
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    @Override
    public AttentionHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.attention_item, parent, false);
        return new AttentionHodler(view);
    }

    @Override
    public void onBindViewHolder(final AttentionHodler holder, int position) {
        AttentionBean attentionBean = list.get(position);
        // Concatenating with an empty string turns a null picture into the text "null", so
        // Uri.parse never receives null.
        holder.sv_attention_item.setImageURI(Uri.parse("" + attentionBean.getPic()));
        holder.tv_attention_name_item.setText(attentionBean.getName());
        // For example, price 12.5 and unit name "kg" become "￥12.5/kg".
        holder.tv_attention_price_item.setText("￥" + attentionBean.getPrice() + "/" + attentionBean.getUnitName());
        // 取点击时的位置，删除条目后位置仍然正确
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListen != null) {
                    onDeleteListen.onDeleteClick(v, holder.getLayoutPosition());
                }
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListen != null) {
                    // With no listener set, a tap on the row does nothing.
                    onItemClickListen.onIteClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public interface OnDeleteListen {
        void onDeleteClick(View v, int posi);
    }

    public interface OnItemClickListen {
        void onIteClick(View v, int position);
    }
}
