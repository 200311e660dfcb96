/*
 * Row for one shop in the cart: a shop checkbox and name above a nested RecyclerView of that
 * shop's commodities. onBind copies the shop's selection flag and commodity list into the row.
 * Clicks on a commodity come back through the nested adapter and are forwarded upward with a child
 * position. Toggling the shop checkbox sends a shop-level selection event through the same outer
 * listener.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.JsonBean.ShopCartBean;
import com.melsania.fresh.bean.ShopCartCommodity;
import com.melsania.fresh.bean.ShopCartPositionDataBean;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.utils.DataListUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation names the layout that the generated subclass inflates.
 */
@EViewGroup(R.layout.adapter_shopcart_item)
public class ShopCartItemView extends BaseItemView {
    private Context mContext;
    @ViewById
    TextView tv_name;
    @ViewById
    public CheckBox check_box;
    @ViewById
    RecyclerView commodity_list;

    @Bean
    BaseAdapter mCommodityAdapter;
    /**
     * Selected value 0 is treated as checked and 1 as unchecked, as isAllSelect and the case-2
     * callback show.
     */
    private List<ShopCartCommodity> mCommoditys = new ArrayList<>();
    /**
     * Mirrors the shop checkbox (true means checked), so onClick can flip from it no matter what
     * the widget toggled itself to.
     */
    private boolean isMobile;
    private ShopCartBean shopCartBean;

    public ShopCartItemView(Context context) {
        super(context);
        mContext = context;
    }

    @AfterViews
    void initViews() {
        // Runs after the views are bound, so commodity_list and the injected adapter are both
        // non-null here.
        commodity_list.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mCommodityAdapter.setItemType(1009);
        // The adapter receives the list object mCommoditys holds at this moment; onBind later
        // assigns whatever handleListViewData returns and then calls notifyDataSetChanged.
        mCommodityAdapter.setDatas(mCommoditys);
        commodity_list.setAdapter(mCommodityAdapter);
        mCommodityAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(View v, int position, int id, Object data) {
                ShopCartPositionDataBean positionDataBean = (ShopCartPositionDataBean) data;
                // Callback types other than 1 and 2 are ignored; both handled cases stamp the
                // child position onto the same bean before forwarding it with a null view and id
                // 0.
                switch (positionDataBean.getCallbackType()){
                    case 1:
                        //点击商品
                        ((ShopCartPositionDataBean)data).setChildPosition(position);
                        getmOnItemByIdClickListener().onByIdClick(null, 0, data);
                        break;
                    case 2:
                        //点击店铺内商品勾选
                        mCommoditys.get(position).setSelected(positionDataBean.isChildSelect() ? 0 : 1);
                        boolean isse = isAllSelect();
                        check_box.setChecked(isse);
                        ((ShopCartPositionDataBean)data).setChildPosition(position);
                        getmOnItemByIdClickListener().onByIdClick(null, 0, data);
                        break;
                }
            }
        });
    }

    @Override
    public void onBind(Object mData, int position) {
        shopCartBean = (ShopCartBean) mData;
        // An isselect of 0 means checked; isMobile is set alongside it so the next click toggles
        // from the bound state.
        check_box.setChecked(shopCartBean.getIsselect() == 0);
        isMobile = shopCartBean.getIsselect() == 0;
        tv_name.setText(shopCartBean.getName());
        mCommoditys = DataListUtil.handleListViewData(mCommoditys, shopCartBean.getCommoditys(), 2);
        mCommodityAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list, and false as soon as any entry equals 1; any other value
     * counts as selected.
     */
    boolean isAllSelect() {
        boolean isse = true;
        for (int i = 0; i < mCommoditys.size(); i++) {
            if (mCommoditys.get(i).getSelected() == 1) {
                isse = false;
            }
        }
        return isse;
    }

    @Click(R.id.check_box)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_box:
                // Sets the box from isMobile, overriding the checkbox's own toggle, so widget and
                // flag cannot drift apart.
                if (isMobile) {
                    check_box.setChecked(false);
                    isMobile = false;
                } else {
                    check_box.setChecked(true);
                    isMobile = true;
                }
                ShopCartPositionDataBean posotionBean = new ShopCartPositionDataBean();
                posotionBean.setParentSelect(isMobile);
                // Type 3 marks a whole-shop toggle; parentSelect carries the new checked state.
                posotionBean.setCallbackType(3);
                getmOnItemByIdClickListener().onByIdClick(v, R.id.check_box, posotionBean);
                break;
        }
    }
}
