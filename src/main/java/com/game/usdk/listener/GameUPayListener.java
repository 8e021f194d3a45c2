/*
 * Pay callback; it reports only failure, with a code and a message.
 */
package com.game.usdk.listener;

public interface GameUPayListener {
    void payFail(int code, String msg);
}
