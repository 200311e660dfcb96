/*
 * Binds a list of BrandBean items to a RecyclerView, loading each item's picture URL into the
 * SimpleDraweeView of an inflated brand_item1 row and reporting taps on that image to an
 * OnRecyclerViewItemClickListener. When mHeaderView is set, position 0 reports the header type and
 * the count is one less than the list size, but every holder is still built from the same row
 * layout.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.BrandBean;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BrandRecyclerViewAdapter extends RecyclerView.Adapter<BrandRecyclerViewAdapter.MyViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private View mHeaderView;
    /**
     * The constructor replaces this empty default with the caller's list and keeps that reference,
     * so the caller's later edits show after a notify call.
     */
    private List<BrandBean> list1 = new ArrayList<>();
    private Context context;
    /**
     * Holds the bean from the most recent onBindViewHolder call, not the bean of any particular
     * row.
     */
    private BrandBean brandBean ;

    private OnRecyclerViewItemClickListener listener;

    public BrandRecyclerViewAdapter(Context context, List list1) {
        layoutInflater = LayoutInflater.from(context);
        this.list1 = list1;
        this.context = context;
    }

    private LayoutInflater layoutInflater;

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewGroup.inflate(context, R.layout.brand_item1, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        brandBean = list1.get(position);
        holder.sv_brand_item.setImageURI(Uri.parse(brandBean.getPic()));
        setListener(holder);
    }

    class MyViewHolder extends ViewWrapper {
        public SimpleDraweeView sv_brand_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            sv_brand_item = (SimpleDraweeView) itemView.findViewById(R.id.sv_brand_item);
        }
    }

    public void setListener(final MyViewHolder holder) {
        holder.sv_brand_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it reflects the row's current
                // place even if items moved since binding. A listener is expected to be registered
                // through setRecyclerViewItemClickListener before any tap.
                int layoutPosition = holder.getLayoutPosition();
                listener.onItemclick(layoutPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: five beans give 5 with no header and 4 with one.
        return mHeaderView == null ? list1.size() : list1.size() - 1;
    }

    public void setRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemclick(int position);
    }

}
