/*
 * Singleton that receives the host Application's lifecycle callbacks for the SDK. Only onAppCreate
 * does work: it has PluginFactory load the plugin info. The other callbacks just log through
 * LoggerU, which prints only while debug is on.
 */
package com.game.usdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.xutils.tools.log.LoggerU;

/**
 * Application lifecycle of the SDK, called by GameUSDKApplication.
 */
public class GameUSDKApplicationProxy {
    private static GameUSDKApplicationProxy instance;

    /**
     * Private so that the object created lazily by getInstance is the only one.
     */
    private GameUSDKApplicationProxy() {
    }

    public static GameUSDKApplicationProxy getInstance() {
        // Created on first call and never cleared, so every later call returns the same object.
        if (instance == null) {
            instance = new GameUSDKApplicationProxy();
        }
        return instance;
    }

    /**
     * Loads the plugin config, so it is in place before GameUSDK loads any plugin.
     */
    public void onAppCreate(Application application) {
        LoggerU.i("[GameUSDKApplicationProxy] onAppCreate");
        PluginFactory.getInstance().loadPluginInfo(application);
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        LoggerU.i("[GameUSDKApplicationProxy] onAppAttachBaseContext");
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        LoggerU.i("[GameUSDKApplicationProxy] onAppConfigurationChanged");
    }

    public void onTerminate() {
        LoggerU.i("[GameUSDKApplicationProxy] onTerminate");
    }
}
