/*
 * Creates the generic supply-chain adapter through getInstance_, copying the given Context into
 * the inherited mContext; rebind swaps in another Context, which item views created afterwards
 * use.
 */
package com.melsania.fresh.adapter;

import android.content.Context;

public final class SupplyChainAdapter_<T>
    extends SupplyChainAdapter<T>
{

    private Context context_;

    private SupplyChainAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static <T> SupplyChainAdapter_<T> getInstance_(Context context) {
        return new SupplyChainAdapter_<T>(context);
    }

    private void init_() {
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
