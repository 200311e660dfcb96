/*
 * Lists return requests as cards that show a status badge and message, the order id, and
 * thumbnails of the returned goods. Binding picks the badge image, texts and the logistics button
 * from the request status. It wires the card to open RefundDetailActivity_ with the whole order
 * entity and rebuilds the thumbnail strip from the order's goods list. Only status 1 shows the
 * button, which opens ChooseLogisticsActivity_ with the order id. Both activities are started from
 * the context given to the constructor.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ChooseLogisticsActivity_;
import com.melsania.fresh.activity.RefundDetailActivity_;
import com.melsania.fresh.bean.JsonBean.GetReturnCommodityOrder;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 退货的Refundorder的适配器
 */

public class RefundorderAdapter extends RecyclerView.Adapter<RefundorderAdapter.MyViewHolder> {
    /**
     * Used for inflating rows, reading the window size and starting both activities.
     */
    private Context context;
    private List<GetReturnCommodityOrder.BodyEntity.OrdersEntity> list;
    public RefundorderAdapter(Context context, List<GetReturnCommodityOrder.BodyEntity.OrdersEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each return card reuses the waittake_item layout.
        View view = LayoutInflater.from(context).inflate(R.layout.waittake_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GetReturnCommodityOrder.BodyEntity.OrdersEntity ordersEntity = list.get(position);
        //判断退货的状态
        //未审批
        if (ordersEntity.getStatus() == 0){
            holder.tv_waittake_order_state.setBackgroundResource(R.mipmap.orderone);
            holder.tv_waittake_order_state.setText("审核中");
            holder.tv_waittake_order_info.setText("正在审核，请您耐心等待...");
            holder.tv_waittake_order_num.setText("订单号："+ordersEntity.getId());
            // The cancel view is invisible in every handled status, and the follow view is visible
            // only in status 1.
            holder.tv_waittake_order_follow.setVisibility(View.INVISIBLE);
            holder.tv_waitpay_order_cancle.setVisibility(View.INVISIBLE);
            //退货中
        } else if (ordersEntity.getStatus() == 1){
            holder.tv_waittake_order_state.setBackgroundResource(R.mipmap.ordertwo);
            holder.tv_waittake_order_state.setText("退货中");
            holder.tv_waittake_order_info.setText("您的申请已通过，请填写退货物流信息...");
            holder.tv_waittake_order_num.setText("订单号："+ordersEntity.getId());
            holder.tv_waittake_order_follow.setVisibility(View.VISIBLE);
            holder.tv_waitpay_order_cancle.setVisibility(View.INVISIBLE);
            holder.tv_waittake_order_follow.setText("填写物流");
            // Only this status attaches a listener; a recycled holder keeps it, but the other
            // handled statuses make the view invisible, so it takes no taps.
            holder.tv_waittake_order_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ChooseLogisticsActivity_.class);
                    // The order id travels under the LOGISTIC_ORDERID_INTENT key, so the receiving
                    // screen has to read that key.
                    intent.putExtra("LOGISTIC_ORDERID_INTENT",ordersEntity.getId());
                    context.startActivity(intent);
                }
            });
            //被拒绝
        }else if (ordersEntity.getStatus() == 2){
            holder.tv_waittake_order_state.setBackgroundResource(R.mipmap.orderfour);
            holder.tv_waittake_order_state.setText("被拒绝");
            // A rejected request shows the text from getAuditPerson as its message, or an empty
            // message when that text is empty.
            if(StringUtils.isEmpty(ordersEntity.getAuditPerson())){
                holder.tv_waittake_order_info.setText("");
            }else {
                holder.tv_waittake_order_info.setText(""+ordersEntity.getAuditPerson());
            }
            holder.tv_waittake_order_num.setText("订单号："+ordersEntity.getId());
            holder.tv_waittake_order_follow.setVisibility(View.INVISIBLE);
            holder.tv_waitpay_order_cancle.setVisibility(View.INVISIBLE);
            //已退货
        }else if (ordersEntity.getStatus() == 3){
            holder.tv_waittake_order_state.setBackgroundResource(R.mipmap.orderthree);
            holder.tv_waittake_order_state.setText("已退货");
            // With no text from getAuditPerson the message wraps getEndTime in a fixed returned-on
            // sentence; otherwise that text is shown as it is.
            if(StringUtils.isEmpty(ordersEntity.getAuditPerson())){
                holder.tv_waittake_order_info.setText("已于"+ordersEntity.getEndTime()+"退货");
            }else {
                holder.tv_waittake_order_info.setText(ordersEntity.getAuditPerson());
            }
            holder.tv_waittake_order_num.setText("订单号："+ordersEntity.getId());
            holder.tv_waittake_order_follow.setVisibility(View.INVISIBLE);
            holder.tv_waitpay_order_cancle.setVisibility(View.INVISIBLE);
        }

        //订单详情界面跳转
        holder.rl_waittake_detail_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RefundDetailActivity_.class);
                // The whole entity goes in as an extra, so its class has to be a type putExtra
                // accepts, such as Serializable or Parcelable.
                intent.putExtra("refund_detail_entity_intent",ordersEntity);
                context.startActivity(intent);
            }
        });

        //得到屏幕的宽高
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Thumbnails are square, one sixth of the display width: on a 1080-pixel-wide display each
        // is 180 by 180 pixels.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        //照片的显示
        List<GetReturnCommodityOrder.BodyEntity.OrdersEntity.CommoditysEntity> commoditysEntityList = ordersEntity.getCommoditys();
        //先remove，再添加
        holder.ll_waittake_pic.removeAllViews();

        // A null goods list leaves the strip empty and the ellipsis and name views as they were.
        if (commoditysEntityList != null) {
            //商品一件
            if (commoditysEntityList.size() == 1) {
                //判断输出多少个「。。。」
                if (holder.iv_waittake_ellipsis.getVisibility() == View.VISIBLE) {
                    // With one item the ellipsis is hidden and the item's name is shown beside its
                    // single thumbnail. The checks before each call only skip the call when the
                    // view is already in the target state.
                    holder.iv_waittake_ellipsis.setVisibility(View.INVISIBLE);
                }
                if (holder.tv_waittake_memo_item.getVisibility() == View.INVISIBLE) {
                    holder.tv_waittake_memo_item.setVisibility(View.VISIBLE);
                }
                holder.tv_waittake_memo_item.setText(commoditysEntityList.get(0).getName());
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                simpleDraweeView.setBackgroundResource(R.drawable.img_bg);
                simpleDraweeView.setImageURI(Uri.parse(commoditysEntityList.get(0).getPic()));
                // leftMargin 8 and padding 1 are raw pixels, not dp, so the spacing varies with
                // screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 6, width / 6);
                params.leftMargin = 8;
                simpleDraweeView.setLayoutParams(params);
                simpleDraweeView.setPadding(1, 1, 1, 1);
                holder.ll_waittake_pic.addView(simpleDraweeView);

            }
            //商品多于4件
            else if (commoditysEntityList.size() > 4) {
                //判断输出多少个「。。。」
                if (holder.iv_waittake_ellipsis.getVisibility() == View.INVISIBLE) {
                    holder.iv_waittake_ellipsis.setVisibility(View.VISIBLE);
                }
                if (holder.tv_waittake_memo_item.getVisibility() == View.VISIBLE) {
                    holder.tv_waittake_memo_item.setVisibility(View.INVISIBLE);
                }

                // Above four items only the first four thumbnails are added and the ellipsis shows
                // that more exist, while the name view is hidden; a nine-item order shows items 0
                // to 3.
                for (int j = 0; j < 4; j++) {
                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                    simpleDraweeView.setBackgroundResource(R.drawable.img_bg);
                    simpleDraweeView.setImageURI(Uri.parse(commoditysEntityList.get(j).getPic()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 6, width / 6);
                    params.leftMargin = 8;
                    simpleDraweeView.setLayoutParams(params);
                    simpleDraweeView.setPadding(1, 1, 1, 1);
                    holder.ll_waittake_pic.addView(simpleDraweeView);
                }
            }
            //商品4件以下
            else {

                //判断输出多少个「。。。」
                if (holder.iv_waittake_ellipsis.getVisibility() == View.VISIBLE) {
                    // Reached for 0, 2, 3 or 4 items: the ellipsis and the name view are both
                    // hidden, and the loop adds one thumbnail per item, none for an empty list.
                    holder.iv_waittake_ellipsis.setVisibility(View.INVISIBLE);
                }
                if (holder.tv_waittake_memo_item.getVisibility() == View.VISIBLE) {
                    holder.tv_waittake_memo_item.setVisibility(View.INVISIBLE);
                }

                for (int k = 0; k < commoditysEntityList.size(); k++) {
                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                    simpleDraweeView.setBackgroundResource(R.drawable.img_bg);
                    simpleDraweeView.setImageURI(Uri.parse(commoditysEntityList.get(k).getPic()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 6, width / 6);
                    params.leftMargin = 8;
                    simpleDraweeView.setLayoutParams(params);
                    simpleDraweeView.setPadding(1, 1, 1, 1);
                    holder.ll_waittake_pic.addView(simpleDraweeView);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Equal to list.size() in every case.
        return list.size() != 0 ? list.size() : 0;
    }

    /**
     * Caches the card's child views; ViewWrapper has to be a RecyclerView.ViewHolder type for this
     * adapter's generic bound to compile.
     */
    public class MyViewHolder extends ViewWrapper {
        private TextView tv_waittake_order_state;//订单状态
        private TextView tv_waittake_order_info;//订单状态info
        private TextView tv_waittake_order_num;//订单号
        private TextView tv_waitpay_order_cancle;//取消订单
        private RelativeLayout rl_waittake_detail_enter;//点击进入订单的详情
        private TextView tv_waittake_order_follow;//填写物流
        private ImageView iv_waittake_ellipsis;//菜单省略号图标
        private TextView tv_waittake_memo_item;//单件商品名称
        private LinearLayout ll_waittake_pic;//订单的图片集合

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_waittake_order_state = (TextView) itemView.findViewById(R.id.tv_waittake_order_state);
            tv_waittake_order_info = (TextView) itemView.findViewById(R.id.tv_waittake_order_info);
            tv_waittake_order_num = (TextView) itemView.findViewById(R.id.tv_waittake_order_num);
            tv_waitpay_order_cancle = (TextView) itemView.findViewById(R.id.tv_waitpay_order_cancle);
            rl_waittake_detail_enter = (RelativeLayout) itemView.findViewById(R.id.rl_waittake_detail_enter);
            tv_waittake_order_follow = (TextView) itemView.findViewById(R.id.tv_waittake_order_follow);
            iv_waittake_ellipsis = (ImageView) itemView.findViewById(R.id.iv_waittake_ellipsis);
            tv_waittake_memo_item = (TextView) itemView.findViewById(R.id.tv_waittake_memo_item);
            ll_waittake_pic = (LinearLayout) itemView.findViewById(R.id.ll_waittake_pic);
        }
    }
}
