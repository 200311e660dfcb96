/*
 * Wraps android.util.Log behind one level switch, with overloads that either take a tag or derive
 * it from the caller's simple class name. Each method prints only when LOG_LEVEL exceeds that
 * method's level constant.
 */
package com.melsania.fresh.helper;

import android.util.Log;

/**
 * 日志工具
 */
public class Logger {

    private Logger() {
    }

    private final static int ERROR = 1;
    private final static int WARN = 2;
    private final static int INFO = 3;
    private final static int DEBUG = 4;
    private final static int VERBOSE = 5;
    /**
     * 6 exceeds every level constant, so all levels print; logEnabled(false) sets 0, which
     * silences all of them.
     */
    private static int LOG_LEVEL = 6;
    /**
     * 是否显示日志
     */
    @SuppressWarnings("unused")
    public static void logEnabled(boolean logEnable) {
        LOG_LEVEL = logEnable ? 6
                : 0;
    }

    public static void v(String tag, String msg) {
            // Prints only when LOG_LEVEL is above 5; LOG_LEVEL is 6 or 0, so logging is either
            // fully on or fully off.
            if (LOG_LEVEL > VERBOSE)
            Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
            if (LOG_LEVEL > DEBUG)
            Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
            if (LOG_LEVEL > INFO)
            Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
            if (LOG_LEVEL > WARN)
            Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
            if (LOG_LEVEL > ERROR)
            Log.e(tag, msg);
    }

    public static void v(String msg) {
            if (LOG_LEVEL > VERBOSE)
            Log.v(getCallerName(), msg);
    }

    public static void d(String msg) {
            if (LOG_LEVEL > DEBUG)
            Log.d(getCallerName(), msg);
    }

    public static void i(String msg) {
            if (LOG_LEVEL > INFO)
            Log.i(getCallerName(), msg);
    }

    public static void w(String msg) {
            if (LOG_LEVEL > WARN)
            Log.w(getCallerName(), msg);
    }

    public static void e(String msg) {
            if (LOG_LEVEL > ERROR)
            Log.e(getCallerName(), msg);
    }


    private static String getCallerName() {
        // Frame 4 is reached only when called from a one-argument logging method; any added call
        // layer shifts it. A class name such as a.b.HomeActivity becomes HomeActivity.
        int stackIndex = 4;
        StackTraceElement caller = Thread.currentThread().getStackTrace()[stackIndex];
        String result = caller.getClassName();
        int lastDotPosition = result.lastIndexOf(".");
        if (lastDotPosition >= 0) {
            result = result.substring(lastDotPosition + 1);
        }
        return result;

    }
}
