/*
 * Base of the request params: the constructor copies two ids from the GameUSDK singleton once, so
 * an object keeps the values current when it was built.
 */
package com.game.usdk.model;

import android.content.Context;

import com.game.usdk.GameUSDK;

import java.io.Serializable;

/**
 * Fields that every SDK request posts.
 */
public class GameUBaseParams implements Serializable {

	public GameUBaseParams(Context context) {
		// game_id takes getAppId() and appid takes getPlatformId(); the Context is not used.
		game_id = GameUSDK.getInstance().getAppId();
		appid = GameUSDK.getInstance().getPlatformId();
	}

	/**
	 * 游戏id (SDK.GAMEID)
	 */
	public String game_id;
	/**
	 * 平台id (UNION_PID)
	 */
	public String appid;
}
