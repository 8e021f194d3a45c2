/*
 * Plain holder of public channel strings with no checks; nothing in this class fills them.
 */
package com.game.usdk.model;

/**
 * Channel fields from channel.cfg, sent with the data reports.
 */
public class GameUChannel {
	public String third_platform;
	public String pt_code;
	public String browser;
	public String plat_form;
	public String referer_type;
	public String referer;
	public String referer_param;
	public String ad_param;
	public String ad_type;
}
