/*
 * Chooses and applies camera settings for a portrait scanning screen. The constructor records the
 * screen size from display metrics. initFromCameraParameters then picks the supported preview size
 * closest to that screen, and setDesiredCameraParameters applies it with auto focus and a
 * 90-degree display rotation. setDesiredCameraParameters reads cameraResolution, so
 * initFromCameraParameters must run first. CameraManager reads the screen resolution through the
 * getter to size its scan frame.
 */
package com.melsania.fresh.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 相机参数配置：按屏幕尺寸选择预览尺寸，设置对焦模式和竖屏显示方向
 */
final class CameraConfigurationManager {

    private final Context context;
    // 屏幕分辨率（竖屏，x为宽）
    private final Point screenResolution;
    // 相机预览分辨率（横向，x为宽）
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Display size in pixels at construction time; it is not updated afterwards, for example
        // on rotation.
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 首次打开相机时读取相机支持的预览尺寸，选出最接近屏幕的一个
     */
    void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // 相机的预览画面是横向的，竖屏时按屏幕的长边作为宽来选择
        Point screenForCamera = new Point(Math.max(screenResolution.x, screenResolution.y),
                Math.min(screenResolution.x, screenResolution.y));
        // Example: a 1080x1920 portrait screen becomes 1920x1080 here, so a camera offering
        // 1920x1080 and 1280x720 gets 1920x1080 (difference 0 versus 1000).
        cameraResolution = findBestPreviewSize(parameters, screenForCamera);
    }

    /**
     * 设置预览尺寸、对焦模式，并把预览画面旋转90度适配竖屏
     */
    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // cameraResolution is null until initFromCameraParameters has run, and reading it then
        // throws NullPointerException.
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Auto focus is set only when listed; otherwise the camera keeps its current focus mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // Rotates only the on-screen preview; preview frame data keep the camera's landscape
        // orientation.
        camera.setDisplayOrientation(90);
    }

    /**
     * 打开或关闭闪光灯
     */
    void setTorch(Camera camera, boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null) {
            return;
        }
        String flashMode;
        if (on) {
            // Prefers torch, which keeps the light on continuously, and falls back to
            // FLASH_MODE_ON.
            flashMode = flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)
                    ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_ON;
        } else {
            flashMode = Camera.Parameters.FLASH_MODE_OFF;
        }
        // A mode the camera does not list is skipped silently, so on a camera without
        // FLASH_MODE_OFF turning the light off does nothing.
        if (flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    /**
     * 在相机支持的预览尺寸中找宽高与屏幕相差最小的，没有可选尺寸时用当前的预览尺寸
     */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size current = parameters.getPreviewSize();
        // Starts from the current preview size, which is returned unchanged when the camera lists
        // no sizes.
        Point best = new Point(current.width, current.height);
        if (sizes == null || sizes.isEmpty()) {
            return best;
        }
        int minDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Distance is the sum of the width and height differences; strict < keeps the first of
            // equally close sizes.
            int diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
            if (diff < minDiff) {
                minDiff = diff;
                best = new Point(size.width, size.height);
            }
        }
        return best;
    }
}
