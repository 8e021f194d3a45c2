/*
 * Lower-cases Build.MANUFACTURER and tests whether it contains a fixed maker name; each public
 * check is one such test.
 */
package com.calbevo.notch;

import android.os.Build;

/**
 * Tells the phone maker from Build.MANUFACTURER.
 */
public class RomUtils {

    public static boolean isHuawei() {
        return isRom("huawei");
    }

    public static boolean isXiaomi() {
        return isRom("xiaomi");
    }

    public static boolean isVivo() {
        return isRom("vivo");
    }

    public static boolean isOppo() {
        return isRom("oppo");
    }

    private static boolean isRom(String name) {
        // A null MANUFACTURER reads as no match, and contains rather than equals lets a longer
        // maker string still match.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name);
    }
}
