/*
 * Success carries a code and a Bundle.
 */
package com.games37.h5gamessdk;

import android.os.Bundle;

/**
 * Stand-in for the 37games H5 SDK's callback (the SDK itself can't be had here).
 */
public interface SQSDKCallback {
    void onSuccess(int code, Bundle data);

    void onFailure(int code, String msg);
}
