/*
 * Shows browse-history rows, each with a goods name, a price prefixed by ￥ and an image, grouped
 * under title headers. getItemViewType compares each row's title with the previous row's title.
 * onBindViewHolder reads that type back from the holder and shows the header text only on the
 * first row of each run. Click and long-click callbacks go to one OnItemClickLitener, which
 * receives the row's layout position at the time of the tap.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.database.bean.BrowserBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BrowserAdapter extends RecyclerView.Adapter<BrowserAdapter.MyViewHoler> {

    private List<BrowserBean> mDatas;
    private OnItemClickLitener mOnItemClickLitener;
    private Context context ;
    /**
     * View-type codes: content_type marks a row whose title matches the row above, and title_type
     * marks a row that starts a new title group.
     */
    private int content_type = 1;
    private int title_type = 2 ;
    public BrowserAdapter(Context context, List<BrowserBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // and RecyclerView then adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.browser_item, parent, false);
        MyViewHoler viewHoler = new MyViewHoler(view);
        return viewHoler;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final MyViewHoler holder, int position) {
        BrowserBean browserBean = mDatas.get(position);

        if (holder.getItemViewType() == content_type) {
            holder.tv_browseritem_header.setVisibility(View.GONE);
        } else if (holder.getItemViewType() == title_type) {
            holder.tv_browseritem_header.setVisibility(View.VISIBLE);
            holder.tv_browseritem_header.setText(browserBean.getTitle());
        }
        holder.tv_browseritem_name.setText(browserBean.getGoodsname());
        holder.tv_browseritem_price.setText("￥" + browserBean.getGoodsprice());
        // Concatenating with an empty string turns the value into text before parsing, so a null
        // image URL is parsed as the string "null".
        holder.iv_browseritem.setImageURI(Uri.parse("" + browserBean.getImgurl()));
        // Listeners are attached only if a callback was registered before this bind; rows bound
        // earlier get no handler until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);

                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so the same gesture does not also
                    // deliver a plain click.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: titles [A, A, B] give title_type, content_type, title_type, so headers appear
        // at rows 0 and 2. Position 0 has no predecessor and always starts a group.
        BrowserBean oldC = null;
        if (position > 0) {
            oldC = mDatas.get(position - 1);
        }
        BrowserBean shopC = mDatas.get(position);
        if (oldC != null) {
            if (shopC.getTitle().equals(oldC.getTitle())) {
                return content_type;
            } else {
                return title_type;
            }
        } else {
            return title_type;
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public class MyViewHoler extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_browseritem;
        private TextView tv_browseritem_name;
        private TextView tv_browseritem_price;
        private TextView tv_browseritem_header;

        public MyViewHoler(View itemView) {
            super(itemView);
            tv_browseritem_header = (TextView) itemView.findViewById(R.id.tv_browseritem_header);
            tv_browseritem_name = (TextView) itemView.findViewById(R.id.tv_browseritem_name);
            tv_browseritem_price = (TextView) itemView.findViewById(R.id.tv_browseritem_price);
            iv_browseritem = (SimpleDraweeView) itemView.findViewById(R.id.iv_browseritem);
        }
    }
}
