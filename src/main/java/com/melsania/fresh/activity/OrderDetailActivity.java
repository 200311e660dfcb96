/*
 * Loads one order from the server and turns its type and flags into visible price rows, item
 * thumbnails and action buttons. After injection it reads intent extras (order id, parent-order
 * flag, chain-store mode, list position) and starts a background "getOrder" request.
 * MyStringCallback parses the reply into mDataInfo and calls publishUI on the UI thread, which
 * runs initStates, initCommodityList, initLogistics and initInvoice before filling the amounts.
 * initStates writes button labels, and onClick later dispatches on those same label strings, so
 * the two must stay in step. Cancelling, or letting the payment countdown expire, returns the
 * caller's list position through setResult.
 */
package com.melsania.fresh.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CreateOrderFreightDialog_;
import com.melsania.fresh.activity.dialog.CreateOrderPriceDiffDialog_;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.activity.dialog.LoadingDialog;
import com.melsania.fresh.bean.JsonBean.GetOrder;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.JsonBean.JsonHeadBean;
import com.melsania.fresh.bean.OrderConsigneeBean;
import com.melsania.fresh.bean.OrderSubmitCommodity;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.CountdownTimeView;
import com.melsania.fresh.views.coolview.CoolViewHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 订单详情页
 *
 */

