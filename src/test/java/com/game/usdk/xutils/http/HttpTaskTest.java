/*
 * Drives HttpTask.post against StubServer and checks which GameSDKCallback method each kind of
 * reply reaches. Each test clears the cached singletons before starting the server, so instances
 * from earlier test classes carry over nothing. The post helper records the one callback that
 * fires into a list and runs the main looper until it arrives.
 */
package com.game.usdk.xutils.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.usdk.GameUSDKApplication;
import com.yzcw.aligames.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameUSDKApplication.class)
public class HttpTaskTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        StubServer.start();
    }

    // Code 0 gives onSuccess with the envelope's data as JSON text.
    @Test
    public void codeZeroGivesData() throws Exception {
        JSONObject notice = new JSONObject();
        notice.put("msg", "m");
        JSONObject init = new JSONObject();
        init.put("noticeConfig", notice);
        // StubServer answers the init request with this object, {"noticeConfig":{"msg":"m"}}, as
        // the envelope's data.
        StubServer.setInit(init);
        List<String> result = post("https://gameapi.sdk.example/index.php");
        assertEquals("success ok", result.get(0));
        // Compared as parsed JSON, so key order in the returned text doesn't matter.
        assertEquals(init, JSON.parseObject(result.get(1)));
    }

    // Any other code gives onError with the server's code and msg.
    @Test
    public void otherCodeGivesError() throws Exception {
        // StubServer answers this URL with code 1001 and msg "token invalid", and onError passes
        // both through unchanged.
        assertEquals("error 1001 token invalid", post("https://login.example/index.php").get(0));
    }

    // No reply (HTTP 404) and a reply that is not the envelope give onNetError.
    @Test
    public void noOrUnreadableReplyGivesNetError() throws Exception {
        // plain.txt is served as text, so a reply arrives but isn't JSON; missing.txt was never
        // put, so it gets 404.
        StubServer.putCdnFile("/plain.txt", "text/plain", "hello".getBytes("utf-8"));
        assertEquals("net", post("http://cdn.game.example/missing.txt").get(0));
        assertEquals("net", post("http://cdn.game.example/plain.txt").get(0));
    }

    private static List<String> post(String url) throws InterruptedException {
        List<String> result = new ArrayList<>();
        new HttpTask<>(RuntimeEnvironment.getApplication()).post(url, new HashMap<>(), new GameSDKCallback() {
            public void onSuccess(String data, String msg) {
                result.add("success " + msg);
                result.add(data);
            }

            public void onError(int code, String msg) {
                result.add("error " + code + " " + msg);
            }

            public void onNetError(String msg) {
                result.add("net");
            }
        });
        // Callbacks can come after post returns, so this polls until one has written; onSuccess
        // adds two entries, so index 1 exists only on success.
        TestSupport.idleUntil(() -> !result.isEmpty());
        return result;
    }
}
