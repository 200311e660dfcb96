/*
 * Item click callback giving the clicked View and its int position.
 */
package com.melsania.fresh.interfaces;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View v, int position);
}
