/*
 * Renders one understocked commodity row on the order-creation screen, optionally headed by a shop
 * banner, and reports quantity changes and checkbox toggles to a listener. The constructor fixes
 * the row type and builds a BaseNumView. Once the layout's views are bound, initViews places that
 * quantity widget inside ll_num. onBind copies a GetBeforeSubmit.UnderstockCommoditysBean into the
 * views and, when the item can be bought, wires the quantity callback. Both callbacks go to the
 * one OnItemByIdClickListener, each with a ShopCartPositionDataBean whose callback type is 1 for a
 * quantity change and 2 for a selection change.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetBeforeSubmit;
import com.melsania.fresh.bean.ShopCartPositionDataBean;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.utils.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_createorder_inventory_item)
public class CreateOrderInventoryItemView extends LinearLayout {

    /**
     * Row-type values passed to the constructor. Only TITLE_TYPE shows the shop header; any other
     * value is treated as a content row.
     */
    public static final int TITLE_TYPE = 1001;
    public static final int CONTENT_TYPE = 1002;

    private Context mContext;
    @ViewById
    CheckBox check_box;
    @ViewById
    TextView shop_name;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_price;
    @ViewById
    TextView tv_units;
    @ViewById
    FrameLayout ll_num;
    @ViewById
    View top_line;
    @ViewById
    TextView tv_inventory;
    @ViewById
    TextView tv_attType;
    @ViewById
    RelativeLayout rl_shop;

    BaseNumView numView;

    private GetBeforeSubmit.UnderstockCommoditysBean mCommodity;

    private int count;
    /**
     * Local copy of the checkbox state. onBind sets it from the bean, and each checkbox click
     * flips it, so it can differ from the bean until the listener acts on the callback.
     */
    private Boolean isMobile;
    private int showType;

    /**
     * Receives both callbacks. It has to be set before the user changes a quantity or taps the
     * checkbox, because the callbacks call it without a null check.
     */
    private OnItemByIdClickListener mOnItemByIdClickListener;

    public OnItemByIdClickListener getmOnItemByIdClickListener() {
        return mOnItemByIdClickListener;
    }

    public void setmOnItemByIdClickListener(OnItemByIdClickListener mOnItemByIdClickListener) {
        this.mOnItemByIdClickListener = mOnItemByIdClickListener;
    }

    /**
     * The quantity widget is built here, before the layout is inflated, so it already exists when
     * initViews adds it to ll_num.
     */
    public CreateOrderInventoryItemView(Context context, int type) {
        super(context);
        mContext = context;
        numView = BaseNumView_.build(mContext);
        showType = type;
    }

    @AfterViews
    public void initViews(){
        ll_num.addView(numView);
    }

    /**
     * Each toggled view is set on both branches, so a recycled row keeps none of its previous
     * item's visibility. The position argument is not used.
     */
    public void onBind(final GetBeforeSubmit.UnderstockCommoditysBean mData, int position) {
        mCommodity = mData;
        // only the title row shows the shop header
        if (showType == TITLE_TYPE) {
            rl_shop.setVisibility(VISIBLE);
            top_line.setVisibility(VISIBLE);
            shop_name.setText(mCommodity.getShopName());
        } else {
            rl_shop.setVisibility(GONE);
            top_line.setVisibility(GONE);
        }
        if (mCommodity.isEdit()){
            check_box.setVisibility(View.VISIBLE);
        }else {
            check_box.setVisibility(View.INVISIBLE);
        }
        // An isSelect of 1 means selected; any other value, including 0, means unselected.
        check_box.setChecked(mCommodity.getIsSelect()==1?true:false);
        isMobile = mCommodity.getIsSelect()==1?true:false;
        tv_name.setText(mCommodity.getName());
        tv_price.setText("￥" + mCommodity.getPrice());
        if (!StringUtils.isEmpty(mCommodity.getUnitName())){
            tv_units.setVisibility(View.VISIBLE);
            tv_units.setText("单位:" + mCommodity.getUnitName() + "    数量:" + mCommodity.getOldCount());
        }else {
            tv_units.setVisibility(View.GONE);
        }
        tv_attType.setVisibility(View.VISIBLE);
        // Activity types 1 to 3 get a fixed label. Any other value hides tv_attType again, after
        // the visibility set just above, so a recycled row can still show the label for a later
        // item.
        switch (mCommodity.getActivityType()) {
            case 1:
                tv_attType.setText("促销商品");
                break;
            case 2:
                tv_attType.setText("预售商品");
                break;
            case 3:
                tv_attType.setText("秒杀商品");
                break;
            default:
                tv_attType.setVisibility(View.GONE);
                break;
        }
        // Start, current and max counts are passed on every bind, even when the quantity widget is
        // then hidden.
        numView.setNums(mCommodity.getStartCount(), mCommodity.getCount(), mCommodity.getMaxCount());

        if (mCommodity.isCanShop()){
            ll_num.setVisibility(View.VISIBLE);
            // For example, a max count of 20 and a unit name of 箱 give 库存20箱.
            tv_inventory.setText("库存" + mCommodity.getMaxCount() + mCommodity.getUnitName());
            // Each change sends the new number with callback type 1 and ll_num as the view. The
            // receiver reads the commodity id from ll_num's tag, which is set just below, before
            // any change can fire.
            numView.setOnBaseNumListener(new BaseNumView.OnBaseNumListener() {
                @Override
                public void onNum(int num) {
                    ShopCartPositionDataBean posotionBean = new ShopCartPositionDataBean();
                    posotionBean.setSelectNum(num);
                    posotionBean.setCallbackType(1);
                    getmOnItemByIdClickListener().onByIdClick(ll_num, R.id.ll_num, posotionBean);
                }
            });
            ll_num.setTag(mCommodity.getId());
        }else {
            // Not purchasable: the quantity control is hidden but keeps its space, and the
            // inventory text is replaced by a fixed label.
            ll_num.setVisibility(View.INVISIBLE);
            tv_inventory.setText("库存不足");
        }
    }


    /**
     * Five views route here, but only check_box is handled; taps on the others fall through the
     * switch.
     */
    @Click({R.id.shop_box, R.id.check_box, R.id.rl_shop, R.id.ll_commodity, R.id.img_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_box:
                // This flips the local state rather than reading check_box, then reports the new
                // value with callback type 2. The bean itself is not updated here.
                if (isMobile){
                    check_box.setChecked(false);
                    isMobile = false;
                }else {
                    check_box.setChecked(true);
                    isMobile = true;
                }
                ShopCartPositionDataBean commoditySelect = new ShopCartPositionDataBean();
                commoditySelect.setChildSelect(isMobile);
                commoditySelect.setCallbackType(2);
                getmOnItemByIdClickListener().onByIdClick(v, R.id.check_box, commoditySelect);
                break;
        }
    }
}
