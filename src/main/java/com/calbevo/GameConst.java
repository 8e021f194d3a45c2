/*
 * Compile-time settings read by MainActivity: whether to load the local page or the boot-parameter
 * page, the sign value appended to requests, and the game, platform and channel identifiers sent
 * to the page.
 */
package com.calbevo;

public class GameConst {
	static public final boolean needSDK = true;
	static public final boolean isLocal = false;
	static public final String localUrl = "http://192.168.50.63:3616/index_2122.html?webView&sign=x_11";
    static public final String indexUrl = "https://boot.game.example/boot?sign=";
    static public final String SignStr = "x_yh";
    static public final String SDKTAG = "SDKTAG";
	static public final String GAMENAME = "sjcq_waiwang";
	static public final String Platfrom = "YingHe";
	static public final String Channel = "27";
}
