/*
 * Shows a sample-usage list in which row 0 is a header and every later row n stands for list entry
 * n-1. The header shows the remaining amount from the bean passed to setBean and opens
 * SampleCenterActivity_ when tapped. getItemViewType renders each later row either as a normal
 * item (picture, name, price, count and line total) or as a group row (pay date and the amount
 * used that day, looked up in map). timeList decides which pay dates get group rows.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.SampleCenterActivity_;
import com.melsania.fresh.bean.JsonBean.GetMySample;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

public class AppliedsampleAdapter extends RecyclerView.Adapter<AppliedsampleAdapter.MyViewHolder> {


    private Context context;
    private List<GetMySample.BodyEntity.CommoditysEntity> list;
    private static final int IS_HEADER = 2;
    private static final int IS_NORMAL = 1;
    private static final int IS_GROUP = 3;
    /**
     * Stays null until setBean is called; until then the header amount text is left as the layout
     * sets it.
     */
    private GetMySample getMySample;//头布局文件内容
    private OnItemClickListenr onItemClick;
    /**
     * Keyed by pay date; group rows show the value stored under their entry's pay date.
     */
    private Map<String,Float> map;
    private List<String> timeList;

    public AppliedsampleAdapter(Context context, List<GetMySample.BodyEntity.CommoditysEntity> list,List<String> timeList,Map<String,Float> map) {
        this.context = context;
        this.list = list;
        this.timeList = timeList;
        this.map =  map;
    }

    public void setBean(GetMySample getMySample) {
        this.getMySample = getMySample;
    }


    public void setOnItemClick(OnItemClickListenr onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three known view types inflate a layout. getItemViewType returns nothing else,
        // so null is not returned in practice.
        MyViewHolder viewHolder = null;
        if (viewType == IS_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.applied_sample_head_view, parent, false);
            viewHolder = new MyViewHolder(view, viewType);
        } else if(viewType == IS_NORMAL){
            View view = LayoutInflater.from(context).inflate(R.layout.applied_sample_item, parent, false);
            viewHolder = new MyViewHolder(view, viewType);
        }else if (viewType == IS_GROUP){
            View view = LayoutInflater.from(context).inflate(R.layout.applied_sample_group_item, parent, false);
            viewHolder = new MyViewHolder(view, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The header branch needs both position 0 and the header holder type, so a recycled holder
        // of another type never takes it.
        if(position == 0 && holder.viewType == IS_HEADER){
            if (getMySample !=null && getMySample.getBody() != null){
                holder.tv_appliedsample_money_head.setText("￥" + getMySample.getBody().getResidueMoney());
            }

            // The listener is attached on every bind. It starts SampleCenterActivity_ whether or
            // not the header amount was set.
            holder.tv_appliedsample_enter_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        context.startActivity(new Intent(context, SampleCenterActivity_.class));
                }
            });
        }else if (holder.viewType == IS_NORMAL){
            // The header takes position 0, so entry index is position - 1; for example, row 1
            // shows list.get(0).
            GetMySample.BodyEntity.CommoditysEntity item = list.get(position - 1);
            holder.iv_appliedsample_item.setImageURI(Uri.parse(item.getPic()+""));
            holder.tv_appliedsample_name_item.setText(item.getName());
            holder.tv_appliedsample_price_itme.setText("￥"+ StringUtils.formatNumber(item.getPrice()));
            holder.tv_appliedsample_unit_itme.setText("×"+item.getCount());
            // The line total is count times price, formatted the same way as the unit price; for
            // example, count 2 and price 3.5 give a product of 7.0 before formatting.
            String consumptionMoney = StringUtils.formatNumber(item.getCount() * item.getPrice());
            holder.tv_appliedsample_consumptionmoney_itme.setText("￥"+consumptionMoney);
        }else if (holder.viewType == IS_GROUP){

            GetMySample.BodyEntity.CommoditysEntity item = list.get(position - 1);
            holder.tv_appliedsample_time_group.setText(item.getPayDate());
            // The amount comes from map under this entry's pay date, so a group row's total is per
            // date, not per item.
            holder.tv_appliedsample_money_group.setText("本次使用额度：￥" + StringUtils.formatNumber(map.get(item.getPayDate())));

        }

    }

    @Override
    public int getItemCount() {
        // The extra row is the header, and it is still shown as 1 row when list is null.
        return list != null ? list.size() + 1 : 1;
    }

    /**
     * With a null list the count is 1, so only position 0 is asked about and the list is never
     * touched. Because && short-circuits, list.get(position) runs only when position <
     * list.size().
     */
    @Override
    public int getItemViewType(int position) {
       // A row is a group row when the entry before it is named "headTime" and the next entry's
       // pay date is in timeList. For position 1 that means list.get(1); the last row has no
       // next entry and is a normal row.
       return (position == 0) ?
               IS_HEADER :
               "headTime".equals(list.get(position - 1).getName()) && position < list.size() && timeList.contains(list.get(position).getPayDate()) ?
                       IS_GROUP :
                        IS_NORMAL;
       }


    /**
     * Only the fields of the holder's own viewType are looked up; the others stay null, which is
     * why onBindViewHolder branches on holder.viewType.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        //头布局参数
        TextView tv_appliedsample_money_head;
        TextView tv_appliedsample_enter_head;
        public int viewType;
        //普通布局参数
        SimpleDraweeView iv_appliedsample_item;
        TextView tv_appliedsample_name_item;
        TextView tv_appliedsample_unit_itme;
        TextView tv_appliedsample_price_itme;
        TextView tv_appliedsample_consumptionmoney_itme;
        TextView tv_appliedsample_time_group;
        TextView tv_appliedsample_money_group;

        public MyViewHolder(View itemView,int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == IS_HEADER) {
                //初始化头布局的参数
                tv_appliedsample_money_head = itemView.findViewById(R.id.tv_appliedsample_money_head);
                tv_appliedsample_enter_head = itemView.findViewById(R.id.tv_appliedsample_enter_head);
            } else  if (viewType == IS_NORMAL){
                //初始化普通布局参数
                iv_appliedsample_item = itemView.findViewById(R.id.iv_appliedsample_item);
                tv_appliedsample_name_item = itemView.findViewById(R.id.tv_appliedsample_name_item);
                tv_appliedsample_unit_itme = itemView.findViewById(R.id.tv_appliedsample_unit_itme);
                tv_appliedsample_price_itme = itemView.findViewById(R.id.tv_appliedsample_price_itme);
                tv_appliedsample_consumptionmoney_itme = itemView.findViewById(R.id.tv_appliedsample_consumptionmoney_itme);
            }else if (viewType == IS_GROUP){
                tv_appliedsample_time_group = itemView.findViewById(R.id.tv_appliedsample_time_group);
                tv_appliedsample_money_group = itemView.findViewById(R.id.tv_appliedsample_money_group);
            }

        }
    }

    public interface OnItemClickListenr {
        public void onItemClick(View view, int postion);
    }
}
