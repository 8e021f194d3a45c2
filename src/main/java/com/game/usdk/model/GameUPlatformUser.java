/*
 * Holds the platform SDK's puid, ptoken and pdata; the constructor ignores its Context and leaves
 * all three null.
 */
package com.game.usdk.model;

import android.content.Context;

/**
 * The user that a platform SDK signed in, before verification.
 */
public class GameUPlatformUser {
	/**
	 * puid and ptoken have setters; pdata can only be read here.
	 */
	private String puid;
	private String ptoken;
	private String pdata;

	public GameUPlatformUser(Context context) {
	}

	public String getPuid() {
		return puid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public String getPtoken() {
		return ptoken;
	}

	public void setPtoken(String ptoken) {
		this.ptoken = ptoken;
	}

	public String getPdata() {
		return pdata;
	}
}
