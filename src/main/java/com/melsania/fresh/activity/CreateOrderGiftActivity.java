/*
 * Shows the gift commodities of an order as one flat list grouped by gift. initInject flattens the
 * gifts passed under Gift_Key into mDatas and records where each group starts in mNumList, and
 * initViews hands both lists to OrderGiftCommodityAdapter. The shown buttons do nothing but close
 * the screen on cancel.
 */
package com.melsania.fresh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.OrderGiftCommodityAdapter;
import com.melsania.fresh.bean.JsonBean.GetBeforeSubmit;
import com.melsania.fresh.bean.OrderGiftCommodity;
import com.melsania.fresh.utils.DataListUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_gift)
public class CreateOrderGiftActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @App
    AppContext mApplication;
    @ViewById
    RecyclerView list_commodity;

    OrderGiftCommodityAdapter mAdapter;

    List<GetBeforeSubmit.OrderGift> giftList=new ArrayList<>();
    private List<OrderGiftCommodity> mDatas = new ArrayList<>();
    /**
     * Holds one entry per gift, in the same order as the gifts; each value is an index into
     * mDatas.
     */
    private List<Integer> mNumList = new ArrayList<>();

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        giftList = (List<GetBeforeSubmit.OrderGift>) getIntent().getSerializableExtra("Gift_Key");

        // A missing or empty extra leaves both lists empty, so the adapter shows nothing.
        if(!DataListUtil.isEmpty(giftList)){
            for (GetBeforeSubmit.OrderGift gift : giftList) {
                for (int i = 0; i < gift.getCommoditys().size(); i++) {
                    // Each commodity is stamped with its gift's id and name and with its index
                    // inside that gift, so a row in the flat list still knows its group; for a
                    // gift of 3 the indexes are 0, 1 and 2.
                    gift.getCommoditys().get(i).setWarehouseId(gift.getId());
                    gift.getCommoditys().get(i).setWareHouseName(gift.getName());
                    gift.getCommoditys().get(i).setWareHousePosition(i);
                    mDatas.add(gift.getCommoditys().get(i));
                }
                // mNumList holds group start offsets. For groups of 3 and 2 it gives [0, 3].
                if(DataListUtil.isEmpty(mNumList))
                    mNumList.add(0);
                else
                    mNumList.add(mDatas.size() - gift.getCommoditys().size());
            }
        }
    }

    @AfterViews
    void initViews() {
        initToolbar();

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list_commodity.setLayoutManager(linearLayoutManager);

        // mNumList must be filled before the adapter is built, and the
        // AfterInject-before-AfterViews order ensures that it is.
        mAdapter = new OrderGiftCommodityAdapter(this,mNumList);
        mAdapter.setDatas(mDatas);
        list_commodity.setAdapter(mAdapter);
    }



    void initToolbar() {
        tv_title.setText("选择赠品");
    }

    @Click({R.id.btn_cancel, R.id.btn_sure})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

}
