package com.game.usdk.xutils.http;

/**
 * Result of an SDK request, called on the main thread.
 */
public interface GameSDKCallback {
    /**
     * code 0: data is the reply's data as JSON text.
     */
    void onSuccess(String data, String msg);

    /**
     * Any other code.
     */
    void onError(int code, String msg);

    /**
     * No reply, or one that isn't the JSON envelope.
     */
    void onNetError(String msg);
}
