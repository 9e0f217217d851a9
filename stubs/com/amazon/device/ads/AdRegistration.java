// Stand-in for the Amazon DTB SDK (ad SDK, not rebuilt): keeps the registration settings.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static AdRegistration sInstance;
    private static MRAIDPolicy sMraidPolicy = MRAIDPolicy.AUTO_DETECT;
    private static boolean sLogging;
    private static boolean sTesting;

    private final String mAppKey;

    private AdRegistration(String appKey) {
        mAppKey = appKey;
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (sInstance == null || !sInstance.mAppKey.equals(appKey)) {
            sInstance = new AdRegistration(appKey);
        }
        return sInstance;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        sMraidPolicy = policy;
    }

    /**
     * These flags are only stored here; in the SDK they turn on logging and test bids.
     */
    public static void enableLogging(boolean enable) {
        sLogging = enable;
    }

    public static void enableTesting(boolean enable) {
        sTesting = enable;
    }
}
