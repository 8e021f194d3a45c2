/*
 * Checks CommonUtils' notch detection, notch height and screen size under makers set through
 * ShadowBuild and system properties. Results are read both from direct calls and from the connect
 * reply the bridge sends to the page. setUp builds MainActivity against StubServer and waits for
 * the web layout, so the bridge and the activity's window are ready.
 */
package com.calbevo.notch;

import android.graphics.Point;
import android.webkit.WebView;

import com.calbevo.MainActivity;
import com.calbevo.brige.AndroidJSBrige;
import com.yzcw.aligames.R;
import com.yzcw.aligames.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notch and screen figures, by phone maker.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        StubServer.start();
        StubServer.setBoot("http://cdn.game.example/game/", 1, "b1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> activity.findViewById(R.id.webView) != null);
    }

    // On a Xiaomi phone with a notch, connect reports it, with the status bar's height as the notch's.
    @Test
    public void xiaomiNotchReachesThePage() throws Exception {
        // The maker and its notch property are set before connect, because the reply reads them at
        // call time.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowSystemProperties.override("ro.miui.notch", "1");
        WebView webView = activity.findViewById(R.id.webView);
        ((AndroidJSBrige) shadowOf(webView).getJavascriptInterface("jsBridge")).CallFromJS("{\"msgid\":1}");

        String url = shadowOf(webView).getLastLoadedUrl();
        // Takes the JSON between the first { and the last } of the javascript: URL; these plain
        // values need no unescaping.
        JSONObject reply = new JSONObject(url.substring(url.indexOf('{'), url.lastIndexOf('}') + 1));
        assertTrue(reply.getBoolean("xiaomi"));
        assertTrue(reply.getBoolean("notch"));
        // A positive status bar height keeps the notchh comparison from passing on two zeros.
        assertTrue(CommonUtils.getStatusBarHeight(activity) > 0);
        assertEquals(String.valueOf(CommonUtils.getStatusBarHeight(activity)), reply.getString("notchh"));
    }

    // Oppo's notch height is the second figure after the colon of its system property.
    @Test
    public void oppoNotchHeightComesFromItsProperty() {
        ShadowBuild.setManufacturer("OPPO");
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        // In 378,0:702,80 the part after the colon is 702,80, and its second figure, 80, is the
        // height.
        ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "378,0:702,80");
        assertTrue(CommonUtils.hasNotch(activity));
        assertEquals("80", CommonUtils.GetNotchSize());
    }

    // A phone without a notch reports none, the status bar's height, and its real screen size.
    @Test
    public void plainPhoneHasNoNotch() {
        assertFalse(CommonUtils.hasNotch(activity));
        // With no notch, GetNotchSize falls back to the status bar height.
        assertEquals(String.valueOf(CommonUtils.getStatusBarHeight(activity)), CommonUtils.GetNotchSize());
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        // getScreenPixels must equal the display's real size joined by a hyphen, width first.
        assertEquals(size.x + "-" + size.y, CommonUtils.getScreenPixels());
    }
}
