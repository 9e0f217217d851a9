package com.lorrafen.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * App and package helpers shared by the modules.
 */
public final class AppUtils {

    private static final String CHROME_PACKAGE = "com.android.chrome";

    private AppUtils() {
    }

    /**
     * @return true for a debuggable build of the app.
     */
    public static boolean isDebug(@NonNull Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @NonNull
    public static String getPackageName(@NonNull Context context) {
        return context.getPackageName();
    }

    /**
     * @return the version code as a string, "" if the package can't be read.
     */
    @NonNull
    public static String getVersionCode(@NonNull Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * @return the version name, "" if the package can't be read or has none.
     */
    @NonNull
    public static String getVersionName(@NonNull Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * @return the application meta-data value under the key as a string, or null.
     */
    @Nullable
    public static String getMetaFromManifest(@NonNull Context context, @NonNull String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isApplicationInstalled(@NonNull Context context, @NonNull String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the link with any app that handles it.
     *
     * @return false when no app can open it.
     */
    public static boolean openLink(@NonNull Activity activity, @NonNull String link) {
        return start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Opens the link in Chrome, or in any browser when Chrome is absent.
     */
    public static boolean openLinkInChrome(@NonNull Activity activity, @NonNull String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (isApplicationInstalled(activity, CHROME_PACKAGE)) {
            intent.setPackage(CHROME_PACKAGE);
        }
        return start(activity, intent);
    }

    private static boolean start(@NonNull Activity activity, @NonNull Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Closes every screen of the app and ends its process.
     */
    public static void closeApp(@NonNull Activity activity) {
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Nullable
    private static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
