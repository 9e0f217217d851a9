/*
 * Initializes the HyBid SDK from an app token taken from extras, and finds an Activity to use from
 * a given Context.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.lorrafen.lifecycle.Lifecycle;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.pubnative.lite.sdk.HyBid;

class HyBidRouter {
    private static final String APP_TOKEN_KEY = "pn_app_token";

    private static AtomicBoolean sInitialized = new AtomicBoolean(false);

    static void initialize(@NonNull Context context, @NonNull Map<String, String> extras) {
        if (sInitialized.get()) {
            return;
        }

        String appToken = extras.get(APP_TOKEN_KEY);

        // The flag is set only after a non-empty token initializes the SDK, so calls without the
        // pn_app_token extra leave later calls free to try again.
        if (!TextUtils.isEmpty(appToken)) {
            HyBid.initialize(appToken, (Application) context.getApplicationContext());
            sInitialized.set(true);
        }
    }

    @Nullable
    static Activity extractActivityContext(Context context) {
        if (context != null) {
            // Unwraps nested MutableContextWrapper layers to reach the base context. If that
            // context is not an Activity, the foreground activity from the lifecycle tracker is
            // returned, and it may be null.
            while (context instanceof MutableContextWrapper) {
                context = ((MutableContextWrapper) context).getBaseContext();
            }
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return Lifecycle.asActivityTracker().getForegroundActivity();
    }
}
