/*
 * Contract of a pay plugin; GameUProxyPay both implements it and forwards pay to the loaded
 * plugin.
 */
package com.game.usdk.interfaces;

import android.content.Context;

import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUOrder;

/**
 * Pay plugin.
 */
public interface IGamePayPluginApi {

    void pay(Context context, GameUOrder order, GameUPayListener listener);
}
