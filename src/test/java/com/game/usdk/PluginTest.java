/*
 * Checks how the user and pay proxies forward calls to the plugin that PluginFactory creates, and
 * how the factory maps plugin types from its config file. With a plugin loaded through
 * Recorder.init, every lifecycle call must reach SQGamesSDK in order; with no plugin, the proxies
 * must do nothing at all. The factory tests reset its singleton, then load config either from the
 * app's assets or from a context whose assets lack the file.
 */
package com.game.usdk;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.alibaba.fastjson.JSONObject;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.platform.SQPlatformSDK;
import com.game.usdk.plugin.GameUProxyPay;
import com.game.usdk.plugin.GameUProxyUser;
import com.games37.h5gamessdk.SQGamesSDK;
import com.yzcw.aligames.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameUSDKApplication.class)
public class PluginTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        StubServer.start();
        StubServer.setInit(new JSONObject());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // The proxies forward lifecycle calls and pay to the loaded plugin.
    @Test
    public void proxiesForwardToLoadedPlugin() {
        Recorder.init(activity, new Recorder());
        GameUSDK sdk = GameUSDK.getInstance();
        // Calls made during init are cleared, so the list holds only the lifecycle forwards below.
        SQGamesSDK.getInstance().calls.clear();
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(1, 0, null);
        sdk.onDestroy();
        // Each forward appears exactly once, in the order it was called.
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onActivityResult", "onDestroy"), SQGamesSDK.getInstance().calls);
        // Pay is forwarded too; with no login it ends in the login toast.
        sdk.pay(activity, new GameUOrder(), new Recorder());
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
    }

    // Proxies with no plugin return without calling listeners or the SDK.
    @Test
    public void proxiesWithoutPluginDoNothing() {
        Recorder listener = new Recorder();
        // Only the switch-account listener is set; without onCreate and init, the proxies have no
        // loaded plugin.
        GameUSDK.getInstance().setSwitchAccountListener(listener);
        GameUProxyUser user = GameUProxyUser.getInstance();
        user.init(activity, listener);
        user.login(activity, listener);
        user.logout(activity, listener);
        user.exit(activity, listener);
        user.reportData(new GameUGameData());
        user.onStart();
        GameUProxyPay.getInstance().pay(activity, new GameUOrder(), listener);
        ShadowLooper.idleMainLooper();
        assertTrue(listener.events.isEmpty());
        assertTrue(SQGamesSDK.getInstance().calls.isEmpty());
        // No toast and no dialog show that even pay's login check and exit's dialog were skipped.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    // The shipped config maps types 1 and 2 to SQPlatformSDK and nothing else.
    @Test
    public void pluginFactoryReadsShippedConfig() throws Exception {
        Recorder.resetPluginFactory();
        // After the reset, this load reads the config shipped in the application's assets.
        PluginFactory.getInstance().loadPluginInfo(RuntimeEnvironment.getApplication());
        assertTrue(PluginFactory.getInstance().initPlugin(1) instanceof SQPlatformSDK);
        assertTrue(PluginFactory.getInstance().initPlugin(2) instanceof SQPlatformSDK);
        // A type the config does not name gives null, not the default.
        assertNull(PluginFactory.getInstance().initPlugin(3));
    }

    // Without a config file both plugin types fall back to SQPlatformSDK.
    @Test
    public void pluginFactoryWithoutConfigUsesDefault() throws Exception {
        Recorder.resetPluginFactory();
        // System assets lack the app's config file, so loading through this context sends the
        // factory to its default.
        PluginFactory.getInstance().loadPluginInfo(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        assertTrue(PluginFactory.getInstance().initPlugin(1) instanceof SQPlatformSDK);
        assertTrue(PluginFactory.getInstance().initPlugin(2) instanceof SQPlatformSDK);
    }
}
