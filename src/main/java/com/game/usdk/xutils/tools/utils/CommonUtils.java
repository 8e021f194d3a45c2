/*
 * Static lookups of device and package facts for reports. Each one swallows its failure into a
 * fallback such as "" or 0 rather than throwing. The exception is getMd5EncryptionStr, which
 * getUnionDeviceId and MD5Utils build on.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.game.usdk.xutils.tools.log.LoggerU;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Device and package facts for the SDK's reports.
 */
public class CommonUtils {

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 组合码: MD5 of the IMEI and the Android ID.
     */
    public static String getUnionDeviceId(Context context) {
        // Joins with '|' before hashing: IMEI 123 and Android ID abc hash "123|abc"; with neither
        // available it hashes "|", so all such devices get the same value.
        return getMd5EncryptionStr(getDeviceId(context) + "|" + getAndroidID(context));
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // "" when the package info can't be read.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 marks a failed lookup.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic PackageInfo only; NameNotFoundException and any other
            // error fall to the catch.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LoggerU.e("getPackageInfo failed: " + e);
            return null;
        }
    }

    /**
     * "" when the system has none.
     */
    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The MD5 digest of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String getMd5EncryptionStr(String text) {
        try {
            // The text is encoded as UTF-8 first, so the same string hashes alike on every device;
            // a null text throws NullPointerException, which the catch rethrows wrapped in
            // IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, e.g. byte 5 gives 05 and -16 gives f0, so 16 bytes
                // always make 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The IMEI, or "" without the READ_PHONE_STATE permission or a phone.
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null service and a SecurityException both end in the catch, and a null id is
            // mapped to "" too, so callers never get null.
            String id = manager.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            LoggerU.w("getDeviceId failed: " + e);
            return "";
        }
    }

    public static String getSystemLanguage() {
        // Only the language code, such as "en", without the country.
        return Locale.getDefault().getLanguage();
    }

    /**
     * Width and height in pixels, e.g. "1080*1920".
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Follows the current orientation, so the two numbers swap when the device rotates.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static void showToast(Context context, String msg) {
        ToastUtil.toast(context, msg);
    }
}
