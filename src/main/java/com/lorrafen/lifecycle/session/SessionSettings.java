/*
 * Keeps two persistent session counters in a private SharedPreferences file: a total across all
 * app versions, and a per-version count stored under the total key with the version name appended.
 * The constructor copies the total once from a legacy preferences file. incrementSessionCount
 * raises both counters and returns the new values as a (total, per-version) pair.
 */
package com.lorrafen.lifecycle.session;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import android.util.Pair;

import com.lorrafen.utils.AppUtils;

class SessionSettings {

    private static final String PREF_NAME = "KVJ5VpNVXuKEA2pL";

    private static final String PREF_SESSION_COUNT = "wemkePJ82HMtV4dE";

    private final String mAppVersion;
    private final SharedPreferences mPrefs;

    SessionSettings(@NonNull Context context) {
        this.mAppVersion = AppUtils.getVersionName(context);
        this.mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        //data migration from legacy settings
        if (!mPrefs.contains(PREF_SESSION_COUNT)) {
            // Migration writes the total key, and apply updates the in-memory preferences at once,
            // so later instances find the key and skip the copy.
            migrate(context);
        }
    }

    private void migrate(@NonNull Context context) {
        final String PREF_NAME = "com.lorrafen.ads.SETTINGS";
        // Only the legacy total is copied, and a missing legacy value gives 0; the per-version
        // counter is not migrated and starts from 0.
        setTotalSessionCount(
                context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                        .getInt("total_app_sessions", 0)
        );
    }

    private int getTotalSessionCount() {
        return mPrefs.getInt(PREF_SESSION_COUNT, 0);
    }

    private void setTotalSessionCount(int totalSessionCount) {
        mPrefs.edit()
                .putInt(PREF_SESSION_COUNT, totalSessionCount)
                .apply();
    }

    private int getVersionSessionCount() {
        // Keyed by version name, so a new app version starts its own count at 0 while the total
        // keeps growing.
        return mPrefs.getInt(PREF_SESSION_COUNT + mAppVersion, 0);
    }

    private void setVersionSessionCount(int sessionCount) {
        mPrefs.edit()
                .putInt(PREF_SESSION_COUNT + mAppVersion, sessionCount)
                .apply();
    }

    Pair<Integer, Integer> getSessionCount() {
        return new Pair<>(
                getTotalSessionCount(),
                getVersionSessionCount()
        );
    }

    Pair<Integer, Integer> incrementSessionCount() {
        //increase both counters
        int totalSessionCount = getTotalSessionCount();
        // Pre-increment writes and returns the new value; for example, stored counts of (4, 2) are
        // written and returned as (5, 3).
        setTotalSessionCount(++totalSessionCount);

        int versionSessionCount = getVersionSessionCount();
        setVersionSessionCount(++versionSessionCount);

        return new Pair<>(totalSessionCount, versionSessionCount);
    }
}
