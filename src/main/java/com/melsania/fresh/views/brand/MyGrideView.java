/*
 * A GridView that reports vertical finger movement to a single listener while leaving normal touch
 * handling to GridView, because onTouchEvent always returns the superclass result.
 */
package com.melsania.fresh.views.brand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGrideView extends GridView {

    private float startY, endY;
    private OnGrideViewScrollListener listener;

    public MyGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGrideView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // endY is only updated by ACTION_MOVE, so this fires on lift when the last
                // recorded move lies less than 20 px below startY, which also covers upward drags.
                if (endY - startY < 20) {
                    listener.chane();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                endY = ev.getY();
                // Fires on every move event once the finger is more than 20 px below the down
                // point, so one drag can call chane many times. For example, a down at 100
                // followed by moves to 125 and 140 gives two calls.
                if (endY - startY > 20) {
                    listener.chane();
                }
                break;

        }
        return super.onTouchEvent(ev);
    }


    public void setonGrideViewScrollListener(OnGrideViewScrollListener listener) {
        this.listener = listener;
    }

    public interface OnGrideViewScrollListener {
        void chane();
    }
}
