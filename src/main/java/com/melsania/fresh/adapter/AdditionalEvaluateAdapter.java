/*
 * Shows the images of a follow-up evaluation in a RecyclerView, one SimpleDraweeView per image,
 * loaded from the image string of each ImagesBean.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetLastEvaluate;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 追加评论照片的适配器
 */


public class AdditionalEvaluateAdapter extends RecyclerView.Adapter<AdditionalEvaluateAdapter.MyViewHoler> {

    private Context context;
    private List<GetLastEvaluate.BodyBean.ImagesBean> mDatas;

    /**
     * The list is kept by reference, so changes to it show only after the caller notifies the
     * adapter.
     */
    public AdditionalEvaluateAdapter(Context context,List<GetLastEvaluate.BodyBean.ImagesBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.additional_evaluate_item, parent, false);
        MyViewHoler viewHoler = new MyViewHoler(view);
        return viewHoler;
    }

    @Override
    public void onBindViewHolder(MyViewHoler holder, int position) {
     // The image string is parsed as a URI and handed to the SimpleDraweeView, which loads it.
     holder.sv_additional_evaluate_item.setImageURI(Uri.parse(mDatas.get(position).getImage()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with a null mDatas.
        return mDatas!=null?mDatas.size():0;
    }

    public class MyViewHoler extends RecyclerView.ViewHolder{
        private SimpleDraweeView sv_additional_evaluate_item;

        public MyViewHoler(View itemView) {
            super(itemView);
            sv_additional_evaluate_item = itemView.findViewById(R.id.sv_additional_evaluate_item);
        }
    }
}
