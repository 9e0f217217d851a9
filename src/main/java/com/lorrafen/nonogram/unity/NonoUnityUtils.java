/*
 * Static helpers that the Unity side of a nonogram app calls to get the locale, the safe screen
 * area, tablet and full-screen state, storage permission state and auto-rotation, and to open
 * settings, other apps and the permission dialog. Every method shares the static activity field:
 * the constructor sets it and destroy clears it, and with no activity the methods return defaults
 * such as 0 or false, or reply empty at once. Work that touches the UI is posted with
 * runOnUiThread. Settings and permission requests store a ReplyCallback that the next
 * OnFocus(true) answers. @Keep stops code shrinking from removing or renaming these entry points.
 */
package com.lorrafen.nonogram.unity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowInsets;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lorrafen.nonogram.NonogramApplication;
import com.lorrafen.nonogram.R;
import com.lorrafen.nonogram.ReplyCallback;
import com.lorrafen.nonogram.UnityPlayerActivity;
import com.lorrafen.unity.UnityParams;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class NonoUnityUtils {

    /**
     * Only InitSystemUI sets this. FullScreenMode ORs it with IsTablet, so a tablet counts as full
     * screen even when this is false.
     */
    private static Boolean fullScreen = false;

    /**
     * Pending replies for OpenSettings and OpenStoragePermissionDialog. Each holds at most one
     * callback, which the next OnFocus(true) answers and clears.
     */
    private static ReplyCallback settingsCallback = null;
    private static ReplyCallback permissionCallback = null;

    /**
     * Several methods cast this to UnityPlayerActivity, so the activity passed to the constructor
     * must be one.
     */
    @Nullable
    private static FragmentActivity activity;

    @Keep
    public static String getAppScheme() {
        return "com.lorrafen.nonogram";
    }

    @Keep
    public static void CrashMe() {
        // Posting to the main looper sends the signal from the main thread, whatever thread calls
        // this.
        new Handler(Looper.getMainLooper()).post(NonoUnityUtils::sendCrashSignal);
    }

    @Keep
    public static void LogUnityForceCrash() {
        Activity currentActivity = activity;
        if (currentActivity != null) {
            // The exception is thrown inside the UI-thread task, so it does not reach the caller.
            // Without an activity nothing happens.
            currentActivity.runOnUiThread(NonoUnityUtils::throwTestCrash);
        }
    }

    public static Boolean LightStatusBarSupported() {
        int navHeight = getBottomInset();
        // The result is false only when the screen is not full screen and a bottom inset exists;
        // otherwise it is true on API 23 or newer.
        if (!FullScreenMode() && navHeight > 0)
            return false;
        else
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? true : false;
    }

    @Keep
    public static int[] GetSafeArea() {
        final Point screen = getRealScreenSize();
        int topInset = getTopInset();
        int bottomInset = getBottomInset();

        // Example: a 1080x2340 screen with a top inset of 80 and a bottom inset of 126 gives {0,
        // 0, 1080, 2134} when not full screen; in full screen only the top is subtracted, giving
        // 2260.
        int usedSpace = topInset;
        if (!FullScreenMode())
            usedSpace += bottomInset;

        return new int[] {0, 0, screen.x, screen.y - usedSpace };
    }

    private static String normalizeLocale(String localeString) {
        String result = localeString;

        // Only strings that start with zh are rewritten: zh_tw becomes zh_hant, zh_cn becomes
        // zh_hans, and en_us passes through unchanged. The contains checks scan the whole string,
        // so the token can appear anywhere after zh.
        if (localeString.startsWith("zh"))
            if (localeString.contains("tw") || localeString.contains("cht") || localeString.contains("hant"))
                result = "zh_hant";
            else
                result = "zh_hans";

        return result;
    };

    @Keep
    public static String GetLocale () {
        String localeString = Locale.getDefault().toString();
        // The string is lower-cased first because normalizeLocale matches lower-case tokens only;
        // for example zh_TW becomes zh_tw and then zh_hant.
        localeString = localeString.toLowerCase();
        localeString = normalizeLocale(localeString);
        return localeString;
    }

    @Keep
    public static boolean IsEmojiSafe() {
        // 23 api supports emoji, so check if it is older
        return Build.VERSION.SDK_INT > 22;
    }

    @Keep
    public static void SetAdsStatus(String statusJson) {
        UnityParams parser = UnityParams.parse(statusJson, "Couldn't parse parameters from unity.");

        // When the key is absent the stored preference is left unchanged.
        if (parser.has("ads_removed")) {
            Boolean adsRemoved = parser.getBoolean("ads_removed");
            NonogramApplication.adsRemovedPref.set(adsRemoved);
        }
    }

    @Keep public static void OpenSettings(String value) {
        // A second call before focus returns replaces the stored callback, so OnFocus answers only
        // the latest one.
        ReplyCallback callback = settingsCallback = new ReplyCallback(value);

        Activity currentActivity = activity;
        if (currentActivity != null)
            currentActivity.runOnUiThread(NonoUnityUtils::openSystemSettings);
        else {
            // The field is cleared before replying, so OnFocus will not send this reply a second
            // time.
            settingsCallback = null;
            callback.send("");
        }
    }

    @Keep
    public static void OpenStoragePermissionDialog(String value) {
        ReplyCallback callback = permissionCallback = new ReplyCallback(value);

        FragmentActivity currentActivity = activity;
        // The permission result is not read here; the empty reply goes out on the next
        // OnFocus(true), whatever the user chose.
        if (currentActivity != null)
            ActivityCompat.requestPermissions(currentActivity, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        else {
            permissionCallback = null;
            callback.send("");
        }
    }

    @Keep
    public static boolean AutoRotationEnabled() {
        if (activity != null) {
            // A setting that is missing reads as 0, which counts as disabled.
            return (Settings.System.getInt(activity.getApplicationContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) ? true : false;
        }
        return false;
    }

    @Keep
    public static int GetStoragePermissionState() {
        // The return values are 2 when granted, 1 when denied but a rationale should be shown, and
        // 0 otherwise, including when there is no activity.
        if (activity != null) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return 2;
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Keep
    public static void InitSystemUI(String gameObject, String gameMethod, int fullScreenMode) {
        // This is set before the activity check, so FullScreenMode reflects it even when Unity is
        // told false.
        fullScreen = fullScreenMode > 0;

        // Unity gets "true" after the activity's system UI setup runs on the UI thread, or "false"
        // at once when there is no activity.
        final UnityPlayerActivity currentActivity = (UnityPlayerActivity)activity;
        if (currentActivity != null) {
            currentActivity.runOnUiThread(() -> sendInitResult(currentActivity, gameObject, gameMethod));
        } else {
            UnityPlayer.UnitySendMessage(gameObject, gameMethod, "false");
        }
    }

    public static Boolean FullScreenMode() {
        // The non-short-circuit OR means IsTablet is evaluated on every call.
        return fullScreen | IsTablet();
    }

    @Keep
    public static void openApp(String value) {
        UnityPlayerActivity currentActivity = (UnityPlayerActivity)activity;

        if (null == currentActivity) {
            return;
        }

        UnityParams parser = UnityParams.parse(value, "couldn't parse rate params");

        // The scheme value is used as a package name. If that package has no launch intent,
        // nothing happens.
        if (parser.has("scheme")) {
            String packageScheme = parser.getString("scheme");

            Intent launchIntent = currentActivity.getPackageManager().getLaunchIntentForPackage(packageScheme);
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                currentActivity.startActivity(launchIntent);
            }
        }
    }

    @Keep
    public static boolean isAppInstalled(String value) {
        UnityPlayerActivity currentActivity = (UnityPlayerActivity)activity;

        if (null == currentActivity) {
            return false;
        }

        try {
            UnityParams parser = UnityParams.parse(value, "couldn't parse rate params");

            if (parser.has("scheme")) {
                String packageScheme = parser.getString("scheme");
                // A package that is not installed throws NameNotFoundException, which ends in
                // false; a value without a scheme key also returns false.
                currentActivity.getPackageManager().getPackageInfo(packageScheme, PackageManager.GET_ACTIVITIES);
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void OnFocus(Boolean hasFocus) {
        // Regaining focus answers each pending callback once with an empty string and then clears
        // it.
        if (hasFocus) {
            if (settingsCallback != null) {
                settingsCallback.send("");
                settingsCallback = null;
            }
            if (permissionCallback != null) {
                permissionCallback.send("");
                permissionCallback = null;
            }

        }
    }

    /**
     * This instance method clears the shared static field, so after it every method uses its
     * no-activity defaults.
     */
    public void destroy() { activity = null; }
    /**
     * Each new instance replaces the stored activity, so the last one constructed wins.
     */
    public NonoUnityUtils(@NonNull FragmentActivity act) {
        activity = act;
    }

    public static boolean IsTablet() {
        if (activity == null) return false;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The aspect ratio is folded to at least 1, so orientation does not matter. Example:
        // 1536x2048 gives 1.333, which is below 1.4666667, so the device is a tablet; 1080x1920
        // gives 1.778, so the resource flag decides.
        float size = (float) dm.widthPixels / dm.heightPixels;
        if (size < 1)
            size = 1 / size;

        if (size < 1.4666667F)
            return true;

        return activity.getResources().getBoolean(R.bool.isTablet);
    }

    public static int getStatusBarHeight() {
        if (activity == null) return 0;
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static int getNavigationBarHeight() {
        if (activity == null) return 0;

        // The result is 0 unless the platform flag shows a navigation bar and its height resource
        // exists.
        int id = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            boolean hasNavBar = activity.getResources().getBoolean(id);

            if (hasNavBar) {
                id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if (id > 0) {
                    return activity.getResources().getDimensionPixelSize(id);
                }
            }
        }

        return 0;
    }

    private static Point getRealScreenSize() {
        Point point = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null) {
            activity.getWindow().getWindowManager().getDefaultDisplay().getRealSize(point);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();

            point.x = displayMetrics.widthPixels;
            point.y = displayMetrics.heightPixels;
        }

        return point;
    }

    private static int getBottomInset() {
        if (activity == null) return 0;

        WindowInsets inset = ((UnityPlayerActivity)activity).getWindowInsets();

        // Up to API 29 the window's stable inset is used. On newer versions, or before the
        // activity has insets, the height comes from the platform resource.
        if (inset != null)
            if (Build.VERSION.SDK_INT <= 29)
                return inset.getStableInsetBottom();
            else
                return getNavigationBarHeight();

        return getNavigationBarHeight();
    }

    private static int getTopInset() {
        if (activity == null) return 0;

        WindowInsets inset = ((UnityPlayerActivity)activity).getWindowInsets();

        // Same rules as getBottomInset, but the fallback is the status bar height.
        if (inset != null)
            if (Build.VERSION.SDK_INT <= 29)
                return inset.getStableInsetTop();
            else
                return getStatusBarHeight();

        return getStatusBarHeight();
    }

    private static void sendCrashSignal() {
        // this is crash!!!
        Process.sendSignal(Process.myPid(), 5);
    }

    private static void sendInitResult(UnityPlayerActivity currentActivity, String gameObject, String gameMethod) {
        // The message to Unity is sent only after the activity's setup returns.
        currentActivity.InitSystemUI();
        UnityPlayer.UnitySendMessage(gameObject, gameMethod, "true");
    }

    private static void throwTestCrash() {
        throw new RuntimeException("[Test Crash Debug] - this is test crash");
    }

    private static void openSystemSettings() {
        ((UnityPlayerActivity)activity).OpenSettings();
    }
}
