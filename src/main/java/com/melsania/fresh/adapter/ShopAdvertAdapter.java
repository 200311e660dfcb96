/*
 * Shows shop advert images from a list of PicBean, loading each picture URI into a Fresco drawee
 * view. Clicking an item passes the PicBean itself to an optional listener, so the receiver gets
 * the advert data without looking up a position.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.PicBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 店铺广告图列表适配器，点击时回传所点的广告
 */
public class ShopAdvertAdapter extends RecyclerView.Adapter<ShopAdvertAdapter.MyViewHolder> {
    private Context context;
    private List<PicBean> list;
    private OnItemClickLitener mOnItemClickLitener;

    public ShopAdvertAdapter(Context context, List<PicBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shop_advert_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The bean is final so the click listener below keeps the advert bound at this moment,
        // even if the list changes later.
        final PicBean picBean = list.get(position);
        // Adding the empty string turns the pic value into a String before parsing, so Uri.parse
        // is never given a null reference.
        holder.sv_shop_advert_item.setImageURI(Uri.parse("" + picBean.getPic()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null is checked at click time, so a listener set after binding is still used by
                // items already on screen.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(picBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sv_shop_advert_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            sv_shop_advert_item = (SimpleDraweeView) itemView.findViewById(R.id.sv_shop_advert_item);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(PicBean picBean);
    }
}
