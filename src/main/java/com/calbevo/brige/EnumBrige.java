/*
 * Integer message ids for the JavaScript bridge. AndroidJSBrige.DealFromJS matches the REQ_ values
 * against a message's msgid field, so each value it switches on must stay unique.
 */
package com.calbevo.brige;

public class EnumBrige {
	/**
	 * 请求通信列表
	 */
	public static final int REQ_CONNECT = 0x00000001;
	public static final int REQ_BATERRY = 0x00000003;
	public static final int REQ_SIGNAL = 0x00000005;
	public static final int REQ_EXIT = 0x00000007;
	public static final int REQ_COPYCLIPBOARD = 0x00000008;
	public static final int REQ_JUMP_URL = 0x0000000B;
	/**
	 * REQ_SHOCK and REQ_RELOAD appear out of numeric order; only the value matters to the switch.
	 */
	public static final int REQ_SHOCK = 0x00000065;
	public static final int REQ_RELOAD = 0x00000064;
	public static final int REQ_PLATFORM = 0x00002711;                        //平台通用
	public static final int REQ_SHOW_LOADING = 0x00000066;
	public static final int REQ_HIDE_LOADING = 0x00000067;
	
	/**
	 * 应答通信列表
	 */
	public static final int REC_CONNECT = 0x00000002;
	public static final int REC_BATERRY = 0x00000004;
	public static final int REC_SIGNAL = 0x00000006;
	public static final int REC_ENTER_HOME_OR_FORE = 0x00000009;
	public static final int REC_ENTER_HOME_FANG_XIANG= 0x0000000A;                //处于横拍还是竖拍
	public static final int REC_PLATFORM = 0x00002712;                                //平台通用
}
