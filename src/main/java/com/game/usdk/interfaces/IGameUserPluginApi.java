/*
 * Contract of a user plugin: account calls that report through the GameU listener types, role data
 * reports, and hooks named after Activity lifecycle callbacks so the plugin can follow its
 * Activity.
 */
package com.game.usdk.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.model.GameUGameData;

/**
 * User plugin: account calls and the Activity lifecycle.
 */
public interface IGameUserPluginApi {

    void init(Context context, GameUInitListener listener);

    void login(Context context, GameULoginListener listener);

    void logout(Context context, GameULogoutListener listener);

    void reportData(GameUGameData gameData);

    void exit(Context context, GameUExitListener listener);

    void postGiftCode(String giftCode);

    void queryAntiAddiction();

    void realNameRegister();

    /**
     * featureId is a plain int whose meaning each plugin defines.
     */
    void performFeature(int featureId);

    /**
     * Answers, for a method name, whether this plugin supports that call, so a caller can ask
     * before invoking it.
     */
    boolean isSupportMethod(String methodName);

    /**
     * Only onCreate receives the Activity; the later hooks take none, so an implementation keeps
     * the one given here if it needs it.
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * The parameters follow Activity.onRequestPermissionsResult, with permissions and grantResults
     * index-aligned.
     */
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
