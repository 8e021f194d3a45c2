/*
 * Static logger with the single tag GameUSDK; one static flag set by setDebug gates all four
 * levels, and it starts false, so nothing prints until setDebug(true) is called.
 */
package com.game.usdk.xutils.tools.log;

import android.util.Log;

/**
 * SDK log, written only while debug is on.
 */
public class LoggerU {
    private static final String TAG = "GameUSDK";
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String msg) {
        if (debug) Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    public static void w(String msg) {
        if (debug) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (debug) Log.e(TAG, msg);
    }
}
