/*
 * Generic click callback with the View, an id, a position and a typed data item.
 */
package com.melsania.fresh.interfaces;

import android.view.View;

public interface OnItemViewByIdClickListener<T> {
    void onItemByIdClick(View view, int id, int postion, T data);
}
