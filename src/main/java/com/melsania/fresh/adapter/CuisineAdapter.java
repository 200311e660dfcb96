/*
 * Turns a list of category entries into rows of the cuisinetype_item layout, each showing the
 * entry's category name plus an arrow icon and a memo line. The mode given to setType decides when
 * the arrow and memo are shown. Neither setter triggers a redraw, so the mode and click listener
 * only affect rows bound after they are set. A set listener is attached to each row at bind time
 * and reports the row's current layout position.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetAuthInfo;
import com.melsania.fresh.utils.StringUtils;

import java.util.List;

public class CuisineAdapter extends RecyclerView.Adapter<CuisineAdapter.MyViewholder>{
    private Context context;
    private List<GetAuthInfo.BodyEntity.AuthenticEntity> list;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Display mode read in onBindViewHolder. Values 1 and 2 pick the two rules for the memo and
     * arrow. Any other value, including the default 0, only sets the name and shows the arrow.
     */
    private int type;

    public CuisineAdapter(Context context, List<GetAuthInfo.BodyEntity.AuthenticEntity> list){
        this.context=context;
        this.list=list;
    }

    public void setType(int type){
        this.type=type;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
        this.mOnItemClickLitener=mOnItemClickLitener;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.cuisinetype_item,parent,false);
        MyViewholder viewholder=new MyViewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, int postion) {
        // Concatenating with an empty string means a null category name shows as the text "null"
        // rather than reaching setText as null.
        holder.tv_cuisinetype_item.setText(""+list.get(postion).getCategoryName());
        // The arrow is reset to visible on every bind because holders are reused across positions.
        // The mode branches below may hide it again.
        holder.iv_cuisinetype_jiantou_item.setVisibility(View.VISIBLE);
        // Mode 1 hides the arrow when getThreeCategory returns null. It shows the memo line only
        // when StringUtils.isEmpty reports the memo as non-empty, and collapses it with GONE
        // otherwise.
        if(type==1){
            if (list.get(postion).getThreeCategory()==null) {
                holder.iv_cuisinetype_jiantou_item.setVisibility(View.INVISIBLE);
            }
            if(!StringUtils.isEmpty(list.get(postion).getCategoryMemo())){
                holder.tv_cuisinetype_memo.setVisibility(View.VISIBLE);
                holder.tv_cuisinetype_memo.setText(""+list.get(postion).getCategoryMemo());
            }else{
                holder.tv_cuisinetype_memo.setVisibility(View.GONE);
            }
        }else if(type==2){
            // Mode 2 applies the same memo rule, but the arrow depends on getOneCategory instead
            // and is hidden only when that returns null.
            holder.iv_cuisinetype_jiantou_item.setVisibility(View.VISIBLE);
            holder.tv_cuisinetype_memo.setVisibility(View.VISIBLE);
            if(!StringUtils.isEmpty(list.get(postion).getCategoryMemo())){
                holder.tv_cuisinetype_memo.setVisibility(View.VISIBLE);
                holder.tv_cuisinetype_memo.setText(""+list.get(postion).getCategoryMemo());
            }else{
                holder.tv_cuisinetype_memo.setVisibility(View.GONE);
            }
            if (list.get(postion).getOneCategory()==null) {
                holder.iv_cuisinetype_jiantou_item.setVisibility(View.INVISIBLE);
            }
        }
        // The click handler is attached only if a listener exists at bind time.
        if (mOnItemClickLitener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind, so the
                    // index follows the row after items move or are inserted.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the child views once per inflated row, so binding does not repeat findViewById.
     */
    public class MyViewholder extends RecyclerView.ViewHolder{
        ImageView iv_cuisinetype_jiantou_item;
        TextView tv_cuisinetype_item,tv_cuisinetype_name_item,tv_cuisinetype_memo;
        public MyViewholder(View itemView) {
            super(itemView);
            iv_cuisinetype_jiantou_item=(ImageView)itemView.findViewById(R.id.iv_cuisinetype_jiantou_item);
            tv_cuisinetype_item=(TextView)itemView.findViewById(R.id.tv_cuisinetype_item);
            tv_cuisinetype_name_item=(TextView)itemView.findViewById(R.id.tv_cuisinetype_name_item);
            tv_cuisinetype_memo=(TextView)itemView.findViewById(R.id.tv_cuisinetype_memo);
        }
    }

    /**
     * Receives the clicked row view and its layout position.
     */
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }
}
