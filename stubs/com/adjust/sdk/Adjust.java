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
}
