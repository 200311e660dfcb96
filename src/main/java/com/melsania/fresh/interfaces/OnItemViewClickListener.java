/*
 * Click callback that passes the clicked View and its int position.
 */
package com.melsania.fresh.interfaces;

import android.view.View;

public interface OnItemViewClickListener {
    void onItemClick(View v, int position);
}
