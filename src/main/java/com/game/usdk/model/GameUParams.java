/*
 * Read-only view over a map of config keys and values; getString is a plain lookup.
 */
package com.game.usdk.model;

import java.util.Map;

/**
 * Config params read from config_sdk.properties.
 */
public class GameUParams {
	private Map<String, String> params;

	public GameUParams(Map<String, String> params) {
		this.params = params;
	}

	/**
	 * Null when the key is absent.
	 */
	public String getString(String key) {
		// The map is kept as given, so it must not be null or this line throws
		// NullPointerException.
		return params.get(key);
	}
}