@EActivity(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	@ViewById TextView address_content, address_name, address_phone,
			favorable_price, freight_price, pay_price, invoice_price, pay_txt,
			total_price, invoice_type,invoice_head,invoice_content,
			btn_left,btn_right,btn_middle,tv_payway,
			tv_logistics,diff_price,tv_server,yue_price,
			tv_title,tv_createtime,commoditys_name,tv_state,
			futures_end,futures_should;
	@ViewById TextView tv_orderId;
	@ViewById LinearLayout end_time,ll_label,content_label,ll_delivery,ll_invoice,ll_parent;
	@ViewById RelativeLayout rl_commodityprice,rl_freight,logistics_server,rl_yue,
			logistics_type,rl_invoice,rl_favorable,rl_diff;
	@ViewById ImageView iv_payway,shop_icon;

	@ViewById(R.id.ll_product_pics)
	LinearLayout llProductPics;
	@ViewById(R.id.tv_product_description)
	TextView tvProductDescription;
	@ViewById(R.id.tv_product_count)
	TextView tvProductCount;

	@App
	AppContext mApplication;
	@ViewById
    CountdownTimeView ctv_time;
	/**
	 * Parsed order reply; it stays null until the first 80001 response arrives, which is why click
	 * handlers check it and its body before use.
	 */
	private GetOrder mDataInfo;
	/**
	 * unpayDetail is copied from the response in publishUI just before initStates reads it.
	 * position is the caller's list index, echoed back in the result intent when the order is
	 * cancelled or expires.
	 */
	private int unpayDetail, flag ,position;//flag=0不显示二维码入口
	/**
	 * order holds the number finally shown in tv_orderId; it is passed to QRCodeActivity from both
	 * the pay-way text and its icon.
	 */
	private String order_id, order;
	private static final int UPLOAD_CERTIFICATE = 10001;
	/**
	 * A value of 1 selects the combined parent-order layout; the initializer is always overwritten
	 * in initInject, which defaults to 0 when the extra is absent.
	 */
	private int isAllOlderId = 1;
	/**
	 * When true and the user is logged in, left and right buttons are hidden in type 0 and 1, and
	 * only the left one in type 2.
	 */
	private boolean isChainType=false;
	/**
	 * A flat copy of the order's commodities, rebuilt on each publishUI and handed whole to
	 * CommodityListActivity.
	 */
	ArrayList<OrderSubmitCommodity> mDatas = new ArrayList<OrderSubmitCommodity>();

	/**
	 * Views are not bound yet here, so this step only reads extras and starts the fetch. The
	 * loading dialog is created first because MyStringCallback.onBefore shows it.
	 */
	@AfterInject void initInject() {
		AppManager.getAppManager().addActivity(this);
		loading = new LoadingDialog(OrderDetailActivity.this, R.style.LoadingDialog_style);
		flag = getIntent().getIntExtra("flag", 1);
		order_id = getIntent().getStringExtra("ORDERDETAIL_ORDERID_INTENT");
		isAllOlderId = getIntent().getIntExtra("ORDERDETAIL_ALLORDERID_INTENT", 0);
		isChainType = getIntent().getBooleanExtra("Chain_type", false);
		position = getIntent().getIntExtra("position", 0);
		// 80001 is the request code that both postHttp and MyStringCallback.onResponse switch on,
		// meaning "fetch the order".
		postHttp(80001);
	}

	@AfterViews void initViews() {
		View popuwindowView = View.inflate(this, R.layout.orderdetails_popuwindow_qrcode, null);
		orderdetailspopupWindow = new PopupWindow(popuwindowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		orderdetailspopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.full_transparent_three));
		orderdetailspopupWindow.setTouchable(true);
		orderdetailspopupWindow.setFocusable(true);
		// Giving the root layout focus in touch mode keeps the initial focus off its child views.
		ll_parent.setFocusable(true);
		ll_parent.setFocusableInTouchMode(true);
		ll_parent.requestFocus();
		tv_title.setText("订单详情");
	}

	@UiThread void publishUI() {
		if (mDataInfo != null && mDataInfo.getBody() != null) {
			unpayDetail = mDataInfo.getBody().getUnpayDetail();
			if (isAllOlderId == 1) {
				tv_orderId.setText(mDataInfo.getBody().getAllOrderId());
			}
			// A non-empty serial number replaces the all-order id, so for a parent order that has
			// both, the serial number is what the user sees and what the QR code receives.
			if(!StringUtils.isEmpty(mDataInfo.getBody().getSerialNumber())){
				tv_orderId.setText(mDataInfo.getBody().getSerialNumber());
			}
			// Captured after both assignments, so the QR code screen gets the number actually
			// displayed.
			order = tv_orderId.getText().toString();
			initStates();
			OrderConsigneeBean consigneeBean = mDataInfo.getBody().getConsignee();
			address_name.setText(consigneeBean.getName());
			address_phone.setText(consigneeBean.getMobile());
			address_content.setText(consigneeBean.getFullAddress());

				// Parent orders show a generic "shipping list" heading with no shop icon. Child
				// orders show the shop name when shopId is non-empty and not "0", and otherwise
				// the warehouse name.
				if (isAllOlderId == 1) {
					shop_icon.setVisibility(View.GONE);
					commoditys_name.setText("发货清单");
				}else {
					if (!StringUtils.isEmpty(mDataInfo.getBody().getShopId())&&
							!mDataInfo.getBody().getShopId().equals("0")){
						shop_icon.setVisibility(View.VISIBLE);
						commoditys_name.setText(mDataInfo.getBody().getShopName());
					}else {
						shop_icon.setVisibility(View.GONE);
						commoditys_name.setText(mDataInfo.getBody().getWarehouseName());
					}
				}

			//图片列表
			initCommodityList();
			//物流信息
			initLogistics();
			//发票信息
			initInvoice();
			//标签
			if (DataListUtil.isEmpty(mDataInfo.getBody().getTag())) {
				ll_label.setVisibility(View.GONE);
			} else {
				ll_label.setVisibility(View.VISIBLE);
				// dp2px scales padding by screen density; for example, 10dp on a density-2 screen
				// becomes 20px, and 5dp becomes 10px. Empty tag strings are skipped.
				int padding_10 = PixelsUtils.getInstance().dp2px(10);
				int padding_5 = PixelsUtils.getInstance().dp2px(5);
				for (String s : mDataInfo.getBody().getTag()) {
					if (!StringUtils.isEmpty(s)) {
						TextView mTextView = new TextView(this);
						mTextView.setText(s);
						mTextView.setPadding(padding_10, padding_5, padding_10, padding_5);
						content_label.addView(mTextView);
					}
				}
			}

			// PayType 1 is cash on delivery. Unless flag is 0, both this text and the iv_payway
			// icon open the QR code screen with the displayed order number.
			if (mDataInfo.getBody().getPayType() == 1) {
				tv_payway.setText("货到付款");
				if(flag == 0){
					iv_payway.setVisibility(View.INVISIBLE);
				}
				else {
					tv_payway.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(OrderDetailActivity.this,QRCodeActivity.class);
							intent.putExtra("ordernumber",order);
							startActivity(intent);
						}
					});
					iv_payway.setVisibility(View.VISIBLE);
				}
			} else {
				iv_payway.setVisibility(View.INVISIBLE);
				tv_payway.setText("在线支付");
			}
			//支付金额合计
			if (mDataInfo.getBody().getIntegral()!=1){
				if (StringUtils.toFloat(mDataInfo.getBody().getPayAmount(),0)>0
						|| mDataInfo.getBody().getBalance() > 0){
					rl_commodityprice.setVisibility(View.VISIBLE);
					total_price.setText("￥" + mDataInfo.getBody().getTotalPrice());
				}else {
					rl_commodityprice.setVisibility(View.GONE);
				}
			}
            //优惠金额
            if (StringUtils.toFloat(mDataInfo.getBody().getDiscountAmount(), 0) != 0) {
                rl_favorable.setVisibility(View.VISIBLE);
                favorable_price.setText("￥" + mDataInfo.getBody().getDiscountAmount());
            } else {
                rl_favorable.setVisibility(View.GONE);
            }
			//余额支付
			if(mDataInfo.getBody().getType()==0&&mDataInfo.getBody().getBalance()>0){
			if (StringUtils.toFloat(mDataInfo.getBody().getBalance()+"", 0)>0) {
				rl_yue.setVisibility(View.VISIBLE);
				yue_price.setText("￥ -" + mDataInfo.getBody().getBalance());
			} else {
				rl_yue.setVisibility(View.GONE);
			}
			}
			//物流金额
			if (StringUtils.toFloat(mDataInfo.getBody().getLogisticsPrice(), 0) != 0) {
				rl_freight.setVisibility(View.VISIBLE);
				freight_price.setText("￥" + mDataInfo.getBody().getLogisticsPrice());
			} else {
				rl_freight.setVisibility(View.GONE);
			}
			//发票税额
			if (StringUtils.toFloat(mDataInfo.getBody().getInvoiceTaxPrice(), 0) != 0) {
				rl_invoice.setVisibility(View.VISIBLE);
				invoice_price.setText("￥" + mDataInfo.getBody().getInvoiceTaxPrice());
			} else {
				rl_invoice.setVisibility(View.GONE);
			}
			//差异小计
			if (StringUtils.toFloat(mDataInfo.getBody().getDifferencesPrice(), 0) != 0) {
					rl_diff.setVisibility(View.VISIBLE);
					diff_price.setText("￥" + mDataInfo.getBody().getDifferencesPrice());
			} else {
				rl_diff.setVisibility(View.GONE);
			}
			//订单应付款
			if(mDataInfo.getBody().getIntegral()==1){
				pay_price.setText(" "+mDataInfo.getBody().getPayAmount());
			}else {
				float totle = StringUtils.toFloat(mDataInfo.getBody().getBalance()+"",0)
						+ StringUtils.toFloat(mDataInfo.getBody().getPayAmount()+"",0);
				pay_price.setText("￥"+totle);
			}
			//定金应付款
			if(mDataInfo.getBody().getDownPayAmount() !=0){
				futures_end.setVisibility(View.VISIBLE);
				futures_end.setText("￥"+mDataInfo.getBody().getDownPayAmount());
			}else {
				futures_end.setVisibility(View.GONE);
			}
			//尾款应付款
			if(mDataInfo.getBody().getFinalPayAmount() !=0){
				futures_should.setVisibility(View.VISIBLE);
				futures_should.setText("￥"+mDataInfo.getBody().getFinalPayAmount());
			}else {
				futures_should.setVisibility(View.GONE);
			}
			// The create time is shown exactly as the server returns it.
			tv_createtime.setText("下单时间：" + mDataInfo.getBody().getCreateTime());
		}
	}

	/**
	 * @name:初始化订单状态
	*/
	void initStates(){
		// The activity is registered as the left button's listener on every redraw, so a
		// delay-receipt listener installed on an earlier pass does not linger after the state
		// changes.
		btn_left.setOnClickListener(this);
		logistics_type.setVisibility(View.VISIBLE);
		logistics_server.setVisibility(View.VISIBLE);
		// Logistic ids "2" and "13" set isSelfLogis, which offers the logistics-tracking action.
		// initLogistics uses the same two ids to hide the store line.
		boolean isSelfLogis=false;
		if ("2".equals(mDataInfo.getBody().getLogisticId())
				||"13".equals(mDataInfo.getBody().getLogisticId()) ) {
			isSelfLogis = true;
		}
		// The type selects the state. 0 awaits payment, 1 offers refund or receipt confirmation, 2
		// offers return or after-sales, 4 and 6 handle deposit and final payment, and 5 changes
		// nothing. Every other value, including 3, goes to initParentViews.
		switch (mDataInfo.getBody().getType()) {
			case 0:
				if (isAllOlderId == 1) {
					futures_end.setVisibility(View.GONE);
					futures_should.setVisibility(View.GONE);
					ll_delivery.setVisibility(View.GONE);
					pay_txt.setText("待付款");
					// An unpayDetail of 0 or 1 offers pay and cancel. A value of 2 hides them and
					// may show the payment-voucher button when unionPayType is 1. Any other value
					// leaves the buttons untouched.
					if (unpayDetail == 0 || unpayDetail == 1) {
						tv_state.setText("去付款");
						tv_state.setVisibility(View.VISIBLE);
						btn_right.setVisibility(View.VISIBLE);
						btn_right.setText("去付款");
						btn_left.setVisibility(View.VISIBLE);
						btn_left.setText("取消订单");
					} else if (unpayDetail == 2) {
						tv_state.setVisibility(View.GONE);
						btn_right.setVisibility(View.GONE);
						btn_left.setVisibility(View.GONE);
						if (mDataInfo.getBody().getUnionPayType() ==1) {
							btn_middle.setVisibility(View.VISIBLE);
							btn_middle.setText("付款凭证");
						}
					}
				}
				// This check runs for parent and child orders alike. endPayTime is multiplied by
				// 1000 before being given to the countdown; for example, 900 starts a 900000 ms
				// timer. On expiry the screen reports automatic cancellation and finishes with
				// RESULT_OK and the position.
				if (mDataInfo.getBody().getEndPayTime() > 0) {
					end_time.setVisibility(View.VISIBLE);
					ctv_time.start(mDataInfo.getBody().getEndPayTime()*1000);
					ctv_time.setOnCountdownEndListener(new CountdownTimeView.OnCountdownEndListener() {
						@Override
						public void onEnd(CountdownTimeView cv) {
							ToastUtil.getInstance().showToast("规定时间内未支付，订单自动取消！");
							Intent intent = new Intent();
							intent.putExtra("position", position);
							setResult(RESULT_OK,intent);
							finish();
						}
					});
				}
				// This runs after the countdown setup, so in chain mode the pay and cancel buttons
				// are hidden even when unpayDetail showed them.
				if (isChainType && mApplication.isLogin()){
					btn_left.setVisibility(View.GONE);
					btn_right.setVisibility(View.GONE);
				}
				break;
			case 1:
				pay_txt.setText("实付款");
				if (isAllOlderId == 1) {
					initParentViews();
				} else {
					if (isSelfLogis){
						tv_state.setVisibility(View.VISIBLE);
						tv_state.setText("查看物流");
					}else {
						tv_state.setVisibility(View.GONE);
					}
					if(mDataInfo.getBody().getUnionPayType() ==1){
						btn_middle.setVisibility(View.VISIBLE);
						btn_middle.setText("付款凭证");
					}
					// When isHavePrint is 0, only a refund is possible, and only for orders that
					// are neither returned nor paid in points. Otherwise the right button confirms
					// receipt, and receiptType 1 adds an "extend receipt" button.
					if (mDataInfo.getBody().getIsHavePrint() == 0) {
						if (mDataInfo.getBody().getIsReturn() == 0&&mDataInfo.getBody().getIntegral() == 0) {
							btn_left.setVisibility(View.VISIBLE);
							btn_left.setText("退款");
						} else {
							btn_left.setVisibility(View.GONE);
						}
						btn_right.setVisibility(View.GONE);
					} else {
						btn_right.setVisibility(View.VISIBLE);
						btn_right.setText("确认收货");
						if (mDataInfo.getBody().getReceiptType() == 1) {
							btn_left.setVisibility(View.VISIBLE);
							btn_left.setText("延长收货");
							// This listener replaces the activity's own, so onClick's btn_left
							// branch never sees this label.
							btn_left.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									CustomPromptDialog.Builder buil = new CustomPromptDialog.Builder(OrderDetailActivity.this);
									buil.setMessage("确认延长收货？每笔订单只能延长一次", 1);
									buil.setClearButton("取消", R.drawable.shape_gary_round,
											ContextCompat.getColor(OrderDetailActivity.this, R.color.gray_textf),
											new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									buil.setSureButton("确认", R.drawable.button_round_red_bg,
											ContextCompat.getColor(OrderDetailActivity.this, R.color.white),
											new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											dialogInterface.dismiss();
											// The extension request uses the serial number as
											// orderId, whereas receipt confirmation sends order_id
											// from the intent.
											setDelayTake(mDataInfo.getBody().getSerialNumber());
										}
									});
									buil.setCloseButton(new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									buil.create().show();
								}
							});
						}
					}
					end_time.setVisibility(View.GONE);
					if (isChainType && mApplication.isLogin()){
						btn_left.setVisibility(View.GONE);
						btn_right.setVisibility(View.GONE);
					}

				}
				break;
			case 2:
				if (isAllOlderId == 1) {
					initParentViews();
				} else {
					pay_txt.setText("实付款");
					if (isSelfLogis){
						tv_state.setVisibility(View.VISIBLE);
						tv_state.setText("查看物流");
					}else {
						tv_state.setVisibility(View.GONE);
					}
					if(mDataInfo.getBody().getUnionPayType() ==1){
						btn_middle.setVisibility(View.VISIBLE);
						btn_middle.setText("付款凭证");
					}
					// overout 1 turns the left button into after-sales, which dials the order's
					// phone number in onClick. Otherwise it offers a return under the same
					// not-returned, not-points rule as refunds.
					if (mDataInfo.getBody().getOverout() == 1) {
						btn_left.setVisibility(View.VISIBLE);
						btn_left.setText("售后服务");
					} else {
						if (mDataInfo.getBody().getIsReturn() == 0&&mDataInfo.getBody().getIntegral() == 0) {
							btn_left.setVisibility(View.VISIBLE);
							btn_left.setText("退货");
						} else {
							btn_left.setVisibility(View.GONE);
						}
					}
					// Points orders hide the right button, the status text and the delivery
					// section. Other orders show logistics tracking on both the right button and
					// tv_state only when isSelfLogis is true.
					if (mDataInfo.getBody().getIntegral() == 1){
						pay_txt.setText("支付积分");
						btn_right.setVisibility(View.GONE);
						tv_state.setVisibility(View.GONE);
						ll_delivery.setVisibility(View.GONE);
					}else {
						pay_txt.setText("实付款");
						if (isSelfLogis){
							btn_right.setVisibility(View.VISIBLE);
							btn_right.setText("查看物流");
							tv_state.setVisibility(View.VISIBLE);
						}else {
							btn_right.setVisibility(View.GONE);
							tv_state.setVisibility(View.GONE);
						}
					}
					end_time.setVisibility(View.GONE);
					if (isChainType && mApplication.isLogin()){
						btn_left.setVisibility(View.GONE);
					}

				}
				break;
			case 4:
				if (isAllOlderId == 1) {
					initParentViews();
				} else {
					// tv_state reads "pay deposit", which onClick routes to gotoPresellPay.
					tv_state.setText("付定金");
					pay_txt.setText("代付定金");
					pay_txt.setText("付定金");
					btn_right.setText("取消订单");
					btn_right.setVisibility(View.VISIBLE);
					btn_left.setVisibility(View.GONE);
					futures_end.setVisibility(View.VISIBLE);
					futures_should.setVisibility(View.VISIBLE);
				}
				// end_time is hidden for type 4 in both branches; type 6 does not touch it.
				end_time.setVisibility(View.GONE);
				break;
			case 5:
				break;
			case 6:
				if (isAllOlderId == 1) {
					initParentViews();
				} else {
					tv_state.setText("付尾款");
					pay_txt.setText("代付定金");
					btn_right.setText("付尾款");
					btn_right.setVisibility(View.VISIBLE);
					btn_left.setVisibility(View.GONE);
					futures_end.setVisibility(View.VISIBLE);
					futures_should.setVisibility(View.VISIBLE);
				}
				break;
			// For type 3, initParentViews hides the status text and the delivery section; for
			// unknown types it changes nothing. The countdown row is hidden in both cases.
			default:
				initParentViews();
				end_time.setVisibility(View.GONE);
				break;
}
}

