/*
 * Shows a two-option payment selector that marks the chosen option with a green background and a
 * leading drawable, and the other with grey and no drawable. The two constructor arguments decide
 * whether tv_collect may be chosen. onBind sets the initial selection from an Integer, and clicks
 * move the highlight and report the choice as 0 or 1 to the inherited listener.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.utils.ToastUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.include_create_order_pay_view)
public class CreateOrderPayHeaderView extends BaseItemView {
    /**
     * When false, onBind hides tv_collect and a click on it only shows a toast.
     */
    private boolean isCanPayOnD = true;
    /**
     * Zero blocks selecting tv_collect with a toast; any other value allows it.
     */
    private int isDelivery = 0;
    @ViewById
    TextView tv_online, tv_collect;

    private Context mContext;
    Drawable drawable;

    public CreateOrderPayHeaderView(Context context,boolean isCanPay,int delivery) {
        super(context);
        this.mContext = context;
        this.isCanPayOnD = isCanPay;
        this.isDelivery = delivery;
        // Bounds are set once here because setCompoundDrawables draws with the drawable's existing
        // bounds; without them it would not appear.
        drawable = ContextCompat.getDrawable(context, R.mipmap.duihao);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    @Override
    public void onBind(Object mData, int position) {
        // Nothing in this class makes tv_collect visible again once it is hidden.
        if (!isCanPayOnD){
            tv_collect.setVisibility(View.GONE);
        }
        // mData must be an Integer: 0 selects tv_online and any other value selects tv_collect,
        // and the pay flags are not consulted here.
        if ((Integer)mData==0){
            tv_online.setBackgroundResource(R.drawable.shape_green_round);
            tv_online.setCompoundDrawables(drawable, null, null, null);

            tv_collect.setCompoundDrawables(null, null, null, null);
            tv_collect.setBackgroundResource(R.drawable.shape_gary_round);
        }else{
            tv_online.setBackgroundResource(R.drawable.shape_gary_round);
            tv_online.setCompoundDrawables(null, null, null, null);

            tv_collect.setCompoundDrawables(drawable, null, null, null);
            tv_collect.setBackgroundResource(R.drawable.shape_green_round);
        }
    }

    @Click({R.id.tv_online, R.id.tv_collect})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_online:
                tv_online.setBackgroundResource(R.drawable.shape_green_round);
                tv_online.setCompoundDrawables(drawable, null, null, null);

                tv_collect.setCompoundDrawables(null, null, null, null);
                tv_collect.setBackgroundResource(R.drawable.shape_gary_round);
                // Online is always allowed and is reported as 0; collect is reported as 1 only
                // after both checks pass, so a rejected tap leaves the highlight unchanged.
                getmOnItemByIdClickListener().onByIdClick(v, v.getId(),0);
                break;
            case R.id.tv_collect:
                if (!isCanPayOnD){
                    ToastUtil.getInstance().showToast("货到付款仅支持示例冷链物流");
                }else{
                    if(isDelivery==0){
                        ToastUtil.getInstance().showToast("货到付款可用次数不足！");
                    }else{
                        tv_online.setBackgroundResource(R.drawable.shape_gary_round);
                        tv_online.setCompoundDrawables(null, null, null, null);
                        tv_collect.setCompoundDrawables(drawable, null, null, null);
                        tv_collect.setBackgroundResource(R.drawable.shape_green_round);
                        getmOnItemByIdClickListener().onByIdClick(v, v.getId(), 1);
                    }
                }
                break;
            default:
                break;
        }
    }
}
