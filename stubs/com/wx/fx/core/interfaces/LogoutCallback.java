/*
 * No-argument logout notice.
 */
package com.wx.fx.core.interfaces;

/**
 * Stand-in for the channel SDK's logout callback (the SDK itself can't be had here).
 */
public interface LogoutCallback {
    void logout();
}
