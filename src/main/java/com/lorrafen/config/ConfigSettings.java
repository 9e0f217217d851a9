/*
 * Stores the main config, the app version it was saved under and the cross-promo config in a named
 * preference file, and exposes both configs as string streams.
 */
package com.lorrafen.config;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import com.lorrafen.settings.BaseSettings;
import com.lorrafen.utils.AppUtils;

import io.reactivex.Observable;

public class ConfigSettings extends BaseSettings {

    private static final String SETTINGS_NAME = "com.lorrafen.consent.CONFIG_SETTINGS";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_CONFIG_APP_VERSION = "config_app_version";
    private static final String KEY_CONFIG_CROSSPROMO = "config_crosspromo";

    ConfigSettings(@NonNull Context context) {
        super(context);
    }

    void saveConfig(@NonNull String config) {
        // The one-argument form never records the app version; the default and debug configs are
        // saved through it.
        saveConfig(config, false);
    }

    /**
     * @param saveAppVersion define if we need save current app version when config is saved. Should be false for default config.
     */
    public void saveConfig(@NonNull String config, boolean saveAppVersion) {
        // Config and version go into one editor, so a single apply writes them together
        // asynchronously.
        SharedPreferences.Editor editor = mSharedPref.edit()
                .putString(KEY_CONFIG, config);
        if (saveAppVersion) {
            editor.putString(KEY_CONFIG_APP_VERSION, AppUtils.getVersionCode(mContext));
        }
        editor.apply();
    }

    public void saveCrossPromoConfig(@NonNull String config) {
        save(KEY_CONFIG_CROSSPROMO, config);
    }

    boolean hasServerConfigForCurrentVersion() {
        // A missing version reads as empty, so a store holding only the default or debug config
        // reports false and Config requests a server config.
        return get(KEY_CONFIG_APP_VERSION, "").equals(AppUtils.getVersionCode(mContext));
    }

    @NonNull
    @Override
    protected String getSettingsName() {
        return SETTINGS_NAME;
    }

    @NonNull
    Observable<String> asConfigObservable() {
        return getRx(KEY_CONFIG);
    }

    @NonNull
    Observable<String> asCrossPromoConfigObservable() {
        return getRx(KEY_CONFIG_CROSSPROMO);
    }

}
