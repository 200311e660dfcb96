/*
 * Generic click callback passing the View, an int viewType and a typed data item.
 */
package com.melsania.fresh.interfaces;

import android.view.View;

public interface OnItemByIdClickListener<T> {
    void onByIdClick(View view, int viewType, T data);
}
