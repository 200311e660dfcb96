/*
 * Shows the goods of an order as rows with picture, name, price, count and a selection checkbox,
 * used when choosing what to return. Binding decides for each item whether the checkbox may be
 * shown, from its print-order flag, pay type, price, name and count, and draws its checked state
 * from the item's select flag. Taps on the checkbox are not handled here; they go as a position to
 * the OnRefundnumAdapter set through setmOnRefundnumAdapter, which must be set before any tap.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.CommoditysEntity;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 退货商品数量适配器
 */

public class RefundnumAdapter extends RecyclerView.Adapter<RefundnumAdapter.MyViewHolder> {
    private List<CommoditysEntity> list;
    private String createTime;
    /**
     * Application object cast from the context; the constructor throws ClassCastException if the
     * application class is not AppContext. It is used only to load the checkbox drawables.
     */
    private AppContext mApplication;
    private Context mContext;

    public RefundnumAdapter(Context mContext, List<CommoditysEntity> list, String createTime) {
        this.mContext = mContext;
        this.list = list;
        this.createTime = createTime;
        mApplication = (AppContext) mContext.getApplicationContext();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.refundnum_item, viewGroup, false);
        MyViewHolder mViewHolder = new MyViewHolder(v);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        CommoditysEntity commoditysEntity = list.get(position);
        holder.tv_refundnum_goods_name.setText(commoditysEntity.getName());
        holder.tv_refundnum_goods_price.setText("￥" + commoditysEntity.getPrice());
        holder.refundnum_icon.setImageURI(Uri.parse(commoditysEntity.getPic()));
        holder.tv_refundnum_goods_num.setText("数量：" + commoditysEntity.getCount());

        // Pay type 5 hides the layout block and the divider line; every other value shows them, so
        // a recycled row is always reset.
        if (commoditysEntity.getPayType() == 5) {
            holder.relativeLayout.setVisibility(View.GONE);
            holder.item_line.setVisibility(View.GONE);

        } else {
            holder.relativeLayout.setVisibility(View.VISIBLE);
            holder.item_line.setVisibility(View.VISIBLE);
        }

        //判断该商品是否可以选择
        if (commoditysEntity.getIsPrintOrder() == 0) {
            //不是通过打印订单进来的
            if (commoditysEntity.getCount() == 0) {
                //数量为0，则不可选择
                holder.refundnum_check_box.setVisibility(View.INVISIBLE);
            } else {
                holder.refundnum_check_box.setVisibility(View.VISIBLE);
            }
        } else {
            // For print-order items, pay types 0 and 1 always hide the checkbox, 2 and 3 hide it
            // when the price is 10 or less and otherwise fall through to the default checks, and
            // any other type goes straight to default.
            switch (commoditysEntity.getPayType()) {
                case 0:
                    holder.refundnum_check_box.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.refundnum_check_box.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                case 3://价格不超过10元时，不能选择退款
                    // There is no break outside the if: a price of 12.5 is above 10, so control
                    // falls into default, while a price of 10 or less hides the box and breaks.
                    if (StringUtils.toFloat(commoditysEntity.getPrice(), 0) <= 10) {
                        holder.refundnum_check_box.setVisibility(View.INVISIBLE);
                        break;
                    }
                default:
                    String goodsName = commoditysEntity.getName();
                    // Names containing either of these two words hide the checkbox whatever the
                    // count; otherwise a count of 0 hides it and any other count shows it. Every
                    // path in this method sets the visibility, so a recycled row never keeps the
                    // previous item's state.
                    if (goodsName.contains("到期") || goodsName.contains("有效期")) {
                        holder.refundnum_check_box.setVisibility(View.INVISIBLE);
                    } else {
                        if (commoditysEntity.getCount() == 0) {
                            //数量为0，则不可选择
                            holder.refundnum_check_box.setVisibility(View.INVISIBLE);
                        } else {
                            holder.refundnum_check_box.setVisibility(View.VISIBLE);
                        }
                    }
            }

        }

        // Select flag 0 draws the cart_check_true image and any other value draws
        // cart_check_false.
        if (list.get(position).getIsSelect() == 0) {
            holder.refundnum_check_box.setImageDrawable(ContextCompat.getDrawable(mApplication, R.mipmap.cart_check_true));
        } else {
            holder.refundnum_check_box.setImageDrawable(ContextCompat.getDrawable(mApplication, R.mipmap.cart_check_false));
        }
        holder.refundnum_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's current layout position at tap time, so the index reflects
                // where the row is now rather than where it was when bound.
                int position = holder.getLayoutPosition();
                mOnRefundnumAdapter.OnRefundnum(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Equal to list.size() in every case.
        return list.size() != 0 ? list.size() : 0;
    }

    /**
     * View的缓存
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView refundnum_check_box;
        private SimpleDraweeView refundnum_icon;
        private TextView tv_refundnum_goods_name;
        private TextView tv_refundnum_goods_price;
        private TextView tv_refundnum_goods_num;
        private RelativeLayout relativeLayout;
        private View item_line;
        /**
         * Looks up each child view once per inflated row, so binding does no findViewById calls.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            //控件的绑定
            refundnum_check_box = (ImageView) itemView.findViewById(R.id.refundnum_check_box);
            tv_refundnum_goods_name = (TextView) itemView.findViewById(R.id.tv_refundnum_goods_name);
            tv_refundnum_goods_price = (TextView) itemView.findViewById(R.id.tv_refundnum_goods_price);
            tv_refundnum_goods_num = (TextView) itemView.findViewById(R.id.tv_refundnum_goods_num);
            refundnum_icon = (SimpleDraweeView) itemView.findViewById(R.id.refundnum_icon);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            item_line = (View) itemView.findViewById(R.id.item_line);
        }
    }

    //声明接口
    private OnRefundnumAdapter mOnRefundnumAdapter;

    //对外的接口 setter
    public void setmOnRefundnumAdapter(OnRefundnumAdapter mOnRefundnumAdapter) {
        this.mOnRefundnumAdapter = mOnRefundnumAdapter;
    }

    // 创建接口
    public interface OnRefundnumAdapter {
        public void OnRefundnum(int position);
    }
}
