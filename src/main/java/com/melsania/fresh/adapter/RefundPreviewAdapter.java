/*
 * Feeds the base adapter's PicBean list into RefundPreviewItemView rows, building each row through
 * the generated RefundPreviewItemView_ builder with the context. On bind it hands the row its
 * picture and wires two callbacks, a whole-row click and a delete, which forward the bound
 * position to listeners the owner registers through the setters.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.viewgroup.RefundPreviewItemView;
import com.melsania.fresh.viewgroup.RefundPreviewItemView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 退货退款界面中添加的图片的预览
 */
@EBean
public class RefundPreviewAdapter extends BaseAdapterView<PicBean, RefundPreviewItemView> {

    //声明上下文
    @RootContext
    Context context;
    //条目的点击和删除的监听
    private OnItemDeleteClickListener mOnItemDeleteListener;
    private OnItemViewClickListener mOnItemClickListener;

    /**
     * Needs context to be set, by AndroidAnnotations injection or by setContext, before the first
     * row is created.
     */
    @Override
    protected RefundPreviewItemView onCreateItemView(ViewGroup parent, int type) {
        return RefundPreviewItemView_.build(context);
    }

    @Override
    public void convertBindViewHolder(ViewWrapper<RefundPreviewItemView> holder, int position) {
        //实现点击事件处理
        RefundPreviewItemView view = holder.getView();
        view.onBind(mDatas.get(position));


        // The listener field is read at click time, so it may be registered after binding; with
        // none set the click is dropped.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }

        });


        // The position the item view reports is not used; the owner receives the position this row
        // was bound at.
        holder.getView().setmOnItemDeleteListener(new OnItemDeleteClickListener() {
            @Override
            public void onDelete(int posi) {
                mOnItemDeleteListener.onDelete(position);

            }
        });


    }

    //-----------------------------------条目点击------------------------------------------------
    public void setmOnItemClickListener(OnItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public void setmOnItemDeleteListener(OnItemDeleteClickListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    //-----------------------------------设置上下文------------------------------------------------
    public void setContext(Context context) {
        this.context = context;
    }

    public interface OnItemDeleteClickListener {
        void onDelete(int position);
    }

}
