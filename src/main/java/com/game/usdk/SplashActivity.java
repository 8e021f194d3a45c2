/*
 * Shows a splash layout, looked up by resource name at runtime, then after three seconds on the
 * main looper starts the activity whose intent action is the package name plus ".Main" and
 * finishes itself; the back key does nothing during the wait.
 */
package com.game.usdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 初始化页面，延迟3s后启动游戏
 */

public class SplashActivity extends Activity {

    /**
     * The full action is getPackageName() plus this suffix, so the game activity must declare an
     * intent filter with exactly that action, or startActivity finds no match.
     */
    public static final String ACTION_NAME_MAIN = ".Main";
    private Handler mSplashHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("gus_layout_splash", "layout", getPackageName()));
        mSplashHandler = new Handler(Looper.getMainLooper());
        startGameActivity();
    }

    private void startGameActivity() {
        mSplashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("GameUSDK", "finish splash! startGameActivity");
                Intent intent = new Intent();
                intent.setAction(getPackageName() + ACTION_NAME_MAIN);
                startActivity(intent);
                finish();
            }
        }, 3 * 1000);
    }

    @Override
    public void onBackPressed() {
        // 闪屏期间屏蔽返回键
    }

}
