/*
 * Lists products for rating, each row showing the product picture, the name and an action label.
 * The label's text, color and clickability follow the product's evaluation state: states 0 and 2
 * give a green label that forwards taps to the listener set with setOnItemClickListen, and state 1
 * gives a gray label marked not clickable. The listener is attached only during binding, so it has
 * to be registered before rows are bound.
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
import com.melsania.fresh.bean.EvaluateBean;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 评价商品
 */
public class EvaluateCommodityAdapter extends RecyclerView.Adapter<EvaluateCommodityAdapter.MyViewHolder> {
    private Context context;
    private List<EvaluateBean> list;
    private OnItemClickListen onItemClickListen;
    public EvaluateCommodityAdapter(Context context,List<EvaluateBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder=new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.evaluation_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
         EvaluateBean evaluateBean=list.get(position);
         holder.tv_item_name.setText(evaluateBean.getName());
         // The picture string is parsed straight into a Uri and handed to the drawee view, which
         // loads the image from it.
         holder.sv_item.setImageURI(Uri.parse(evaluateBean.getPic()));
         // State 0 shows the evaluate-now prompt in green and, when a listener exists, a tap
         // handler on the label only, not the whole row.
         if(evaluateBean.getCommodityEvaluate()==0){
             holder.tv_item_evaluation.setText("立即评价");
             holder.tv_item_evaluation.setTextColor(context.getResources().getColor(R.color.green_20b));
             if (onItemClickListen!=null){
                 holder.tv_item_evaluation.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // Reading the layout position at tap time keeps the index in step with
                         // the row after the list shifts.
                         int pos = holder.getLayoutPosition();
                         onItemClickListen.onIteClick(v, pos);
                     }
                 });
             }
         }else if(evaluateBean.getCommodityEvaluate()==1){
             holder.tv_item_evaluation.setText("已评价");
             holder.tv_item_evaluation.setTextColor(context.getResources().getColor(R.color.gray_04));
             holder.tv_item_evaluation.setClickable(false);
         }else if(evaluateBean.getCommodityEvaluate()==2){
             holder.tv_item_evaluation.setText("   追评   ");
             holder.tv_item_evaluation.setTextColor(context.getResources().getColor(R.color.green_20b));
             if (onItemClickListen!=null){
                 holder.tv_item_evaluation.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         int pos = holder.getLayoutPosition();
                         onItemClickListen.onIteClick(v, pos);
                     }
                 });
             }
         }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends ViewWrapper{
        SimpleDraweeView sv_item;//商品图片
        TextView tv_item_name;//商品名字
        TextView tv_item_evaluation;//评价
        public MyViewHolder(View itemView) {
            super(itemView);
            sv_item=(SimpleDraweeView)itemView.findViewById(R.id.sv_item);
            tv_item_name=(TextView)itemView.findViewById(R.id.tv_item_name);
            tv_item_evaluation=(TextView)itemView.findViewById(R.id.tv_item_evaluation);
        }
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen){
        this.onItemClickListen=onItemClickListen;
    }

    /**
     * Receives the tapped label view and its row's layout position.
     */
    public interface  OnItemClickListen{
        public void onIteClick(View view,int position);
    }
}
