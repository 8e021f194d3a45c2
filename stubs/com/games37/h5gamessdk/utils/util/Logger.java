/*
 * Only stores the level.
 */
package com.games37.h5gamessdk.utils.util;

/**
 * Stand-in for the 37games H5 SDK's logger (the SDK itself can't be had here).
 */
public class Logger {
    private static int debugLevel;

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }
}
