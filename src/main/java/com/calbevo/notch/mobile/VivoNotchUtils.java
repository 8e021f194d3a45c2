/*
 * Loads the vendor class android.util.FtFeature through the context's class loader and asks its
 * isFeatureSupport method, by reflection, about one feature bit.
 */
package com.calbevo.notch.mobile;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Like HwNotchUtils, the vendor query goes through reflection and any failure reads as "no notch".
 */
public class VivoNotchUtils {
    /**
     * The only flag passed to isFeatureSupport.
     */
    public static final int VIVO_NOTCH = 0x00000020;

    /**
     * 是否刘海屏
     */
    public static boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        }
        return ret;
    }
}
