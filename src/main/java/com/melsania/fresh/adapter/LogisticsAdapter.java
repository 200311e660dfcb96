/*
 * Shows an order's shipping progress as a list: row 0 is a header built from the first order entry
 * and the first commodity, and each later row shows one tracking state. getItemViewType marks
 * position 0 as the header and every other position as a normal row. onCreateViewHolder inflates
 * the matching layout, and MyViewHolder looks up only that layout's views, so onBindViewHolder
 * checks the holder's viewType before touching its fields. Rows map to states with an offset of
 * one, and a phone number found in a state's text becomes a tappable span that dials it.
 */
package com.melsania.fresh.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetCommodityLogistics;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.MyViewHolder>{

    private Context context;
    private List<GetCommodityLogistics.BodyEntity> bodyEntityList;
    /**
     * Tracking states in display order; entry i is shown at adapter position i + 1.
     */
    private List<GetCommodityLogistics.BodyEntity.StatesEntity> statesEntityList;
    private List<GetCommodityLogistics.BodyEntity.CommoditysEntity> commoditysEntityList;
    private PopupWindow picPop;
    /**
     * View-type codes returned by getItemViewType and stored in each holder so binding knows which
     * fields exist.
     */
    private static final int IS_HEADER = 2;
    private static final int IS_NORMAL = 1;

    public LogisticsAdapter(Context context, List<GetCommodityLogistics.BodyEntity> bodyEntityList, List<GetCommodityLogistics.BodyEntity.StatesEntity> statesEntityList, List<GetCommodityLogistics.BodyEntity.CommoditysEntity> commoditysEntityList) {
        this.context = context;
        this.bodyEntityList = bodyEntityList;
        this.statesEntityList = statesEntityList;
        this.commoditysEntityList = commoditysEntityList;
    }

    @Override
    public LogisticsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than these two, but getItemViewType only ever returns
        // these two.
        LogisticsAdapter.MyViewHolder viewHolder = null;
        if (viewType == IS_HEADER){
            viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.logistics_headerview, parent, false), IS_HEADER);
        }else if (viewType == IS_NORMAL){
            viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.logistics_item, parent, false), IS_NORMAL);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LogisticsAdapter.MyViewHolder holder, int position) {
        // Header fields come from element 0 of the order list and element 0 of the commodity list,
        // and are filled only once at least one order entry exists.
        if (position == 0 && holder.viewType == IS_HEADER && bodyEntityList.size() > 0){
            holder.sv_logistics_portrait.setImageURI(Uri.parse(commoditysEntityList.get(0).getPic()));
            // The fixed prefixes label the order number and the delivery method; the logistics
            // text on the state line is shown without a prefix.
            holder.tv_logistics_danhao.setText("订单编号：" + bodyEntityList.get(0).getOrderNumber());
            holder.tv_logistics_company.setText("物流公司：" + bodyEntityList.get(0).getDeliveryWay());
            holder.tv_logistics_statetext.setText(bodyEntityList.get(0).getLogistics());
        }
        // Normal rows start at position 1, so position p shows state p - 1; with three states the
        // adapter has four rows and position 3 shows state 2.
        if (position != 0 &&  position != statesEntityList.size() + 1 && holder.viewType == IS_NORMAL){
            String content = statesEntityList.get(position - 1).getContent();
            // The span covers the first occurrence of the number StringUtils extracts from the
            // text; start and end are character offsets into content.
            final String tel = StringUtils.getTelnum(content);
            int start = content.indexOf(tel);
            int end = start + tel.length();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Taps dial only when a number was found, and the context must be an Activity
                    // for the cast in the dial call.
                    if (!StringUtils.isEmpty(tel)) {
                        IntentHelper.goToCallPhone((Activity) context, tel);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Gives the number span the phone-number color instead of the default link
                    // color.
                    ds.setColor(context.getResources().getColor(R.color.logistics_phonenum_color));
                    //不显示超链接下划线
                    ds.setUnderlineText(false);
                    //清除阴影
                    ds.clearShadowLayer();

                }
            };
            spannableString.setSpan(clickableSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_logistics_content_item.setText(spannableString);
            // LinkMovementMethod routes touches on the text to the ClickableSpan; without it the
            // number is colored but taps do nothing.
            holder.tv_logistics_content_item.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_logistics_time_itme.setText(statesEntityList.get(position - 1).getTime());
            // Position 1, the first state in the list, gets its own text color and marker
            // background; every other row resets to gray and the plain marker, which matters
            // because a recycled holder may last have shown position 1.
            if (position == 1){
                holder.tv_logistics_content_item.setTextColor(context.getResources().getColor(R.color.logistics_first));
                holder.tv_logistics_time_itme.setTextColor(context.getResources().getColor(R.color.gray_four));
                holder.iv_logistics_item.setBackgroundResource(R.drawable.logistics_item_firstviewbg);
            }else {
                holder.tv_logistics_content_item.setTextColor(context.getResources().getColor(R.color.gray_four));
                holder.tv_logistics_time_itme.setTextColor(context.getResources().getColor(R.color.gray_four));
                holder.iv_logistics_item.setBackgroundResource(R.drawable.logistics_item_viewbg);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per state; with no states only the header is shown.
        return statesEntityList.size() == 0? 1 : statesEntityList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0){
            viewType = IS_HEADER;
        }else {
            viewType = IS_NORMAL;
        }
        return viewType;
    }

    /**
     * Holds only the views of the layout for its view type; the fields of the other type stay
     * null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * Saved so onBindViewHolder can tell which set of fields was looked up.
         */
        public int viewType;
        SimpleDraweeView sv_logistics_portrait;
        TextView tv_logistics_statetext;
        TextView tv_logistics_danhao;
        TextView tv_logistics_company;

        ImageView iv_logistics_item;
        TextView tv_logistics_content_item;
        TextView tv_logistics_time_itme;


        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == IS_HEADER){
                sv_logistics_portrait = (SimpleDraweeView) itemView.findViewById(R.id.sv_logistics_portrait);
                tv_logistics_statetext = (TextView) itemView.findViewById(R.id.tv_logistics_statetext);
                tv_logistics_danhao = (TextView) itemView.findViewById(R.id.tv_logistics_ordernum);
                tv_logistics_company = (TextView) itemView.findViewById(R.id.tv_logistics_company);
            }
            if (viewType == IS_NORMAL){
                iv_logistics_item = (ImageView) itemView.findViewById(R.id.iv_logistics_item);
                tv_logistics_content_item = (TextView) itemView.findViewById(R.id.tv_logistics_content_item);
                tv_logistics_time_itme = (TextView) itemView.findViewById(R.id.tv_logistics_time_item);
            }
        }
    }
}
