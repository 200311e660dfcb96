/*
 * Shows one coupon as a list row that can be claimed. Once views are bound, initViews builds a
 * column of seven white dots and sets the row's content width from the screen width. onBind then
 * colours the row by position in a cycle of three, switches to a grey "received" style when the
 * coupon is already received, and fills in the texts. The bound coupon is kept in mCoupon so that
 * a tap on the claim button can pass its coupon code to the item-by-id listener.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.CouponBean;
import com.melsania.fresh.utils.PixelsUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_receive_coupon_item)
public class ReceiveCouponItemView extends BaseItemView {

    @ViewById
    LinearLayout home_img_item;
    @ViewById
    LinearLayout ll_point;
    @ViewById
    RelativeLayout rl_receive;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_money;
    @ViewById
    TextView tv_condition;
    @ViewById
    TextView tv_time;
    @ViewById
    TextView btn_receive;
    @ViewById
    ImageView img_bg;

    private Context mContext;
    private CouponBean mCoupon;

    public ReceiveCouponItemView(Context context) {
        super(context);
        mContext = context;
    }

    @AfterViews
    void initViews() {
        // Setting fake bold on the paint thickens the amount's glyphs without needing a bold
        // typeface.
        tv_money.getPaint().setFakeBoldText(true);
        // Clearing first means the dot column holds only the seven dots added below, whatever the
        // layout declared.
        ll_point.removeAllViews();
        // Each dot is 10dp square with 5dp above and below, and this one params object is shared
        // by all seven dots.
        LinearLayout.LayoutParams pointparams = new LinearLayout.LayoutParams(
                PixelsUtils.getInstance().dp2px(10),
                PixelsUtils.getInstance().dp2px(10));
        pointparams.setMargins(0, PixelsUtils.getInstance().dp2px(5), 0, PixelsUtils.getInstance().dp2px(5));
        for (int i = 0; i < 7; i++) {
            ImageView view = new ImageView(mContext);
            view.setImageResource(R.drawable.round_white);
            view.setLayoutParams(pointparams);
            ll_point.addView(view);
        }

        // The width is PixelsUtils' width minus 160dp; for example, 1080px with dp2px converting
        // at density 3 gives 1080 - 480 = 600px, with height wrapping the content.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                PixelsUtils.getInstance().getWidth() - PixelsUtils.getInstance().dp2px(160),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        home_img_item.setLayoutParams(llParams);

    }

    @Override
    public void onBind(Object mData, int position) {

        // The label is reset on every bind because rows are reused, and an earlier "已领取" would
        // otherwise stay on an unclaimed coupon.
        btn_receive.setText("立即领取");

        // The style cycles with position: 0 gives case 1 (one), 1 gives case 2 (two), 2 gives case
        // 0 (three), and 3 starts again at one.
        switch ((position + 1) % 3) {
            case 0:
                img_bg.setBackgroundResource(R.drawable.round_receive_three);
                btn_receive.setTextColor(ContextCompat.getColor(mContext, R.color.green_21b));

                break;
            case 1:
                img_bg.setBackgroundResource(R.drawable.round_receive_one);
                btn_receive.setTextColor(ContextCompat.getColor(mContext, R.color.color_e7));
                break;
            case 2:
                img_bg.setBackgroundResource(R.drawable.round_receive_two);
                btn_receive.setTextColor(ContextCompat.getColor(mContext, R.color.refund_detail_yellow));
                break;
        }

        // The cast needs a CouponBean; the coupon is kept so that onClick can check its state and
        // read its code.
        mCoupon = (CouponBean) mData;
        // This runs after the switch so that the grey received style replaces the cycled colours.
        if (mCoupon.getReceive() == 1) {
            img_bg.setBackgroundResource(R.drawable.round_receive_nor);
            btn_receive.setTextColor(ContextCompat.getColor(mContext, R.color.gray_line));
            btn_receive.setText("已领取");
        }

        tv_name.setText(mCoupon.getCouponName());
        tv_money.setText("￥" + mCoupon.getDiscount());
        tv_condition.setText("满" + mCoupon.getLimitPrice() + "元使用");
        tv_time.setText("截止:" + mCoupon.getEndDate());

    }

    @Click(R.id.btn_receive)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_receive:
                // already received coupons are not clickable
                if (mCoupon.getReceive() != 1) {
                    // This relies on onBind having set mCoupon, and it passes the button, its id
                    // and the coupon code to the listener.
                    getmOnItemByIdClickListener().onByIdClick(v, v.getId(), mCoupon.getCouponCode());
                }

                break;

            default:
                break;
        }
    }
}
