/*
 * Lists shops from a commodity-list response. Each row shows the shop name and logo and has a
 * to-shop button whose tap reports the row's current position, the tapped view and the shop id.
 * Logos are loaded with Glide, which shows the default store image while loading and when loading
 * fails.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetCommodityList;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.MyViewHolder> {

    private Context context;
    private List<GetCommodityList.BodyEntity.ShopsEntity> list;

    private OnItemListener onItemListener;

    public StoreListAdapter(Context context, List<GetCommodityList.BodyEntity.ShopsEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.store_list_item, parent,
                false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final GetCommodityList.BodyEntity.ShopsEntity bean = list.get(position);
        holder.shop_name.setText(bean.getShopName());
        // A logo starting with http is loaded as it is, which also covers https addresses;
        // anything else, such as a relative path like logo/a.png, is appended to the fixed image
        // host base. A null logo also takes that second branch and is appended as the text null.
        if (bean.getShopLogo()!=null&&bean.getShopLogo().startsWith("http")){
            Glide.with(context)
                    .load(bean.getShopLogo())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.default_store).placeholder(R.mipmap.default_store).into(holder.shop_icon);
        }else {
            Glide.with(context)
                    .load("http://www.shop-images.example/"+bean.getShopLogo())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.default_store).placeholder(R.mipmap.default_store).into(holder.shop_icon);
        }

        // The button handler is set only if the listener exists at bind time, so setting the
        // listener later affects a row only once that row is rebound.
        if (onItemListener != null) {
            holder.btn_toShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos is the row's position when tapped, while the shop id comes from the bean
                    // captured at bind time.
                    int pos = holder.getLayoutPosition();
                    //回调
                    onItemListener.onItemClick(pos, v,bean.getShopId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }


    public void OnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItemClick(int position, View v,String shopId);
    }

    class MyViewHolder extends ViewWrapper {
        private ImageView shop_icon;
        private TextView shop_name;
        private TextView btn_toShop;

        public MyViewHolder(View itemView) {
            super(itemView);
            shop_icon = (ImageView) itemView.findViewById(R.id.shop_icon);
            shop_name = (TextView) itemView.findViewById(R.id.shop_name);
            btn_toShop = (TextView) itemView.findViewById(R.id.btn_toShop);
        }
    }
}
