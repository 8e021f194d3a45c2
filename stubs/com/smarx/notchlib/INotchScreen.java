/*
 * Callback receives one hasNotch flag.
 */
package com.smarx.notchlib;

/**
 * Stand-in for the notch library's callback types (the library isn't served here).
 */
public interface INotchScreen {
    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    class NotchScreenInfo {
        public boolean hasNotch;
    }
}
