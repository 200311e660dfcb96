/*
 * Shows products as rows with picture, name, formatted price, sales count, a promotion tag and a
 * source line. Items tied to a shop get a store block with name and icon instead of the source
 * line. Binding resets every view whose visibility it changes, so recycled rows carry nothing
 * over, and maps the promotion code to a tag label. Row taps go to an OnItemClickLitener, but only
 * rows bound after it is registered get a click listener.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.ResheBean;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ReshelfAdapter extends RecyclerView.Adapter<ReshelfAdapter.MyViewHolder> {
    private Context context;
    private List<ResheBean> list;
    private ReshelfAdapter.OnItemClickLitener mOnItemClickLitener;

    /**
     * Has to be called before the rows are bound; rows already bound get no listener until they
     * are bound again.
     */
    public void setOnItemClickLitener(ReshelfAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ReshelfAdapter(Context context, List<ResheBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated against the parent but not attached, as RecyclerView requires.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.newshangjia_list, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ResheBean attentionBean = list.get(position);
        holder.tv_produce_item_name.setText(attentionBean.getName());
        // The price is converted with StringUtils.toFloat, with 0 as its second argument, then
        // formatted with StringUtils.formatNumber before the currency sign is prefixed.
        holder.tv_produce_item_price.setText("￥" + StringUtils.formatNumber(StringUtils.toFloat(attentionBean.getPrice(), 0)));
        holder.tv_xiaoliang.setText("销量" + attentionBean.getSales());
        holder.sv_produce_item.setImageURI(Uri.parse(attentionBean.getPic()));
        int promotion = attentionBean.getPromotions();
        // Shown first so a tag hidden for an earlier item comes back; only the default branch of
        // the switch hides it again.
        holder.tv_produce_item_promotion.setVisibility(View.VISIBLE);
        // Set before the shop check so that items with a null shop id still show their source
        // text.
        holder.tv_produce_item_source.setText(attentionBean.getCommoditySource());

        //是否为商超商品
        if (attentionBean.getShopid() != null) {
            // Shop id "0" keeps the plain source line; any other non-null id hides it and shows
            // the store block, with the source text as the store name and getShop_icon as the
            // icon.
            if ("0".equals(attentionBean.getShopid())) {
                //非商超商品
                holder.tv_produce_item_source.setVisibility(View.VISIBLE);
                holder.ll_three_store.setVisibility(View.GONE);
                holder.tv_produce_item_source.setText(attentionBean.getCommoditySource());
            } else {
                //商超商品
                holder.tv_produce_item_source.setVisibility(View.GONE);
                holder.ll_three_store.setVisibility(View.VISIBLE);
                holder.tv_store_name.setText(attentionBean.getCommoditySource());
                holder.icon_three_store.setImageURI(Uri.parse(attentionBean.getShop_icon()));
            }
        } else {
            // A null shop id shows the source line with the text set above and hides the store
            // block.
            holder.tv_produce_item_source.setVisibility(View.VISIBLE);
            holder.ll_three_store.setVisibility(View.GONE);
        }

        // Codes 1 to 3 share one label and 8 and 9 share another; codes outside 0 to 9, negative
        // ones included, hide the tag.
        switch (promotion) {
            case 0:
                holder.tv_produce_item_promotion.setText("秒杀");
                break;
            case 1:
            case 2:
            case 3:
                holder.tv_produce_item_promotion.setText("预售");
                break;
            case 4:
                holder.tv_produce_item_promotion.setText("满送");
                break;
            case 5:
                holder.tv_produce_item_promotion.setText("满减");
                break;
            case 6:
                holder.tv_produce_item_promotion.setText("折扣");
                break;
            case 7:
                holder.tv_produce_item_promotion.setText("红包");
                break;
            case 8:
            case 9:
                holder.tv_produce_item_promotion.setText("促销");
                break;
            default:
                holder.tv_produce_item_promotion.setVisibility(View.INVISIBLE);
                break;
        }
        // The check happens at bind time, not at tap time.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the holder's current layout position at tap time, so the index matches
                    // the row's place now rather than when it was bound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Equal to list.size() in every case.
        return list.size() != 0 ? list.size() : 0;
    }

    /**
     * Caches the row's child views once per inflated layout.
     */
    class MyViewHolder extends ViewWrapper {
        SimpleDraweeView sv_produce_item;
        SimpleDraweeView icon_three_store;
        TextView tv_produce_item_name;
        TextView tv_produce_item_price;
        TextView tv_xiaoliang;
        TextView tv_produce_item_unit;
        TextView tv_produce_item_promotion;
        TextView tv_produce_item_source;
        TextView tv_store_name;
        LinearLayout ll_three_store;

        public MyViewHolder(View itemView) {
            super(itemView);
            sv_produce_item = (SimpleDraweeView) itemView.findViewById(R.id.sv_produce_item);
            icon_three_store = (SimpleDraweeView) itemView.findViewById(R.id.icon_three_store);
            tv_produce_item_name = (TextView) itemView.findViewById(R.id.tv_produce_item_name);
            tv_produce_item_price = (TextView) itemView.findViewById(R.id.tv_produce_item_price);
            tv_xiaoliang = (TextView) itemView.findViewById(R.id.tv_xiaoliang);
            tv_produce_item_unit = (TextView) itemView.findViewById(R.id.tv_produce_item_unit);
            tv_produce_item_promotion = (TextView) itemView.findViewById(R.id.tv_produce_item_promotion);
            tv_produce_item_source = (TextView) itemView.findViewById(R.id.tv_produce_item_source);

            tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            ll_three_store = (LinearLayout) itemView.findViewById(R.id.ll_three_store);
        }

    }


    /**
     * Receives the tapped row view and its layout position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
