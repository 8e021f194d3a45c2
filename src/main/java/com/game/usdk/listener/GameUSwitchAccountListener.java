/*
 * Account-switch callback; its single method, logoutSuccess, has no failure counterpart.
 */
package com.game.usdk.listener;

public interface GameUSwitchAccountListener {
    void logoutSuccess();
}
