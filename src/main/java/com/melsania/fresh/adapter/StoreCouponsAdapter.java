/*
 * Lists store coupons. Each row shows the coupon amount, a title combining the amount and the
 * minimum spend, the expiry date and a minimum-spend note, with both amounts passed through
 * StringUtils.subZeroAndDot. A tap anywhere on a row sends the row's current position and its
 * StoreCouponsBean to the listener, which is attached at bind time only when one is already set.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.StoreCouponsBean;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

public class StoreCouponsAdapter extends RecyclerView.Adapter<StoreCouponsAdapter.MyViewHolder> {

    private Context context;
    private List<StoreCouponsBean> list;

    private OnItemListener onItemListener;

    public StoreCouponsAdapter(Context context, List<StoreCouponsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.discount_item, parent,
                false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final StoreCouponsBean couponsBean = list.get(position);
        // With formatted amount P and threshold L, the title reads P元优惠券 满L元使用, and the memo line
        // repeats the 满L元使用 part on its own.
        holder.tv_discount_title.setText(StringUtils.subZeroAndDot(couponsBean.getPrice())
                + "元优惠券 满"+StringUtils.subZeroAndDot(couponsBean.getLowPrice())+"元使用");
        holder.tv_discount_price.setText(StringUtils.subZeroAndDot(couponsBean.getPrice()));
        holder.tv_discount_data.setText("有效期至："+couponsBean.getEffectiveDate());
        holder.tv_discount_memo.setText("满"+StringUtils.subZeroAndDot(couponsBean.getLowPrice())+"元使用");
        // Rows bound before the listener is set have no click handler until they are rebound.
        if (onItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is the one captured at bind time, while pos is read when the tap
                    // happens.
                    int pos = holder.getLayoutPosition();
                    //回调
                    onItemListener.onItemClick(pos, couponsBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return list == null ? 0 : list.size();
    }


    /**
     * Stores the listener; it is read during onBindViewHolder, so rows must be rebound to pick up
     * a change.
     */
    public void OnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItemClick(int pos , StoreCouponsBean  coupon);
    }

    class MyViewHolder extends ViewWrapper {
        private TextView tv_discount_price;
        private TextView tv_discount_title;
        private TextView tv_discount_memo;
        private TextView tv_discount_data;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_discount_price = (TextView) itemView.findViewById(R.id.tv_discount_price);
            tv_discount_title = (TextView) itemView.findViewById(R.id.tv_discount_title);
            tv_discount_memo = (TextView) itemView.findViewById(R.id.tv_discount_memo);
            tv_discount_data = (TextView) itemView.findViewById(R.id.tv_discount_data);
        }
    }
}
