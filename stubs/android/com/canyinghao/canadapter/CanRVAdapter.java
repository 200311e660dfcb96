// Stand-in for the CanAdapter library's CanRVAdapter: a small working replacement. A RecyclerView
// adapter over a list that inflates one row layout, binds each row through setView and tells the
// CanOnItemListener when a row is clicked (a click listener that setView puts on the row replaces it).
package com.canyinghao.canadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CanRVAdapter<T> extends RecyclerView.Adapter<CanRVAdapter.Holder> {
    protected RecyclerView mRecyclerView;
    protected int mItemLayoutId;
    protected List<T> mList = new ArrayList<>();
    private CanOnItemListener mOnItemListener;

    public CanRVAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mItemLayoutId = itemLayoutId;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final CanHolderHelper helper;

        Holder(View itemView) {
            super(itemView);
            helper = new CanHolderHelper(itemView);
        }
    }

    /**
     * Binds the row at position to its model.
     */
    protected abstract void setView(CanHolderHelper helper, int position, T model);

    /**
     * Called once for each new row, to put listeners on its views.
     */
    protected abstract void setItemListener(CanHolderHelper helper);

    public void setList(List<T> list) {
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public void setOnItemListener(CanOnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
        final Holder holder = new Holder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemListener.onRVItemClick(mRecyclerView, v, position);
                }
            }
        });
        setItemListener(holder.helper);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        setView(holder.helper, position, getItem(position));
    }
}
