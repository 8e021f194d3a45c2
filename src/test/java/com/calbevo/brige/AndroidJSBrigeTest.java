/*
 * Drives AndroidJSBrige the way the page would: setUp builds MainActivity against StubServer,
 * waits for the web layout and takes the object registered as "jsBridge", and each test passes
 * JSON strings to CallFromJS. Replies come back as javascript: URLs loaded into the same WebView,
 * which reply() turns back into JSON. Effects on the platform or on WXinSDK are read from
 * Robolectric shadows and the SDK's recorded calls. Loading about:blank before a call lets a test
 * tell that nothing was sent.
 */
package com.calbevo.brige;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.webkit.WebView;

import com.calbevo.MainActivity;
import com.calbevo.notch.CommonUtils;
import com.wx.fx.core.WXinSDK;
import com.yzcw.aligames.R;
import com.yzcw.aligames.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's messages through the "jsBridge" that MainActivity hands to its WebView, and the
 * platform funcids that msgid 10001 carries to PXPopcornieSDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidJSBrigeTest {
    /**
     * Pay request template. %s is the serverID: the number 1 gives a valid order, a quoted string
     * makes the order fail. amount 0.29 is the price the bridge turns into cents.
     */
    private static final String PAY = "{\"msgid\":10001,\"funcid\":30,\"cpOrderID\":\"cp1\",\"serverID\":%s,"
            + "\"serverName\":\"s1\",\"gameRoleID\":\"r1\",\"token\":\"t1\",\"gameRoleLevel\":\"10\",\"vipLevel\":\"1\","
            + "\"gameRoleName\":\"hero\",\"amount\":0.29,\"goodsDesc\":\"60 gold\",\"goodsID\":\"g1\","
            + "\"goodsName\":\"gold\",\"backurl\":\"http://notify.example/\"}";
    /**
     * Role report template with dataType 2. %s is roleCreateTime: a number lets the report
     * through, a quoted word makes it fail.
     */
    private static final String REPORT = "{\"msgid\":10001,\"funcid\":40,\"dataType\":2,\"gameRoleID\":\"r1\","
            + "\"gameRoleName\":\"hero\",\"gameRoleLevel\":\"10\",\"serverID\":\"1\",\"serverName\":\"s1\","
            + "\"roleCreateTime\":%s,\"vipLevel\":\"1\",\"roleUpLevelTime\":1700000100,\"serverCreatedTime\":\"1600000000\"}";

    private MainActivity activity;
    private WebView webView;
    private AndroidJSBrige bridge;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        StubServer.start();
        StubServer.setBoot("http://cdn.game.example/game/", 2, "b7");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The web layout appears only after the boot reply, so the bridge cannot be reached until
        // this wait ends.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.webView) != null);
        webView = activity.findViewById(R.id.webView);
        bridge = (AndroidJSBrige) shadowOf(webView).getJavascriptInterface("jsBridge");
    }

    /** The last message that RunJS sent to the page. */
    private JSONObject reply() throws Exception {
        // RunJS delivers each message by loading a javascript: URL, so the last loaded URL is the
        // last reply.
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:NativeUtil.CallFromPlatform('";
        if (!url.startsWith(prefix)) {
            // Returns null when the last load was not a reply, for example the about:blank a test
            // loads to clear it.
            return null;
        }
        // Drops the prefix and the closing "')", two characters, which leaves the escaped JSON
        // text.
        String escaped = url.substring(prefix.length(), url.length() - 2);
        // Undoes the escaping that let the JSON sit inside a single-quoted JS string: an escaped
        // quote turns back into a quote, and a doubled backslash into a single one.
        return new JSONObject(escaped.replace("\\'", "'").replace("\\\\", "\\"));
    }

    // Connect replies msgid 2 with the device, the boot params, the notch flags and the screen size.
    @Test
    public void connectRepliesWithDeviceBootParamsAndScreen() throws Exception {
        bridge.CallFromJS("{\"msgid\":1}");
        JSONObject reply = reply();
        assertEquals(2, reply.getInt("msgid"));
        assertEquals("1.0.1", reply.getString("versionname"));
        assertEquals(Build.BRAND + "_" + Build.MODEL, reply.getString("model"));
        assertEquals("b7", reply.getJSONObject("params").getString("boot"));
        assertEquals(2, reply.getJSONObject("params").getInt("index"));
        assertFalse(reply.getBoolean("notch"));
        assertFalse(reply.getBoolean("huawei"));
        assertFalse(reply.getBoolean("xiaomi"));
        assertFalse(reply.has("notchh"));
        // screensize is width, a hyphen, then height in pixels, both positive, in a form like
        // 1080-1920.
        assertEquals(CommonUtils.getScreenPixels(), reply.getString("screensize"));
        assertTrue(reply.getString("screensize").matches("[1-9]\\d*-[1-9]\\d*"));
    }

    // Battery replies msgid 4; the battery broadcast pushes it too.
    @Test
    public void batteryIsRepliedAndPushed() throws Exception {
        // The broadcast alone, with no request from the page, must push a msgid 4 reply carrying
        // level 57.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 57).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
        ShadowLooper.idleMainLooper();
        assertEquals(4, reply().getInt("msgid"));
        assertEquals(57, reply().getInt("level"));

        // Clears the last URL, so the next assertions pass only if msgid 3 sends a fresh reply.
        // That reply repeats the level and status kept from the broadcast.
        webView.loadUrl("about:blank");
        bridge.CallFromJS("{\"msgid\":3}");
        assertEquals(4, reply().getInt("msgid"));
        assertEquals(57, reply().getInt("level"));
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, reply().getInt("status"));
    }

    // Clipboard, jump to URL, reload and vibrate.
    @Test
    public void clipboardJumpReloadAndVibrate() {
        bridge.CallFromJS("{\"msgid\":8,\"text\":\"invite-42\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // msgid 11 hands the text to an ACTION_VIEW intent, which opens it outside the app.
        bridge.CallFromJS("{\"msgid\":11,\"text\":\"https://www.example.com/help\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.com/help", intent.getDataString());

        bridge.CallFromJS("{\"msgid\":100,\"param\":\"server=3\"}");
        assertEquals("server=3", activity.reload_param);
        // msgid 100 stores param on the activity and reloads the WebView exactly once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        bridge.CallFromJS("{\"msgid\":101,\"value\":200}");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator's shadow records the requested duration of 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    // Bad JSON, a missing msgid and an unknown msgid or funcid are ignored.
    @Test
    public void badOrUnknownMessagesAreIgnored() throws Exception {
        // Any of the following calls that sent a reply would replace about:blank.
        webView.loadUrl("about:blank");
        bridge.CallFromJS("not json");
        bridge.CallFromJS("{\"text\":\"x\"}");
        bridge.CallFromJS("{\"msgid\":999}");
        // A known msgid with an unknown or missing funcid is dropped as well, and no login reaches
        // the SDK.
        bridge.CallFromJS("{\"msgid\":10001,\"funcid\":999}");
        bridge.CallFromJS("{\"msgid\":10001}");
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertFalse(WXinSDK.getInstance().calls.contains("login"));
    }

    // Login replies funcid 2 with the SDK's user_id as uid; a guest without ID card gets the real-name callback.
    @Test
    public void loginRepliesFuncid2() throws Exception {
        bridge.CallFromJS("{\"msgid\":10001,\"funcid\":1}");
        JSONObject reply = reply();
        assertEquals(10002, reply.getInt("msgid"));
        assertEquals(2, reply.getInt("funcid"));
        // The SDK's user_id arrives in the reply as uid, here "1".
        assertEquals("1", reply.getString("uid"));
        assertFalse(reply.getString("authorize_code").isEmpty());
        // A listener set on WXinSDK shows that login registered the real-name callback.
        assertNotNull(WXinSDK.getInstance().getRealNameListener());
    }

    // Logout and back log out, return to the game entrance and reply funcid 11.
    @Test
    public void logoutAndBackReplyFuncid11() throws Exception {
        bridge.CallFromJS("{\"msgid\":10001,\"funcid\":10}");
        assertEquals(11, reply().getInt("funcid"));
        webView.loadUrl("about:blank");
        bridge.CallFromJS("{\"msgid\":10001,\"funcid\":13}");
        assertEquals(11, reply().getInt("funcid"));
        // Both funcid 10 and funcid 13 go through onBackGameEntranceBefore, so two calls are
        // recorded.
        assertEquals(2, WXinSDK.getInstance().calls.stream().filter("onBackGameEntranceBefore"::equals).count());
    }

    // Pay replies 32 with code 1 while unpaid, 31 once paid; the amount goes in cents, rounded; a bad order is dropped.
    @Test
    public void payRepliesUnpaidThenPaid() throws Exception {
        bridge.CallFromJS(String.format(PAY, "1"));
        JSONObject reply = reply();
        assertEquals(32, reply.getInt("funcid"));
        assertEquals(1, reply.getInt("code"));
        assertEquals("unpaid", reply.getString("msg"));
        // 0.29 times 100 gives 28.999999999999996 in double arithmetic, so only rounding, not
        // truncation, yields 29.
        assertEquals(29, WXinSDK.getInstance().getPayParams().getMoney());

        // Marks the next order as paid in WXinSDK, which switches the reply to funcid 31 with no
        // code field.
        WXinSDK.getInstance().setPaid(true);
        bridge.CallFromJS(String.format(PAY, "1"));
        assertEquals(31, reply().getInt("funcid"));
        assertFalse(reply().has("code"));

        webView.loadUrl("about:blank");
        // A quoted serverID, s1, is not a number, so the order is dropped and no reply replaces
        // about:blank.
        bridge.CallFromJS(String.format(PAY, "\"s1\""));
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }

    // Role report reaches the SDK; a non-numeric time drops the report.
    @Test
    public void roleReportReachesTheSdk() {
        // "yesterday" does not parse as a number, so nothing reaches WXinSDK. The numeric retry
        // then reports role r1 with type 2, taken from dataType.
        bridge.CallFromJS(String.format(REPORT, "\"yesterday\""));
        assertNull(WXinSDK.getInstance().getRoleInfo());
        bridge.CallFromJS(String.format(REPORT, "1700000000"));
        assertEquals("r1", WXinSDK.getInstance().getRoleInfo().getRoleId());
        assertEquals(2, WXinSDK.getInstance().getRoleInfo().getReportType());
    }

    // The login callback passes the validated user to initUserInfo; without its fields neither that nor logout runs.
    @Test
    public void loginCallbackInitsTheUser() {
        // Without access_token, user_id and user_name, the callback stops before both initUserInfo
        // and logout.
        bridge.CallFromJS("{\"msgid\":10001,\"funcid\":60}");
        assertNull(WXinSDK.getInstance().getUserInfo());
        assertFalse(WXinSDK.getInstance().calls.contains("logout"));

        bridge.CallFromJS("{\"msgid\":10001,\"funcid\":60,\"access_token\":\"tk\",\"user_id\":\"u1\",\"user_name\":\"hero\"}");
        // The three fields reach initUserInfo in the order token, id, name.
        assertArrayEquals(new String[]{"tk", "u1", "hero"}, WXinSDK.getInstance().getUserInfo());
    }

    // Quit goes through the SDK's exit, which finishes the activity.
    @Test
    public void quitExitsThroughTheSdk() {
        bridge.CallFromJS("{\"msgid\":10001,\"funcid\":50}");
        assertTrue(WXinSDK.getInstance().calls.contains("exit"));
        // The SDK's exit finishes the activity, so the quit completes without any further call
        // from the page.
        assertTrue(activity.isFinishing());
    }
}
