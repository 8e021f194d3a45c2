/*
 * Logs at debug level under tag LWSDK.
 */
package com.lingwan.baselibrary.utils;

import android.util.Log;

/**
 * Stand-in for the channel SDK's logger (the SDK itself can't be had here).
 */
public class LogUtils {
    public static void d(String msg) {
        Log.d("LWSDK", msg);
    }
}
