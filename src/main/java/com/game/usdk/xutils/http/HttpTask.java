/*
 * Runs one form-encoded POST per call on a new thread through HttpUtils.post, then posts the
 * outcome to a main-looper Handler, where dispatch calls exactly one GameSDKCallback method. A
 * thrown exception and a reply that isn't JSON with a code both end in onNetError. Code 0 goes to
 * onSuccess and any other code to onError.
 */
package com.game.usdk.xutils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.net.HttpUtils;

import java.util.HashMap;

/**
 * Form-encoded POST off the main thread; the reply is the JSON envelope
 * {"code": ..., "msg": ..., "data": ...} and the callback runs on the main thread.
 */
public class HttpTask<T> {
    private Context context;
    /**
     * Bound to the main looper when the task is built, so callbacks land on the main thread
     * whatever thread created the task.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public HttpTask(Context context) {
        this.context = context;
    }

    /**
     * The two flags are taken and not used.
     */
    public HttpTask(Context context, boolean showLoading, boolean cancelable) {
        this(context);
    }

    public void post(final String url, final HashMap params, final GameSDKCallback callback) {
        // Each post starts its own thread; nothing queues or cancels it.
        new Thread() {
            public void run() {
                String reply;
                try {
                    reply = HttpUtils.post(url, params);
                } catch (Exception e) {
                    LoggerU.e("post " + url + " failed: " + e);
                    // null marks failure for dispatch; HttpUtils.post throws rather than returning
                    // null, so a null reply only comes from this catch.
                    reply = null;
                }
                // A final copy lets the anonymous Runnable capture the reply.
                final String result = reply;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(result, callback);
                    }
                });
            }
        }.start();
    }

    private void dispatch(String reply, GameSDKCallback callback) {
        if (reply == null) {
            callback.onNetError("网络异常");
            return;
        }
        JSONObject json = null;
        try {
            json = JSON.parseObject(reply);
        } catch (Exception e) {
            LoggerU.e("bad reply: " + reply);
        }
        // A parse error leaves json null; valid JSON without a code key is handled the same way.
        if (json == null || !json.containsKey("code")) {
            callback.onNetError("数据异常");
            return;
        }
        // getIntValue converts the value, so {"code":"0"} still counts as success.
        int code = json.getIntValue("code");
        if (code == 0) {
            // data is handed over as JSON text, or null when absent, for the caller to parse.
            callback.onSuccess(json.getString("data"), json.getString("msg"));
        } else {
            callback.onError(code, json.getString("msg"));
        }
    }
}
