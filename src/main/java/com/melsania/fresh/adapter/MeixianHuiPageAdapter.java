/*
 * Shows a list of PicBean images, each loaded from its URL into a card, and reports taps on an
 * image to the listener set through setOnItemClickListener.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MeixianHuiPageAdapter extends RecyclerView.Adapter<MeixianHuiPageAdapter.MyHolder> {
    private List<PicBean> picBeanList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * The list arrives as a raw List, so every element must be a PicBean or reading it in
     * onBindViewHolder throws a ClassCastException.
     */
    public MeixianHuiPageAdapter(Context context,List picBeanList) {
        this.picBeanList = picBeanList;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_meixianhui_item, null);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        // Nothing is bound when the list is null or empty.
        if (picBeanList != null && picBeanList.size() != 0){
            PicBean picBean = picBeanList.get(position);
            holder.imageView.setImageURI(Uri.parse(picBean.getPic()));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's layout position at tap time instead of the bind-time
                    // position, so the reported index follows later moves without a rebind.
                    int position = holder.getLayoutPosition();
                    // Taps are ignored until a listener is set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return picBeanList.size();
    }

    class MyHolder extends ViewWrapper {
        /**
         * Field initializers run after super(itemView) has stored the view, so these lookups see
         * the inflated item layout.
         */
        CardView cv_card = (CardView) itemView.findViewById(R.id.cv_card);
        SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.img_icon);


        public MyHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
