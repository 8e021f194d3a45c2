/*
 * Application subclass that adds nothing and inherits all behaviour from WXFXSDKApplication.
 */
package com;

import com.wx.fx.core.application.WXFXSDKApplication;

public class PXMainApplication extends WXFXSDKApplication {
}
