/*
 * Creates BaseAdapter instances and assigns the given Context to mContext; rebind replaces that
 * context on an existing adapter.
 */
package com.melsania.fresh.adapter;

import android.content.Context;

public final class BaseAdapter_<T>
        extends BaseAdapter<T>
{

    private Context context_;

    private BaseAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static <T> BaseAdapter_<T> getInstance_(Context context) {
        return new BaseAdapter_<T>(context);
    }

    private void init_() {
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
