/*
 * Bean of the verified user holding uid, token, puid and uname, each with a plain getter and
 * setter and null until set.
 */
package com.game.usdk.model;

/**
 * The game's verified user.
 */
public class GameUser {
	private String uid;
	private String token;
	private String puid;
	private String uname;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPuid() {
		return puid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
