/*
 * Click callback that receives only the int position, with no View passed.
 */
package com.melsania.fresh.interfaces;

public interface OnCoolViewPhotoOnclickListener {
    void onClick(int position);
}
