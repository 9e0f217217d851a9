/*
 * Builds the Inneractive configuration from a manifest meta-data app id, and records GDPR consent
 * both in the "IAConfigurationPreferences" shared preferences and in InneractiveAdManager. All
 * methods are static and share no state.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrafen.ads.log.AdsLogger;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;

import com.lorrafen.extensions.ManifestMetaData;

import java.util.Collections;
import java.util.Map;

public final class InneractiveRouter {

    private InneractiveRouter() {

    }

    /**
     * Obtains {@code appId} of inneractive from the manifest meta-data.
     *
     * @param context the context
     * @return the id as read from the manifest; a warning is logged if it is empty.
     */
    private static String getAppId(Context context) {
        final String appId = ManifestMetaData.getString(context, "com.lorrafen.InneractiveId");
        // A missing or empty id only logs a warning; the same value is still returned, so callers
        // may get an empty or null id.
        if (TextUtils.isEmpty(appId)) {
            AdsLogger.INSTANCE.warning("Inneractive's appID not found.\n" +
                    "Please add this line to AndroidManifest:\n" +
                    "<meta-data android:name=\"com.lorrafen.InneractiveId\" android:value=\"@string/your_inneractive_id_res\" />");
        }
        return appId;
    }

    /**
     * Creates the network configuration map holding the app id.
     */
    public static Map<String, String> createNetworkConfiguration(Context context) {
        // The singleton map is immutable and holds exactly one "appID" entry, even when the id is
        // empty.
        return Collections.singletonMap("appID", getAppId(context));
    }

    public static void setGdprConsent(Context context, boolean isApplicable) {
        SharedPreferences settings = context.getSharedPreferences("IAConfigurationPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("IAGDPRBool", isApplicable);
        // apply() updates the in-memory preferences at once but writes to disk asynchronously.
        editor.apply();

        InneractiveAdManager.setGdprConsent(isApplicable);
    }

    public static void setGdprConsentString(Context context, String gdprConsent) {
        SharedPreferences settings = context.getSharedPreferences("IAConfigurationPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("IAGdprConsentData", gdprConsent);
        // The consent string is stored as given, so a null value is passed to the SDK unchanged.
        editor.apply();

        InneractiveAdManager.setGdprConsentString(gdprConsent);
    }
}
