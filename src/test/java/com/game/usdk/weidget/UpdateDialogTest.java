/*
 * Tests the update dialog and its download flow under Robolectric. setUp gives StubServer an init
 * answer with updateConfig, so init shows a GameUSDKUpdateDialog. A tap on the dialog's progress
 * view either asks for storage permission or enqueues the update URL with DownloadManager, and the
 * download id is stored in the sdk_db_download preferences. The download side registers a
 * completion receiver and a content observer on Downloader.CONTENT_URI; tests drive them through
 * the download manager shadow, broadcasts and change notifications. Some tests build the dialog or
 * DownloadProgressView directly after GameUSDK.setContext instead of running init.
 */
package com.game.usdk.weidget;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKApplication;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.xutils.tools.download.Downloader;
import com.yzcw.aligames.R;
import com.yzcw.aligames.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameUSDKApplication.class)
public class UpdateDialogTest {
    /**
     * The update URL carried in the init answer; every download check compares request URIs with
     * it.
     */
    private static final String URL = "http://cdn.game.example/game/update.apk";
    private Application app;
    private Activity activity;
    private DownloadManager downloadManager;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        StubServer.start();
        JSONObject update = new JSONObject();
        update.put("updateUrl", URL);
        // updateMsg is the text the dialog must show.
        update.put("updateMsg", "新版本 1.0.4");
        JSONObject init = new JSONObject();
        init.put("updateConfig", update);
        StubServer.setInit(init);
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        downloadManager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Only a switch-account listener is set before init, and onCreate is not called. The init
     * listener ignores its callbacks, since only the dialog matters.
     */
    private Dialog initShowsUpdateDialog() throws Exception {
        GameUSDK.getInstance().setSwitchAccountListener(() -> { });
        GameUSDK.getInstance().init(activity, new GameUInitListener() {
            @Override
            public void initSuccess() {
            }

            @Override
            public void initFail(int code, String msg) {
            }
        });
        // Waits until the latest dialog is an update dialog that is actually showing.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GameUSDKUpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the stored download id, or -1 when none is stored.
     */
    private long savedDownloadId() {
        return app.getSharedPreferences("sdk_db_download", Context.MODE_PRIVATE).getLong("sdk_key_downloadId", -1);
    }

    @Test
    public void forcedDialogShowsServerMessageAndIgnoresBack() throws Exception {
        Dialog dialog = initShowsUpdateDialog();
        // A hidden close image marks the dialog as forced, and back must leave it showing.
        assertEquals(View.GONE, dialog.findViewById(R.id.img_dialog_close).getVisibility());
        assertEquals("新版本 1.0.4", ((TextView) dialog.findViewById(R.id.text_dialog_msg)).getText().toString());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void tapWithStoragePermissionEnqueuesUpdateDownload() throws Exception {
        // Permission is granted before the tap, so the tap enqueues a download instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog dialog = initShowsUpdateDialog();
        dialog.findViewById(R.id.progress_dialog_update).performClick();
        ShadowDownloadManager shadow = shadowOf(downloadManager);
        assertEquals(1, shadow.getRequestCount());
        // The stored id must point at the request for the update URL, which ties the preference to
        // the real download.
        assertEquals(Uri.parse(URL), shadowOf(shadow.getRequest(savedDownloadId())).getUri());
    }

    // A URL set before the dialog shows still starts the download; taps register one completion
    // receiver and one observer.
    @Test
    public void urlSetBeforeShowDownloadsAndRegistersOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No init runs here, so the SDK gets its context directly.
        GameUSDK.getInstance().setContext(activity);
        GameUSDKUpdateDialog dialog = new GameUSDKUpdateDialog(activity);
        dialog.setUpdateUrl(URL);
        dialog.show();
        dialog.findViewById(R.id.progress_dialog_update).performClick();
        // A second tap must not add a second receiver or observer; both counts stay at one.
        dialog.findViewById(R.id.progress_dialog_update).performClick();
        assertEquals(Uri.parse(URL), shadowOf(shadowOf(downloadManager).getRequest(savedDownloadId())).getUri());
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size());
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(Downloader.CONTENT_URI).size());
    }

    // After a restart, the completion broadcast installs the file that the earlier run named; once
    // that file is gone, a tap downloads it again.
    @Test
    public void restartInstallsStoredFileAndGoneFileDownloadsAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first request takes id 0, so the update request gets a nonzero id, as in
        // runningDownloadShowsProgressText.
        downloadManager.enqueue(new DownloadManager.Request(Uri.parse("http://cdn.game.example/other.apk")));
        long id = downloadManager.enqueue(new DownloadManager.Request(Uri.parse(URL)));
        // Marks the update request finished and stores its id and file name, as an earlier run
        // would have left them.
        shadowOf(shadowOf(downloadManager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.getSharedPreferences("sdk_db_download", Context.MODE_PRIVATE).edit()
                .putLong("sdk_key_downloadId", id).putString("sdk_key_download_name", "game_1.apk").commit();
        // The named file must exist in the public Downloads folder for the completion broadcast to
        // install it.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "game_1.apk");
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        GameUSDK.getInstance().setContext(activity);
        DownloadProgressView view = new DownloadProgressView(activity);
        view.setDownloadUrl(URL);

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        // Installing starts an activity whose type is the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());

        // With the file deleted, startDownload must enqueue again: the two requests made by the
        // test plus this one give three.
        assertTrue(apk.delete());
        view.startDownload();
        assertEquals(3, shadowOf(downloadManager).getRequestCount());
    }

    @Test
    public void tapWithoutStoragePermissionAsksForIt() throws Exception {
        Dialog dialog = initShowsUpdateDialog();
        dialog.findViewById(R.id.progress_dialog_update).performClick();
        // Without the permission, the tap requests it and enqueues nothing.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(0, shadowOf(downloadManager).getRequestCount());
    }

    @Test
    public void runningDownloadShowsProgressText() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric numbers downloads from 0, which Downloader treats as no download
        downloadManager.enqueue(new DownloadManager.Request(Uri.parse("http://cdn.game.example/other.apk")));
        Dialog dialog = initShowsUpdateDialog();
        dialog.findViewById(R.id.progress_dialog_update).performClick();
        long id = savedDownloadId();
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloadManager).getRequest(id));
        // 512 of 2048 bytes is a quarter, so the text must read 25 %.
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setBytesSoFar(512);
        request.setTotalSize(2048);
        // The change is notified on the download's own URI, the content URI with the id appended,
        // which is what makes the observer refresh the text.
        app.getContentResolver().notifyChange(ContentUris.withAppendedId(Downloader.CONTENT_URI, id), null);
        ShadowLooper.idleMainLooper();
        TextView text = dialog.findViewById(R.id.text_download_progress);
        assertEquals("正在更新 25 %", text.getText().toString());
    }
}
