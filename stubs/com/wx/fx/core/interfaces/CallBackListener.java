/*
 * Success carries one Object.
 */
package com.wx.fx.core.interfaces;

/**
 * Stand-in for the channel SDK's account callback (the SDK itself can't be had here).
 */
public interface CallBackListener {
    void onSuccess(Object o);

    void onFailure(int code, String msg);
}
