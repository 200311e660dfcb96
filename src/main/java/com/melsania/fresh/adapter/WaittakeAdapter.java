/*
 * Binds a list of order records into recycled list rows, turning each order's numeric state into a
 * status label, a price or order-number line, up to two action buttons and a strip of product
 * thumbnails. The hosting WaittakeActivity is kept as the context so rows can start screens, open
 * payment or confirmation dialogs and call back into it to extend or confirm receipt. Actions that
 * need the list owner (cancel, payment timeout, reorder, open details) go through three listener
 * interfaces whose setters must be called before rows are bound, because onBindViewHolder checks
 * them while binding. Because holders are reused, each binding first resets the countdown and info
 * text before the per-state branches overwrite visibility, text and click handlers.
 */
package com.melsania.fresh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.EvaluationActivity_;
import com.melsania.fresh.activity.LogisticActivity_;
import com.melsania.fresh.activity.OrderTrackingActivity;
import com.melsania.fresh.activity.PaymentActivity_;
import com.melsania.fresh.activity.UploadCertificateActivity_;
import com.melsania.fresh.activity.WaittakeActivity;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.OrdersBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.melsania.fresh.views.CountdownTimeView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Adapter for the order rows; item count and data come from the shared list handed in by the
 * activity.
 */
public class WaittakeAdapter extends RecyclerView.Adapter<WaittakeAdapter.MyViewHolder> {
    /**
     * Typed as WaittakeActivity rather than Context so rows can call its setDelayTake and
     * setReceiptConfirm methods and its startActivityForResult.
     */
    private WaittakeActivity context;
    /**
     * Orders in display order; onBindViewHolder reads it by position and the evaluation click
     * reads it again by the bound index.
     */
    private List<OrdersBean> list;
    private OnCancelItemClickLitener onCancelItemClickLitener;
    private OnOneItemClickLitener mOneItemClickListener;
    private OnItemviewClickLitener onItemviewClickLitener;

