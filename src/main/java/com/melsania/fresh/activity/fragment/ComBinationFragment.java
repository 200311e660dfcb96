/*
 * Shows one page of a combination offer. From the "pageNum" and serialized "list" arguments, it
 * picks the combination at that index, lists its commodities with image and name, and adds a
 * quantity picker above a price total. onCreate reads the page's commodities and combinationLimit.
 * onCreateView caches rootView, shows the original price, builds the list and creates the
 * BaseNumView picker. Each quantity change recomputes the total and reports the number to the host
 * ComBinationCommidityActivity. Tapping a commodity opens its detail screen through IntentHelper.
 */
package com.melsania.fresh.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ComBinationCommidityActivity;
import com.melsania.fresh.bean.CimmodityBean;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.viewgroup.BaseNumView;
import com.melsania.fresh.viewgroup.BaseNumView_;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ComBinationFragment extends Fragment {
    private RecyclerView rcy_comview;
    private View rootView;
    TextView noResultsTips;

    /**
     * The full list of combinations from the arguments. mPage indexes into it.
     */
    private List<CimmodityBean> cimmodity = new ArrayList<>();
    private List<CimmodityBean.CommoditysBean> commoditys=new ArrayList<>();
    private int mPage;
    private TextView total_price;
    private FrameLayout fl_number;
    BaseNumView numView;
    /**
     * Passed to the picker through setNums. It stays 0 if no combination matches mPage.
     */
    private int combinationLimit;
    private ComBinationCommidityActivity activity;
    private Activity mActivity;
    public int number=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mPage = getArguments().getInt("pageNum");
        cimmodity= (List<CimmodityBean>) getArguments().getSerializable("list");
        // These loops select entry mPage. When mPage is out of range, commoditys stays the empty
        // list and combinationLimit stays 0.
        for (int i = 0; i < cimmodity.size(); i++) {
            if (mPage==i){
                commoditys=cimmodity.get(i).getCommoditys();
            }
        }
        for (int i = 0; i < cimmodity.size(); i++) {
            if (mPage==i){
                combinationLimit= cimmodity.get(i).getCombinationLimit();
            }
        }
    }

    private void setSelectNumber(final Double price) {

        numView = BaseNumView_.build(getActivity());
        fl_number.addView(numView);
        numView.setNums(1, 1, combinationLimit);
        numView.setOnBaseNumListener(new BaseNumView.OnBaseNumListener() {
            @Override
            public void onNum(int num) {
                number=num;
                // Shows the total with two decimals, e.g. 12.5*2 gives "25.00".
                total_price.setText(BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(number)).setScale(2, RoundingMode.HALF_UP).toPlainString());
                // Requires activity, which is assigned at the end of onCreateView, to be set
                // before the picker reports a number.
                activity.getResultNumber(number);
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPage==0){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is returned so that the list and picker are not rebuilt. onDestroyView
        // detaches it from its old parent so it can be added again.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.com_fragment_page_layout, container, false);
        noResultsTips = (TextView) rootView.findViewById(R.id.tv_no_results_tips);
        fl_number = (FrameLayout) rootView.findViewById(R.id.fl_number);
        total_price = (TextView) rootView.findViewById(R.id.total_price);
        // The price string is shown as it is until the first pick. The parse below throws
        // NumberFormatException if it is not numeric.
        total_price.setText(cimmodity.get(mPage).getOriginalPrice());
        initRecyView(rootView);
        setSelectNumber(Double.parseDouble(cimmodity.get(mPage).getOriginalPrice()));
        activity = (ComBinationCommidityActivity) getActivity();
        return rootView;
    }

    private void initRecyView(View rootView) {

        rcy_comview = (RecyclerView) rootView.findViewById(R.id.rcy_comview);
        rcy_comview.setLayoutManager(new LinearLayoutManager(mActivity));
        rcy_comview.setAdapter(new MyAdapter());
    }


    /**
     * The tip is hidden only when it exists and is not already gone.
     */
    void setNoResultsTipsGone() {
        if (noResultsTips != null && noResultsTips.getVisibility() != View.GONE) {
            noResultsTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the cached view from its parent lets the next onCreateView return it without a
        // "view already has a parent" error.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * 组合内商品列表
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        public MyAdapter() {
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_combination_layout, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            holder.bindView(position);
        }

        @Override
        public int getItemCount() {
            // Counts the commodities of this page only, so an out-of-range page shows an empty
            // list.
            return commoditys.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_produce_item_name;
            private SimpleDraweeView sv_produce_item;
            private RelativeLayout rl_parent;


            public ViewHolder(View itemView) {
                super(itemView);
                sv_produce_item = (SimpleDraweeView) itemView.findViewById(R.id.sv_produce_item);
                tv_produce_item_name = (TextView) itemView.findViewById(R.id.tv_produce_item_name);
                rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            }

            @SuppressLint("SetTextI18n")
            public void bindView(final int position) {
                tv_produce_item_name.setText(commoditys.get(position).getName());
                sv_produce_item.setImageURI(commoditys.get(position).getImageurl());
                rl_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads commoditys at the captured position when tapped and
                        // opens that item's detail with its id and unit id.
                        IntentHelper.goToCommodityDetail(mActivity, commoditys.get(position).getId(), commoditys.get(position).getUnitId());
                    }
                });
            }
        }


    }
}
