/*
 * Binds one shop's delivery section of an order form: the shop name, the chosen logistics option,
 * the packaging and pay-on-delivery rows, and either one detailed commodity row or a strip of up
 * to four thumbnails with a total count. onBind stores the bean and its commodity list in fields
 * that the click handler and the confirmation dialog read later, so the dialog always acts on the
 * most recently bound shop. Toggle, delivery and packaging clicks are not handled here. They are
 * forwarded as numeric codes to the inherited item listener. The centre button instead opens a
 * dialog whose confirm action posts a cancelWareHouse request and, on success, finishes the
 * current activity two seconds later.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.CreateOrderCommodityActivity_;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.JsonBean.SuccessBean;
import com.melsania.fresh.bean.OrderLogisticsBean;
import com.melsania.fresh.bean.OrderShopDeliveryBean;
import com.melsania.fresh.bean.OrderSubmitCommodity;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EViewGroup(R.layout.adapter_create_order_pay_delivery_item)
public class CreateOrderPayDeliveryItemView extends BaseItemView {

    @ViewById
    RelativeLayout rl_packaging, rl_delivery;
    @ViewById
    TextView shop_name, tv_packaging, tv_delivery, btn_center;
    @ViewById
    RelativeLayout rl_more_commodity;
    @ViewById
    LinearLayout ll_more;

    @ViewById
    RelativeLayout rl_one_commodity;
    @ViewById
    SimpleDraweeView icon_one;
    @ViewById
    TextView tv_one_name, tv_one_number, tv_one_price, tv_commodity_num;
    @ViewById
    RelativeLayout rl_facepay;
    @ViewById
    ToggleButton togglebtn_n;
    @ViewById
    TextView tv_date;

    @App
    AppContext mApplication;

    /**
     * Replaced by the bean's list in onBind; if the bean returns null, initCommodityList leaves
     * the commodity views as they were.
     */
    private List<OrderSubmitCommodity> mCommodityDatas = new ArrayList<>();

    /**
     * The context given to the constructor, used for the commodity activity intent, the thumbnail
     * views and the dialog button colours.
     */
    private Context mContext;
    /**
     * Last bound bean; the dialog's confirm button reads its ids when it is clicked, not when the
     * dialog is built.
     */
    private OrderShopDeliveryBean shopDeliveryBean;
    /**
     * Created once after the views exist and reused across every later bind.
     */
    private CustomPromptDialog centerDialog;

    public CreateOrderPayDeliveryItemView(Context context) {
        super(context);
        this.mContext = context;
    }


    /**
     * Runs after the subclass has bound the view fields, so the dialog is built once per view
     * instance, not once per bind.
     */
    @AfterViews
    void initViews() {
        centerDialogUI();
    }

    /**
     * mData must be an OrderShopDeliveryBean; any other type fails at the cast with a
     * ClassCastException.
     */
    @Override
    public void onBind(Object mData, int position) {
        shopDeliveryBean = (OrderShopDeliveryBean) mData;
        shop_name.setText(shopDeliveryBean.getShopName());
        mCommodityDatas = shopDeliveryBean.getCommodityList();

        //物流
        rl_packaging.setVisibility(View.VISIBLE);
        // With no logistics chosen, tv_delivery shows a prompt and both optional rows are hidden;
        // otherwise each row is shown only when its flag is exactly 1, so 0 or any other value
        // hides it.
        OrderLogisticsBean logisticsBean = shopDeliveryBean.getLogisticsBean();
        if (logisticsBean != null) {
            tv_delivery.setText(logisticsBean.getName());
            //是否打包
            if (logisticsBean.getNeedPacking() == 1) {
                rl_packaging.setVisibility(View.VISIBLE);
            } else {
                rl_packaging.setVisibility(View.GONE);
            }

            //是否面付
            if (logisticsBean.getSupportFacePay() == 1) {
                rl_facepay.setVisibility(View.VISIBLE);
            } else {
                rl_facepay.setVisibility(View.GONE);
            }
        } else {
            tv_delivery.setText("请选择物流");
            rl_packaging.setVisibility(View.GONE);
            rl_facepay.setVisibility(View.GONE);
        }

        // The tag string, not the ToggleButton's checked state, records the current
        // pay-on-delivery choice, and onClick reads this tag to decide what to request.
        if (shopDeliveryBean.getFacePay() == 1) {
            togglebtn_n.setTag("on");
            togglebtn_n.setBackgroundResource(R.mipmap.btn_chain_on);
        } else {
            togglebtn_n.setTag("off");
            togglebtn_n.setBackgroundResource(R.mipmap.btn_chain_off);
        }
        // Called last so the commodity area reflects the list just taken from the bean.
        initCommodityList();
    }

    /**
     * Only the five ids listed here reach this method; the subclass attaches the listeners.
     */
    @Click({R.id.togglebtn_n, R.id.rl_packaging, R.id.rl_delivery, R.id.rl_more_commodity, R.id.btn_center})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.togglebtn_n:
                // Requests the opposite of the current state: tag "off" sends 1 and "on" sends 0.
                // The view does not change its own tag or background here, so the toggle changes
                // only when onBind runs again.
                if (v.getTag().equals("off")) {
                    getmOnItemByIdClickListener().onByIdClick(v, 3, 1);
                } else if (v.getTag().equals("on")) {
                    getmOnItemByIdClickListener().onByIdClick(v, 3, 0);
                }
                break;
            case R.id.rl_more_commodity:
                Intent intent_commoditys = new Intent(mContext, CreateOrderCommodityActivity_.class);
                // Sends the whole list under the key commodity_list, so the next activity receives
                // every item, not just the thumbnails shown.
                intent_commoditys.putExtra("commodity_list", (Serializable) mCommodityDatas);
                mContext.startActivity(intent_commoditys);
                break;
            case R.id.rl_delivery:
                // Codes sent to the listener: delivery (1, 1), packaging (2, 2) and the toggle (3,
                // 0 or 1); their meaning is left to the listener.
                getmOnItemByIdClickListener().onByIdClick(v, 1, 1);
                break;
            case R.id.btn_center:
                // Showing the dialog posts nothing; the request starts only from its confirm
                // button.
                centerDialog.show();
                break;
            case R.id.rl_packaging:
                getmOnItemByIdClickListener().onByIdClick(v, 2, 2);
                break;
            default:
                break;
        }
    }

    /**
     * 添加商品
     */
    void initCommodityList() {
        // A null list leaves whatever the previous bind displayed.
        if (mCommodityDatas != null) {
            // Exactly one item gets the detailed row; zero or several items take the else branch,
            // so an empty list shows an empty strip and a count of 0.
            if (mCommodityDatas.size() == 1) {
                rl_one_commodity.setVisibility(View.VISIBLE);
                rl_more_commodity.setVisibility(View.GONE);

                OrderSubmitCommodity oneCommodity = mCommodityDatas.get(0);
                icon_one.setImageURI(Uri.parse(oneCommodity.getPic()));
                tv_one_name.setText(oneCommodity.getName());
                // Count and unit name are joined with no separator.
                tv_one_number.setText(oneCommodity.getCount() + oneCommodity.getUnitName());
                tv_one_price.setText("￥" + oneCommodity.getPrice());
            } else {
                // Cleared first because onBind may run many times on the same instance; without
                // this, thumbnails from earlier binds would pile up.
                ll_more.removeAllViews();
                rl_one_commodity.setVisibility(View.GONE);
                rl_more_commodity.setVisibility(View.VISIBLE);
                for (int i = 0; i < mCommodityDatas.size(); i++) {
                    // Indices 0 to 3 pass, so at most four thumbnails are added; seven items, for
                    // example, give four thumbnails and a count text built from 7.
                    if (i <= 3) {
                        OrderSubmitCommodity submitCommodity = mCommodityDatas.get(i);
                        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mContext);

                        simpleDraweeView.setPadding(1, 1, 1, 1);
                        simpleDraweeView.setBackgroundResource(R.mipmap.icon_default_10);
                        simpleDraweeView.setImageURI(Uri.parse(submitCommodity.getPic()));

                        // Each thumbnail is a square one sixth of PixelsUtils' width: a width of
                        // 1080 gives 180 by 180 pixels, plus a 10-pixel left margin.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth() / 6, PixelsUtils.getInstance().getWidth() / 6);
                        params.leftMargin = 10;
                        simpleDraweeView.setLayoutParams(params);
                        ll_more.addView(simpleDraweeView);
                    }
                }
                tv_commodity_num.setText("共" + mCommodityDatas.size() + "件");
            }
        }
    }

    //弹出确认dialog
    private void centerDialogUI() {
        CustomPromptDialog.Builder dialogBuilder = new CustomPromptDialog.Builder(getContext());
        dialogBuilder.setCanClose(false);
        dialogBuilder.setCanBack(false);
        dialogBuilder.setTitle("确定要取消仓库吗?");
        dialogBuilder.setMessage("取消仓库将重新选择物流信息", 1);
        dialogBuilder.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mContext, R.color.gray_textf), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        // The confirm handler dismisses first and then reads shopDeliveryBean, so the ids sent
        // belong to whichever shop was bound most recently.
        dialogBuilder.setSureButton("确定", R.drawable.button_round_green_bg, ContextCompat.getColor(mContext, R.color.white), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                httpPostData(shopDeliveryBean.getWarehouseId(), shopDeliveryBean.getShopId(), shopDeliveryBean.getTempOmsId());
            }
        });

        centerDialog = dialogBuilder.create();
    }

    /**
     * Packs the three ids into a map, and JsonUtil.JsonPost builds the request body from the
     * application object, the method name and that map.
     */
    private void httpPostData(String warehouseId, String shopId, String tempOmsId) {
        Map<String, String> map = new HashMap<>();
        map.put("warehouseId", warehouseId);
        map.put("shopId", shopId);
        map.put("tempOmsId", tempOmsId);
        // If building the body throws JSONException, the error is only printed and no request is
        // sent.
        try {
            String cancelWareHouse = JsonUtil.JsonPost(mApplication, "cancelWareHouse", map);
            OkHttpUtils.postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(cancelWareHouse)
                    .build()
                    .execute(new MyStringCallback(), 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the cancel-warehouse reply; only a parsed reply whose head result is 1 has any
     * visible effect.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
            // Request or network failures are handed to AppException.AppError with this view's
            // context.
            AppException.AppError(getContext(), e);
        }

        @Override
        public void onResponse(int type, String response) {
            try {
                SuccessBean successBean = JsonUtil.fromJson(response, SuccessBean.class);
                // A null bean or any result other than 1 is ignored silently, with no message to
                // the user.
                if (successBean != null && successBean.getHead().getResult() == 1) {
                    ToastUtil.getInstance().showToast(successBean.getBody().getMsg());
                    // AppManager's current activity is looked up when the 2000 ms delay ends, not
                    // when the reply arrives.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            AppManager.getAppManager().currentActivity().finish();
                        }
                    }, 2000);
                }
            } catch (IOException e) {
                // A parse failure is only printed.
                e.printStackTrace();
            }
        }
    }
}
