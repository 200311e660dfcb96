/*
 * Click callback giving the clicked View plus an outParent and an inParent index.
 */
package com.melsania.fresh.interfaces;

import android.view.View;

public interface OnChainItemClickListener {
    void onItemClick(View v, int outParent, int inParent);
}
