/*
 * Builds the cart adapter through getInstance_, which stores the Context and copies it into the
 * inherited mContext; rebind replaces it the same way, so only item views created afterwards use
 * the new Context.
 */
package com.melsania.fresh.adapter;

import android.content.Context;

public final class ShopCartCommodityAdapter_
    extends ShopCartCommodityAdapter
{

    private Context context_;

    private ShopCartCommodityAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ShopCartCommodityAdapter_ getInstance_(Context context) {
        return new ShopCartCommodityAdapter_(context);
    }

    private void init_() {
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