    /**
     * Stores the activity and list as given; later changes to the list show only after the owner
     * notifies the adapter.
     */
    public WaittakeAdapter(WaittakeActivity context, List<OrdersBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Inflates one row from waittake_item with the RecyclerView as parent but not attached, so the
     * layout params of the parent type apply.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.waittake_item, parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }
    /**
     * 取消支付回调
     *
     */
    public interface OnCancelItemClickLitener {
        /**
         * flag is 1 when the payment countdown runs out and 2 when the user taps the
         * cancel-payment button, so one listener handles both cases.
         */
        void onItemClick(View view, int flag, int position);
    }
    /**
     * 再来一单
     *
     */
    public interface OnOneItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * 订单详情
     *
     */
    public interface OnItemviewClickLitener {
        void onItemClick(View view, int position);
    }
    /**
     * Must be set before rows with state 0 are bound, because both the countdown end and the
     * cancel tap call this listener.
     */
    public void setOnCancelItemClickLitener(OnCancelItemClickLitener mOnItemClickLitener) {
        this.onCancelItemClickLitener = mOnItemClickLitener;
    }
    /**
     * Checked at bind time, so the reorder button in states 11, 2 and 9 only gets a click handler
     * if this was set before binding.
     */
    public void setOnOneItemClickLitener(OnOneItemClickLitener mOnItemClickLitener) {
        this.mOneItemClickListener = mOnItemClickLitener;
    }
    /**
     * Checked at bind time, so the row-wide details click is only attached to rows bound after
     * this is set.
     */
    public void setOnItemviewClickLitener(OnItemviewClickLitener onItemviewClickLitener) {
        this.onItemviewClickLitener = onItemviewClickLitener;
    }
    /**
     * Parses the order state from its text, resets the recycled holder, then runs the matching
     * state branch: 0 and 1 are separate checks, then 11 or 2/9, then 8, 4, 5 or 6, so at most one
     * state block applies. After that it attaches the detail click and rebuilds the thumbnail
     * strip.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final int fPosition = position;
        final OrdersBean ordersBean = list.get(fPosition);
        String orderStatetext = ordersBean.getOrderStateText();
        // The state arrives as text and is turned into an int here; every branch below compares
        // against this value.
        int orderState = StringUtils.toInt(orderStatetext);
        Log.e("x","------------------------OrderState:"+orderState);
        // Stops and hides any countdown left from an earlier order in this reused row, and
        // restores the info text's original colour and click state, since only state 0 and state 1
        // set these again.
        holder.ctv_time.stop();
        holder.ctv_time.setVisibility(View.GONE);
        holder.tv_waittake_order_info.setTextColor(holder.defaultInfoColors);
        holder.tv_waittake_order_info.setOnClickListener(null);
        holder.tv_waittake_order_info.setClickable(false);
        // Pending-payment state: shows the order tip, the amount paid and, depending on
        // unpayDetail, pay, upload-proof or cancel buttons.
        if (orderState == 0) {
            holder.tv_waittake_state.setText("待付款");
            holder.tv_waittake_state.setBackgroundResource(R.mipmap.orderone);
            holder.tv_waittake_order_info.setVisibility(View.VISIBLE);
            holder.tv_waittake_order_info.setText(ordersBean.getOrderTip());
            // A countdown is shown only when the order has a positive pay deadline; zero or
            // negative leaves the timer hidden.
            if(ordersBean.getEndPayTime()>0){
                holder.ctv_time.setVisibility(View.VISIBLE);
                // The deadline is multiplied by 1000 before start, so a value of 900 becomes
                // 900000.
                holder.ctv_time.start(ordersBean.getEndPayTime()*1000);
                holder.ctv_time.setOnCountdownEndListener(new CountdownTimeView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownTimeView cv) {
                        // The position is read from the holder when the countdown ends, not from
                        // the bound position, so it matches the row's current place in the layout.
                        int pos = holder.getLayoutPosition();
                        onCancelItemClickLitener.onItemClick(holder.itemView,1,pos);
                    }
                });
            }else {
                holder.ctv_time.setVisibility(View.GONE);
            }
            holder.tv_waittake_orderNum.setText("实付款：￥"+ordersBean.getPayAmount());
            // unpayDetail 2 hides both buttons, 1 shows pay plus upload proof, and any other value
            // shows pay plus cancel payment; it is final so the click handler below can branch on
            // it.
            final int unpayDetail = ordersBean.getUnpayDetail();
            if(unpayDetail==2){
                holder.tv_order_follow.setVisibility(View.GONE);
                holder.tv_waitpay_cancle.setVisibility(View.GONE);
            }else if(unpayDetail==1){
                holder.tv_order_follow.setVisibility(View.VISIBLE);
                holder.tv_order_follow.setText("  去支付  ");
                holder.tv_waitpay_cancle.setVisibility(View.VISIBLE);
                holder.tv_waitpay_cancle.setText("上传凭证");
            }else{
                holder.tv_order_follow.setVisibility(View.VISIBLE);
                holder.tv_order_follow.setText("  去支付  ");
                holder.tv_waitpay_cancle.setVisibility(View.VISIBLE);
                holder.tv_waitpay_cancle.setText("取消支付");
            }

            // The pay button hands the all-order id to IntentHelper to open the payment dialog.
            holder.tv_order_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentHelper.gotoPayDialog(context, ordersBean.getAllOrderId());
                }
            });
            holder.tv_waitpay_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With unpayDetail 1 the second button uploads proof instead of cancelling,
                    // using the same view and one handler.
                    if(unpayDetail==1){
                        Intent intent = new Intent(context, UploadCertificateActivity_.class);
                        intent.putExtra("AllOrderId",ordersBean.getAllOrderId());
                        // Started for a result with request code 1001 on the activity, so the
                        // upload outcome returns to WaittakeActivity.
                        context.startActivityForResult(intent, 1001);
                    }else{
                        if (onCancelItemClickLitener != null) {
                            // Passes flag 2 so the listener can tell a user cancel from the
                            // timeout call, which passes 1.
                            int pos = holder.getLayoutPosition();
                            onCancelItemClickLitener.onItemClick(holder.itemView, 2, pos);
                        }
                    }
                }
            });
        }


        // Both buttons are hidden first so the logistic and receipt checks below only show the
        // ones that apply to this order.
        if (orderState == 1) {             //  待收货
            holder.tv_waitpay_cancle.setVisibility(View.GONE);
            holder.tv_order_follow.setVisibility(View.GONE);
            holder.tv_waittake_state.setText("待收货");
            holder.tv_waittake_state.setBackgroundResource(R.mipmap.ordertwo);
            holder.tv_waittake_order_info.setVisibility(View.VISIBLE);
            holder.tv_waittake_order_info.setText("查看总订单");
            holder.tv_waittake_order_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentHelper.goToOrderDetail(context, ordersBean.getAllOrderId(), 1);
                }
            });
            // The info line turns green and clickable here; the reset at the top of the method
            // restores the default colour for other states.
            holder.tv_waittake_order_info.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.order_follow_green));
            holder.tv_waittake_orderNum.setText("订单号：" + ordersBean.getSerialNumber());

            // Made visible before the branch so the branches below decide its final state, hiding
            // it again where no action applies.
            holder.tv_order_follow.setVisibility(View.VISIBLE);

            // The literal is compared with equals on the string, so a null logistic id simply
            // falls to the else branch.
            if("2".equals(ordersBean.getLogisticId()) || "13".equals(ordersBean.getLogisticId())){
                // When type is 1 the left button opens order tracking keyed by the serial number;
                // otherwise it stays hidden.
                if(ordersBean.getType() == 1 ){           //该订单是否运单追踪    1：是    0：否
                    holder.tv_waitpay_cancle.setVisibility(View.VISIBLE);
                    holder.tv_waitpay_cancle.setText("订单追踪");
                    holder.tv_waitpay_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, OrderTrackingActivity.class);
                            intent.putExtra("orderId",ordersBean.getSerialNumber());
                            context.startActivity(intent);
                        }
                    });
                }else{
                    holder.tv_waitpay_cancle.setVisibility(View.GONE);
                }
                holder.tv_order_follow.setVisibility(View.VISIBLE);
                holder.tv_order_follow.setText("查看物流");
                holder.tv_order_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LogisticActivity_.class);
                        intent.putExtra("LOGISTIC_ORDERID_INTENT",ordersBean.getSerialNumber());
                        context.startActivity(intent);
                    }
                });
            } else {
                // Without a listed logistic id, receiptType 1 offers extending the receipt period
                // through a confirm dialog.
                if (ordersBean.getReceiptType() == 1) {        //  代收货
                    holder.tv_waitpay_cancle.setVisibility(View.VISIBLE);
                    holder.tv_waitpay_cancle.setText("延长收货");
                    holder.tv_waitpay_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's cancel and close buttons only dismiss; only the confirm
                            // button calls back into the activity.
                            CustomPromptDialog.Builder buil = new CustomPromptDialog.Builder(context);
                            buil.setMessage("确认延长收货？每笔订单只能延长一次", 1);
                            buil.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(context, R.color.gray_textf),new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            buil.setSureButton("确认", R.drawable.button_round_red_bg, ContextCompat.getColor(context, R.color.white),new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Uses fPosition, the position captured at bind time, so the
                                    // activity gets the index this row had when it was bound.
                                    context.setDelayTake(ordersBean.getSerialNumber(),fPosition);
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
                } else {
                    holder.tv_waitpay_cancle.setVisibility(View.GONE);
                }

                // Only isHavePrint 1 gets a confirm-receipt button; any other value hides it.
                if (ordersBean.getIsHavePrint() == 1) {   //  是否完全签收（1不完全2完全）
                    holder.tv_order_follow.setVisibility(View.VISIBLE);
                    holder.tv_order_follow.setText("确认收货");
                    holder.tv_order_follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomPromptDialog.Builder buil = new CustomPromptDialog.Builder(context);
                            buil.setMessage("您是否收到该订单的商品？", 1);
                            buil.setClearButton("未收货", R.drawable.shape_gary_round, ContextCompat.getColor(context, R.color.gray_textf),new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            buil.setSureButton("已收货", R.drawable.button_round_green_bg, ContextCompat.getColor(context, R.color.white),new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Receipt confirmation is delegated to the activity with the
                                    // serial number; the row itself is not changed here.
                                    context.setReceiptConfirm(ordersBean.getSerialNumber());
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
                } else {
                    holder.tv_order_follow.setVisibility(View.GONE);
                }
            }

            //积分订单不显示左侧按钮和查看总订单
            if (ordersBean.getIntegral() == 1) {
                // For points orders this runs after the logistic and receipt checks, overriding
                // whatever they made visible on the left button and the info line.
                holder.tv_waitpay_cancle.setVisibility(View.GONE);
                holder.tv_waittake_order_info.setVisibility(View.GONE);
            }
        }

        // Cancelled state: the left button is only moved from VISIBLE to INVISIBLE, so a GONE
        // value from an earlier binding stays GONE.
        if (orderState == 11) {
            if (holder.tv_waitpay_cancle.getVisibility() == View.VISIBLE) {
                holder.tv_waitpay_cancle.setVisibility(View.INVISIBLE);
            }
            holder.tv_waittake_state.setText("已取消");
            holder.tv_waittake_state.setBackgroundResource(R.mipmap.orderthree);
            holder.tv_waittake_order_info.setVisibility(View.VISIBLE);
            holder.tv_waittake_order_info.setText("");
            holder.tv_waittake_orderNum.setText("已取消订单");
            Logger.e("TAG", "ordersBean" + ordersBean.getAllOrderId());
            // This second setText replaces the line set two statements above, so the row shows the
            // all-order id.
            holder.tv_waittake_orderNum.setText("订单号：" + ordersBean.getAllOrderId());
            holder.tv_order_follow.setVisibility(View.VISIBLE);
            holder.tv_order_follow.setText("再来一单");
            // The reorder handler reads the layout position at click time and reports the whole
            // row view to the listener.
            if (this.mOneItemClickListener != null) {
                holder.tv_order_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOneItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        } else if (orderState == 2 || orderState == 9) {
            // States 2 and 9 share the completed layout: reorder on the right, and a logistics
            // button on the left only for non-points orders with logistic id 2 or 13.
            if (holder.tv_waitpay_cancle.getVisibility() == View.VISIBLE) {
                holder.tv_waitpay_cancle.setVisibility(View.INVISIBLE);
            }
            holder.tv_waittake_state.setText("已完成");
            holder.tv_waittake_state.setBackgroundResource(R.mipmap.orderthree);
            holder.tv_waittake_order_info.setVisibility(View.VISIBLE);
            holder.tv_waittake_order_info.setText("");
            holder.tv_waittake_orderNum.setText("已完成订单");
            holder.tv_order_follow.setVisibility(View.VISIBLE);
            holder.tv_order_follow.setText("再来一单");
            if (this.mOneItemClickListener != null) {
                holder.tv_order_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOneItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            }

            //判断是否积分订单
            if (ordersBean.getIntegral() == 0) {
                // Integral 0 with a listed logistic id shows the logistics button; other logistic
                // ids keep the left slot INVISIBLE so the layout keeps its space.
                if("2".equals(ordersBean.getLogisticId()) || "13".equals(ordersBean.getLogisticId())){
                    holder.tv_waitpay_cancle.setVisibility(View.VISIBLE);
                    holder.tv_waitpay_cancle.setText("查看物流");
                    holder.tv_waitpay_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LogisticActivity_.class);
                            intent.putExtra("LOGISTIC_ORDERID_INTENT",ordersBean.getSerialNumber());
                            context.startActivity(intent);
                        }
                    });
                }else{
                    holder.tv_waitpay_cancle.setVisibility(View.INVISIBLE);
                }
            } else if (ordersBean.getIntegral() == 1) {
                holder.tv_waitpay_cancle.setVisibility(View.INVISIBLE);
                holder.tv_waittake_order_info.setVisibility(View.INVISIBLE);
            }
        }
        // Review-pending state; this starts a new if chain, so it is checked even after the 11 or
        // 2/9 block, though a single state value can match only one.
        if (orderState == 8) {
            if (holder.tv_waitpay_cancle.getVisibility() == View.VISIBLE) {
                holder.tv_waitpay_cancle.setVisibility(View.INVISIBLE);
            }
            holder.tv_waittake_state.setText("待评价");
            holder.tv_waittake_state.setBackgroundResource(R.mipmap.weitpingjia);
            holder.tv_waittake_order_info.setVisibility(View.VISIBLE);
            holder.tv_waittake_order_info.setText(ordersBean.getOrderTip());
            holder.tv_waittake_orderNum.setText("订单号：" + ordersBean.getSerialNumber());
            holder.tv_order_follow.setVisibility(View.VISIBLE);
            holder.tv_order_follow.setText("立即评价");

            // The review button only gets its handler when mOneItemClickListener is set, although
            // the handler opens EvaluationActivity_ directly.
            if (this.mOneItemClickListener != null) {
                holder.tv_order_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EvaluationActivity_.class);
                        // Reads the list again at click time using the index captured at bind
                        // time.
                        intent.putExtra("orderId", list.get(fPosition).getSerialNumber());
                        context.startActivity(intent);
                    }
                });
            }
            // Same left-button rules as the completed state: logistics for non-points orders with
            // logistic id 2 or 13, hidden otherwise, and points orders also hide the info line.
            if (ordersBean.getIntegral() == 0) {
                if("2".equals(ordersBean.getLogisticId()) || "13".equals(ordersBean.getLogisticId())){
                    holder.tv_waitpay_cancle.setVisibility(View.VISIBLE);
                    holder.tv_waitpay_cancle.setText("查看物流");
                    holder.tv_waitpay_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LogisticActivity_.class);
                            intent.putExtra("LOGISTIC_ORDERID_INTENT",ordersBean.getSerialNumber());
                            context.startActivity(intent);
                        }
                    });
                }else{
                    holder.tv_waitpay_cancle.setVisibility(View.INVISIBLE);
                }
            } else if (ordersBean.getIntegral() == 1) {
                holder.tv_waitpay_cancle.setVisibility(View.INVISIBLE);
                holder.tv_waittake_order_info.setVisibility(View.INVISIBLE);
            }
        } else if (orderState == 4) {
            // Deposit-pending state shows the deposit amount and a pay button that opens
            // PaymentActivity_ with the serial number and amount.
            holder.tv_waittake_state.setText("待付定金");
            holder.tv_waittake_state.setBackgroundResource(R.mipmap.orderone);
            holder.tv_waittake_order_info.setVisibility(View.VISIBLE);
            holder.tv_waittake_order_info.setText(ordersBean.getOrderTip());
            holder.tv_waittake_orderNum.setText("定金：￥" + ordersBean.getPayAmount());
            // The cancel button check only moves it from VISIBLE to INVISIBLE. A cancel button
            // left GONE by an earlier binding stays GONE here.
            if (holder.tv_waitpay_cancle.getVisibility() == View.VISIBLE) {
                holder.tv_waitpay_cancle.setVisibility(View.INVISIBLE);
            }
            // tv_order_follow is made visible whether it was INVISIBLE or GONE, so a state left by
            // the pending-payment or receipt branches does not carry over into this deposit row.
            if (holder.tv_order_follow.getVisibility() != View.VISIBLE) {
                holder.tv_order_follow.setVisibility(View.VISIBLE);
            }
            holder.tv_order_follow.setText("  去支付  ");
            holder.tv_order_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike state 0, which uses IntentHelper with the all-order id, this starts
                    // PaymentActivity_ with the serial number as order_id.
                    Intent intent = new Intent(context, PaymentActivity_.class);
                    intent.putExtra("order_id", ordersBean.getSerialNumber());
                    intent.putExtra("total_price", ordersBean.getPayAmount());
                    context.startActivity(intent);
                }
            });
        } else if (orderState == 5) {
            // Deposit-paid state has no action, so both buttons that are VISIBLE become INVISIBLE
            // and keep their layout space.
            holder.tv_waittake_state.setText("已付定金");
            holder.tv_waittake_state.setBackgroundResource(R.mipmap.orderone);
            holder.tv_waittake_order_info.setVisibility(View.VISIBLE);
            holder.tv_waittake_order_info.setText(ordersBean.getOrderTip());
            holder.tv_waittake_orderNum.setText("订单号：" + ordersBean.getSerialNumber());
            // Only VISIBLE buttons are changed; a GONE button from an earlier binding stays GONE.
            if (holder.tv_waitpay_cancle.getVisibility() == View.VISIBLE) {
                holder.tv_waitpay_cancle.setVisibility(View.INVISIBLE);
            }
            if (holder.tv_order_follow.getVisibility() == View.VISIBLE) {
                holder.tv_order_follow.setVisibility(View.INVISIBLE);
            }
        } else if (orderState == 6) {
            // Balance-pending state shows the remaining amount and a pay-balance button with the
            // same payment extras as the deposit branch.
            holder.tv_waittake_state.setText("待付尾款");
            holder.tv_waittake_state.setBackgroundResource(R.mipmap.orderone);
            holder.tv_waittake_order_info.setVisibility(View.VISIBLE);
            holder.tv_waittake_order_info.setText(ordersBean.getOrderTip());
            holder.tv_waittake_orderNum.setText("尾款：￥" + ordersBean.getPayAmount());

            // Set unconditionally here, so even a GONE left button becomes INVISIBLE.
            holder.tv_waitpay_cancle.setVisibility(View.INVISIBLE);
            holder.tv_order_follow.setVisibility(View.VISIBLE);
            holder.tv_order_follow.setText("支付尾款");
            holder.tv_order_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PaymentActivity_.class);
                    intent.putExtra("order_id", ordersBean.getSerialNumber());
                    intent.putExtra("total_price", ordersBean.getPayAmount());
                    context.startActivity(intent);
                }
            });
        }

        //点击条目查看订单信息
        if(onItemviewClickLitener != null) {
            // Clicking the row's detail area reports the current layout position; rows bound
            // before the listener was set keep no handler.
            holder.rl_waittake_detail_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemviewClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

        // Thumbnail size is one sixth of the screen width, so on a 1080-pixel-wide display each
        // image is 180 by 180.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        List<String> picList = ordersBean.getPictures();
        // Cleared on every binding so a reused row does not keep images from its previous order.
        holder.ll_waittake_pic.removeAllViews();
        // A null picture list leaves the strip empty and does not touch the ellipsis or memo
        // visibility.
        if (picList != null) {
            // With exactly one picture the memo text is shown beside it and the ellipsis is
            // hidden.
            if (picList.size() == 1){
                if (holder.iv_ellipsis.getVisibility() == View.VISIBLE){
                    holder.iv_ellipsis.setVisibility(View.INVISIBLE);
                }
                if (holder.tv_waittake_memo.getVisibility() == View.INVISIBLE){
                    // Only INVISIBLE is switched to VISIBLE; a memo that is GONE stays GONE.
                    holder.tv_waittake_memo.setVisibility(View.VISIBLE);
                }
                holder.tv_waittake_memo.setText(ordersBean.getMemo());
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                simpleDraweeView.setPadding(1,1,1,1);
                simpleDraweeView.setBackgroundResource(R.drawable.img_bg);
                simpleDraweeView.setImageURI(Uri.parse(picList.get(0)));
                // Each thumbnail is square with a 10-pixel left margin and a 1-pixel padding
                // around the image over its background.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/6 , width/6);
                params.leftMargin = 10;
                simpleDraweeView.setLayoutParams(params);
                holder.ll_waittake_pic.addView(simpleDraweeView);
            }else if (picList.size() > 4){
                if (holder.iv_ellipsis.getVisibility() == View.INVISIBLE){
                    holder.iv_ellipsis.setVisibility(View.VISIBLE);
                }
                if (holder.tv_waittake_memo.getVisibility() == View.VISIBLE){
                    holder.tv_waittake_memo.setVisibility(View.INVISIBLE);
                }
                // Fixed at four, so an order with 7 pictures shows indexes 0 to 3.
                for (int i = 0;i < 4;i ++){
                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                    simpleDraweeView.setPadding(1,1,1,1);
                    simpleDraweeView.setBackgroundResource(R.drawable.img_bg);
                    simpleDraweeView.setImageURI(Uri.parse(picList.get(i)));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/6 , width/6);
                    params.leftMargin = 10;
                    simpleDraweeView.setLayoutParams(params);
                    holder.ll_waittake_pic.addView(simpleDraweeView);
                }
            }else {
                // Zero or two to four pictures: every picture is shown, and both the ellipsis and
                // the memo are hidden.
                if (holder.iv_ellipsis.getVisibility() == View.VISIBLE){
                    holder.iv_ellipsis.setVisibility(View.INVISIBLE);
                }
                if (holder.tv_waittake_memo.getVisibility() == View.VISIBLE){
                    holder.tv_waittake_memo.setVisibility(View.INVISIBLE);
                }
                // An empty list runs no iterations, leaving the strip empty with the ellipsis and
                // memo hidden.
                for (int i = 0;i < picList.size();i ++){
                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                    simpleDraweeView.setPadding(1,1,1,1);
                    simpleDraweeView.setBackgroundResource(R.drawable.img_bg);
                    simpleDraweeView.setImageURI(Uri.parse(picList.get(i)));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/6 , width/6);
                    params.leftMargin = 10;
                    simpleDraweeView.setLayoutParams(params);
                    holder.ll_waittake_pic.addView(simpleDraweeView);
                }
            }
        }
    }
    @Override
    public int getItemCount() {
        // Both sides of the condition give the list size, so an empty list yields 0 rows.
        return list.size() != 0 ? list.size() : 0;
    }
    /**
     * Holds the row's views looked up once at creation so bindings reuse them instead of searching
     * the layout again.
     */
    class MyViewHolder extends ViewWrapper<View> {
        TextView tv_waittake_state;
        CountdownTimeView ctv_time;
        TextView tv_waittake_order_info;
        /**
         * Text colours read from the layout when the holder is made, used to undo the green
         * recolouring of state 1 when the row is reused.
         */
        ColorStateList defaultInfoColors;
        TextView tv_waittake_orderNum;
        RelativeLayout rl_waittake_detail_enter;
        TextView tv_waitpay_cancle;
        TextView tv_order_follow;
        ImageView iv_ellipsis;
        TextView tv_waittake_memo;
        LinearLayout ll_waittake_pic;

