/*
 * Shows one commodity line of an order: onBind fills the image, name, quantity text, optional
 * volume, activity tag and a price or type label from an OrderSubmitCommodity, and keeps the item
 * for the click handler. tunType, fixed at construction, appends the shipped count to the quantity
 * and enables opening the commodity detail page on tap, but only for main items (type 2). The
 * child views are bound by the subclass after inflation, so onBind must only run on an instance
 * made through it.
 */
package com.melsania.fresh.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.OrderSubmitCommodity;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_order_commodity_item)
public class OrderCommodityItemView extends BaseItemView {

    private OrderSubmitCommodity mCommodity;

    private Context mContext;
    private int tunType = 0;
    private AppContext mApplication;
    /**
     * onClick casts the stored context to Activity for type-2 items when tunType is 1, so such
     * rows must be built with an Activity context; the application object is kept for color
     * lookups.
     */
    public OrderCommodityItemView(Context context,int tunType) {
        super(context);
        this.tunType = tunType;
        mContext = context;
        mApplication = (AppContext) mContext.getApplicationContext();
    }

    @ViewById
    SimpleDraweeView img_icon;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_units;
    @ViewById
    TextView tv_volum;
    @ViewById
    TextView tv_price;
    @ViewById
    TextView tv_type;
    @ViewById
    TextView tv_attType;



    @Override
    public void onBind(Object mData, int position) {

        mCommodity = (OrderSubmitCommodity) mData;

        img_icon.setImageURI(Uri.parse(mCommodity.getPic()));

        tv_name.setText(mCommodity.getName());

        // Quantity label: unit name, then x and the count, e.g. unit name "box" and count 3 give
        // "boxx3"; without a unit name a fixed quantity prefix is used, as in "数量 x3".
        String unitStr;
        if (!StringUtils.isEmpty(mCommodity.getUnitName())) {
            unitStr = mCommodity.getUnitName() + "x" + mCommodity.getCount();
        } else {
            unitStr = "数量 x" + mCommodity.getCount();
        }

        // With tunType 1 the shipped count is appended in parentheses, e.g. "boxx3（已发货 2）".
        if (tunType == 1) {
            unitStr = unitStr + "（已发货 " + mCommodity.getSendedCount() + "）";
        }
        //存体积
        if (mCommodity.getVolume() > 0) {
            tv_volum.setVisibility(View.VISIBLE);
            // Total volume is unit volume times count, e.g. 0.5 per unit and count 3 pass 1.5 to
            // toTwoFloat, followed by an L suffix.
            tv_volum.setText("体积:" +StringUtils.toTwoFloat(mCommodity.getVolume() * mCommodity.getCount()) + "L");
        } else {
            tv_volum.setVisibility(View.GONE);
        }

        // Made visible first and hidden only for activity types outside 1 to 4; types 2 and 4
        // share the presale label.
        tv_attType.setVisibility(View.VISIBLE);
        switch (mCommodity.getActivityType()){
            case 1:
                tv_attType.setText("促销商品");
                break;
            case 2:
            case 4:
                tv_attType.setText("预售商品");
                break;
            case 3:
                tv_attType.setText("秒杀商品");
                break;
            default:
                tv_attType.setVisibility(View.GONE);
                break;

        }


        tv_units.setText(unitStr);

        // Made visible before the switch because the gift branch and the non-positive main-item
        // branch hide it, and a reused row would otherwise keep that hidden state.
        tv_price.setVisibility(View.VISIBLE);

        switch (mCommodity.getType()) {
            case 0:  //赠品
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("赠品");
                tv_price.setVisibility(View.GONE);
                break;
            case 1: //样品
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("样品");
                tv_price.setText(mCommodity.getPrice());
                break;
            case 2:
                //主商品不显示产品类型
                if (StringUtils.toFloat(mCommodity.getPrice(),0) > 0) {
                    tv_price.setBackgroundResource(R.color.full_transparent);
                    tv_price.setTextColor(ContextCompat.getColor(mApplication, R.color.red));
                    tv_price.setText("￥" + mCommodity.getPrice());
                } else {
                    tv_price.setVisibility(View.GONE);
                }
                tv_type.setVisibility(View.GONE);
                break;
            case 3:
                tv_price.setText("￥" + mCommodity.getPrice());
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("附属商品");
                break;
        }
    }

    @Click(R.id.content_view)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_view:
                // Opens the detail page only when built with tunType 1 and the item last passed to
                // onBind is a main item (type 2); taps on other rows do nothing.
                if (tunType == 1 && mCommodity.getType() == 2) {
                    IntentHelper.goToCommodityDetail((Activity) mContext,mCommodity.getId(),mCommodity.getUnit());

                }
                break;
        }
    }
}
