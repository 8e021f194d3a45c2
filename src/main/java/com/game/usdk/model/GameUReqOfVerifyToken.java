/*
 * Token verification request: base params plus device info built at construction and fixed tj_way
 * and tj_from values; ptoken, puid and pdata are left for the caller.
 */
package com.game.usdk.model;

import android.content.Context;

import com.game.usdk.GameUSDK;

import java.io.Serializable;

public class GameUReqOfVerifyToken extends GameUBaseParams  implements Serializable{

	public GameUReqOfVerifyToken(Context context) {
		super(context);
		device_info = new GameUDeviceInfo(context).getDeviceInfo();
		// is_self is "1" only when the platform id equals "37h5", otherwise "0".
		is_self = !GameUSDK.getInstance().getPlatformId().equals("37h5") ? "0" : "1";
	}

	/**
	 * 用户登录成功后token
	 */
	public String ptoken;
	/**
	 * 用户登陆成功后uid
	 */
	public String puid;
	public String device_info;
	public String tj_way = "1";
	public String tj_from = "501";
	/**
	 * 是否是自家平台，1是，0否
	 */
	public String is_self;
	public String pdata;
}
