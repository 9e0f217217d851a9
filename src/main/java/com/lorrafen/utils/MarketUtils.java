package com.lorrafen.utils;

import android.app.Activity;
import androidx.annotation.NonNull;

/**
 * Opens the app's own page in the store.
 */
public final class MarketUtils {

    private MarketUtils() {
    }

    /**
     * Tries the store app first, then the store web page.
     */
    public static void openAppInPlayStore(@NonNull Activity activity) {
        String packageName = activity.getPackageName();
        if (!AppUtils.openLink(activity, "market://details?id=" + packageName)) {
            AppUtils.openLink(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
