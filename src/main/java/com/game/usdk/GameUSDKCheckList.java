/*
 * Global SDK version, plus mutable sandbox and debug flags; isDebug drives LoggerU.
 */
package com.game.usdk;

public class GameUSDKCheckList {

    public static final String SDK_VERSION = "1.0.3";


    public static boolean isSandbox = false;
    public static boolean isDebug = true;
}
