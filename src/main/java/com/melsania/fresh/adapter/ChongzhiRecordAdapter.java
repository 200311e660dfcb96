/*
 * Shows money records in a RecyclerView and groups them under month headers. getItemViewType
 * compares each record's time with the record before it. The first record of each run of equal
 * times gets the header type. Every row uses one shared layout, so onBindViewHolder shows or hides
 * the header TextView inside it. It then fills in the date and content and signs and colours the
 * amount by the record's type. Only neighbouring records are compared, so the caller's list order
 * decides how records are grouped.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.MoneysListBean;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

public class ChongzhiRecordAdapter extends RecyclerView.Adapter<ChongzhiRecordAdapter.MyViewHoler> {
    /**
     * These are the two values getItemViewType returns. onCreateViewHolder ignores them and
     * inflates the same layout for both.
     */
    private static final int IS_NORMAL = 1;
    private static final int IS_HEADER = 2;
    private List<MoneysListBean> list;
    private Context context;

    public ChongzhiRecordAdapter(Context context, List<MoneysListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ChongzhiRecordAdapter.MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chongchi_record_item, parent, false);
        MyViewHoler myViewHoler = new MyViewHoler(view);
        return myViewHoler;
    }

    @Override
    public void onBindViewHolder(ChongzhiRecordAdapter.MyViewHoler holder, int position) {
        MoneysListBean recordBean = list.get(position);

        if (holder.getItemViewType() == IS_HEADER) {
            holder.tv_header.setVisibility(View.VISIBLE);
            String time = recordBean.getTime();
            // The time must contain at least one "-", or strs[1] throws
            // ArrayIndexOutOfBoundsException. The first two parts are followed by the year and
            // month characters to form the header text.
            String[] strs = time.split("-");
            holder.tv_header.setText(strs[0] + "年" + strs[1] + "月");
        } else if (holder.getItemViewType() == IS_NORMAL) {
            holder.tv_header.setVisibility(View.GONE);
        }
        holder.tv_trade_time_item.setText(list.get(position).getDate());
        int type = recordBean.getType(); //收入 or 支出
        holder.tv_trade_way_item.setText(recordBean.getContent());
        // Type 0 gets a "-" prefix and one colour, and type 1 gets a "+" prefix and another. Any
        // other type sets neither the amount text nor its colour.
        if (type == 0) { //支出
            holder.tv_trade_money_item.setText("-" + recordBean.getMoney());
            holder.tv_trade_money_item.setTextColor(Color.parseColor("#1FB53E"));
        } else if (type == 1) { //收入
            holder.tv_trade_money_item.setText("+" + recordBean.getMoney());
            holder.tv_trade_money_item.setTextColor(Color.parseColor("#F6460C"));
        }
    }

    @Override
    public int getItemCount() {
        return (list.size() != 0) ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        MoneysListBean itemC = null;
        // Position 0 never has a previous record, so it is always a header. For example, times A,
        // A, B give header, normal, header.
        MoneysListBean shopC = list.get(position);
        if (position > 0)
            itemC = list.get(position - 1);
        return (itemC != null && shopC.getTime().equals(itemC.getTime())) ? IS_NORMAL : IS_HEADER;
    }

    /**
     * Looks up the four TextViews once per inflated row, so binding does no view lookups.
     */
    public class MyViewHoler extends ViewWrapper {
        private TextView tv_trade_time_item;
        private TextView tv_trade_money_item;
        private TextView tv_trade_way_item;
        private TextView tv_header;

        public MyViewHoler(View itemView) {
            super(itemView);
            tv_header = (TextView) itemView.findViewById(R.id.tv_trade_header_item);

            tv_trade_money_item = (TextView) itemView.findViewById(R.id.tv_trade_money_item);
            tv_trade_time_item = (TextView) itemView.findViewById(R.id.tv_trade_time_item);
            tv_trade_way_item = (TextView) itemView.findViewById(R.id.tv_trade_way_item);
        }
    }
}
