/*
 * Shows coupons as rows of the discount_item layout, one per CouponsBean, with its name, discount,
 * expiry date and minimum spend as plain text. No click handling is attached.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.CouponsBean;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.MyViewHolder> {
    private Context context;
    private List<CouponsBean> list;

    public DiscountAdapter(Context context, List<CouponsBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder=new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.discount_item,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
         // Two labels wrap bean values in fixed text. For example, a limit price of 50 yields
         // 满50元才能使用, and an end date is appended after 有效期至：.
         CouponsBean couponsBean=list.get(position);
         holder.tv_discount_title.setText(couponsBean.getCouponName());
         holder.tv_discount_price.setText(couponsBean.getDiscount());
         holder.tv_discount_data.setText("有效期至："+couponsBean.getEndDate());
         holder.tv_discount_memo.setText("满"+couponsBean.getLimitPrice()+"元才能使用");
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rows. The list itself must be non-null because size() is called
        // on it.
        return list.size() != 0 ? list.size() : 0;
    }

    /**
     * Caches the four text views of one row, looked up once when the row is inflated.
     */
    class MyViewHolder extends ViewWrapper{
        private TextView tv_discount_price;//代金券金额
        private TextView tv_discount_title;//代金券名称
        private TextView tv_discount_memo;//代金券金额备注
        private TextView tv_discount_data;//代金券有效期
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_discount_price=(TextView)itemView.findViewById(R.id.tv_discount_price);
            tv_discount_title=(TextView)itemView.findViewById(R.id.tv_discount_title);
            tv_discount_memo=(TextView)itemView.findViewById(R.id.tv_discount_memo);
            tv_discount_data=(TextView)itemView.findViewById(R.id.tv_discount_data);
        }
    }
}
