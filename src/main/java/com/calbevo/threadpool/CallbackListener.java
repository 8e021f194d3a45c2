/*
 * Callback pair reporting a request's parsed JSON, or a failure message.
 */
package com.calbevo.threadpool;

import org.json.JSONObject;

public interface CallbackListener {
    //请求成功时回调
    public void onSuccess(JSONObject jsonObject);

    //请求失败时回调
    public void onFail(String msg);
}
