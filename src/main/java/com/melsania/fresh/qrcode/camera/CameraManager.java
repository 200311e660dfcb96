/*
 * Process-wide owner of the single Camera used for scanning, created once by init and fetched with
 * get. The expected order is openDriver, startPreview, repeated requestPreviewFrame and
 * requestAutoFocus calls, then stopPreview and closeDriver. The open, preview and request methods
 * check the camera and previewing fields, so calls made out of order do nothing rather than fail.
 * Camera settings come from CameraConfigurationManager. Frames and focus results reach callers'
 * Handlers through the shared PreviewCallback and AutoFocusCallback. getFramingRect and
 * buildLuminanceSource serve the decoding side.
 */
package com.melsania.fresh.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 相机管理（单例）：打开、关闭相机，开始、停止预览，请求预览帧和自动对焦，闪光灯，扫描框位置
 */
public final class CameraManager {

    // 扫描框的最小、最大边长（像素）
    private static final int MIN_FRAME_WIDTH = 240;
    private static final int MAX_FRAME_WIDTH = 720;

    /**
     * Static instance that stays null until init is called, so get returns null before that.
     */
    private static CameraManager cameraManager;

    private final CameraConfigurationManager configManager;
    private final PreviewCallback previewCallback;
    private final AutoFocusCallback autoFocusCallback;
    private Camera camera;
    private Rect framingRect;
    private boolean initialized;
    private boolean previewing;

    /**
     * 初始化单例，已初始化时不做任何事
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            // The application context is kept so the singleton never holds on to an Activity.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    /**
     * 获取单例，使用前须先调用init
     */
    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        configManager = new CameraConfigurationManager(context);
        previewCallback = new PreviewCallback(configManager);
        autoFocusCallback = new AutoFocusCallback();
    }

    /**
     * 打开相机并把预览显示在holder上
     *
     * @throws IOException 相机无法打开或无法设置预览界面
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            Camera theCamera;
            try {
                theCamera = Camera.open();
            } catch (RuntimeException e) {
                // Camera.open throws RuntimeException when the camera is in use or access is
                // denied; both cases become one IOException for the caller.
                throw new IOException("无法打开相机", e);
            }
            // Camera.open returns null on a device without a back-facing camera.
            if (theCamera == null) {
                throw new IOException("无法打开相机");
            }
            camera = theCamera;
            // If this throws, camera is already assigned, so closeDriver can still release it.
            camera.setPreviewDisplay(holder);
            // The preview size is chosen only on the first open; later opens reuse it and only
            // apply the settings again.
            if (!initialized) {
                initialized = true;
                configManager.initFromCameraParameters(camera);
            }
            configManager.setDesiredCameraParameters(camera);
        }
    }

    /**
     * 关闭相机
     */
    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Reset so startPreview works again after the next openDriver.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Callbacks and Handlers are cleared before stopping, so a pending focus result queues
            // no message after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.cancelAutoFocus();
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * 请求一帧预览数据，数据以message（obj为byte[]，arg1、arg2为宽、高）发给handler
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            // One-shot: only the next frame is delivered, so the caller must request again for
            // each frame it wants to decode.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 请求自动对焦，对焦完成后隔一段时间以message通知handler
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // 部分相机不支持自动对焦
                autoFocusCallback.setHandler(null, 0);
            }
        }
    }

    /**
     * 打开闪光灯
     */
    public void openFlashlight() {
        if (camera != null) {
            configManager.setTorch(camera, true);
        }
    }

    /**
     * 关闭闪光灯
     */
    public void closeFlashlight() {
        if (camera != null) {
            configManager.setTorch(camera, false);
        }
    }

    /**
     * 屏幕中间的正方形扫描框（屏幕坐标），边长为屏幕宽度的3/4
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            Point screenResolution = configManager.getScreenResolution();
            if (screenResolution == null || screenResolution.x <= 0 || screenResolution.y <= 0) {
                return null;
            }
            // Example: a 1080x1920 screen gives 810, capped to 720; left is (1080-720)/2=180 and
            // top (1920-720)/3=400, so the frame spans 180,400 to 900,1120, a little above the
            // vertical centre. On a 300-pixel-wide screen 225 is raised to 240.
            int width = screenResolution.x * 3 / 4;
            if (width < MIN_FRAME_WIDTH) {
                // Math.min keeps the frame no wider than a screen narrower than 240 pixels.
                width = Math.min(MIN_FRAME_WIDTH, screenResolution.x);
            } else if (width > MAX_FRAME_WIDTH) {
                width = MAX_FRAME_WIDTH;
            }
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - width) / 3;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + width);
        }
        // Computed once and cached; the screen size it is based on never changes after
        // construction.
        return framingRect;
    }

    /**
     * 用预览数据的亮度平面生成zxing的数据源
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Uses the whole frame, not cropped to the framing rectangle, and false turns off
        // horizontal mirroring.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
