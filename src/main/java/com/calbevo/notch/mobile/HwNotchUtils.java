/*
 * Queries and configures display-cutout support through vendor classes that are looked up by
 * reflection, so the code runs on devices that lack them. hasNotch and getNotchSize each load
 * HwNotchSizeUtil through the given context's class loader and call one static method on it.
 * setFullScreenWindowLayoutInDisplayCutout instead wraps a window's layout params in
 * LayoutParamsEx. Each lookup or invocation failure is logged and swallowed, so callers get a
 * neutral result: false, a zero size, or no flag added.
 */
package com.calbevo.notch.mobile;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.calbevo.MainActivity;

import java.lang.reflect.Method;

public class HwNotchUtils {
    public static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    /**
     * Flag value handed to addHwFlags in setFullScreenWindowLayoutInDisplayCutout.
     */
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;
    /**
     * 是否刘海屏，即有缺口
     *
     * @param context context
     * @return true:支持，false:不支持
     */
    public static boolean hasNotch(Context context) {
        // Stays false when the class or method is absent, so devices without the vendor class
        // report no notch.
        boolean ret = false;
        try {
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // The method is static, so invoke ignores the Class object passed as receiver; the
                // Boolean result is unboxed here.
                ret = (boolean) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                Log.e("test", "hasNotchInScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e("test", "hasNotchInScreen NoSuchMethodException");
            } catch (Exception e) {
                Log.e("test", "hasNotchInScreen Exception");
            }
        } catch (Throwable e) {
        }
        return ret;
    }
    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度。
     */
    public static int[] getNotchSize(Context context) {
        Settings.Secure.getInt(MainActivity._ins.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
        // Default kept whenever reflection fails, meaning zero width and zero height.
        int[] ret = new int[]{0, 0};

        try {
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                ret = (int[]) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                Log.e("test", "getNotchSize ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Log.e("test", "getNotchSize NoSuchMethodException");
            } catch (Exception e) {
                Log.e("test", "getNotchSize Exception");
            }
        } catch (Throwable e) {
        }
        return ret;
    }
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            // Unlike the two query methods, this resolves through Class.forName rather than the
            // context's class loader; any exception from lookup, construction or invocation is
            // caught below and only logged.
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Object layoutParamsExObj = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class).newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
            Log.e("test", "other Exception");
        } }
}
