/*
 * Renders one coupon row for an order: onBind picks a background from the position and coupon
 * type, an icon from the shop id and a selected or unselected mark, then fills name, discount,
 * minimum spend and end date. The row type given at construction decides whether the shop header
 * is shown. Taps on the select mark are reported to the listener set through
 * setmOnItemByIdClickListener.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.OrderCoupon;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.utils.StringUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_order_coupon_item)
public class OrderCouponItemView extends LinearLayout {

    /**
     * Row types: TITLE_TYPE shows the shop header above the coupon; any other value, including
     * CONTENT_TYPE, hides it.
     */
    public static final int TITLE_TYPE = 1001;
    public static final int CONTENT_TYPE = 1002;

    private Context mContext;
    private int showType = 0;

    @ViewById
    ImageView img_bg;
    @ViewById
    ImageView img_icon;
    @ViewById
    ImageView img_select;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_money;
    @ViewById
    TextView tv_condition;
    @ViewById
    TextView tv_time;

    @ViewById
    TextView shop_name;
    @ViewById
    LinearLayout ll_shop;

    private OnItemByIdClickListener mOnItemByIdClickListener;

    public OnItemByIdClickListener getmOnItemByIdClickListener() {
        return mOnItemByIdClickListener;
    }

    public void setmOnItemByIdClickListener(OnItemByIdClickListener mOnItemByIdClickListener) {
        this.mOnItemByIdClickListener = mOnItemByIdClickListener;
    }

    public OrderCouponItemView(Context context, int type) {
        super(context);
        mContext = context;
        showType = type;

    }

    public void onBind(OrderCoupon mData, int position) {
        if (showType == TITLE_TYPE) {
            ll_shop.setVisibility(VISIBLE);

        } else {
            ll_shop.setVisibility(GONE);
        }
        OrderCoupon orderConpon = mData;
        // With null data only the header visibility is updated; every other view keeps what it
        // showed before.
        if (orderConpon != null) {
            // Types below 2 show the select mark and cycle three backgrounds by position:
            // positions 0, 1, 2 give (position+1)%3 = 1, 2, 0; other types get one fixed
            // background and hide the mark.
            if (orderConpon.getType() < 2) {
                img_select.setVisibility(VISIBLE);

                switch ((position + 1) % 3) {
                    case 0:
                        img_bg.setImageResource(R.mipmap.youhuiquanhuang);
                        break;
                    case 1:
                        img_bg.setImageResource(R.mipmap.youhuiquanlv);
                        break;
                    case 2:
                        img_bg.setImageResource(R.mipmap.youhuiquanhong);
                        break;
                }
            } else {
                img_bg.setImageResource(R.mipmap.heibaiyouhuiquan);
                img_select.setVisibility(GONE);
            }

            // Shop id "0" and "wuliu" pick their own icons and any other non-empty id the default
            // one; an empty id leaves the icon unchanged.
            if (!StringUtils.isEmpty(orderConpon.getShopId())) {
                switch (orderConpon.getShopId()){
                    case "0":
                        img_icon.setImageResource(R.mipmap.ziyingquan);
                        break;
                    case "wuliu":
                        img_icon.setImageResource(R.mipmap.wuliuquan);
                        break;
                    default:
                        img_icon.setImageResource(R.mipmap.dianpuquan);
                        break;
                }
            }

            if (orderConpon.getIsSelect() == 1) {
                img_select.setImageResource(R.mipmap.xuanzhong);
            } else {
                img_select.setImageResource(R.mipmap.meixuan);
            }

            shop_name.setText(orderConpon.getShopName());


            tv_money.setText(orderConpon.getDiscount() + "");
            tv_name.setText(orderConpon.getName());
            // Minimum spend text, e.g. a limit of 100 gives 满100元使用.
            tv_condition.setText("满" + orderConpon.getLimitPrice() + "元使用");
            tv_time.setText("截止:" + orderConpon.getEndDate());

            // A new listener is attached on every bind; it passes 0 for both numeric arguments
            // rather than the row position.
            img_select.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemByIdClickListener.onByIdClick(v, 0, 0);
                }
            });
        }
    }
}
