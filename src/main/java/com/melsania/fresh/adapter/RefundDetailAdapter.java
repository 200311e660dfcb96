/*
 * Renders one return order as a list: a header with the return's status, a row per returned item,
 * and a footer with refund amount and order time. The header is at position 0 and the footer right
 * after the last item, so item rows read list index position - 1 and the count adds two to the
 * item count. Every bind reads the status from the shared order entity. The status decides the
 * header texts and icon, which header parts show, and whether the footer shows. The header's phone
 * view dials a fixed number through IntentHelper.
 */
package com.melsania.fresh.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetReturnCommodityOrder;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RefundDetailAdapter extends RecyclerView.Adapter<RefundDetailAdapter.MyViewHolder> {

    /**
     * These type codes come from getItemViewType and are stored in each holder's viewTyype field
     * to pick views at creation and at binding.
     */
    private static final int IS_HEADER = 2;
    private static final int IS_NORMAL = 1;
    private static final int IS_FOOTER = 3;

    private Context context;
    private List<GetReturnCommodityOrder.BodyEntity.OrdersEntity.CommoditysEntity> list;
    private GetReturnCommodityOrder.BodyEntity.OrdersEntity ordersEntity;

    public RefundDetailAdapter(Context context, List<GetReturnCommodityOrder.BodyEntity.OrdersEntity.CommoditysEntity> list, GetReturnCommodityOrder.BodyEntity.OrdersEntity ordersEntity) {
        this.context = context;
        this.list = list;
        this.ordersEntity = ordersEntity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each type inflates its own layout. An unknown type code would yield null, but
        // getItemViewType only returns these three.
        return viewType == IS_HEADER ? new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.refund_detail_head_view, parent, false), IS_HEADER) :
                viewType == IS_NORMAL ? new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.refund_detail_item_view, parent, false), IS_NORMAL) :
                        viewType == IS_FOOTER ? new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.refund_detail_foot_view, parent, false), IS_FOOTER) : null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        int status = ordersEntity.getStatus();//退货单状态(0:待审核，1：退货中,2,审核未通过,3:已退货)
        // The header depends only on the order's status. A status outside 0 to 3 leaves the header
        // views as the layout or an earlier bind left them.
        if (holder.viewTyype == IS_HEADER) {

            // Pending review: the prompt, phone and logistics views are hidden, and the review
            // icon and text are shown with the order id.
            if (status == 0) {
                holder.tv_refunddetail_prompt.setVisibility(View.GONE);
                holder.tv_refunddetail_phone.setVisibility(View.GONE);
                holder.tv_refunddetail_logistics.setVisibility(View.GONE);
                holder.tv_refunddetail_state.setText("审核中");
                holder.iv_refunddetail_state.setImageResource(R.mipmap.refund_check);
                holder.tv_refunddetail_ordernum.setText("订单号：" + ordersEntity.getId());
            } else if (status == 1) {
                holder.tv_refunddetail_prompt.setVisibility(View.GONE);
                holder.tv_refunddetail_phone.setVisibility(View.GONE);
                holder.tv_refunddetail_state.setText("退货中");
                holder.iv_refunddetail_state.setImageResource(R.mipmap.refund_car);
                holder.tv_refunddetail_ordernum.setText("订单号：" + ordersEntity.getId());
            } else if (status == 2) {
                // Rejected: the phone prompt is shown, and the block with the reject reason
                // becomes visible.
                holder.tv_refunddetail_prompt.setVisibility(View.VISIBLE);
                holder.tv_refunddetail_phone.setVisibility(View.VISIBLE);
                holder.tv_refunddetail_phone.setText("4000-000-000");
                holder.tv_refunddetail_logistics.setVisibility(View.GONE);
                holder.tv_refunddetail_state.setText("被拒绝");
                holder.iv_refunddetail_state.setImageResource(R.mipmap.refund_refused);
                holder.tv_refunddetail_ordernum.setText("订单号：" + ordersEntity.getId());
                holder.tv_refunddetail_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Casting context to Activity means the adapter must get an Activity
                        // context, or tapping the number throws ClassCastException.
                        IntentHelper.goToCallPhone((Activity) context,"4000-000-000");
                    }
                });
                holder.ll_reject_content.setVisibility(View.VISIBLE);
                holder.line_blow_reject_content.setVisibility(View.VISIBLE);
                // Falls back to "无" when StringUtils.isEmpty reports the refuse content empty, so
                // the reason line is never blank.
                String rejectContent ="无";
                if (!StringUtils.isEmpty(ordersEntity.getRefuseContent())){
                    rejectContent = ordersEntity.getRefuseContent();
                }
                holder.tv_reject_content.setText(rejectContent);

            } else if (status == 3) {
                // Completed: shows the same phone prompt as the rejected case, without touching
                // the logistics view or the reject block.
                holder.tv_refunddetail_prompt.setVisibility(View.VISIBLE);
                holder.tv_refunddetail_phone.setVisibility(View.VISIBLE);
                holder.tv_refunddetail_phone.setText("4000-000-000");
                holder.tv_refunddetail_state.setText("已退货");
                holder.iv_refunddetail_state.setImageResource(R.mipmap.refund_complete);
                holder.tv_refunddetail_ordernum.setText("订单号：" + ordersEntity.getId());
                holder.tv_refunddetail_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentHelper.goToCallPhone((Activity) context,"4000-000-000");
                    }
                });
            }

        } else if (holder.viewTyype == IS_NORMAL) {

            // Item rows sit one after the header, so position 1 binds list index 0 and the last
            // item sits at position list.size().
            holder.sv_refunddetail_item.setImageURI(Uri.parse(list.get(position - 1).getPic()));
            holder.tv_refunddetail_goodsname.setText(list.get(position - 1).getName());
            holder.tv_refunddetail_price.setText("￥" + list.get(position - 1).getPrice());
            // Quantity is shown as unit name, then "x", then count. For example, unit "box" with
            // count 3 gives "boxx3".
            holder.tv_refunddetail_goodsnum.setText(list.get(position - 1).getUnitName() + "x" + list.get(position - 1).getCount());
        } else if (holder.viewTyype == IS_FOOTER) {
            // Pending and rejected returns hide the whole footer. In-return and completed ones
            // show the refund amount and order time. Any other status leaves the footer unchanged.
            if (status == 0 || status == 2) {
                holder.ll_refunddetail_foot.setVisibility(View.GONE);
            } else if (status == 1 || status == 3) {
                holder.ll_refunddetail_foot.setVisibility(View.VISIBLE);
                holder.tv_refunddetail_money_foot.setText("￥" + ordersEntity.getReturnPrice());
                holder.tv_refunddetail_downtime_foot.setText("下单时间：" + ordersEntity.getDownTime());
            }


        }


    }


    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so neither header nor footer appears. Three items give 5
        // rows: header at 0, items at 1 to 3, footer at 4.
        return list.size()!=0 ? list.size() + 2 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position is list.size() + 1, which is the last index when the count is
        // list.size() + 2.
        return position == 0 ? IS_HEADER : position == list.size() + 1 ? IS_FOOTER : IS_NORMAL;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the type the holder was created for; onBindViewHolder branches on it rather than
         * on position.
         */
        int viewTyype;

        private TextView tv_refunddetail_state;
        private ImageView iv_refunddetail_state;
        private TextView tv_refunddetail_ordernum;
        private TextView tv_refunddetail_logistics;
        private TextView tv_refunddetail_prompt;
        private TextView tv_refunddetail_phone;
        private TextView tv_reject_content;
        private LinearLayout ll_reject_content;
        private View line_blow_reject_content;
        private SimpleDraweeView sv_refunddetail_item;
        private TextView tv_refunddetail_goodsname;
        private TextView tv_refunddetail_goodsnum;
        private TextView tv_refunddetail_price;
        private LinearLayout ll_refunddetail_foot;
        private TextView tv_refunddetail_money_foot;
        private TextView tv_refunddetail_downtime_foot;
        private Button btn_refunddetail_logistics;

        /**
         * Looks up only the views of its own type and leaves the others null, so a holder must be
         * bound through the branch that matches viewTyype.
         */
        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewTyype = viewType;
            if (viewType == IS_HEADER) {
                tv_refunddetail_state = itemView.findViewById(R.id.tv_refunddetail_state);
                iv_refunddetail_state = itemView.findViewById(R.id.iv_refunddetail_state);
                tv_refunddetail_ordernum = itemView.findViewById(R.id.tv_refunddetail_ordernum);
                tv_refunddetail_logistics = itemView.findViewById(R.id.tv_refunddetail_logistics);
                tv_refunddetail_prompt = itemView.findViewById(R.id.tv_refunddetail_prompt);
                tv_refunddetail_phone = itemView.findViewById(R.id.tv_refunddetail_phone);
                tv_reject_content=itemView.findViewById(R.id.tv_reject_content);
                ll_reject_content=itemView.findViewById(R.id.ll_reject_content);
                line_blow_reject_content=itemView.findViewById(R.id.line_blow_reject_content);
            } else if (viewType == IS_NORMAL) {
                sv_refunddetail_item = itemView.findViewById(R.id.sv_refunddetail_item);
                tv_refunddetail_goodsname = itemView.findViewById(R.id.tv_refunddetail_goodsname);
                tv_refunddetail_goodsnum = itemView.findViewById(R.id.tv_refunddetail_goodsnum);
                tv_refunddetail_price = itemView.findViewById(R.id.tv_refunddetail_price);
            } else if (viewType == IS_FOOTER) {
                ll_refunddetail_foot = itemView.findViewById(R.id.ll_refunddetail_foot);
                tv_refunddetail_money_foot = itemView.findViewById(R.id.tv_refunddetail_money_foot);
                tv_refunddetail_downtime_foot = itemView.findViewById(R.id.tv_refunddetail_downtime_foot);
                btn_refunddetail_logistics = itemView.findViewById(R.id.btn_refunddetail_logistics);
            }

        }
    }

}
