/*
 * Callback receiving the int position of a clicked main menu entry.
 */
package com.melsania.fresh.interfaces;

public interface OnMainMenuClickListener {
    void onClick(int position);
}
