/*
 * Singleton pay proxy: initPlugin asks PluginFactory for plugin type 2 and stores it, and pay
 * forwards to that plugin. Without a plugin, pay logs an error and returns, so the listener gets
 * no callback at all. Calling initPlugin again replaces the stored plugin.
 */
package com.game.usdk.plugin;

import android.content.Context;
import android.util.Log;

import com.game.usdk.PluginFactory;
import com.game.usdk.interfaces.IGamePayPluginApi;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUOrder;

/**
 * 支付代理类
 */
public class GameUProxyPay implements IGamePayPluginApi {
    private static GameUProxyPay instance;
    public static String TAG = "GameUProxyPay";

    /**
     * Null until initPlugin supplies one; pay checks it first.
     */
    private IGamePayPluginApi payPlugin;

    private GameUProxyPay() {
    }

    /**
     * synchronized, so two threads can't each create an instance.
     */
    public static synchronized GameUProxyPay getInstance() {
        if (instance == null) {
            instance = new GameUProxyPay();
        }
        return instance;
    }

    /**
     * Loads plugin type 2 from the factory; a null result is only logged, not thrown.
     */
    public void initPlugin() {
        // 2 = pay plugin type
        payPlugin = (IGamePayPluginApi) PluginFactory.getInstance().initPlugin(2);
        checkPayPlugin();
    }

    /**
     * Returns false and logs when no plugin is stored.
     */
    private boolean checkPayPlugin() {
        if (payPlugin == null) {
            Log.e(TAG, "initPlugin , Plugin is NULL,Don't support [Pay] Plugin,use DEFAULT");
            return false;
        }

        return true;
    }

    @Override
    public void pay(Context context, GameUOrder order, GameUPayListener listener) {
        // Checked on every call, so pay before initPlugin logs the same error instead of throwing
        // NullPointerException.
        if (checkPayPlugin()) {
            payPlugin.pay(context, order, listener);
        }
    }
}
