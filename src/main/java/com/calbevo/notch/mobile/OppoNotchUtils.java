/*
 * Asks the PackageManager whether an Oppo notch system feature is declared and logs the answer
 * under the tag "test".
 */
package com.calbevo.notch.mobile;

import android.content.Context;
import android.util.Log;

/**
 * Oppo declares a notch as a system feature; other phones don't have that feature.
 */
public class OppoNotchUtils {
    public static final String FEATURE_NOTCH = "com.oppo.feature.screen.heteromorphism";

    /**
     * 是否刘海屏
     */
    public static boolean hasNotch(Context context) {
        // Phones that lack the feature simply answer false, so callers need no maker check first.
        boolean ret = context.getPackageManager().hasSystemFeature(FEATURE_NOTCH);
        Log.d("test", "oppo hasNotch:" + ret);
        return ret;
    }
}
