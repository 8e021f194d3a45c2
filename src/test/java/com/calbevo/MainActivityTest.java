/*
 * Runs the app under Robolectric against StubServer to check the launch path. The splash hands off
 * to MainActivity, which initialises WXinSDK, asks the boot server for the game URL through
 * PoolManager, builds the web layout and loads that URL. Every test starts from reset singletons
 * and a running server with a default boot reply; single tests override the reply before building
 * the activity. Other tests cover the no-network and init-failure dialogs, lifecycle forwarding to
 * the SDK, and the generated view bindings.
 */
package com.calbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.calbevo.brige.AndroidJSBrige;
import com.calbevo.threadpool.PoolManager;
import com.calbevo.webview.FlyWebViewClient;
import com.calbevo.webview.FlyWebViewClientTest;
import com.example.webview.databinding.ActivitySplashBinding;
import com.example.webview.databinding.WebBinding;
import com.game.usdk.SplashActivity;
import com.wx.fx.core.WXinSDK;
import com.yzcw.aligames.R;
import com.yzcw.aligames.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String GAME_URL = "https://cdn.game.example/vault/index12.html?boot=srv9_t1700000000&sign=x_yh&webView&RealNew";

    @Before
    public void setUp() throws Exception {
        // Clears singletons such as WXinSDK and its recorded calls, so one test's state cannot
        // carry into the next.
        TestSupport.resetSingletons();
        StubServer.start();
        // Default boot reply of cdn, index number and boot value. Tests that need other values
        // call setBoot again before the activity is built.
        StubServer.setBoot("http://cdn.game.example/game/", 2, "b7");
    }

    /**
     * Returns null while the web layout is not yet inflated, so callers can poll it until the game
     * URL arrives.
     */
    private static String loadedUrl(Activity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        return webView == null ? null : shadowOf(webView).getLastLoadedUrl();
    }

    // Back is ignored; after 3 s the splash starts <package>.Main, which resolves to MainActivity, and finishes.
    @Test
    public void splashStartsTheGameActivityAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Pressing back early must neither cancel nor speed up the handoff.
        splash.onBackPressed();
        // Advancing 2900 ms, just short of the delay, shows that nothing starts early. The next
        // 100 ms reaches 3000 and fires the handoff.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.yzcw.aligames.Main", intent.getAction());
        // Checks that the action resolves through the manifest to MainActivity, rather than naming
        // the class directly.
        assertEquals(MainActivity.class.getName(), splash.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertTrue(splash.isFinishing());
    }

    // SDK init, boot request, web layout with its clients and bridge, game URL loaded; with an https
    // cdn the WebView's client still serves the packaged assets under it; the page loads no http content.
    @Test
    public void gameStartLoadsTheGameUrlFromTheBootServer() throws Exception {
        // Replaces the default boot reply with an https cdn, so the built URL and the
        // mixed-content setting are checked together.
        StubServer.setBoot("https://cdn.game.example/vault/", 12, "srv9_t1700000000");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The boot request finishes off the main thread, so the test idles until the WebView has
        // loaded something.
        TestSupport.idleUntil(() -> loadedUrl(activity) != null);

        assertEquals(GAME_URL, loadedUrl(activity));
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // On the https page, http subresources are blocked outright.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // The static client instances from FlyWebViewClient are the ones installed, so their setup
        // applies to this WebView.
        assertSame(FlyWebViewClient.webViewClient, shadow.getWebViewClient());
        assertSame(FlyWebViewClient.webChromeClient, shadow.getWebChromeClient());
        assertTrue(shadow.getJavascriptInterface("jsBridge") instanceof AndroidJSBrige);
        // phpParams keeps the parsed boot reply, which the bridge later sends to the page.
        assertEquals("srv9_t1700000000", activity.phpParams.getString("boot"));
        // The asset path lies under the https cdn path, so this shows that the cdn match and the
        // packaged-asset answer also work for https.
        WebResourceResponse asset = FlyWebViewClientTest.request(shadow.getWebViewClient(), webView,
                "https://cdn.game.example/vault/res/placeholder.txt");
        assertEquals("application/octet-stream", asset.getMimeType());
        assertTrue(FlyWebViewClientTest.text(asset.getData()).startsWith("placeholder asset"));
    }

    // Each boot request keeps its own URL and reply, also when two run at once, and a sixth one
    // still reports its reply.
    @Test
    public void bootRequestsKeepTheirOwnUrlAndReply() throws Exception {
        // get() without setup() leaves the activity uncreated, so no boot request runs before the
        // handler is swapped.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        List<Integer> replies = new ArrayList<>();
        // PoolManager reports through the activity's handler, so this replacement records each
        // reply's what code in order of arrival.
        activity.myHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        };
        // Six requests in turn, each awaited before the next starts, check that a sixth request
        // still gets its reply.
        for (int i = 1; i <= 6; i++) {
            new PoolManager(null, GameConst.indexUrl + GameConst.SignStr, 0);
            int count = i;
            TestSupport.idleUntil(() -> replies.size() == count);
        }
        // These two run at once, the signed URL and the bare indexUrl, and each must report its
        // own result instead of one overwriting the other.
        new PoolManager(null, GameConst.indexUrl + GameConst.SignStr, 0);
        new PoolManager(null, GameConst.indexUrl, 0);
        TestSupport.idleUntil(() -> replies.size() == 8);
        // The seven signed requests give 4 and the single unsigned one gives 5, so a swapped URL
        // or reply would change these counts.
        assertEquals(7, Collections.frequency(replies, 4));
        assertEquals(1, Collections.frequency(replies, 5));
    }

    // With no network the error dialog shows and no boot request is made.
    @Test
    public void noNetworkShowsTheErrorDialog() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted work so the dialog has been shown before it is read.
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络异常，请检查后重试！", shadowOf(dialog).getMessage().toString());
        // Null here covers both cases: no web layout, and a web layout with no URL loaded.
        assertNull(loadedUrl(activity));
    }

    // An SDK init failure shows the dialog whose only button exits.
    @Test
    public void sdkInitFailureShowsTheDialog() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Drives the failure path by calling the listener that MainActivity registered with
        // WXinSDK, with code 500 and a message.
        WXinSDK.getInstance().getInitListener().onFailure(500, "init failed");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\u521d\u59cb\u5316\u5931\u8d25", shadowOf(dialog).getTitle().toString());
        // The dialog offers only the negative button, the one that exits.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
    }

    // Lifecycle, focus and back reach the channel SDK; the battery receiver is released on destroy.
    @Test
    public void lifecycleReachesTheChannelSdkAndDestroyReleasesTheBatteryReceiver() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // setup() has registered a receiver for battery broadcasts; checking it here lets the last
        // assertion show that destroy removed it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(battery));

        // Focus, key-down back, onBackPressed and the pause, stop and destroy sequence each leave
        // a call name in WXinSDK.calls.
        controller.windowFocusChanged(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onBackPressed();
        controller.pause().stop().destroy();

        assertTrue(WXinSDK.getInstance().calls.containsAll(Arrays.asList("onCreate", "onStart", "onResume",
                "onWindowFocusChanged", "exit", "onBackPressed", "onPause", "onStop", "onDestroy")));
        // No receiver left for the battery intent means destroy unregistered it.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(battery));
    }

    // The bindings inflate their layouts and find their views at the committed ids.
    @Test
    public void bindingsInflateTheirLayoutsAtTheCommittedIds() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        WebBinding web = WebBinding.inflate(inflater);
        // The ids are compared as fixed numbers, so any change in resource id generation fails
        // here.
        assertEquals(2131165442, web.webView.getId());
        assertSame(web.getRoot(), web.webView.getParent());
        ActivitySplashBinding splash = ActivitySplashBinding.inflate(inflater);
        assertEquals(2131165299, splash.imageView.getId());
        assertSame(splash.getRoot(), splash.imageView.getParent());

        try {
            // A root with no child of id webView must make bind throw, and the message must carry
            // the full resource name.
            WebBinding.bind(new LinearLayout(RuntimeEnvironment.getApplication()));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.yzcw.aligames:id/webView", e.getMessage());
        }
    }
}
