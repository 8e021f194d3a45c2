/*
 * Checks and requests the runtime permissions listed in PERMISSIONS for one Activity. The Activity
 * is held through a weak reference, so the manager does not keep it alive. getInstance hands out
 * one shared instance and replaces it whenever a different Activity is passed or the held one has
 * been collected. requestPermissions and initPermissions always start the system request with
 * PERMISSION_REQUEST_CODE. The Activity's own result callback is where the outcome arrives, and it
 * can pass the result array to hasAllPermissionsGranted.
 */
package com.game.usdk.xutils.tools;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.game.usdk.xutils.tools.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 权限管理类
 */
public class PermissionManager {

    private static final String TAG = PermissionManager.class.getSimpleName();
    public static final int PERMISSION_REQUEST_CODE = 0;
    private WeakReference<Activity> activity;

    private static PermissionManager instance;

    private PermissionManager(Activity activity){
        this.activity = new WeakReference<>(activity);
    }

    public static PermissionManager getInstance(Activity activity){
        // activity.get() returns null once the old Activity has been collected; null differs from
        // the new Activity, so a fresh instance is built in that case too.
        if(instance == null || instance.activity.get() != activity){
            instance = new PermissionManager(activity);
        }
        return instance;
    }

    /**
     * 需要申请的权限表
     */
    public static String[] PERMISSIONS = {


            //写文件权限
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,

            //读手机状态权限
            android.Manifest.permission.READ_PHONE_STATE,

    };


    public void requestPermissions() {

        Log.i(TAG,"requestPermissions:"+PERMISSIONS);
        // 权限判断
        if (lacksPermissions(PERMISSIONS)) {
            // The toast only warns the user; the request below is made whether or not anything is
            // missing.
            ToastUtil.toast(activity.get(),"请开启文件相关权限");
        }
        // 请求权限回调
        ActivityCompat.requestPermissions(activity.get(), PERMISSIONS, PERMISSION_REQUEST_CODE);

    }

    /**
     * 是否完全获取权限
     *
     * @param grantResults ：权限
     * @return true 完全获得, false 否则
     */
    public boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // not granted.
        return grantResults.length > 0;
    }

    /**
     * 是否缺少权限
     *
     * @param permissions ：申请的权限
     * @return true 缺少权限, false 拥有全部权限
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first missing permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否缺少权限
     *
     * @param permission ：申请的权限
     * @return true 缺少权限，false 拥有权限
     */
    public boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity.get(), permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * 初始化权限检查
     */
    public void initPermissions() {
        requestPermissions();
    }

}
