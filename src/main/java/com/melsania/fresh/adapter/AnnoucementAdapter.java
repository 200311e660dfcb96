/*
 * RecyclerView adapter that shows each announcement's name in an announcement_item row and reports
 * taps by position through an optional listener. The list is held by reference, so changes the
 * owner makes to it appear once this adapter is notified.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.HomeAnnouncement;

import java.util.List;

/**
 * 公告列表适配器
 */
public class AnnoucementAdapter extends RecyclerView.Adapter<AnnoucementAdapter.AnnoucementHolder> {
    private List<HomeAnnouncement.BodyBean> list;
    private Context context;
    private AnnoucementItemClickListener annoucementItemClickListener;

    public AnnoucementAdapter(List<HomeAnnouncement.BodyBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Can be set at any time: the click handler reads the field when tapped, so a listener set
     * after binding still gets clicks.
     */
    public void SetAnnoucementItemClickListener(AnnoucementItemClickListener annoucementItemClickListener) {
        this.annoucementItemClickListener = annoucementItemClickListener;
    }

    @Override
    public AnnoucementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnnoucementHolder(LayoutInflater.from(context).inflate(R.layout.announcement_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final AnnoucementHolder holder, int position) {
        holder.tv_announcement_name.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (annoucementItemClickListener != null) {
                    // The holder's position is read at tap time instead of capturing the bound
                    // position, which would go stale when rows shift.
                    annoucementItemClickListener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list != null ? list.size() : 0;
    }

    public class AnnoucementHolder extends RecyclerView.ViewHolder {
        private TextView tv_announcement_name;

        public AnnoucementHolder(View itemView) {
            super(itemView);
            tv_announcement_name = (TextView) itemView.findViewById(R.id.tv_announcement_name);
        }
    }

    public interface AnnoucementItemClickListener {
        void onItemClick(int position);
    }
}
