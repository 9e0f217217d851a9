/*
 * Static helpers that describe the device's orientation, active connection and screen size class.
 * They read from the given context's configuration and connectivity service.
 */
package com.lorrafen.ads.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device values that the ads events carry.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * @return "portrait" or "landscape"
     */
    public static String getOrientation(Context context) {
        // Any orientation other than landscape, undefined included, reports portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    /**
     * @return "wifi", "mobile", "other" or "none"
     */
    public static String getConnection(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network not yet connected all
        // report none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    public static boolean isTablet(Context context) {
        // Masks out the size bits and compares them to the large class, so large and xlarge
        // screens both count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
