/*
 * Init request params: just the inherited game_id and appid, read from GameUSDK in the
 * constructor.
 */
package com.game.usdk.model;

import android.content.Context;

import java.io.Serializable;

/**
 * Params of the init request.
 */
public class GameUInitParams extends GameUBaseParams implements Serializable {

	public GameUInitParams(Context context) {
		super(context);
	}
}
