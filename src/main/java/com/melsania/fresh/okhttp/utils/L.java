/*
 * Logging helper whose e method checks a static debug flag that starts false.
 */
package com.melsania.fresh.okhttp.utils;

public class L
{
    private static boolean debug = false;

    public static void e(String msg)
    {
        if (debug)
        {

        }
    }
}
