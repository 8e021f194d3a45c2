/*
 * Downloads an update APK through the system DownloadManager, reports progress to a
 * DownloadListener and opens the installer once the file exists. The task id and file name are
 * saved with DBUtil, so a new Downloader picks up an earlier task in its constructor. Progress
 * arrives two ways: a ContentObserver on the downloads provider calls updateView, which posts
 * bytes and status to a main-thread Handler that drives callbackByStatus; a completion broadcast
 * receiver installs directly. The constructor already posts the saved task's state, and the
 * Handler delivers it on a later main-loop turn, so setDownloadListener should be called right
 * after construction.
 */
package com.game.usdk.xutils.tools.download;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.game.usdk.xutils.tools.PermissionManager;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.ToastUtil;

import java.io.File;

/**
 * 手游sdk下载管理
 *
 */

public class Downloader {

    /**
     * Observed with descendants, so a change to any row of the app's downloads triggers
     * updateView.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private DownloadChangeObserver downloadObserver;
    private DownloadListener downloadListener;
    private DownloadManager downloadmanager = null;
    private String DB_DOWNLOAD = "sdk_db_download";
    private String KEY_DOWNLOAD_ID = "sdk_key_downloadId";
    private String KEY_DOWNLOAD_URL = "sdk_key_download_url";
    private String KEY_DOWNLOAD_NAME = "sdk_key_download_name";
    /**
     * Id of the tracked DownloadManager task; 0 or less means none, which updateView treats as
     * nothing to query.
     */
    private long downloadId = 0;
    private boolean isDownloading = true;
    private boolean isComplete = false;
    /**
     * File name inside the public Downloads folder; installApk builds its path from it, so it must
     * match the task's destination.
     */
    private String download_file_name = "game_update.apk";
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("downloader", "下载完成：" + intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0));
            // Only a successful end of this downloader's own download counts.
            if (downloadListener != null && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0) == downloadId
                    && downloadManagerPro.getBytesAndStatus(downloadId)[2] == DownloadManager.STATUS_SUCCESSFUL) {
                // The content observer can also report STATUS_SUCCESSFUL through callbackByStatus,
                // so the listener may hear onComplete twice.
                downloadListener.onComplete();
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    installApk();
                }
                isComplete = true;
            }
        }
    };

    /**
     * Last status seen by callbackByStatus, or reset to pending by installApk; down() branches on
     * it.
     */
    private int downloadStatus = DownloadManager.STATUS_PENDING;
    private Context context;
    private PermissionManager permissionManager;
    private String downloadUrl;
    private long totalSize;
    private long downloadSize;
    private DownloadManagerPro downloadManagerPro;
    private Handler handler;

    public Downloader(Context context, String url) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.permissionManager = PermissionManager.getInstance((Activity) context);
        downloadUrl = url;
        downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(downloadmanager);
        // Uses the main looper so listener callbacks run on the UI thread, while the content
        // observer, built with a null handler, is called on another thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1, arg2 and obj carry the downloaded bytes, total bytes and status packed by
                // updateView.
                long downloadSize = msg.arg1;
                long totalSize = msg.arg2;
                int status = (Integer) msg.obj;
                LoggerU.i("downloadSize:" + downloadSize + ",totalSize:" + totalSize + ",status:" + status);
                callbackByStatus(status, downloadSize, totalSize);
            }
        };
        // 获取上次保存的下载ID
        downloadId = DBUtil.getLong(context, DB_DOWNLOAD, KEY_DOWNLOAD_ID);
        // A saved id means an earlier task exists; its file name is restored so installApk looks
        // for the same file.
        if (downloadId > 0) {
            download_file_name = DBUtil.getString(context, DB_DOWNLOAD, KEY_DOWNLOAD_NAME);
        }
        // 更新一下当前下载任务情况
        updateView();
        // 注册监听
        registeObserver();
    }

    /**
     * 根据当前下载状态来处理
     *
     * @param status DownloadManager的下载状态
     */
    private void callbackByStatus(int status, long downloadSize, long totalSize) {
        downloadStatus = status;
        switch (status) {
            case DownloadManager.STATUS_FAILED:
                Log.v("downloader", "STATUS_FAILED");
                // Drops the failed task from DownloadManager; with downloadStatus now FAILED, a
                // later down() takes the enqueue branch.
                downloadmanager.remove(downloadId);
                isComplete = false;
                downloadListener.onError();
                break;
            case DownloadManager.STATUS_PAUSED:
                Log.v("downloader", "STATUS_PAUSED");
                downloadListener.onPause();
                break;
            case DownloadManager.STATUS_PENDING:
                Log.v("downloader", "STATUS_PENDING");

                break;
            case DownloadManager.STATUS_RUNNING:
                // 开始下载的情况下
                Log.v("downloader", "STATUS_RUNNING");
                // The observer fires on every provider change, so the same byte count can repeat;
                // two updates of 1048576 bytes produce only one onUpdate.
                if (this.downloadSize == downloadSize) {
                    return;
                }
                this.downloadSize = downloadSize;
                this.totalSize = totalSize;
                downloadListener.onUpdate(downloadSize, totalSize);
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                Log.v("downloader", "下载完成");
                // Setting isComplete is what lets down() install instead of downloading again.
                isComplete = true;
                downloadListener.onComplete();
                break;
            default:
                break;
        }
    }

    public void down() {
        // A finished task is installed only when isComplete is also set; a successful status
        // without it does nothing except the registration call below.
        if (this.downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
            // 下载已完成

            if (isComplete) {
                // 已经下载完成，
                download_file_name = DBUtil.getString(context, DB_DOWNLOAD, KEY_DOWNLOAD_NAME);
                LoggerU.i("download file:" + download_file_name);
                installApk();
                return;
            }

        } else {
            // 有无权限
            if (permissionManager.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Nothing is enqueued here; down() has to be called again once the permission is
                // granted.
                permissionManager.requestPermissions();
            } else {
                Uri uri = Uri.parse(downloadUrl);
                // 用于指定在哪一个文件夹下面
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
                // 开始
                Log.d("downloader", "开始下载操作...");
                // Package name plus current millis gives each task its own file, e.g. package x.y
                // at millis 123 gets x.y_123.apk.
                download_file_name = context.getPackageName() + "_" + System.currentTimeMillis() + ".apk";
                downloadId = downloadmanager.enqueue(new DownloadManager.Request(uri)
                        // 设置下载的网络
                        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false)
                        // 下载过程中显示通知
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        // 设置下载完成后存放的位置, 能够在Download文件夹找到需要手动删除
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, download_file_name));
                // 存储任务ID，后面如果上次下载任务当前未完成，则返回当前下载ID
                DBUtil.setLong(context, DB_DOWNLOAD, KEY_DOWNLOAD_ID, downloadId);
                DBUtil.setString(context, DB_DOWNLOAD, KEY_DOWNLOAD_URL, downloadUrl);
                DBUtil.setString(context, DB_DOWNLOAD, KEY_DOWNLOAD_NAME, download_file_name);
                isDownloading = true;
                ToastUtil.toast(context, "开始后台更新中，请耐心等待！新版本更精彩哟 ~");
            }

        }
        // A no-op after the constructor's call, because registration is guarded by
        // downloadObserver.
        registeObserver();
    }

    private void registeObserver() {
        // Registered once; both stay for the download, which goes on after the dialog closes.
        if (downloadObserver == null) {
            downloadObserver = new DownloadChangeObserver(null);
            // Registered on the application context so the receiver outlives the Activity that
            // created this Downloader.
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            context.getContentResolver().registerContentObserver(CONTENT_URI, true, downloadObserver);
        }
    }

    /**
     * 更新当前下载情况
     */
    private void updateView() {
        // No task has been enqueued or restored yet, so there is nothing to query.
        if (downloadId <= 0) {
            return;
        }
        // Index 0 is the downloaded bytes, 1 the total and 2 the status, as the Handler reads them
        // back.
        int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
        LoggerU.i("updateView:" + bytesAndStatus[2]);
        handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1],
                bytesAndStatus[2]));
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * 安装apk
     */
    private void installApk() {
        Log.i("downloader", "start installApk");
        String filePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + File.separator + download_file_name;
        File apkFile = new File(filePath);
        Log.i("downloader", "filePath ："  + filePath);
        if (apkFile.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // 默认新activity
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri data = Uri.fromFile(apkFile);
                // From Android N, handing another app a file URI throws FileUriExposedException,
                // so DownloadManager's content URI is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    data = this.downloadmanager.getUriForDownloadedFile(downloadId);
                }
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure to start the installer falls back to asking the user to install from
                // the download app.
                CommonUtils.showToast(context, "更新已完成，请打开下载器安装最新游戏包！");
            }
        } else {
            // 文件不存在，则重新下载
            Log.e("downloader", "file not exit ! download retry! ");
            CommonUtils.showToast(context, "文件不存在，将重新下载");
            // Resetting both sends down() into the permission and enqueue branch, which starts a
            // fresh download under a new file name.
            isComplete = false;
            downloadStatus = DownloadManager.STATUS_PENDING;
            down();
        }
     }

    class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }
        @Override
        public void onChange(boolean selfChange) {
            // selfChange is ignored; every change queries the saved id again.
            updateView();
        }

    }
}
