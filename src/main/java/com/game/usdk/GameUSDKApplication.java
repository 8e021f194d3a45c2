/*
 * Application base that installs MultiDex and passes the process lifecycle callbacks to
 * GameUSDKApplicationProxy, each after the superclass call.
 */
package com.game.usdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

public class GameUSDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate comes after attachBaseContext, so the proxy has already received the base
        // context by this point.
        GameUSDKApplicationProxy.getInstance().onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // MultiDex is installed before the proxy is reached, so classes in secondary dex files
            // can be loaded. A failure is only logged, and startup continues.
            MultiDex.install(this);
        } catch (Exception e) {
            Log.e("GameUSDK", "MultiDex error! please check MultiDex jar");
        }
        GameUSDKApplicationProxy.getInstance().onAppAttachBaseContext(this, base);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameUSDKApplicationProxy.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        GameUSDKApplicationProxy.getInstance().onTerminate();
    }
}
