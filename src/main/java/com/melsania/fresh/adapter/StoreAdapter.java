/*
 * Lists stores. Each row loads the shop logo with Glide, showing the default store image while
 * loading and on failure, and fills in the name, the introduction and a labelled phone number. Two
 * listeners can be registered through overloaded OnItemListener setters: tapping the go-to-store
 * text reports the row's position and shop id, and tapping the phone text reports the number.
 * Handlers are attached during binding and only when the listener is already set, so a listener
 * registered later reaches a row only once that row is bound again.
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
import com.melsania.fresh.bean.ShopsBean;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.MyViewHolder> {

    private Context context;
    private List<ShopsBean> list;

    private OnClickGoListener onClickGoListener;
    private OnClickDialListener onClickDialListener;

    public StoreAdapter(Context context, List<ShopsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item's layout attributes be resolved
        // against the RecyclerView, while leaving it to the RecyclerView to add the view.
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.all_store_item, parent,
                false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ShopsBean shopsBean = list.get(position);
        // DiskCacheStrategy.ALL keeps both the downloaded image and the resized image on disk, so
        // reused rows reload the logo from the cache.
        Glide.with(context).load(shopsBean.getShopLogo()).fitCenter().
                diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.default_store).placeholder(R.mipmap.default_store). into(holder.sm_store_item);
        holder.tv_store_name_item.setText(shopsBean.getShopName());
        holder.tv_store_info.setText(shopsBean.getShopIntroduce());
        holder.tv_phone.setText("电话：" + shopsBean.getTel());

        if (onClickGoListener != null) {

            holder.tv_go_to_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition reads the row's position at the moment of the tap, not the
                    // position captured at bind time.
                    int pos = holder.getLayoutPosition();
                    //回调
                    onClickGoListener.onItemClick(pos, shopsBean.getShopId());
                }
            });
        }
        if (onClickDialListener != null) {
            holder.tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //回调
                    onClickDialListener.onItemClick(shopsBean.getTel());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 去店铺
     **/
    public void OnItemListener(OnClickGoListener onClickGoListener) {
        this.onClickGoListener = onClickGoListener;
    }

    public void OnItemListener(OnClickDialListener onClickDialListener) {
        this.onClickDialListener = onClickDialListener;
    }

    //定义接口
    public interface OnClickGoListener {
        void onItemClick(int position, String shopId);
    }

    public interface OnClickDialListener {
        void onItemClick(String tel);
    }

    class MyViewHolder extends ViewWrapper {
        private ImageView sm_store_item;
        private TextView tv_store_name_item;
        private TextView tv_store_info;
        private TextView tv_phone;
        private TextView tv_go_to_store;

        public MyViewHolder(View itemView) {
            super(itemView);
            sm_store_item = (ImageView) itemView.findViewById(R.id.sm_store_item);
            tv_store_name_item = (TextView) itemView.findViewById(R.id.tv_store_name_item);
            tv_store_info = (TextView) itemView.findViewById(R.id.tv_store_info);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_go_to_store = (TextView) itemView.findViewById(R.id.tv_go_to_store);
        }
    }


}
