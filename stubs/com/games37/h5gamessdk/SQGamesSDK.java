/*
 * One shared instance keeps its login count, paid flag, last pay data, role Bundle, back-to-login
 * listener and call log until its static field is cleared. Every callback is answered
 * synchronously on the caller's thread. Logins number players from 1, so the first gives uid "1"
 * and account "player1".
 */
package com.games37.h5gamessdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.games37.h5gamessdk.model.UserInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the 37games H5 SDK (sign-in and billing), which can't be had here. init answers
 * success; login signs a new player in, sets the UserInformation user and answers a Bundle with
 * its "app_pst" token; logout answers success; pay answers unpaid unless a test's own call to
 * setPaid(true) came first. The role Bundle and the pay data it is sent are kept, and lifecycle
 * calls are recorded by name in {@link #calls}. backToLoginView() is the player going back to the
 * SDK's login view.
 */
public class SQGamesSDK {
    private static SQGamesSDK instance;

    public final List<String> calls = new ArrayList<>();
    private SQSDKCallback backLoginViewListener;
    private boolean paid;
    private int players;
    private String payData;
    private Bundle roleInfo;

    public static SQGamesSDK getInstance() {
        if (instance == null) {
            instance = new SQGamesSDK();
        }
        return instance;
    }

    /** Billing answers unpaid until a test says otherwise. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getPayData() {
        return payData;
    }

    public Bundle getRoleInfo() {
        return roleInfo;
    }

    public void backToLoginView() {
        UserInformation.getInstance().setmUser(null);
        if (backLoginViewListener != null) {
            backLoginViewListener.onSuccess(0, new Bundle());
        }
    }

    public void sqSDKInit(Activity activity, SQSDKCallback callback) {
        callback.onSuccess(0, new Bundle());
    }

    public void sqSDKBackLoginViewListener(SQSDKCallback callback) {
        backLoginViewListener = callback;
    }

    public void sqSDKLogin(Activity activity, SQSDKCallback callback) {
        players++;
        UserInformation.getInstance().setmUser(new UserInformation.User(String.valueOf(players), "player" + players));
        Bundle bundle = new Bundle();
        bundle.putInt("code", 0);
        bundle.putString("msg", "login success");
        bundle.putString("app_pst", UUID.randomUUID().toString());
        bundle.putLong("expire_time", System.currentTimeMillis() / 1000 + 86400);
        callback.onSuccess(0, bundle);
    }

    public void sqSDKLogout(Activity activity, SQSDKCallback callback) {
        UserInformation.getInstance().setmUser(null);
        callback.onSuccess(0, new Bundle());
    }

    public void sqSDKGamePay(Activity activity, String payData, SQSDKCallback callback) {
        this.payData = payData;
        if (paid) {
            callback.onSuccess(0, new Bundle());
        } else {
            callback.onFailure(-1, "unpaid");
        }
    }

    public void sqSDKReportRoleInfo(Activity activity, Bundle roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void onCreate(Activity activity) {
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

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }
}
