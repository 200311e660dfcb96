/*
 * An animation that turns a view about the vertical axis through a given pivot while moving it
 * along the Z axis. initialize creates the Camera, and applyTransformation uses it on every frame
 * to build that frame's matrix.
 */
package com.melsania.fresh.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴的3D翻转动画：在 fromDegrees 到 toDegrees 之间旋转，同时沿Z轴移动 depthZ 形成纵深
 */
public class Rotate3D extends Animation {
    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    /**
     * Created in initialize rather than in the constructor. applyTransformation dereferences it,
     * so the animation must be initialized before any frame runs.
     */
    private Camera mCamera;

    /**
     * @param fromDegrees 开始角度
     * @param toDegrees   结束角度
     * @param centerX     旋转中心X（px）
     * @param centerY     旋转中心Y（px）
     * @param depthZ      Z轴最大位移
     * @param reverse     true 由近及远（Z位移从0增到depthZ），false 由远及近（从depthZ减到0）
     */
    public Rotate3D(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: going from 0 to 90 degrees, an interpolatedTime of 0.5 gives 45.
        final float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
        final Camera camera = mCamera;
        final Matrix matrix = t.getMatrix();

        camera.save();
        // With depthZ 300 at time 0.5, both modes sit at 150. Reverse runs from 0 to 300, and the
        // other mode runs from 300 to 0.
        if (mReverse) {
            camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        // save and restore wrap the translate and rotate calls, so the Camera's state does not
        // carry into the next frame.
        camera.restore();

        // 以 (centerX, centerY) 为中心旋转
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
