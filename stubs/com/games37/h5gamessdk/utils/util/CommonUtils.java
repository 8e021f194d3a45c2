/*
 * Shows a short toast.
 */
package com.games37.h5gamessdk.utils.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the 37games H5 SDK's toast helper (the SDK itself can't be had here).
 */
public class CommonUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
