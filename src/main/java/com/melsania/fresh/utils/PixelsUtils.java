/*
 * Holds the screen size and density in static fields filled by init, and converts between dp, sp
 * and pixels using them. The fields are static, so other code, such as the JSON request head, can
 * read them without the instance. They stay 0 until init runs with a non-null context. getInstance
 * returns the single instance created by the holder class.
 */
package com.melsania.fresh.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.melsania.fresh.AppContext;

/**
 * 控件尺寸单位转化为px和dp
 */
public class PixelsUtils {

    public static int WIDTH_PIXELS; //屏幕宽度px
    public static int HEIGHT_PIXELS; //屏幕高度
    /**
     * dp2px and px2dp both read this value, so init must run before either of them gives
     * meaningful sizes.
     */
    public static float DENSITY; //屏幕密度,dp=px/DENSITY;
    public static int WIDTH_DP; //屏幕宽度dp
    public static int HEIGHT_DP; //屏幕高度dp

    public static PixelsUtils getInstance() {
        return PixelsUtilsInstance.instance;
    }

    private PixelsUtils() {

    }


    /**
     *  初始化屏幕尺寸和密度
     */
    public void init(AppContext mApplication) {
        if (mApplication != null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) mApplication.getSystemService(Context
                    .WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);

            WIDTH_PIXELS = dm.widthPixels;
            HEIGHT_PIXELS = dm.heightPixels;
            DENSITY = dm.density;
            // The cast truncates toward zero: 1080 px at density 3.0 gives 360 dp, and at 2.75 it
            // gives 392.7, which becomes 392.
            WIDTH_DP = (int) (WIDTH_PIXELS / dm.density);
            HEIGHT_DP = (int) (HEIGHT_PIXELS / dm.density);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dp2px(float dp) {
        final float scale = DENSITY;
        // Adding 0.5f before the int cast rounds positive values to the nearest integer. For
        // example, 10 dp at density 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dp(float pxValue) {
        final float scale = DENSITY;
        // For example, 100 px at density 3.0 is 33.3, plus 0.5 is 33.8, which the cast turns into
        // 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    public int sp2px(Context context, int spValue) {
        // Uses the context's current scaledDensity, which follows the user's font-size setting,
        // rather than the cached DENSITY.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    /**
     * 获取屏幕宽度
     *
     * @return 宽度 px
     */
    public int getWidth() {
        return WIDTH_PIXELS;
    }

    /**
     * 获取屏幕高度
     *
     * @return 高度 px
     */
    public int getHeight() {
        return HEIGHT_PIXELS;
    }

    /**
     * Holder class: the JVM creates instance on the first getInstance call, and class
     * initialization guarantees that only one is made.
     */
    private static class PixelsUtilsInstance {
        private static final PixelsUtils instance = new PixelsUtils();
    }
}
