/*
 * Callback whose onClick receives only an int position, with no View passed.
 */
package com.melsania.fresh.interfaces;

public interface OnCoolViewPhotoOnLongClickListener {
    void onClick(int position);
}
