/*
 * Creates an item view from a Context, then fills it with one position's data.
 */
package com.melsania.fresh.views.banner;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);
    void UpdateUI(Context context, int position, T data);
}
