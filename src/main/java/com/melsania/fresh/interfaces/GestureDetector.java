/*
 * Contract for a touch handler that consumes MotionEvents, reports whether scaling is in progress,
 * and forwards gestures to a listener.
 */
package com.melsania.fresh.interfaces;

import android.view.MotionEvent;

public interface GestureDetector
{
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
