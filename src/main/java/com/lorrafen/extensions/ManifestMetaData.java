/*
 * Static helpers that read manifest meta-data values by key and the app's current locale as a
 * language tag.
 */
package com.lorrafen.extensions;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.utils.AppUtils;

import java.util.Locale;

/**
 * Reads the application's meta-data and configuration.
 */
public final class ManifestMetaData {

    private ManifestMetaData() {
    }

    @Nullable
    public static String getString(@NonNull Context context, @NonNull String key) {
        return AppUtils.getMetaFromManifest(context, key);
    }

    @Nullable
    public static String readString(@NonNull Context context, @NonNull String key) {
        // Gives the same result as getString, since it delegates to it.
        return getString(context, key);
    }

    /**
     * @return the language tag of the app's current locale, e.g. "en-US".
     */
    @NonNull
    public static String getLanguageTag(@NonNull Context context) {
        // From API 24, the first of the configured locales is used; below that, the single locale
        // field is read.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
        return locale.toLanguageTag();
    }
}
