/*
 * Turns one finished camera autofocus into one delayed Handler message, so the receiver can
 * request the next focus after a pause. The Handler is used once and then cleared, so setHandler
 * must be called before every autoFocus request.
 */
package com.melsania.fresh.qrcode.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 自动对焦回调：对焦完成后隔一段时间通知Handler，再次请求对焦
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {

    // 两次自动对焦的间隔
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private Handler autoFocusHandler;
    private int autoFocusMessage;

    void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
        this.autoFocusHandler = autoFocusHandler;
        this.autoFocusMessage = autoFocusMessage;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Handler handler = autoFocusHandler;
        if (handler != null) {
            // Cleared before sending so a repeated onAutoFocus for the same request sends nothing;
            // the message obj is the boxed success flag.
            autoFocusHandler = null;
            handler.sendMessageDelayed(handler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
        }
    }
}
