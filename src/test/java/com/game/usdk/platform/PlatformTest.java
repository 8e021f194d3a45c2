/*
 * Tests SQPlatformSDK and GameUDeviceInfo directly, without running GameUSDK init. Covered are
 * token verification against StubServer, parsing of the verify answer, rejection of bad pay data,
 * parsePayData, and the encoded device string. setUp resets singletons and builds a new
 * SQPlatformSDK on a new activity; no init answer is set here.
 */
package com.game.usdk.platform;

import android.app.Activity;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKApplication;
import com.game.usdk.Recorder;
import com.game.usdk.model.GameUDeviceInfo;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.games37.h5gamessdk.SQGamesSDK;
import com.yzcw.aligames.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameUSDKApplication.class)
public class PlatformTest {
    private Activity activity;
    private SQPlatformSDK platform;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        platform = new SQPlatformSDK(activity);
    }

    // The server's error reply to a token check gives loginFail -1 and no user.
    @Test
    public void verifyErrorGivesLoginFail() throws Exception {
        GameUPlatformUser pUser = new GameUPlatformUser(activity);
        pUser.setPuid("player1");
        // An empty token draws the stub's error reply, whose message reaches loginFail unchanged
        // after the -1.
        pUser.setPtoken("");
        Recorder listener = new Recorder();
        platform.loginVerifyToken(activity, pUser, listener);
        TestSupport.idleUntil(() -> !listener.events.isEmpty());
        assertEquals("[loginFail -1 token invalid]", listener.events.toString());
        // After a failed verify the game user exists but has a null uid.
        assertNull(GameUSDK.getInstance().getGameUser().getUid());
    }

    // A verify answer that is empty or lacks userinfo gives loginFail -1 and no user.
    @Test
    public void verifyAnswerWithoutUserGivesLoginFail() {
        Recorder listener = new Recorder();
        // Both calls report their failure before returning, so no waiting is needed.
        platform.loginSuccess("", listener);
        platform.loginSuccess("{\"app_pst\":\"t\"}", listener);
        assertEquals(2, listener.events.size());
        assertTrue(listener.events.get(0).startsWith("loginFail -1 "));
        assertTrue(listener.events.get(1).startsWith("loginFail -1 "));
        assertNull(GameUSDK.getInstance().getGameUser().getUid());
    }

    // Pay data without paydata shows a toast and does not reach the SDK.
    @Test
    public void payDataWithoutPaydataToasts() {
        // An empty JSON object has no paydata key, so the SDK must never receive pay data.
        platform.payPlatform(activity, new GameUOrder(), "SDK1", "{}", new Recorder());
        assertEquals("支付参数 [payData] 异常", ShadowToast.getTextOfLatestToast());
        assertNull(SQGamesSDK.getInstance().getPayData());
    }

    // parsePayData decodes URL-encoded Base64 JSON, and gives a blank order for bad input.
    @Test
    public void parsePayData() throws Exception {
        String json = "{\"cpOrderId\":\"CP9\",\"realPayMoney\":6,\"productName\":\"月卡\"}";
        String payData = URLEncoder.encode(Base64.getEncoder().encodeToString(json.getBytes("utf-8")), "utf-8");
        // URL-encoding must change the Base64 text here, so that the URL-decoding step of
        // parsePayData is really exercised.
        assertTrue(payData.contains("%"));
        GameUOrder order = platform.parsePayData(payData);
        assertEquals("CP9", order.getCpOrderId());
        assertEquals(6, order.getRealPayMoney());
        assertEquals("月卡", order.getProductName());
        // Text that is not Base64, broken escapes, empty text and null all give an order with no
        // cpOrderId instead of an exception.
        for (String bad : new String[]{"garbage", "%%", "", null}) {
            assertNull(platform.parsePayData(bad).getCpOrderId());
        }
    }

    // Device info is Base64 of key=value pairs in insertion order, null as empty, no trailing "|".
    @Test
    public void deviceInfoEncoding() throws Exception {
        GameUDeviceInfo info = new GameUDeviceInfo(activity);
        // IMEI is the last key, so a null value shows up as a trailing "|IMEI=" with nothing after
        // it.
        info.put(GameUDeviceInfo.KEY_IMEI, null);
        String text = new String(Base64.getDecoder().decode(info.getDeviceInfo()), "utf-8");
        assertTrue(text.startsWith("IC=1|DF=android|OS="));
        assertTrue(text.endsWith("|IMEI="));
        assertTrue(text.contains("|PN=" + activity.getPackageName() + "|"));
        List<String> keys = new ArrayList<>();
        // Each key is the text before the first '=' of its pair.
        for (String pair : text.split("\\|")) {
            keys.add(pair.substring(0, pair.indexOf('=')));
        }
        // There are sixteen keys, in exactly the order they were put.
        assertEquals(Arrays.asList("IC", "DF", "OS", "AT", "DC", "PM", "BW", "AC", "RL", "PN", "PV", "SDKV",
                "IDFA", "UEADID", "ADID", "IMEI"), keys);
    }
}
