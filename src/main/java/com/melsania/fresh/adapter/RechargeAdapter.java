/*
 * Lists top-up amounts as rows showing the money value followed by 元. Row taps go to an optional
 * listener with the holder's layout position, read when the tap happens. Each bind resets the row
 * background to the gray drawable.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.RechargeBean;

import java.util.List;

/**
 * 充值套餐列表适配器：条目背景默认为灰色，选中状态由页面在点击回调里切换
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.MyViewHolder> {
    private Context context;
    private List<RechargeBean> list;
    private OnItemListener mOnItemListener;

    public RechargeAdapter(Context context, List<RechargeBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The setter's name differs from the listener type's name; it stores an OnItemListener.
     */
    public void setOnItemClickLitener(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recharge_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Reset on every bind so a recycled holder does not keep a background set for another row;
        // this also means any notify on the adapter returns the rebound rows to gray.
        holder.itemView.setBackgroundResource(R.drawable.recharge_item_gray_bg);
        // For example, money 100 shows as "100元".
        holder.tv_recharge_money.setText(list.get(position).getMoney() + "元");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    mOnItemListener.onClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_recharge_money;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_recharge_money = (TextView) itemView.findViewById(R.id.tv_recharge_money);
        }
    }

    public interface OnItemListener {
        void onClick(View view, int position);
    }
}
