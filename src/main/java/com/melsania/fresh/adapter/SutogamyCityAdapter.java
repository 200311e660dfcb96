/*
 * Shows a grid of city names from a list of strings, one text cell per entry, with no click
 * handling.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;

import java.util.List;

/**
 * 城市列表适配器（网格，每格一个城市名）
 */
public class SutogamyCityAdapter extends RecyclerView.Adapter<SutogamyCityAdapter.MyViewHolder> {
    private Context context;
    private List<String> list;

    public SutogamyCityAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the cell with attachToRoot false, so RecyclerView attaches it and the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.sutogamy_city_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each entry is shown as it stands; a null entry in the list reaches setText directly.
        holder.tv_sutogamy_city_item.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sutogamy_city_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_sutogamy_city_item = (TextView) itemView.findViewById(R.id.tv_sutogamy_city_item);
        }
    }
}
