/*
 * Serves as every SDK listener at once and turns each callback into a string in events, so a test
 * can compare the whole sequence with one toString. Its static helpers run the setup and login
 * steps that most tests need.
 */
package com.game.usdk;

import android.app.Activity;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUser;
import com.yzcw.aligames.TestSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class Recorder implements GameUInitListener, GameULoginListener, GameULogoutListener,
        GameUPayListener, GameUExitListener, GameUSwitchAccountListener {
    /**
     * An entry is the callback name; failures add the code, and loginFail also adds the message.
     */
    public final List<String> events = new ArrayList<>();
    public GameUser user;

    public void initSuccess() { events.add("initSuccess"); }
    public void initFail(int code, String msg) { events.add("initFail " + code); }
    public void loginSuccess(GameUser u) { user = u; events.add("loginSuccess"); }
    public void loginFail(int code, String msg) { events.add("loginFail " + code + " " + msg); }
    public void logoutSuccess() { events.add("logoutSuccess"); }
    public void logoutFail(int code, String msg) { events.add("logoutFail " + code); }
    public void payFail(int code, String msg) { events.add("payFail " + code); }
    public void exitSuccess() { events.add("exitSuccess"); }

    /**
     * The switch-account listener is set before onCreate and init, because init fails with -1
     * without it. The separate init listener is returned so callers can check its events.
     */
    public static Recorder init(Activity activity, Recorder switcher) {
        Recorder listener = new Recorder();
        GameUSDK.getInstance().setSwitchAccountListener(switcher);
        GameUSDK.getInstance().onCreate(activity, null);
        GameUSDK.getInstance().init(activity, listener);
        return listener;
    }

    public static GameUser login(Activity activity) throws InterruptedException {
        Recorder listener = new Recorder();
        GameUSDK.getInstance().login(activity, listener);
        // Waits for the first callback of any kind, then requires the list to be exactly
        // loginSuccess, so a loginFail fails here.
        TestSupport.idleUntil(() -> !listener.events.isEmpty());
        assertEquals("[loginSuccess]", listener.events.toString());
        return listener.user;
    }

    public static void resetPluginFactory() throws Exception {
        // Clearing the private static instance makes PluginFactory drop any plugin config loaded
        // by an earlier test.
        Field field = PluginFactory.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
