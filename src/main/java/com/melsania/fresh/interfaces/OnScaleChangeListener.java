/*
 * Receives a scale factor together with the x and y coordinates of its focus point.
 */
package com.melsania.fresh.interfaces;

public interface OnScaleChangeListener
{
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
