/*
 * Lists coupons in a RecyclerView. Each row shows the price, a validity-date line, the
 * minimum-spend line and a fixed background, and the image is hidden. An item click listener is
 * attached during binding only if one is already set. It reports the bound AttentionBean rather
 * than the row position.
 */
package com.melsania.fresh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.AttentionBean;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.MyViewHolder> {
    private List<AttentionBean> list;
    private Context context;
    /**
     * Null until setOnItemClickLitener is called. Rows bound while it is null get no click
     * handler.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public CouponsAdapter(Context context, List<AttentionBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public CouponsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.coupons, parent, false);
        return new CouponsAdapter.MyViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final CouponsAdapter.MyViewHolder holder, int position) {
        final AttentionBean attentionBean = list.get(position);
        holder.textView_price.setText(attentionBean.getPrice());
        holder.rl_coupon.setBackgroundResource(R.drawable.youhuiquan_bg1);
        // The expiry date and the minimum price are wrapped in fixed Chinese text around the
        // bean's values.
        holder.textView_youxiao.setText("有效期至：" + attentionBean.getEffectiveDate());
        holder.tv_low_price.setText("满" + attentionBean.getLowPrice() + "使用");
        holder.imageView5.setVisibility(View.GONE);
        // The check happens at bind time, so a listener set later only reaches rows that are bound
        // after that.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getLayoutPosition();
                    // The listener captured the bean when the row was bound, so a click reports
                    // the record that the row was showing at that moment.
                    mOnItemClickLitener.onItemClick(attentionBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView_price;
        private TextView tv_low_price;
        private TextView textView_youxiao;
        private ImageView imageView5;
        private RelativeLayout rl_coupon;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView_price = (TextView) itemView.findViewById(R.id.textView_price);
            textView_youxiao = (TextView) itemView.findViewById(R.id.textView_youxiao);
            imageView5 = (ImageView) itemView.findViewById(R.id.imageView5);
            rl_coupon = (RelativeLayout) itemView.findViewById(R.id.rl_coupon);
            tv_low_price = (TextView) itemView.findViewById(R.id.tv_low_price);
        }
    }


    /**
     * Callback that receives the clicked coupon's bean.
     */
    public interface OnItemClickLitener {
        void onItemClick(AttentionBean attentionBean);
    }
}
