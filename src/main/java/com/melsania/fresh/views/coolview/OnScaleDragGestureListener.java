package com.melsania.fresh.views.coolview;

/**
 * Gesture callbacks fed by the scale and drag detector.
 */
public interface OnScaleDragGestureListener {

    /**
     * Callback for when the photo is pinch-scaled
     *
     * @param scaleFactor - the scale factor (less than 1 for zoom out, greater than 1 for zoom in)
     * @param focusX      - focal point X position
     * @param focusY      - focal point Y position
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Callback for when the pinch-scaling ends
     */
    void onScaleEnd();

    /**
     * Callback for when the photo is dragged
     *
     * @param dx - the delta movement on the X axis
     * @param dy - the delta movement on the Y axis
     */
    void onDrag(float dx, float dy);

    /**
     * Callback for when the photo is flung (quick scroll)
     *
     * @param startX - the X start position
     * @param startY - the Y start position
     * @param velocityX - the X velocity
     * @param velocityY - the Y velocity
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);
}
