// Stand-in for the Unity Ads SDK (ad SDK, not rebuilt): debug mode.
package com.unity3d.ads;

public final class UnityAds {
    private static volatile boolean sDebugMode;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static boolean getDebugMode() {
        return sDebugMode;
    }
}
