/*
 * Supplies the letter index rows of the city picker. Each row is a GeolocationLetterView built
 * through its generated builder and bound to one string from the inherited mDatas list. Every
 * row's click calls the stored listener directly, so a listener must be set before any row is
 * tapped.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.interfaces.OnRecyclerViewItemClickListener;
import com.melsania.fresh.viewgroup.GeolocationLetterView;
import com.melsania.fresh.viewgroup.GeolocationLetterView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 选择城市字母表
 */
@EBean
public class GelocationLetterAdapter extends BaseAdapterView<String, GeolocationLetterView> {

    /**
     * Both setters below write this one field, so whichever ran last is the one invoked on clicks.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * Injected by AndroidAnnotations with the context the bean is created for, and used to build
     * item views.
     */
    @RootContext
    Context context;

    public GelocationLetterAdapter() {
    }

    @Override
    protected GeolocationLetterView onCreateItemView(ViewGroup parent, int viewType) {
        return GeolocationLetterView_.build(context);
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<GeolocationLetterView> holder, final int position) {
        GeolocationLetterView view = holder.getView();
        // The click reports the position passed to this bind call, so it is the index the row had
        // when it was last bound.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,position);
            }
        });
        // The string at this position is passed to the row view's bind for display.
        String userBean = mDatas.get(position);
        view.bind(userBean);
    }

    /**
     * Does nothing. All binding happens in onBindViewHolder above.
     */
    @Override
    public void convertBindViewHolder(ViewWrapper<GeolocationLetterView> viewHolder, int position) {
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

}
