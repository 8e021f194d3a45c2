/*
 * One shared instance holds the registered listeners and what was last sent (user info, role
 * params and pay params) so tests can read them back. Results come synchronously on the caller's
 * thread. Guests are numbered from 1 per instance, so the first login sends JSON text with user_id
 * "1" and uid "guest1", and only to an account listener set beforehand. logout clears userInfo
 * before calling the logout callback.
 */
package com.wx.fx.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.lingwan.lssuedsdk.bean.params.PayParams;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the channel SDK (sign-in, billing, role reports), which can't be had here.
 * init answers success; login signs a new guest in through the account callback; logout calls the
 * logout callback; pay answers unpaid unless a test's own call to setPaid(true) came first; exit
 * and back finish the activity. Lifecycle calls are recorded by name in {@link #calls}.
 */
public class WXinSDK {
    private static WXinSDK instance;

    public final List<String> calls = new ArrayList<>();
    private CallBackListener accountListener;
    private LogoutCallback logoutCallback;
    private LWCallBackListener initListener;
    private LWCallBackListener realNameListener;
    private boolean paid;
    private int guests;
    private String[] userInfo;
    private GameRoleParams roleInfo;
    private PayParams payParams;

    public static WXinSDK getInstance() {
        if (instance == null) {
            instance = new WXinSDK();
        }
        return instance;
    }

    /** Billing answers unpaid until a test says otherwise. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public LWCallBackListener getInitListener() {
        return initListener;
    }

    public LWCallBackListener getRealNameListener() {
        return realNameListener;
    }

    public String[] getUserInfo() {
        return userInfo;
    }

    public GameRoleParams getRoleInfo() {
        return roleInfo;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public void init(Activity activity, boolean debug, LWCallBackListener listener) {
        initListener = listener;
        listener.onSuccess("init success");
    }

    public void setAccountCallBackLister(Activity activity, CallBackListener listener) {
        accountListener = listener;
    }

    public void setLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void setRealNameCallbackListener(Activity activity, LWCallBackListener listener) {
        realNameListener = listener;
    }

    /** Signs a new guest in: a guest has no ID card bound and is not known to be an adult. */
    public void login(Activity activity, LWCallBackListener listener) {
        calls.add("login");
        guests++;
        JSONObject user = new JSONObject();
        try {
            user.put("user_id", String.valueOf(guests));
            user.put("uid", "guest" + guests);
            user.put("authorize_code", UUID.randomUUID().toString());
            user.put("is_bind_ID_card", "0");
            user.put("is_adult", "0");
            user.put("xx_game_id", activity.getPackageName());
            user.put("xx_game_secret", "");
            user.put("channel", "guest");
            user.put("ext_info", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (accountListener != null) {
            accountListener.onSuccess(user.toString());
        }
    }

    public void initUserInfo(Activity activity, String accessToken, String userId, String userName) {
        userInfo = new String[]{accessToken, userId, userName};
    }

    public void logout(Activity activity) {
        calls.add("logout");
        userInfo = null;
        if (logoutCallback != null) {
            logoutCallback.logout();
        }
    }

    public void pay(Activity activity, PayParams params, LWCallBackListener listener) {
        payParams = params;
        if (paid) {
            listener.onSuccess(params.getGorder());
        } else {
            // Failure is always code -1 with "unpaid"; success hands back the params' gorder.
            listener.onFailure(-1, "unpaid");
        }
    }

    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        roleInfo = params;
    }

    public void exit(Activity activity) {
        calls.add("exit");
        activity.finish();
    }

    public void onBackPressed(Activity activity) {
        calls.add("onBackPressed");
        activity.finish();
    }

    public void showFloatView(Activity activity) {
        calls.add("showFloatView");
    }

    public void showTrigAntiIndulgence(Activity activity, int totalOnlineDuration, LWCallBackListener listener) {
        calls.add("showTrigAntiIndulgence");
    }

    public void onBackGameEntranceBefore() {
        calls.add("onBackGameEntranceBefore");
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        calls.add("onCreate");
    }

    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult");
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        calls.add("onWindowFocusChanged");
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        calls.add("onSaveInstanceState");
    }
}