/**
 * @name:物流信息
*/
void initLogistics(){
	// The delivery section is hidden for parent orders and points orders. Otherwise it shows the
	// logistic name, plus a store line for ids other than "2"/"13" when either the store name or
	// the address is non-empty.
	if (isAllOlderId == 1 || mDataInfo.getBody().getIntegral() == 1){
	ll_delivery.setVisibility(View.GONE);
	}else {
		ll_delivery.setVisibility(View.VISIBLE);
		tv_logistics.setText(mDataInfo.getBody().getLogisticName());
		if ("2".equals(mDataInfo.getBody().getLogisticId())
				||"13".equals(mDataInfo.getBody().getLogisticId())) {
			tv_server.setVisibility(View.GONE);
		}else {
			if (StringUtils.isEmpty(mDataInfo.getBody().getStoreName())
					&& StringUtils.isEmpty(mDataInfo.getBody().getStoreAddress())) {
				tv_server.setVisibility(View.GONE);
			} else {
				tv_server.setVisibility(View.VISIBLE);
				// When only one of the two store fields is set, the other is concatenated as
				// returned by the getter.
				tv_server.setText(mDataInfo.getBody().getStoreName() + "  " + mDataInfo.getBody().getStoreAddress());
			}
		}
	}
}

/**
 * @name:初始化发票信息
*/
@SuppressLint("SetTextI18n")
void initInvoice(){
	// Only parent orders can show invoice details, and only when the invoice type is non-empty;
	// child orders always hide the section.
	if (isAllOlderId == 1){
		ll_invoice.setVisibility(View.VISIBLE);
		if (!StringUtils.isEmpty(mDataInfo.getBody().getInvoiceType())) {
			ll_invoice.setVisibility(View.VISIBLE);
			invoice_head.setText("发票抬头："+mDataInfo.getBody().getInvoiceTitle());
			invoice_content.setText("发票内容："+mDataInfo.getBody().getInvoiceContent());
			invoice_type.setText(mDataInfo.getBody().getInvoiceType());
		} else {
			ll_invoice.setVisibility(View.GONE);
		}
	}else {
		ll_invoice.setVisibility(View.GONE);
	}
}

