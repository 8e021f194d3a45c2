/*
 * Calls the hidden get(key, default) by reflection with "" as the default, so an unset key and a
 * failed call look alike.
 */
package com.calbevo.util;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reads a system property through the hidden android.os.SystemProperties.
 */
public class SystemProperties {

    /**
     * The property's value, or "" when it is absent or can't be read.
     */
    public static String get(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            Log.e("SystemProperties", "get " + key + " Exception");
            return "";
        }
    }
}
