/*
 * Lists purchased chain-store commodities, showing the name, price, count, head-store price and
 * price difference of each CommoditysBean. The bean's isShow flag decides whether the row's
 * checkbox is visible, and its isSelect flag decides whether the box is checked. Tapping the
 * checkbox does not edit the bean; it reports the opposite selection value to
 * OnItemviewSelectLitener. Row taps go to OnItemviewClickLitener with the bound position.
 */
package com.melsania.fresh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.ChainBuyRecord;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

public class ChainBuyrecordAdapter extends RecyclerView.Adapter<ChainBuyrecordAdapter.MyViewHolder> {

    private OnItemviewClickLitener onItemviewClickLitener;
    private Context context;
    private List<ChainBuyRecord.CommoditysBean> list;
    private OnItemviewSelectLitener onItemviewSelectLitener;

    public ChainBuyrecordAdapter(Context context, List<ChainBuyRecord.CommoditysBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.chain_buyrecord_item, parent, false));
    }

    /**
     * Suppresses the lint warning about building displayed text by concatenating hard-coded
     * labels.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int fPosition) {
        final ChainBuyRecord.CommoditysBean commoditysBean = list.get(fPosition);
        holder.tv_buyrecord_name.setText(commoditysBean.getName());
        holder.tv_buyrecord_price.setText("￥" + commoditysBean.getPrice());
        holder.tv_buyrecord_count.setText(commoditysBean.getCount());
        holder.tvHeadshopPrice.setVisibility(View.VISIBLE);
        holder.tvDifferencePrice.setVisibility(View.VISIBLE);
        // Each label is followed by ￥ and the bean's value: the head-store price here and the
        // difference on the next line.
        holder.tvHeadshopPrice.setText("总店价：￥" + commoditysBean.getStorePrice());
        holder.tvDifferencePrice.setText("差价：￥" + commoditysBean.getDifferencePrice());
        if (commoditysBean.getIsShow() == 1) {
            holder.check_box.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so rows with and without a
            // checkbox stay aligned.
            holder.check_box.setVisibility(View.INVISIBLE);
        }
        // The checked state is set from the bean on every bind, so a reused holder never carries
        // the previous row's tick.
        holder.check_box.setChecked(commoditysBean.getIsSelect() == 1);
        // Handlers are attached only if the callback was set before this bind. They report
        // fPosition as captured at bind time, not the holder's current layout position.
        if (onItemviewClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemviewClickLitener.onItemClick(v, fPosition);
                }
            });

        }
        if (onItemviewSelectLitener != null) {
            holder.check_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a row with isSelect 1 reports 0, and a row with 0 or any other
                    // value reports 1. The checkbox toggles itself on screen, but the next bind
                    // resets it from the bean.
                    onItemviewSelectLitener.onItemSelect(fPosition,
                            commoditysBean.getIsSelect() == 1 ? 0 : 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the row's five text views and its checkbox once, so binding only has to set values.
     */
    class MyViewHolder extends ViewWrapper<View> {
        private TextView tv_buyrecord_name, tv_buyrecord_price, tv_buyrecord_count, tvHeadshopPrice, tvDifferencePrice;
        private CheckBox check_box;


        public MyViewHolder(View itemView) {
            super(itemView);
            check_box = (CheckBox) itemView.findViewById(R.id.check_box);
            tv_buyrecord_name = (TextView) itemView.findViewById(R.id.tv_buyrecord_name);
            tv_buyrecord_price = (TextView) itemView.findViewById(R.id.tv_buyrecord_price);
            tv_buyrecord_count = (TextView) itemView.findViewById(R.id.tv_buyrecord_count);
            tvHeadshopPrice = (TextView) itemView.findViewById(R.id.tv_headshop_price);
            tvDifferencePrice = (TextView) itemView.findViewById(R.id.tv_difference_price);
        }
    }

    public void setOnItemviewClickLitener(OnItemviewClickLitener onItemviewClickLitener) {
        this.onItemviewClickLitener = onItemviewClickLitener;
    }

    public void setOnItemviewSelectLitener(OnItemviewSelectLitener onItemviewSelectLitener) {
        this.onItemviewSelectLitener = onItemviewSelectLitener;
    }

    public interface OnItemviewClickLitener {
        void onItemClick(View view, int position);
    }

    public interface OnItemviewSelectLitener {
        void onItemSelect(int position, int select);
    }

}
