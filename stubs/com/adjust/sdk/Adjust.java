// Stand-in for the Adjust attribution SDK (not rebuilt): keeps what the app hands it, so a run or a
// test can read it back.
package com.adjust.sdk;

import android.content.Context;

public class Adjust {
    private static String pushToken;

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static String getPushToken() {
        return pushToken;
    }

    /**
     * The SDK is enabled unless the app turns it off.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * The Adjust device id comes from Adjust's server, which is not here, so none is known.
     */
    public static String getAdid() {
        return null;
    }
}
