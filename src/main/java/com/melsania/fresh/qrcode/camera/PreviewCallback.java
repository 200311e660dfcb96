/*
 * Hands one camera preview frame to whoever asked for it. setHandler arms the callback with a
 * Handler and a message code. The next onPreviewFrame then sends the frame bytes, with the camera
 * resolution's width and height in arg1 and arg2, and disarms itself.
 */
package com.melsania.fresh.qrcode.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * 预览帧回调：把一帧预览数据（宽、高放在arg1、arg2中）发给请求它的Handler，每次请求只发一帧
 */
final class PreviewCallback implements Camera.PreviewCallback {

    private final CameraConfigurationManager configManager;
    private Handler previewHandler;
    private int previewMessage;

    PreviewCallback(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        Handler handler = previewHandler;
        // Frames that arrive before the resolution is known, or with no pending request, are
        // dropped. Clearing the field first means later frames do nothing until setHandler is
        // called again.
        if (handler != null && cameraResolution != null) {
            previewHandler = null;
            handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
        }
    }
}
