// Stand-in for the Facebook SDK core (not rebuilt). The real SDK initializes itself when the app's
// process starts, so it reports initialized.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return true;
    }
}
