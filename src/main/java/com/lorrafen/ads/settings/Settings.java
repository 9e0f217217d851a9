/*
 * Process-wide store of ads event counters, total app time and first-run time, read and written
 * through BaseSettings' get and save under the name from getSettingsName. init must run before
 * getInstance, which returns null until then, and the read-then-write updates are synchronized on
 * the instance.
 */
package com.lorrafen.ads.settings;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.settings.BaseSettings;

import java.util.concurrent.TimeUnit;

/**
 * Stored totals of the ads module: ad event counters, total app time and the install time.
 * {@link #init} runs once from the ads start.
 */
public class Settings extends BaseSettings {

    private static final String SETTINGS_NAME = "com.lorrafen.ads.SETTINGS";
    private static final String KEY_INSTALL_TIME = "install_time";
    private static final String KEY_TOTAL_APP_TIME = "total_app_time";

    private static volatile Settings sInstance;

    public static synchronized void init(@NonNull Context context) {
        if (sInstance == null) {
            // Only the application context is kept, so the caller's own context is not held.
            sInstance = new Settings(context.getApplicationContext());
        }
    }

    public static Settings getInstance() {
        return sInstance;
    }

    private Settings(@NonNull Context context) {
        super(context);
        // Writes the install time only when the stored value is 0 or absent, so later starts keep
        // the first time.
        if (get(KEY_INSTALL_TIME, 0L) == 0L) {
            save(KEY_INSTALL_TIME, System.currentTimeMillis());
        }
    }

    @NonNull
    @Override
    protected String getSettingsName() {
        return SETTINGS_NAME;
    }

    public synchronized void increment(String key) {
        // Synchronized so that concurrent increment calls can't lose a count; an unknown key
        // counts from 0, so its first increment stores 1.
        save(key, get(key, 0) + 1);
    }

    public int getTotalEventsCount(String key) {
        return get(key, 0);
    }

    public synchronized void incrementTotalAppTime(long time) {
        save(KEY_TOTAL_APP_TIME, get(KEY_TOTAL_APP_TIME, 0L) + time);
    }

    public long getTotalAppTime() {
        return get(KEY_TOTAL_APP_TIME, 0L);
    }

    public boolean hasPassedSinceNewInstall(long duration, @NonNull TimeUnit unit) {
        return System.currentTimeMillis() - get(KEY_INSTALL_TIME, 0L) >= unit.toMillis(duration);
    }
}
