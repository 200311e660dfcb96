/*
 * Long-click callback passing the pressed View and its int position.
 */
package com.melsania.fresh.interfaces;

import android.view.View;

public interface OnItemViewLongClickListener {
    void onLongItemClick(View v, int position);
}
