/*
 * Abstract base for the item views built by BaseItemViewFactory. Each subclass fills itself from
 * one data object and its position in onBind, and can hold one OnItemByIdClickListener set through
 * the setter.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;

import com.melsania.fresh.interfaces.OnItemByIdClickListener;

public abstract class BaseItemView<T> extends LinearLayout {

    private OnItemByIdClickListener mOnItemByIdClickListener;


    public BaseItemView(Context context) {
        super(context);
    }
    public abstract void onBind(T data,int position);

    public OnItemByIdClickListener getmOnItemByIdClickListener() {
        return mOnItemByIdClickListener;
    }

    public void setmOnItemByIdClickListener(OnItemByIdClickListener mOnItemByIdClickListener) {
        this.mOnItemByIdClickListener = mOnItemByIdClickListener;
    }
}
