/*
 * Extends RecyclerView so that every adapter passed to setAdapter is wrapped in a
 * RecyclerWrapAdapter, together with header and footer view lists. Item click and long-click
 * listeners can be set before or after the adapter. If set before, setAdapter attaches them to the
 * new wrapper. If set after, the setter finds the current wrapper through cast() and attaches them
 * there. Either way, the wrapper calls the listeners that this view holds.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.melsania.fresh.adapter.RecyclerWrapAdapter;

import java.util.ArrayList;

public class WrapRecyclerView extends RecyclerView {

    private ArrayList<View> mHeaderViews = new ArrayList<>();
    private ArrayList<View> mFootViews = new ArrayList<>();
    private Adapter mAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Holds at most one header. Each call replaces the previous one.
     */
    public void addHeaderView(View view) {
        mHeaderViews.clear();
        mHeaderViews.add(view);
    }

    /**
     * Holds at most one footer, in the same way as the header.
     */
    public void addFootView(View view) {
        mFootViews.clear();
        mFootViews.add(view);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Wraps whatever adapter is given, including null, and passes the same header and footer
        // lists used by this view.
        RecyclerWrapAdapter adapter1 = new RecyclerWrapAdapter(mHeaderViews, mFootViews, adapter);

        super.setAdapter(adapter1);
        mAdapter = adapter1;
        if (mAdapter instanceof RecyclerWrapAdapter) {
            RecyclerWrapAdapter brAdapter = (RecyclerWrapAdapter) adapter1;
            if (mOnItemClickListener != null) {
                // Passes on through a new listener that reads the field when clicked, so a later
                // setter call replaces what the wrapper reaches.
                brAdapter.setOnItemClickListener(new OnRecyclerItemViewClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        mOnItemClickListener.onItemClick(itemView, position);
                    }
                });
            }
            if (mOnLongItemClickListener != null) {
                brAdapter.setmOnLongItemClickListener(new OnRecyclerLongItemClickListener() {
                    @Override
                    public void onLongItemClick(View itemView, int position) {
                        mOnLongItemClickListener.onLongItemClick(itemView, position);
                    }
                });
            }

        }
    }

    private OnRecyclerItemViewClickListener mOnItemClickListener;

    /**
     * Stores the listener so a later setAdapter can attach it. Before any adapter is set, cast()
     * returns null and only the field is set.
     */
    public void setmOnItemClickListener(OnRecyclerItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        RecyclerWrapAdapter adapter = cast();
        // 未设置 adapter 时，在 setAdapter 中再绑定
        if (adapter != null) {
            adapter.setOnItemClickListener(mOnItemClickListener);
        }

    }

    private OnRecyclerLongItemClickListener mOnLongItemClickListener;

    /**
     * Works like the click setter, for long clicks.
     */
    public void setmOnLongItemClickListener(OnRecyclerLongItemClickListener mOnLongItemClickListener) {
        this.mOnLongItemClickListener = mOnLongItemClickListener;
        RecyclerWrapAdapter adapter = cast();
        if (adapter != null) {
            adapter.setmOnLongItemClickListener(mOnLongItemClickListener);
        }
    }

    public interface OnRecyclerItemViewClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnRecyclerLongItemClickListener {
        void onLongItemClick(View itemView, int position);
    }

    /**
     * Returns the current adapter if it is a wrapper, otherwise null. This covers the case where
     * no adapter has been set yet.
     */
    private RecyclerWrapAdapter cast() {

        Adapter adapter = getAdapter();
        if (adapter != null && adapter instanceof RecyclerWrapAdapter) {
            return (RecyclerWrapAdapter) adapter;
        }
        return null;

    }


}