/**
 * Hides the status text and the delivery section for types 1 to 6 and leaves every other type as
 * is. It is called from initStates for parent orders and from its default branch.
 */
void initParentViews(){
	switch (mDataInfo.getBody().getType()) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			tv_state.setVisibility(View.GONE);
			ll_delivery.setVisibility(View.GONE);
			break;
		default:
			break;
	}

}

	/**
	 * Builds the body and sends the request from a new thread. postType picks the API method
	 * ("getOrder" for 80001, "setOrderPay" for 80002) and is passed to execute, so
	 * MyStringCallback.onResponse receives it as type. Any other code sends nothing. A
	 * JSONException is only printed, so no request goes out.
	 */
	void postHttp(final int postType) {
		new Thread() {
			@Override
			public void run() {
				try {
					switch (postType) {
						case 80001:
							String jsonBeforeSubmit = null;
							Map<String, String> getOrderMap = new HashMap<String, String>();
							getOrderMap.put("orderId", order_id);
							jsonBeforeSubmit = JsonUtil.JsonPost(mApplication, "getOrder", getOrderMap);
							OkHttpUtils.postString().url("https://shop.example/appapi/client.php?v=1.8")
									.content(jsonBeforeSubmit)
									.build()
									.execute(new MyStringCallback(), postType);
							break;
						case 80002:
							String json = null;
							Map<String, String>clearOrderMap = new HashMap<String, String>();
							clearOrderMap.put("orderId", order_id);
							// Sent by the cancel-order confirmation; a result of 1 in the reply
							// head finishes this screen with RESULT_OK.
							json = JsonUtil.JsonPost(mApplication, "setOrderPay", clearOrderMap);
							OkHttpUtils.postString().url("https://shop.example/appapi/client.php?v=1.8")
									.content(json).build()
									.execute(new MyStringCallback(),postType);
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 延长收货
	 * @param orderId
	 */
	public void setDelayTake(String orderId){
		// Uses JsonUtil.postString with a listener instead of postHttp. A head result of 0 is a
		// failure and shows the server's message; any other value counts as success.
		Map<String, String> bodyMap = new HashMap<>();
		bodyMap.put("orderId",orderId);
		JsonUtil.postString("setOrderIsDelayed", bodyMap,0,new JsonResponseListener() {
			@Override
			public void onBefore(Request request) {
				showLoading();
			}

			@Override
			public void onAfter() {
				dismissLoading();
			}

			@Override
			public void onResponse(int type,@NonNull JsonHead jsonHead,String bodyJson) {
				if(jsonHead.getResult() == 0){
					ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
				}else {
					ToastUtil.getInstance().showToast("延长收货成功");
					// Hiding the button enforces in the UI the single extension per order that the
					// confirmation dialog states.
					btn_left.setVisibility(View.GONE);
				}
			}

			@Override
			public void onErrorResponse(Request request,Exception e) {
				ToastUtil.getInstance().showToast("延长收货失败，请稍后重试");
			}
		});
	}

	/**
	 * 确认收货
	 * @param orderId
	 */
	public void setReceiptConfirm(String orderId){
		Map<String, String> bodyMap = new HashMap<>();
		bodyMap.put("orderId",orderId);
		JsonUtil.postString("setReceiptConfirm", bodyMap,0,new JsonResponseListener() {
			@Override
			public void onBefore(Request request) {
				showLoading();
			}

			@Override
			public void onAfter() {
				dismissLoading();
			}

			@Override
			public void onResponse(int type,@NonNull JsonHead jsonHead,String bodyJson) {
				if(jsonHead.getResult() == 0){
					ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
				}else {
					ToastUtil.getInstance().showToast("确认收货成功");
					// Refetches the order so that initStates redraws the buttons for the order's
					// new state.
					postHttp(80001);
				}
			}
			@Override
			public void onErrorResponse(Request request,Exception e) {
				ToastUtil.getInstance().showToast("确认收货失败，请稍后重试");
			}
		});
	}

	/**
	 * @name:商品列表
	 */
	void initCommodityList(){
		// Cleared first so that a refetch after receipt confirmation does not duplicate items.
		mDatas.clear();
		if (!DataListUtil.isEmpty(mDataInfo.getBody().getCommoditys())) {
			for (OrderSubmitCommodity orderSubmitCommodity :mDataInfo.getBody().getCommoditys()){
				mDatas.add(orderSubmitCommodity);
			}
			// Each thumbnail is a square one sixth of the default display's width; for example, a
			// 1080px width gives 180px squares. One item shows its name instead of the count, more
			// than four show only the first four thumbnails plus the count, and two to four show
			// them all.
			WindowManager wm = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			llProductPics.removeAllViews();
			tvProductCount.setText("共"+mDatas.size()+"件");
			if(mDatas.size() == 1){
				tvProductDescription.setVisibility(View.VISIBLE);
				tvProductCount.setVisibility(View.GONE);
				tvProductDescription.setText(mDatas.get(0).getName());
				SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mApplication);
				simpleDraweeView.setPadding(1, 1, 1, 1);
				simpleDraweeView.setBackgroundResource(R.drawable.img_bg);
				simpleDraweeView.setImageURI(Uri.parse(mDatas.get(0).getPic()));
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width/6, width/6);
				params.leftMargin=10;
				simpleDraweeView.setLayoutParams(params);
				llProductPics.addView(simpleDraweeView);
			}else if(mDatas.size() > 4){
				tvProductCount.setVisibility(View.VISIBLE);
				tvProductDescription.setVisibility(View.GONE);
				for (int ii =0;ii<4;ii++) {
					SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mApplication);
					simpleDraweeView.setPadding(1, 1, 1, 1);
					simpleDraweeView.setBackgroundResource(R.drawable.img_bg);
					simpleDraweeView.setImageURI(Uri.parse(mDatas.get(ii).getPic()));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 6, width / 6);
					params.leftMargin = 10;
					simpleDraweeView.setLayoutParams(params);
					llProductPics.addView(simpleDraweeView);
				}
			}
			else if(mDatas.size() > 1 || mDatas.size() <= 4){
				tvProductCount.setVisibility(View.VISIBLE);
				tvProductDescription.setVisibility(View.GONE);
				for (int ii=0;ii<mDatas.size();ii++) {
					SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mApplication);
					simpleDraweeView.setPadding(1, 1, 1, 1);
					simpleDraweeView.setBackgroundResource(R.drawable.img_bg);
					simpleDraweeView.setImageURI(Uri.parse(mDatas.get(ii).getPic()));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 6, width / 6);
					params.leftMargin = 10;
					simpleDraweeView.setLayoutParams(params);
					llProductPics.addView(simpleDraweeView);
				}
			}
		}
	}

	private PopupWindow orderdetailspopupWindow;

	/**
	 * Shared callback for postHttp requests. It shows the loading dialog before each request and
	 * hides it afterwards, and it reports failures through AppException.AppError.
	 */
	public class MyStringCallback extends StringCallback{
		@Override
		public void onBefore(Request request) {
			super.onBefore(request);
			showLoading();
		}

		@Override
		public void onAfter() {
			super.onAfter();
			dismissLoading();
		}

		@Override
		public void onError(Request request, Exception e) {
			AppException.AppError(OrderDetailActivity.this, e);
		}
		@Override
		public void onResponse(int type, String m) {
			try {
				switch (type) {
					case 80001:
						// publishUI is called only when both the parsed object and its body are
						// present; otherwise the screen stays as it was.
						mDataInfo = JsonUtil.fromJson(m, GetOrder.class);
						if (mDataInfo != null&&mDataInfo.getBody()!=null) {
							publishUI();
						}
						break;
					case 80002:
						JsonHeadBean jsonHead = JsonUtil.fromJson(m, JsonHeadBean.class);
						// Only a result of 1 counts as a successful cancellation; any other result
						// produces no message.
						if (jsonHead.getHead().getResult() == 1) {
							ToastUtil.getInstance().showToast("订单取消成功");
							Intent intent = new Intent();
							intent.putExtra("position", position);
							setResult(RESULT_OK,intent);
							finish();
						}
						break;
				}
			} catch (IOException e) {
				e.printStackTrace();
				AppException.AppError(OrderDetailActivity.this, e);
			}
		}

		@Override
		public void inProgress(float progress) {

		}
	}
	@Override
	@Click({ R.id.btn_cancel, R.id.rl_freight,
			R.id.ll_diff, R.id.btn_right, R.id.tv_state, R.id.rl_product_information,
			R.id.iv_payway, R.id.btn_left, R.id.btn_middle
	})
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_cancel:
				finish();
				break;
			case R.id.rl_freight:
				// The freight breakdown dialog opens only when the order has a non-empty logistics
				// price list, which it receives as a Serializable extra.
				if(mDataInfo!=null){
					if (!DataListUtil.isEmpty(mDataInfo.getBody().getLogisticsPriceClass())) {
						Intent intent_freight = new Intent(this, CreateOrderFreightDialog_.class);
						intent_freight.putExtra("promotion_list", (Serializable) mDataInfo.getBody().getLogisticsPriceClass());
						startActivity(intent_freight);
					}
				}
				break;
			case R.id.ll_diff:
				if (mDataInfo != null) {
					startActivity(new Intent(this, CreateOrderPriceDiffDialog_.class));
				}
				break;
			case R.id.btn_right:
				// "Confirm receipt" first asks whether the goods arrived; only the "received"
				// choice calls setReceiptConfirm with order_id.
				switch (btn_right.getText().toString()) {
					case "查看物流":
						gotoLogistics();
						break;
					case "付尾款":
						gotoPresellPay();
						break;
					case "去付款":
						gotoPay();
						break;
					case "确认收货":
						CustomPromptDialog.Builder buil = new CustomPromptDialog.Builder(OrderDetailActivity.this);
						buil.setMessage("您是否收到该订单的商品？", 1);
						buil.setClearButton("未收货", R.drawable.shape_gary_round,
								ContextCompat.getColor(mApplication, R.color.gray_textf),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						buil.setSureButton("已收货", R.drawable.button_round_green_bg,
								ContextCompat.getColor(mApplication, R.color.white),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								setReceiptConfirm(order_id);
							}
						});
						buil.setCloseButton(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						buil.create().show();
						break;
				}
				break;
			case R.id.tv_state:
				if(mDataInfo!=null&&mDataInfo.getBody()!=null){
					// Same text-based dispatch as btn_right. This view acts only on "去付款", "付定金", "付尾款" or "查看物流".
					switch (tv_state.getText().toString()){
						case "付定金":
						case "付尾款":
							gotoPresellPay();
							break;
						case "去付款":
							gotoPay();
							break;
						case "查看物流":
							gotoLogistics();
							break;
					}
					}
				break;
			case R.id.rl_product_information:
				intent = new Intent(mApplication, CommodityListActivity_.class);
				intent.putExtra("CommodityList", mDatas);
				startActivity(intent);
				break;
			case R.id.iv_payway:
				intent = new Intent(OrderDetailActivity.this,QRCodeActivity.class);
				intent.putExtra("ordernumber",order);
				startActivity(intent);
				break;
			case R.id.btn_left:
				// Returning early means no dialog or screen opens before the order has loaded.
				if(mDataInfo==null||mDataInfo.getBody()==null) {
					return;
				}
				switch (btn_left.getText().toString()) {
				case "取消订单":
					CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(this);
					buil4.setMessage("确定要取消此订单吗？", 1);
					buil4.setClearButton("取消", R.drawable.shape_gary_round,
							ContextCompat.getColor(mApplication, R.color.gray_textf),
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

					});
					buil4.setSureButton("确定", R.drawable.button_round_red_bg,
							ContextCompat.getColor(mApplication, R.color.white),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The cancel request is started on its own thread before the
									// dialog is dismissed; the finish happens later in
									// MyStringCallback.
									postHttp(80002);
									dialog.dismiss();
								}
					});
					buil4.setCloseButton(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					buil4.create().show();
					break;
				case "退款":
				case "退货":
					Intent pay_logistic;
					pay_logistic = new Intent(this, RefundActivity_.class);
					// The refund screen gets the order's create time and its serial number as a
					// string.
					pay_logistic.putExtra("ORDERDETAIL_CREATETIME", mDataInfo.getBody().getCreateTime());
					pay_logistic.putExtra("refund_orderid_intent", "" + mDataInfo.getBody().getSerialNumber());
					startActivity(pay_logistic);
					break;
				case "售后服务":
					// The phone call is attempted only when the order carries a non-empty phone
					// number.
					if (!StringUtils.isEmpty(mDataInfo.getBody().getTel())) {
						IntentHelper.goToCallPhone(this, mDataInfo.getBody().getTel());
					}
					break;
				}
				break;
			case R.id.btn_middle:
				if(mDataInfo==null||mDataInfo.getBody()==null) {
					return;
				}
				// Each payment-voucher image is wrapped as a PicBean and previewed starting at the
				// first; nothing happens when the list is null or empty.
				List<GetOrder.Body.UnionPayImgsBean> unionPayImgs = mDataInfo.getBody().getUnionPayImgs();
				if (unionPayImgs != null && unionPayImgs.size() != 0){
                    List<PicBean> list = new ArrayList<>();
                    for (GetOrder.Body.UnionPayImgsBean imgsBean : unionPayImgs) {
                        list.add(new PicBean(imgsBean.getImg()));
                    }
                    CoolViewHelper.getInstance().gotoPreview(this, list, 0);
                }
				break;
		}
	}

	/**
	 * 查看物流
	 */
	void gotoLogistics(){
		// The logistics screen identifies the order by its serial number.
		Intent pay_logistic = new Intent(this, LogisticActivity_.class);
		pay_logistic.putExtra("LOGISTIC_ORDERID_INTENT"	, "" + mDataInfo.getBody().getSerialNumber());
		startActivity(pay_logistic);
	}

	/**
	 * 去付款
	 */
	void gotoPay(){
		// Regular payment is keyed by the all-order id, whereas deposit and final payment use the
		// serial number.
		IntentHelper.gotoPayDialog(this, "" + mDataInfo.getBody().getAllOrderId());
	}

	/**
	 * 付定金、付尾款: like the order list, with the serial number and the amount to pay
	 */
	void gotoPresellPay(){
		// The payment screen receives the serial number and payAmount; payAmount is passed exactly
		// as the getter returns it.
		Intent payIntent = new Intent(this, PaymentActivity_.class);
		payIntent.putExtra("order_id", mDataInfo.getBody().getSerialNumber());
		payIntent.putExtra("total_price", mDataInfo.getBody().getPayAmount());
		startActivity(payIntent);
	}

	/**
	 * Results are passed straight to the superclass; no request code is handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
