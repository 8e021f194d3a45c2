package com.wx.fx.core.application;

import android.app.Application;

/**
 * Stand-in for the channel SDK's Application (the SDK itself can't be had here): a plain
 * Application.
 */
public class WXFXSDKApplication extends Application {
}
