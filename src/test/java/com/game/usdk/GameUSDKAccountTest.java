/*
 * Drives the account flows of the GameUSDK singleton (login, pay, logout, role reporting and exit)
 * under Robolectric against StubServer, which records every form posted to each endpoint. setUp
 * clears singletons, starts the stub with an empty init answer and builds a new activity. Each
 * test then runs Recorder.init, so the SDK is created and initialized before the flow it checks.
 * Results are read from the stub's recorded forms, from the SQGamesSDK singleton and from Recorder
 * events. Asynchronous work is drained with TestSupport.idleUntil or by idling the main looper
 * before any assertion.
 */
package com.game.usdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.usdk.interfaces.IData;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.games37.h5gamessdk.SQGamesSDK;
import com.games37.h5gamessdk.model.UserInformation;
import com.yzcw.aligames.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameUSDKApplication.class)
public class GameUSDKAccountTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the stub and the activity are set up, so neither of them sees singleton
        // state from an earlier test.
        TestSupport.resetSingletons();
        StubServer.start();
        // An empty init answer has neither noticeConfig nor updateConfig, so init raises none of
        // the dialogs that other tests get from those keys.
        StubServer.setInit(new JSONObject());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // Login verifies the SDK's account with the server and sets the game user.
    @Test
    public void loginVerifiesSdkAccount() throws Exception {
        Recorder.init(activity, new Recorder());
        GameUser user = Recorder.login(activity);
        // The expected account is read from the SDK's own UserInformation, so puid and uname must
        // copy whatever account the SDK logged in with.
        String account = UserInformation.getInstance().getmUser().getLogin_account();
        assertEquals(account, user.getPuid());
        assertEquals(account, user.getUname());
        assertTrue(user.getUid().matches("\\d+"));
        assertSame(user, GameUSDK.getInstance().getGameUser());
        // The stub keeps forms from earlier tests, so only the last LOGIN post belongs to this
        // login.
        List<Map<String, String>> posts = StubServer.posted(StubServer.LOGIN);
        assertEquals("1", posts.get(posts.size() - 1).get("is_self"));
    }

    // Pay needs a login, then posts create_order and hands the answer's paydata to the SDK.
    @Test
    public void payNeedsLoginThenPassesPaydataToSdk() throws Exception {
        Recorder.init(activity, new Recorder());
        // Counting PAY posts first lets the later check prove two things: the logged-out pay
        // posted nothing, and the logged-in pay posted exactly one form.
        int before = StubServer.posted(StubServer.PAY).size();
        GameUSDK.getInstance().pay(activity, order("CP0"), new Recorder());
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());

        GameUser user = Recorder.login(activity);
        GameUSDK.getInstance().pay(activity, order("CP1"), new Recorder());
        TestSupport.idleUntil(() -> SQGamesSDK.getInstance().getPayData() != null);
        List<Map<String, String>> posts = StubServer.posted(StubServer.PAY);
        assertEquals(before + 1, posts.size());
        Map<String, String> form = posts.get(before);
        assertEquals("CP1", form.get("order_no"));
        assertEquals(user.getUid(), form.get("uid"));
        // realPayMoney 3 times radio 2.5 is 7.5, and the form carries 7, so the fraction is
        // dropped rather than rounded up.
        assertEquals("7", form.get("game_coin"));
        // The paydata handed to the SDK is URL-encoded Base64 of UTF-8 JSON, so the steps are
        // undone in reverse: URL-decode, then Base64-decode, then parse.
        String paydata = URLDecoder.decode(SQGamesSDK.getInstance().getPayData(), "utf-8");
        JSONObject sent = JSON.parseObject(new String(Base64.getDecoder().decode(paydata), "utf-8"));
        assertEquals("CP1", sent.getString("order_no"));
    }

    // Logout clears the user; the SDK's back-to-login view reaches the switch-account listener.
    @Test
    public void logoutAndBackToLoginView() throws Exception {
        Recorder switcher = new Recorder();
        // The switcher is kept apart from the logout listener so the test can tell which of them
        // each logoutSuccess reaches.
        Recorder.init(activity, switcher);
        Recorder.login(activity);
        Recorder logout = new Recorder();
        GameUSDK.getInstance().logout(activity, logout);
        ShadowLooper.idleMainLooper();
        assertTrue(TextUtils.isEmpty(GameUSDK.getInstance().getGameUser().getUid()));
        assertEquals("[logoutSuccess]", logout.events.toString());
        assertTrue(switcher.events.isEmpty());
        // Recorder records the switch-account callback through logoutSuccess, so this entry shows
        // that backToLoginView reached the switcher.
        SQGamesSDK.getInstance().backToLoginView();
        ShadowLooper.idleMainLooper();
        assertEquals("[logoutSuccess]", switcher.events.toString());
    }

    // Types 1000..1003 are posted with their sign, others dropped; the SDK gets the role.
    @Test
    public void reportDataPostsSignedTypes() throws Exception {
        Recorder.init(activity, new Recorder());
        int before = StubServer.posted(StubServer.REPORT).size();
        // 1004 is tried before any valid type. Role info reaches the SDK for every type, but
        // dataType is checked only for 1001 to 1003.
        for (int type : new int[]{1004, 1000, 1001, 1002, 1003}) {
            GameUSDK.getInstance().reportData(data(type));
            Bundle role = SQGamesSDK.getInstance().getRoleInfo();
            assertEquals("r1", role.getString("roleId"));
            if (type >= 1001 && type <= 1003) {
                assertEquals(type, role.getInt("dataType"));
            }
        }
        // Waiting for four posts and then idling once more gives a late fifth post time to arrive,
        // so the exact count below proves 1004 was dropped.
        TestSupport.idleUntil(() -> StubServer.posted(StubServer.REPORT).size() >= before + 4);
        ShadowLooper.idleMainLooper();
        List<Map<String, String>> posts = StubServer.posted(StubServer.REPORT);
        assertEquals(before + 4, posts.size());
        int types = 0;
        for (Map<String, String> f : posts.subList(before, posts.size())) {
            // Each sid sets one bit, from 1000 at bit 0 up to 1003 at bit 3. With exactly four
            // forms, 0b1111 means each type was posted once; a 1004 would have set bit 4.
            types |= 1 << (Integer.parseInt(f.get("sid")) - 1000);
            assertEquals("1001", f.get("gid"));
            // The sign is the MD5 of guid, gid, sid, pid and time concatenated in that order,
            // followed by DATE_REPORT_KEY.
            assertEquals(CommonUtils.getMd5EncryptionStr(f.get("guid") + f.get("gid") + f.get("sid")
                    + f.get("pid") + f.get("time") + IData.DATE_REPORT_KEY), f.get("sign"));
        }
        assertEquals(0b1111, types);
    }

    // The exit dialog's "不玩了" button reports exitSuccess.
    @Test
    public void exitDialogQuitReportsExit() {
        Recorder.init(activity, new Recorder());
        Recorder exit = new Recorder();
        GameUSDK.getInstance().exit(activity, exit);
        // The quit choice is the negative button of the latest AlertDialog, which is the one exit
        // shows.
        Button quit = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("不玩了", quit.getText().toString());
        assertTrue(exit.events.isEmpty());
        quit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[exitSuccess]", exit.events.toString());
    }

    /**
     * 3 times 2.5 gives the 7.5 that the game_coin check relies on.
     */
    private static GameUOrder order(String id) {
        GameUOrder order = new GameUOrder();
        order.setCpOrderId(id);
        order.setRealPayMoney(3);
        order.setRadio(2.5);
        order.setProductId("p1");
        return order;
    }

    private static GameUGameData data(int type) {
        GameUGameData data = new GameUGameData();
        data.setDataType(type);
        data.setRoleId("r1");
        data.setZoneId("s1");
        return data;
    }
}
