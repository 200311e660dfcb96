/*
 * Builds a CoolViewPhotoAdapter from a context through the static getInstance_ factory. init_ does
 * no work, so rebind only replaces the stored context.
 */
package com.melsania.fresh.adapter;

import android.content.Context;

public final class CoolViewPhotoAdapter_ extends CoolViewPhotoAdapter {
    private Context context_;

    private CoolViewPhotoAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static CoolViewPhotoAdapter_ getInstance_(Context context) {
        return new CoolViewPhotoAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