        /**
         * Looks up each child view by id from the inflated row; the casts assume the layout uses
         * these view types for these ids.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_waittake_state = (TextView) itemView.findViewById(R.id.tv_waittake_order_state);
            ctv_time = (CountdownTimeView) itemView.findViewById(R.id.ctv_time);
            tv_waittake_order_info = (TextView) itemView.findViewById(R.id.tv_waittake_order_info);
            // Must run after the info view lookup and before any binding changes its colour, so it
            // records the layout's own colours.
            defaultInfoColors = tv_waittake_order_info.getTextColors();
            tv_waittake_orderNum = (TextView) itemView.findViewById(R.id.tv_waittake_order_num);
            tv_waitpay_cancle = (TextView) itemView.findViewById(R.id.tv_waitpay_order_cancle);
            rl_waittake_detail_enter = (RelativeLayout) itemView.findViewById(R.id.rl_waittake_detail_enter);
            tv_order_follow = (TextView) itemView.findViewById(R.id.tv_waittake_order_follow);
            iv_ellipsis = (ImageView) itemView.findViewById(R.id.iv_waittake_ellipsis);
            tv_waittake_memo = (TextView) itemView.findViewById(R.id.tv_waittake_memo_item);
            ll_waittake_pic =(LinearLayout)itemView.findViewById(R.id.ll_waittake_pic);
        }
    }
}
