/*
 * Binds chain orders to rows that show the serial number, a strip of up to four product pictures
 * and, depending on the mode set by setType, a refund-review footer. Mode 1 hides the footer. Mode
 * 2 shows it and uses the order state parsed from getOrderStateText to choose what it holds:
 * approve and refuse buttons for state 3, or an auditor, a time and a coloured result for states 4
 * and 5. Row, approve and refuse taps go to three separate callbacks, each given the bound
 * position.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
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
import com.melsania.fresh.bean.OrdersBean;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ChainorderAdapter extends RecyclerView.Adapter<ChainorderAdapter.MyHolder> {

    private Context context;
    private List<OrdersBean> list;
    private OnItemviewClickLitener onItemviewClickLitener;
    private OnApproveItemClickLitener onApproveItemClickLitener;
    private OnRefuseItemClickLitener onRefuseItemClickLitener;
    /**
     * Display mode, checked for 1 or 2 in onBindViewHolder. It defaults to 0, where neither branch
     * runs and only the order number, row click and pictures are bound. Call setType before items
     * are bound, or notify afterwards.
     */
    private int type;

    public ChainorderAdapter(Context context, List<OrdersBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.chainorder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final OrdersBean ordersBean = list.get(position);
        String orderStatetext = ordersBean.getOrderStateText();
        // StringUtils.toInt converts the state text into the numeric codes compared below.
        int orderState = StringUtils.toInt(orderStatetext);
        holder.tv_chainorder_num.setText("订单号：" + ordersBean.getSerialNumber());
        if (type == 1) {
            holder.bottom_layout.setVisibility(View.GONE);
            holder.tv_chainrefund_refuse.setVisibility(View.INVISIBLE);
            holder.tv_chainrefund_approve.setVisibility(View.INVISIBLE);
            holder.tv_chainrefund_state.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            holder.bottom_layout.setVisibility(View.VISIBLE);
            // State 3 is the pending case. Auditor and time are cleared and the state label is
            // removed, so a recycled row shows none of another order's review result, and the
            // button row is shown.
            if (orderState == 3) {
                holder.tv_chainrefund_person.setText("");
                holder.tv_chainorder_time.setText("");
                holder.tv_chainrefund_state.setVisibility(View.GONE);
                holder.btn_layout.setVisibility(View.VISIBLE);
            } else if (orderState == 4) {
                holder.tv_chainrefund_person.setText("审核人：" + ordersBean.getAuditPerson());
                holder.tv_chainorder_time.setText(ordersBean.getTime());
                holder.tv_chainrefund_state.setVisibility(View.VISIBLE);
                holder.tv_chainrefund_state.setTextColor(ContextCompat.getColor(context, R.color.green_21b));
                holder.tv_chainrefund_state.setText("已批准");
                holder.btn_layout.setVisibility(View.GONE);
            } else if (orderState == 5) {
                holder.tv_chainrefund_person.setText("审核人：" + ordersBean.getAuditPerson());
                holder.tv_chainorder_time.setText(ordersBean.getTime());
                holder.tv_chainrefund_state.setVisibility(View.VISIBLE);
                holder.tv_chainrefund_state.setTextColor(ContextCompat.getColor(context, R.color.order_follow_red));
                holder.tv_chainrefund_state.setText("已拒绝");
                holder.btn_layout.setVisibility(View.GONE);
            }

            // Approve and refuse handlers are set only in mode 2, and only if the matching
            // callback was registered before binding.
            if (onApproveItemClickLitener != null) {
                holder.tv_chainrefund_approve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onApproveItemClickLitener.onItemClick(v, position);
                    }
                });
            }

            if (onRefuseItemClickLitener!=null){
                holder.tv_chainrefund_refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefuseItemClickLitener.onItemClick(v, position);
                    }
                });
            }
        }
        if (onItemviewClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemviewClickLitener.onItemClick(v, position);
                }
            });
        }
        // Picture sizes follow the display width in pixels. Each image is a square of width / 6
        // with a 10-pixel left margin, so on a 1080-pixel-wide display each is 180 by 180 and four
        // images take 4 × (180 + 10) = 760 pixels.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        List<String> picList = ordersBean.getPictures();
        // The strip is cleared first because holders are reused; without this, pictures from
        // orders bound earlier would pile up in the same row.
        holder.ll_chainorder_pic.removeAllViews();
        if (picList != null) {
            // With one picture, the memo text is shown beside it and the ellipsis is hidden.
            if (picList.size() == 1) {
                holder.iv_chainorder_ellipsis.setVisibility(View.INVISIBLE);
                holder.tv_chainorder_item.setVisibility(View.VISIBLE);
                holder.tv_chainorder_item.setText(ordersBean.getMemo());
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                // A 1-pixel padding over the img_bg background leaves the background visible as a
                // thin frame around the picture.
                simpleDraweeView.setPadding(1, 1, 1, 1);
                simpleDraweeView.setBackgroundResource(R.drawable.img_bg);
                simpleDraweeView.setImageURI(Uri.parse(picList.get(0)));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 6, width / 6);
                params.leftMargin = 10;
                simpleDraweeView.setLayoutParams(params);
                holder.ll_chainorder_pic.addView(simpleDraweeView);
            } else if (picList.size() > 4) {
                holder.iv_chainorder_ellipsis.setVisibility(View.VISIBLE);
                holder.tv_chainorder_item.setVisibility(View.INVISIBLE);
                for (int i = 0; i < 4; i++) {
                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                    simpleDraweeView.setPadding(1, 1, 1, 1);
                    simpleDraweeView.setBackgroundResource(R.drawable.img_bg);
                    simpleDraweeView.setImageURI(Uri.parse(picList.get(i)));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 6, width / 6);
                    params.leftMargin = 10;
                    simpleDraweeView.setLayoutParams(params);
                    holder.ll_chainorder_pic.addView(simpleDraweeView);
                }
            } else {
                // Two to four pictures, or an empty list, land here: all pictures are shown and
                // the memo and ellipsis are hidden. An empty list leaves the strip blank.
                holder.iv_chainorder_ellipsis.setVisibility(View.INVISIBLE);
                holder.tv_chainorder_item.setVisibility(View.INVISIBLE);
                for (int i = 0; i < picList.size(); i++) {
                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                    simpleDraweeView.setPadding(1, 1, 1, 1);
                    simpleDraweeView.setBackgroundResource(R.drawable.img_bg);
                    simpleDraweeView.setImageURI(Uri.parse(picList.get(i)));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 6, width / 6);
                    params.leftMargin = 10;
                    simpleDraweeView.setLayoutParams(params);
                    holder.ll_chainorder_pic.addView(simpleDraweeView);
                }
            }
        } else {
            // With no picture list, a fixed product-description placeholder replaces the memo, and
            // the ellipsis keeps its previous visibility.
            holder.tv_chainorder_item.setVisibility(View.VISIBLE);
            holder.tv_chainorder_item.setText("商品描述");
        }
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Finds the header, picture strip, ellipsis and refund-footer views once per row layout.
     */
    class MyHolder extends ViewWrapper<View> {
        private TextView tv_chainorder_num, tv_chainorder_item, tv_chainrefund_approve,
                tv_chainrefund_refuse, tv_chainrefund_state, tv_chainrefund_person, tv_chainorder_time;
        private LinearLayout ll_chainorder_pic,btn_layout;
        private ImageView iv_chainorder_ellipsis;
        private RelativeLayout bottom_layout;

        private MyHolder(View itemView) {
            super(itemView);
            tv_chainorder_num = (TextView) itemView.findViewById(R.id.tv_chainorder_num);
            tv_chainorder_item = (TextView) itemView.findViewById(R.id.tv_chainorder_item);
            ll_chainorder_pic = (LinearLayout) itemView.findViewById(R.id.ll_chainorder_pic);
            iv_chainorder_ellipsis = (ImageView) itemView.findViewById(R.id.iv_chainorder_ellipsis);
            tv_chainrefund_approve = (TextView) itemView.findViewById(R.id.tv_chainrefund_approve);
            tv_chainrefund_refuse = (TextView) itemView.findViewById(R.id.tv_chainrefund_refuse);
            tv_chainrefund_state = (TextView) itemView.findViewById(R.id.tv_chainrefund_state);
            tv_chainrefund_person = (TextView) itemView.findViewById(R.id.tv_chainrefund_person);
            tv_chainorder_time = (TextView) itemView.findViewById(R.id.tv_chainorder_time);
            btn_layout = (LinearLayout) itemView.findViewById(R.id.btn_layout);
            bottom_layout = (RelativeLayout) itemView.findViewById(R.id.bottom_layout);
        }
    }

    /**
     * A callback set here takes effect only for rows bound afterwards, because handlers are
     * attached during binding.
     */
    public void setOnItemviewClickLitener(OnItemviewClickLitener onItemviewClickLitener) {
        this.onItemviewClickLitener = onItemviewClickLitener;
    }

    public interface OnItemviewClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnApproveItemClickLitener(OnApproveItemClickLitener onApproveItemClickLitener) {
        this.onApproveItemClickLitener = onApproveItemClickLitener;
    }

    /**
     * The three interfaces share one signature but are separate types, so the approve, refuse and
     * row callbacks are registered independently.
     */
    public interface OnApproveItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnRefuseItemClickLitener(OnRefuseItemClickLitener onRefuseItemClickLitener) {
        this.onRefuseItemClickLitener = onRefuseItemClickLitener;
    }

    public interface OnRefuseItemClickLitener {
        void onItemClick(View view, int position);
    }

}
