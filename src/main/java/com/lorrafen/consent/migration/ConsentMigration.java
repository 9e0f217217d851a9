/*
 * Copies consent data once from a legacy SharedPreferences file into ConsentSettings, then deletes
 * that file. migrate first checks for the file on disk by building its path by hand, so it returns
 * at once when there is no legacy file. Once the file is deleted, later calls also return at once.
 * A stored user response copies its date, its sent flag and a consent state, and a shown flag
 * copies the UI-shown mark and the total duration.
 */
package com.lorrafen.consent.migration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import com.lorrafen.consent.ConsentSettings;
import com.lorrafen.consent.state.ConsentState;

import java.io.File;

public final class ConsentMigration {

    private final static String OLD_SETTINGS_NAME = "com.lorrafen.ads.TERMS_SETTINGS";

    private static final String KEY_TERMS_USER_RESPOND = "terms_user_respond";
    private static final String KEY_GDPR_APPLIES = "gdpr_applies";
    private static final String KEY_TERMS_RESPOND_DATE = "terms_respond_date";
    private static final String KEY_TERMS_RESPOND_SENT = "terms_respond_sent";

    private static final String KEY_TERMS_SHOWN = "terms_shown";
    private static final String KEY_TERMS_SESSIONS_TOTAL_DURATION = "terms_sessions_total_duration";

    /**
     * Migrate from old settings module ( com.lorrafen.ads.TERMS_SETTINGS )
     */
    public static void migrate(@NonNull final Context context,
                               @NonNull final ConsentSettings consentSettings) {
        if (!isOldPrefExists(context)) {
            return;
        }

        final SharedPreferences oldPref = context.getSharedPreferences(OLD_SETTINGS_NAME, Context.MODE_PRIVATE);

        // Only a recorded response moves consent data. Example: respond=true with
        // gdpr_applies=false saves the date, the sent flag and CONSENT_BASIC, while
        // gdpr_applies=true saves CONSENT_FULL. Missing date or duration keys read as 0.
        if (oldPref.getBoolean(KEY_TERMS_USER_RESPOND, false)) {
            consentSettings.saveConsentDate(oldPref.getLong(KEY_TERMS_RESPOND_DATE, 0L));
            consentSettings.saveConsentSent(oldPref.getBoolean(KEY_TERMS_RESPOND_SENT, false));

            if (oldPref.getBoolean(KEY_GDPR_APPLIES, false)) {
                consentSettings.saveConsentState(ConsentState.CONSENT_FULL);
            } else {
                consentSettings.saveConsentState(ConsentState.CONSENT_BASIC);
            }
        }

        if (oldPref.getBoolean(KEY_TERMS_SHOWN, false)) {
            consentSettings.saveConsentUIShown();
            consentSettings.appendConsentUITotalDuration(
                    oldPref.getLong(KEY_TERMS_SESSIONS_TOTAL_DURATION, 0L));
        }

        // Deleting comes last, so if an earlier step throws, the file stays and migration runs
        // again on the next call.
        deleteOldPrefFile(context);
    }

    private static boolean isOldPrefExists(@NonNull final Context context) {
        final File file = new File(getOldSettingsFilename(context));
        return file.exists();
    }

    private static boolean deleteOldPrefFile(@NonNull final Context context) {
        final File file = new File(getOldSettingsFilename(context));
        return file.delete();
    }

    @SuppressLint("SdCardPath")
    private static String getOldSettingsFilename(@NonNull final Context context) {
        // The path is built by hand and assumes prefs live under
        // <app data dir>/shared_prefs.
        return context.getApplicationInfo().dataDir + "/shared_prefs/" + OLD_SETTINGS_NAME + ".xml";
    }

}
