/*
 * Backs a list menu of category names in which one position is drawn as selected. Rows are
 * recycled through a Holder kept as the view's tag. Every getView call restyles the row according
 * to whether its position equals selectPos. setSelectPos only stores the value, so the highlight
 * moves the next time getView runs for the affected rows.
 */
package com.melsania.fresh.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.CategoryListBean;

import java.util.List;

public class ClassMenuAdapter extends android.widget.BaseAdapter {
    private LayoutInflater listContainer;//item载体
    private int itemViewResource;//item布局
    private List<CategoryListBean> mDatas;
    private Context context;
    private AppContext mApplication;
    private FragmentManager manager;
    /**
     * Starts at 0, so the first row is highlighted until setSelectPos is called.
     */
    private int selectPos;

    public ClassMenuAdapter(Context context, List<CategoryListBean> data, int resource) {
        super();
        this.context = context;
        listContainer = LayoutInflater.from(context);
        mApplication = (AppContext) context.getApplicationContext();
        itemViewResource = resource;
        this.mDatas = data;
    }


    public void setSelectPos(int pos) {
        selectPos = pos;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or an out-of-range position instead of throwing. getCount,
        // by contrast, needs mDatas to be non-null.
        return (mDatas != null && mDatas.size() > position) ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int arg0) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        String accident = mDatas.get(position).getCategoryName();
        if (convertView == null) {
            // The row is inflated with no parent, so layout parameters from the item's root
            // element are not applied.
            convertView = listContainer.inflate(this.itemViewResource, null);
            holder = new Holder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.menu_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv_title.setText(accident);
        // The selected row gets a white background and the green text colour and is made
        // non-clickable. The other rows get a light grey background and grey text.
        if (selectPos == position) {
            holder.tv_title.setBackgroundColor(Color.WHITE);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.account_green));
            holder.tv_title.setClickable(false);
        } else {
            holder.tv_title.setBackgroundColor(Color.parseColor("#f4f4f4"));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.gray_four));
        }
        return convertView;
    }

    static class Holder {
        private TextView tv_title;
    }

}
