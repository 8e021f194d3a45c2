/*
 * Answers synchronously; null insets, as before the view is attached, read as no notch.
 */
package com.smarx.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Stand-in for the notch library's manager (the library isn't served here): it answers at once
 * from the window's display cutout, which Android 9 and later report, and "no notch" before that.
 */
public class NotchScreenManager {
    private static NotchScreenManager instance;

    public static NotchScreenManager getInstance() {
        if (instance == null) {
            instance = new NotchScreenManager();
        }
        return instance;
    }

    public void getNotchInfo(Activity activity, INotchScreen.NotchScreenCallback callback) {
        INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            info.hasNotch = insets != null && insets.getDisplayCutout() != null;
        }
        callback.onResult(info);
    }
}
