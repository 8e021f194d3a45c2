/*
 * Success carries one Object.
 */
package com.lingwan.baselibrary.interfaces;

/**
 * Stand-in for the channel SDK's result callback (the SDK itself can't be had here).
 */
public interface LWCallBackListener {
    void onSuccess(Object o);

    void onFailure(int code, String msg);
}
