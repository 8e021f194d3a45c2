/*
 * Screen-shape helpers for the main activity's window. Notch detection picks a vendor helper
 * through RomUtils and otherwise asks the platform cutout API or NotchScreenManager. GetNotchSize
 * turns vendor data into a pixel height string, and FitNotch and FitFullScreen set immersive
 * system UI flags. Most methods read the static MainActivity._ins, so that activity must exist and
 * have a window before they are called. The dimension helpers look up named dimen resources in the
 * android package and yield 0 when a name is absent.
 */
package com.calbevo.notch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.calbevo.MainActivity;
import com.calbevo.notch.mobile.HwNotchUtils;
import com.calbevo.notch.mobile.OppoNotchUtils;
import com.calbevo.notch.mobile.VivoNotchUtils;
import com.calbevo.notch.mobile.XiaomiNotchUtils;
import com.calbevo.util.SystemProperties;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

/**
 * 刘海工具类
 */

public class CommonUtils {

    /**
     * The vendor checks run in order and the first RomUtils match decides, so a device matching
     * none of them falls through to isScreenAll.
     */
    public static boolean hasNotch(Context context) {
        if (RomUtils.isHuawei()) {//华为
            return HwNotchUtils.hasNotch(context);
        } else if(RomUtils.isXiaomi()) {
            return XiaomiNotchUtils.hasNotch(context);
        } else if(RomUtils.isVivo()) {
            return VivoNotchUtils.hasNotch(context);
        } else if(RomUtils.isOppo()) {
            return OppoNotchUtils.hasNotch(context);
        } else {
            return isScreenAll();
        }
    }

    //获取是否是全面屏手机
    private static boolean isScreenAll() {
        // On P and later, a non-null DisplayCutout from the root insets means a notch; those
        // insets are null until the decor view is attached, which gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = getDisplayCutout(MainActivity._ins);
            if (cutout == null) {
                return false;
            } else {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // A one-element array lets the anonymous callback write a result for the enclosing
            // method; the value returned is whatever the callback has set by the time getNotchInfo
            // returns, otherwise false.
            final boolean[] isNotch = {false};
            try {
                NotchScreenManager.getInstance().getNotchInfo(MainActivity._ins, new INotchScreen.NotchScreenCallback() {
                    @Override
                    public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                        // Only a true result is copied, so the flag never moves back to false.
                        if (notchScreenInfo.hasNotch) {
                            isNotch[0] = notchScreenInfo.hasNotch;
                        }
                    }
                });
                return isNotch[0];
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    //获取屏幕分辨率
    private static int getScreenAll() {

        // Real size includes system bars, unlike getSize in getScreenShow; below JELLY_BEAN_MR1
        // the width stays 0.
        Display display = MainActivity._ins.getWindowManager().getDefaultDisplay();
        Point point = new Point();

        int Width = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);

            Width = point.x;
        }

        return Width;
    }

    //获取屏幕显示分辨率
    private static int getScreenShow() {

        Display display = MainActivity._ins.getWindowManager().getDefaultDisplay();
        Point point = new Point();

        int Width = 0;

        // getSize reports the area available to the app, which can be narrower than the real width
        // from getScreenAll when system bars take space; below JELLY_BEAN_MR1 this also stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getSize(point);

            Width = point.x;

        }

        return Width;
    }

    //Android P 判断是否有刘海屏
    private static DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();//获取DecorView
        DisplayCutout displayCutout = null;
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                displayCutout = windowInsets.getDisplayCutout();
            }
        }
        return displayCutout;
    }

    public static String getTopActivity(Context context){
        return "";
    }

    public static String ZlibCompress(String data) {
        return "ZIP_ERR";
    }

    public static String ZlibUncompress(String data) {
        return null;
    }

    /**
     * Formats the real display size as width-height, so a 1080 by 2340 panel gives "1080-2340";
     * below JELLY_BEAN_MR1 the result is "0-0".
     */
    public static String getScreenPixels() {

        Display display = MainActivity._ins.getWindowManager().getDefaultDisplay();
        Point point = new Point();

        int Width = 0 ;
        int Height = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);

            Width = point.x;
            Height = point.y;
        }

        return Width + "-" + Height;
    }

    /**
     * Shared static state that holds the last GetNotchSize result and is overwritten on every
     * call.
     */
    private static String mProperty = "";

    /**
     * Each branch yields a height as text. These checks call the vendor helpers directly rather
     * than RomUtils, so the first helper that reports a notch wins.
     */
    public static String GetNotchSize() {
        if (OppoNotchUtils.hasNotch(MainActivity._ins)) {
            mProperty = SystemProperties.get("ro.oppo.screen.heteromorphism");
            // The property value is split on ':' and the text after the first ':' is split on ',';
            // the second comma field is kept, so "a:b,c" yields "c". With no ':' present,
            // mProperty keeps the raw property text.
            String[] mArray = mProperty.split(":");
            if (mArray != null && mArray.length >= 2) {
                String[] mArray2 = mArray[1].split(",");

                mProperty = mArray2[1];
            }
        } else if (XiaomiNotchUtils.hasNotch(MainActivity._ins)) {
            mProperty = String.valueOf(XiaomiNotchUtils.getStatusBarHeight(MainActivity._ins));
        } else if (HwNotchUtils.hasNotch(MainActivity._ins)) {
            int[] mArray = HwNotchUtils.getNotchSize(MainActivity._ins);

            // Only the second element of the returned array is reported.
            mProperty = String.valueOf(mArray[1]);
        } else if (VivoNotchUtils.hasNotch(MainActivity._ins)) {
            // A fixed value for this branch, not measured from the device.
            mProperty = String.valueOf(27);
        } else {
            // 默认值
            mProperty = String.valueOf(getStatusBarHeight(MainActivity._ins));
        }
        // A "0" from any branch is replaced by the status bar height, so a helper that reports a
        // notch but no size still yields a nonzero height when that resource exists.
        if (mProperty.equalsIgnoreCase("0") ) {
            // 默认值
            mProperty = String.valueOf(getStatusBarHeight(MainActivity._ins));
        }

        return mProperty;
    }


    /**
     * Both branches set the same sticky immersive flags. Only P and later also let the layout
     * extend into the short-edge cutout, and the changed attributes take effect only once they are
     * written back with setAttributes.
     */
    public static void FitNotch(Context context, Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static int getNotchWidth(Context context) {
        int notchWidth = 0;

        // getIdentifier returns 0 when the name is not defined, so the > 0 check leaves the width
        // at 0 on such devices.
        int resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
        if (resourceId > 0) {
            notchWidth = context.getResources().getDimensionPixelSize(resourceId);
        }

        return notchWidth;
    }

    public static int getNotchHeight(Context context) {
        int notchHeight = 0;

        // Same lookup pattern as getNotchWidth, returning 0 when the dimen is not defined.
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            notchHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        return notchHeight;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;

        // Used as the fallback height in GetNotchSize; 0 when the resource is missing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    public static void FitFullScreen(Context context, Window window) {
        // Strictly between HONEYCOMB and KITKAT only the hide flags are set, and touches clear
        // them. From KITKAT on, IMMERSIVE keeps the bars hidden during interaction until an edge
        // swipe. At HONEYCOMB or below nothing is changed.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT) {
            View v = window.getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = window.getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
