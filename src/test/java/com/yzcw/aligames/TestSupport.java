/*
 * resetSingletons clears the listed static fields by reflection, so the next getInstance call
 * builds a fresh object. idleUntil polls a condition between main-looper runs and fails the test
 * if the condition never holds.
 */
package com.yzcw.aligames;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Robolectric keeps one sandbox, and so the program's static fields, for many test classes: each
 * test starts from new singletons. Replies from the stand-in servers come on other threads, so
 * tests run the main looper until what they wait for has happened.
 */
public final class TestSupport {
    /**
     * Each row is a class name and one of its static fields; the field must be non-final and
     * declared in that class itself, or the reset throws.
     */
    private static final String[][] SINGLETONS = {
            {"com.calbevo.PXPopcornieSDK", "Ins"},
            {"com.wx.fx.core.WXinSDK", "instance"},
            {"com.games37.h5gamessdk.SQGamesSDK", "instance"},
            {"com.games37.h5gamessdk.model.UserInformation", "instance"},
            {"com.game.usdk.GameUSDK", "instance"},
            {"com.game.usdk.plugin.GameUProxyUser", "instance"},
            {"com.game.usdk.plugin.GameUProxyPay", "instance"},
            {"com.game.usdk.manager.DataReportManager", "instance"},
            {"com.game.usdk.xutils.tools.PermissionManager", "instance"},
            {"com.game.usdk.xutils.tools.utils.DeviceUUIDFactory", "instance"},
    };

    private TestSupport() {
    }

    public static void resetSingletons() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            // A null target works here only because every listed field is static.
            field.set(null, null);
        }
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked after each idle, for up to 1000 rounds with 10 ms sleeps, so
        // about 10 s pass before the test fails.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
