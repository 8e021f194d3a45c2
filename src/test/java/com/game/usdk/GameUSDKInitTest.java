/*
 * Checks how the SDK starts up under Robolectric against StubServer. Covered are the application
 * loading its plugin config, init's device report to CLICK_REPORT and its init request to
 * GAME_API, the notice dialog built from the init answer, the failure path without a
 * switch-account listener, and the stored first launch time. setUp matches the other SDK tests:
 * singletons reset, stub started with an empty init answer, and a new activity.
 */
package com.game.usdk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.game.usdk.weidget.GameUSDKNoticeDialog;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.games37.h5gamessdk.SQGamesSDK;
import com.yzcw.aligames.R;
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

import java.util.Map;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameUSDKApplication.class)
public class GameUSDKInitTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        StubServer.start();
        StubServer.setInit(new JSONObject());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // The application start loads the plugin config, so init reaches the plugin.
    @Test
    public void applicationStartLoadsPluginConfig() throws Exception {
        // Clearing the factory first means only app.onCreate can have loaded the plugin config
        // that init then needs.
        Recorder.resetPluginFactory();
        GameUSDKApplication app = new GameUSDKApplication();
        // The application is built by hand here, so its base context must be attached before
        // onCreate can use it.
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        assertEquals("[initSuccess]", Recorder.init(activity, new Recorder()).events.toString());
    }

    // Init reports the device, asks the server, shows its notice and ends in initSuccess.
    @Test
    public void initReportsDeviceAndShowsServerNotice() throws Exception {
        JSONObject notice = new JSONObject();
        notice.put("title", "维护公告");
        notice.put("msg", "今晚维护");
        JSONObject init = new JSONObject();
        init.put("noticeConfig", notice);
        StubServer.setInit(init);
        // Both counts are taken before init because the stub keeps forms from earlier tests; the
        // new forms are then read at these indexes.
        int devices = StubServer.posted(StubServer.CLICK_REPORT).size();
        int inits = StubServer.posted(StubServer.GAME_API).size();

        assertEquals("[initSuccess]", Recorder.init(activity, new Recorder()).events.toString());
        // The notice dialog appears only after the init answer is handled, so the test waits for
        // it instead of checking at once.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GameUSDKNoticeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("维护公告", ((TextView) dialog.findViewById(R.id.text_dialog_title)).getText().toString());
        assertEquals("今晚维护", ((TextView) dialog.findViewById(R.id.text_dialog_msg)).getText().toString());
        Map<String, String> request = StubServer.posted(StubServer.GAME_API).get(inits);
        assertEquals("1001", request.get("game_id"));
        assertEquals(GameUSDK.PID_DEFAULT, request.get("appid"));
        // The device report is awaited separately from the init request, since it may arrive
        // later.
        TestSupport.idleUntil(() -> StubServer.posted(StubServer.CLICK_REPORT).size() > devices);
        Map<String, String> device = StubServer.posted(StubServer.CLICK_REPORT).get(devices);
        assertEquals("1001", device.get("GAME_ID"));
        assertEquals(activity.getPackageName(), device.get("PACKAGE_NAME"));
    }

    // Without a switch-account listener init fails with -1 before the SDK is started.
    @Test
    public void initWithoutSwitchAccountListenerFails() {
        Recorder listener = new Recorder();
        // No switch-account listener has been set since the singleton reset, so init must fail
        // with code -1.
        GameUSDK.getInstance().onCreate(activity, null);
        GameUSDK.getInstance().init(activity, listener);
        ShadowLooper.idleMainLooper();
        assertEquals("[initFail -1]", listener.events.toString());
        // An empty call list shows that the failure happens before anything reaches SQGamesSDK.
        assertTrue(SQGamesSDK.getInstance().calls.isEmpty());
    }

    // The first launch time is written once and kept, and sent, on later launches.
    @Test
    public void firstLaunchTimeIsKept() throws Exception {
        Recorder.init(activity, new Recorder());
        assertFalse(DBUtil.getString(activity, "db_usdk_game", "key_first_launch_time").isEmpty());
        // The stored time is overwritten with 5 and init runs again on reset singletons. This
        // checks that init writes the time only when none is stored, and that it sends the stored
        // value as ACTIVATION_TIME.
        DBUtil.setString(activity, "db_usdk_game", "key_first_launch_time", "5");
        TestSupport.resetSingletons();
        Recorder.init(activity, new Recorder());
        assertEquals("5", DBUtil.getString(activity, "db_usdk_game", "key_first_launch_time"));
        TestSupport.idleUntil(() -> StubServer.posted(StubServer.CLICK_REPORT).stream()
                .anyMatch(form -> "5".equals(form.get("ACTIVATION_TIME"))));
    }
}
