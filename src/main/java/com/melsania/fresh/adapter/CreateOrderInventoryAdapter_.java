/*
 * Creates CreateOrderInventoryAdapter instances through getInstance_. init_ copies the stored
 * context into mContext, which onCreateItemView uses to build rows. rebind replaces that context,
 * so rows built after it use the new one.
 */
package com.melsania.fresh.adapter;

import android.content.Context;

public final class CreateOrderInventoryAdapter_ extends CreateOrderInventoryAdapter {
    private Context context_;

    private CreateOrderInventoryAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CreateOrderInventoryAdapter_ getInstance_(Context context) {
        return new CreateOrderInventoryAdapter_(context);
    }

    private void init_() {
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
