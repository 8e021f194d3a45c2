/*
 * Reads the display's real metrics once, when getInStance builds a new object for the activity.
 * Later width and height calls return that snapshot in pixels, with the system bars included.
 */
package com.game.usdk.xutils.tools.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The activity's screen size in pixels.
 */
public class ScreenUtil {
    private DisplayMetrics metrics = new DisplayMetrics();

    private ScreenUtil(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
    }

    public static ScreenUtil getInStance(Activity activity) {
        return new ScreenUtil(activity);
    }

    public int getPxWidth() {
        return metrics.widthPixels;
    }

    public int getPxHeight() {
        return metrics.heightPixels;
    }
}
