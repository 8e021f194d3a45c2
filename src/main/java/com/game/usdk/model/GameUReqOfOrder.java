/*
 * Flat, serializable set of public fields for the create_order request: money and game_coin are
 * ints that default to 0, every other field is a string that defaults to null.
 */
package com.game.usdk.model;

import java.io.Serializable;

/**
 * Params of the create_order request.
 */
public class GameUReqOfOrder implements Serializable {
	public String uid;
	public String appid;
	public String game_id;
	public String order_no;
	public int money;
	public int game_coin;
	public String product_id;
	public String subject;
	public String actor_id;
	public String actor_name;
	public String sid;
	public String sname;
	public String ext;
	public String pdata;
	public String time;
	public String sign;
	public String referer;
	public String device_info;
}
