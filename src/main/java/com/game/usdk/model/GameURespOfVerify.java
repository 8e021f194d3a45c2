/*
 * Verification response data: a nested Userinfo with uid, puid and login_account, plus the app_pst
 * and pdata strings, all null until set.
 */
package com.game.usdk.model;

/**
 * Data of the login verification response.
 */
public class GameURespOfVerify {
	private Userinfo userinfo;
	private String app_pst;
	private String pdata;

	public Userinfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(Userinfo userinfo) {
		this.userinfo = userinfo;
	}

	public String getApp_pst() {
		return app_pst;
	}

	public void setApp_pst(String app_pst) {
		this.app_pst = app_pst;
	}

	public String getPdata() {
		return pdata;
	}

	public void setPdata(String pdata) {
		this.pdata = pdata;
	}

	/**
	 * Static, so it can be created without an enclosing GameURespOfVerify.
	 */
	public static class Userinfo {
		public String uid;
		public String puid;
		public String login_account;
	}
}
