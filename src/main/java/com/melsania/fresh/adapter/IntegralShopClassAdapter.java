/*
 * Renders category filter buttons, one rounded text view per IntefralType. Entries whose
 * getIsSelect is 1 are drawn green with white text, and all others gray. Each bind attaches a tap
 * handler that passes the tapped view and its bound position to the listener registered through
 * setOnItemViewClickListener. Selection state is only read here, never changed, so new
 * highlighting appears only after the data changes and rows are rebound.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetIntegralSearch;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

public class IntegralShopClassAdapter extends RecyclerView.Adapter<IntegralShopClassAdapter.MyViewHolder> {
    private Context mContext;
    private List<GetIntegralSearch.IntefralType> list;
    private OnItemViewClickListener OnItemViewClickListener;
    private int type;

    public IntegralShopClassAdapter(Context mContext,List<GetIntegralSearch.IntefralType> list) {
        this.mContext=mContext;
        this.list=list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder=new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recipe_filter_cooktype_item,parent,false));
        return viewHolder;
    }

    public void setType(int type){
        this.type=type;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        GetIntegralSearch.IntefralType t=list.get(position);
        holder.tv_recipe_filter_cooktype.setText(t.getName());
        // Any value other than 1, including 0 or unknown codes, is drawn as unselected.
        if(t.getIsSelect()==1){
            holder.tv_recipe_filter_cooktype.setBackgroundResource(R.drawable.button_green_bg);
            holder.tv_recipe_filter_cooktype.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else{
            holder.tv_recipe_filter_cooktype.setBackgroundResource(R.drawable.button_bg_round_gray);
            holder.tv_recipe_filter_cooktype.setTextColor(ContextCompat.getColor(mContext,R.color.gray_textf));
        }
        // The handler is attached on every bind and calls the listener unconditionally, so
        // setOnItemViewClickListener must be called before the user can tap.
        holder.tv_recipe_filter_cooktype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported index is the final position captured at bind time, not the live
                // layout position.
                OnItemViewClickListener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the single text view that serves as the whole filter button.
     */
    class MyViewHolder extends ViewWrapper{
        private TextView tv_recipe_filter_cooktype;

        public MyViewHolder(View itemView) {
            super(itemView);
          tv_recipe_filter_cooktype=(TextView)itemView.findViewById(R.id.tv_recipe_filter_cooktype);
        }
    }

    public  void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener){
        this.OnItemViewClickListener=onItemViewClickListener;
    }
}
