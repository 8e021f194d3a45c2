/*
 * Reads the MIUI notch property through SystemProperties and takes the notch height from
 * com.calbevo.notch.CommonUtils.
 */
package com.calbevo.notch.mobile;

import android.content.Context;
import android.util.Log;

import com.calbevo.notch.CommonUtils;
import com.calbevo.util.SystemProperties;

/**
 * MIUI sets the system property ro.miui.notch to 1 on a phone with a notch.
 */
public class XiaomiNotchUtils {

    /**
     * 是否刘海屏
     */
    public static boolean hasNotch(Context context) {
        // "1".equals is null-safe, and the "" that SystemProperties gives for an absent or
        // unreadable property counts as no notch, as does any other value.
        boolean ret = "1".equals(SystemProperties.get("ro.miui.notch"));
        Log.d("test", "xiaomi hasNotch:" + ret);
        return ret;
    }

    /**
     * On MIUI the notch is as high as the status bar.
     */
    public static int getStatusBarHeight(Context context) {
        return CommonUtils.getStatusBarHeight(context);
    }
}
