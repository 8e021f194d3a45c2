/*
 * Forwards every user-plugin call (login, logout, data reports, gift codes, real-name and
 * anti-addiction requests, and activity lifecycle hooks) to one delegate held by a process-wide
 * singleton. The delegate comes either from PluginFactory through initPlugin or directly through
 * setUserPlugin, and one of these must run first. Each forwarding method asks checkUserPlugin
 * before calling through. When no delegate is set, the call is dropped after an error log, so
 * callers get neither an exception nor a listener callback from this class.
 */
package com.game.usdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.PluginFactory;
import com.game.usdk.interfaces.IGameUserPluginApi;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.model.GameUGameData;

/**
 * 代理类,入口
 */
public class GameUProxyUser implements IGameUserPluginApi {
    /**
     * Created lazily on the first getInstance call and never replaced afterwards.
     */
    private static GameUProxyUser instance;
    public static String TAG = "GameUProxyUser";

    /**
     * Shared delegate for every forwarding method below. It stays null until initPlugin or
     * setUserPlugin assigns it.
     */
    private IGameUserPluginApi userPlugin;

    private GameUProxyUser() {
    }

    /**
     * Synchronized so that two threads making the first call cannot build two separate instances.
     */
    public static synchronized GameUProxyUser getInstance() {
        if (instance == null) {
            instance = new GameUProxyUser();
        }
        return instance;
    }


    /**
     * Replaces the delegate without going through the factory. Passing null turns every later call
     * into a logged no-op.
     */
    public void setUserPlugin(IGameUserPluginApi userPlugin) {
        this.userPlugin = userPlugin;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // The proxy itself reports nothing as supported; callers ask isSupport, which queries the
        // delegate.
        return false;
    }

    public boolean isSupport(String name) {
        // Returns false while no delegate is set; otherwise it returns the delegate's own answer
        // for that method name.
        return userPlugin == null ? false :userPlugin.isSupportMethod(name);
    }
    public void initPlugin() {
        // 1 = user plugin type
        userPlugin = (IGameUserPluginApi) PluginFactory.getInstance().initPlugin(1);
        // The result is ignored here; the call only writes the error log early when the factory
        // returned null.
        checkUserPlugin();
    }

    @Override
    public void init(Context context, GameUInitListener gameUInitListener) {
        if (checkUserPlugin()) {
            userPlugin.init(context, gameUInitListener);
        }
    }

    /**
     * This is the single guard used by every forwarding method: it returns true only when a
     * delegate exists and logs an error otherwise.
     */
    private boolean checkUserPlugin() {
        if (userPlugin == null) {
            Log.e(TAG, "initPlugin , Plugin is NULL,Don't support [User] Plugin,use DEFAULT");
            return false;
        }

        return true;
    }


    @Override
    public void login(Context context, GameULoginListener gameULoginListener) {
        if (checkUserPlugin()) {
            userPlugin.login(context, gameULoginListener);
        }
    }

    @Override
    public void logout(Context context, GameULogoutListener gameULogoutListener) {
        if (checkUserPlugin()) {
            userPlugin.logout(context, gameULogoutListener);
        }
    }

    @Override
    public void reportData(GameUGameData gameUGameData) {
        if (checkUserPlugin()) {
            userPlugin.reportData(gameUGameData);
        }
    }

    @Override
    public void exit(Context context, GameUExitListener gameUExitListener) {
        if (checkUserPlugin()) {
            userPlugin.exit(context, gameUExitListener);
        }
    }

    @Override
    public void postGiftCode(String code) {
        if (checkUserPlugin()) {
            userPlugin.postGiftCode(code);
        }
    }

    @Override
    public void queryAntiAddiction() {
        if (checkUserPlugin()) {
            userPlugin.queryAntiAddiction();
        }
    }

    @Override
    public void realNameRegister() {
        if (checkUserPlugin()) {
            userPlugin.realNameRegister();
        }
    }

    /**
     * This and each lifecycle hook after it use the same pattern: check the delegate, then pass
     * the arguments on unchanged.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstance) {
        if (checkUserPlugin()) {
            userPlugin.onCreate(activity, savedInstance);
        }
    }

    @Override
    public void onStart() {
        if (checkUserPlugin()) {
            userPlugin.onStart();
        }
    }

    @Override
    public void onPause() {
        if (checkUserPlugin()) {
            userPlugin.onPause();
        }
    }

    @Override
    public void onResume() {
        if (checkUserPlugin()) {
            userPlugin.onResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (checkUserPlugin()) {
            userPlugin.onNewIntent(intent);
        }
    }

    @Override
    public void onStop() {
        if (checkUserPlugin()) {
            userPlugin.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (checkUserPlugin()) {
            userPlugin.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        if (checkUserPlugin()) {
            userPlugin.onRestart();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (checkUserPlugin()) {
            userPlugin.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (checkUserPlugin()) {
            userPlugin.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (checkUserPlugin()) {
            userPlugin.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * switchCode is passed through without any check or mapping.
     */
    @Override
    public void performFeature(int switchCode) {
        if (checkUserPlugin()) {
            userPlugin.performFeature(switchCode);
        }
    }
}
