// Stand-in for the MoPub SDK (ad SDK, not rebuilt): initialization answers on the main thread,
// as the SDK does; the activity lifecycle calls do nothing.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
    private static volatile boolean sInitialized;
    private static PersonalInfoManager sPersonalInfoManager;

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        getPersonalInformationManager();
        new Handler(Looper.getMainLooper()).post(() -> {
            sInitialized = true;
            if (listener != null) {
                listener.onInitializationFinished();
            }
        });
    }

    public static boolean isSdkInitialized() {
        return sInitialized;
    }

    /**
     * Creates the manager on first call, so it is never null here; the real SDK gives null until
     * initializeSdk has run.
     */
    public static synchronized PersonalInfoManager getPersonalInformationManager() {
        if (sPersonalInfoManager == null) {
            sPersonalInfoManager = new PersonalInfoManager();
        }
        return sPersonalInfoManager;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
