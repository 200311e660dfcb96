/*
 * Shows a full-width, wrap-height popup listing items in a vertical RecyclerView, each row
 * displaying the item's toString(). The constructor inflates the layout and stores the click
 * listener. setData then installs an adapter over the given list. Tapping a row dismisses the
 * popup first and then passes that row's item to the listener.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.R;

import java.util.List;

public class SpinnerView<T> extends PopupWindow {

    View mView;
    RecyclerView recyclerView;

    /**
     * The listener is stored before the popup is configured. Rows appear only after setData is
     * called.
     */
    public SpinnerView(Context context, OnItemClickListener<T> itemsOnClick) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(
                R.layout.spinnerview_layout, null);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        this.itemClickListener = itemsOnClick;
        setPopupWindow();
    }


    /**
     * Each call installs a new adapter. That adapter holds the given list itself, so the list must
     * stay non-null and keep its indices while shown.
     */
    public void setData(List<T> datas) {
        final SpinnerView<T>.MyAdapter myAdapter = new MyAdapter(datas);
        recyclerView.setAdapter(myAdapter);

    }

    /**
     * Indexes the held list directly by adapter position, and its item count is the list's size.
     */
    private class MyAdapter extends RecyclerView.Adapter<SpinnerView<T>.MyAdapter.ViewHolder> {
        private List<T> mDatas;

        public MyAdapter(List<T> datas) {
            mDatas = datas;
        }

        @Override
        public SpinnerView<T>.MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinnerview_item_layout, parent, false);
            SpinnerView<T>.MyAdapter.ViewHolder viewHolder = new ViewHolder(root);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(SpinnerView<T>.MyAdapter.ViewHolder holder, int position) {
            // Stores the item before bindData, because bindData reads it. A null item makes
            // toString() throw.
            holder.setDistributionCity(mDatas.get(position));
            holder.bindData();

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mTextView;
            private T mBean;

            /**
             * The click handler is attached once per holder, but it reads mBean when clicked. A
             * recycled row therefore reports the item it currently shows.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.tv_address);

                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The popup closes before the listener runs, so the listener can open
                        // other UI without this popup in the way.
                        dismiss();
                        if(itemClickListener != null){
                            itemClickListener.onItemClick(mBean);
                        }
                    }
                });

            }

            public void bindData() {
                mTextView.setText(mBean.toString());
            }

            public void setDistributionCity(T t) {
                mBean = t;
            }
        }
    }


    /**
     * Height wraps the list content, so the popup is as tall as its rows.
     */
    private void setPopupWindow() {
        // 设置PopupWindow的View
        this.setContentView(mView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为透明

        ColorDrawable dw = new ColorDrawable(16777215);
        // 设置PopupWindow弹出窗体的背景  没有背景点击任意处不会消失 功能失效
        this.setBackgroundDrawable(dw);
    }

    /**
     * Set once in the constructor and read by every row's click handler. It may be null, which the
     * handler checks.
     */
    private OnItemClickListener<T>  itemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(T t);
    }



}
