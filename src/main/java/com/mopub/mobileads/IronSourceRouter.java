/*
 * Builds the ironSource network configuration from the manifest. The app key is read from the
 * com.lorrafen.IronSourceAppKey meta-data entry and wrapped in an immutable one-entry map under
 * the key applicationKey.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.text.TextUtils;

import com.lorrafen.extensions.ManifestMetaData;

import java.util.Collections;
import java.util.Map;

import logger.AppLogger;

public final class IronSourceRouter {

    static public Map<String, String> createNetworkConfiguration(final Context context) {
        return Collections.singletonMap("applicationKey", getAppIdFromManifest(context));
    }

    static public String getAppIdFromManifest(Context aContext) {
        String result = ManifestMetaData.getString(aContext, "com.lorrafen.IronSourceAppKey");
        // A missing or empty key is only logged along with setup instructions. The value is still
        // returned, so the map can hold an empty or null key.
        if (TextUtils.isEmpty(result)) {
            String AppKeyError = "IronSource's appKey not found.\n"
                    + "Please add this line to AndroidManifest:\n"
                    + "<meta-data android:name=\"com.lorrafen.IronSourceAppKey"
                    + "\" android:value=\"@string/your_ironsource_app_key_res\" />";
            AppLogger.INSTANCE.error(AppKeyError);
        }

        return result;
    }
}
