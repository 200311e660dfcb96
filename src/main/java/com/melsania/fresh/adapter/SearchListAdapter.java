/*
 * Shows map search results (PoiInfo) as a RecyclerView list, one row per result with its name and
 * address, and reports taps on a row's RelativeLayout to a single OnRlClickListener. The
 * constructor keeps the caller's list reference, so changes to that list show only after the
 * caller notifies the adapter. The click handler calls the listener without a check, so
 * setOnRlClickListener must run before any row can be tapped.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.melsania.fresh.R;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.SearchAddressViewHolder> {


    private List<PoiInfo> list;
    private Context context;

    /**
     * The list parameter is raw, so nothing checks its elements; each one must be a PoiInfo or
     * binding fails with a ClassCastException.
     */
    public SearchListAdapter(Context context, List list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public SearchAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means the layout attributes on the item's root are not applied;
        // the RecyclerView gives the row default layout params instead.
        View view = View.inflate(context, R.layout.item_rv_search_addresslist, null);
        return new SearchAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchAddressViewHolder holder, final int position) {
        holder.tv_result_name.setText(list.get(position).name);
        holder.tv_result_details.setText(list.get(position).address);
        holder.rl_searchaddress_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRlClickListener.OnRlClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SearchAddressViewHolder extends ViewWrapper {
        TextView tv_result_details, tv_result_name;
        RelativeLayout rl_searchaddress_result;
        public SearchAddressViewHolder(View itemView) {
            super(itemView);
            tv_result_details = (TextView) itemView.findViewById(R.id.tv_result_details);
            tv_result_name = (TextView) itemView.findViewById(R.id.tv_result_name);
            rl_searchaddress_result = (RelativeLayout) itemView.findViewById(R.id.rl_searchaddress_result);
        }


    }
    private OnRlClickListener onRlClickListener;

    public interface OnRlClickListener {
        void OnRlClick(int position);
    }

    public void setOnRlClickListener(OnRlClickListener onRlClickListener) {
        this.onRlClickListener = onRlClickListener;
    }
}
