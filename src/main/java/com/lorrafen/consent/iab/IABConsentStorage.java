/*
 * Each method looks the preferences up again through the given context and writes or reads one
 * key; nothing is cached here. Writes use apply, so a later read in this process sees the value at
 * once, while the disk write finishes in the background and reports no failure. The consent string
 * is the only value this class can read back.
 */
package com.lorrafen.consent.iab;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;

/**
 * IAB consent values in the app's default shared preferences, under the IAB v1 keys that ad SDKs
 * read.
 */
public final class IABConsentStorage {

    /**
     * Other readers find these values only under these exact names; renaming one leaves earlier
     * values stranded under the old key.
     */
    private static final String CMP_PRESENT = "IABConsent_CMPPresent";
    private static final String SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR";
    private static final String CONSENT_STRING = "IABConsent_ConsentString";
    private static final String PARSED_PURPOSE_CONSENTS = "IABConsent_ParsedPurposeConsents";
    private static final String PARSED_VENDOR_CONSENTS = "IABConsent_ParsedVendorConsents";

    private IABConsentStorage() {
    }

    private static SharedPreferences prefs(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setCmpPresentValue(@NonNull Context context, boolean present) {
        prefs(context).edit().putBoolean(CMP_PRESENT, present).apply();
    }

    public static void setSubjectToGdpr(@NonNull Context context, @NonNull IABSubjectToGdpr subjectToGdpr) {
        // Stored as the enum's string, e.g. "1" for CMPGDPREnabled, not as a number or boolean.
        prefs(context).edit().putString(SUBJECT_TO_GDPR, subjectToGdpr.getValue()).apply();
    }

    public static void setConsentString(@NonNull Context context, @NonNull String consentString) {
        prefs(context).edit().putString(CONSENT_STRING, consentString).apply();
    }

    @NonNull
    public static String getConsentString(@NonNull Context context) {
        // "" when no consent string was ever stored.
        return prefs(context).getString(CONSENT_STRING, "");
    }

    public static void setPurposesString(@NonNull Context context, @NonNull String purposes) {
        prefs(context).edit().putString(PARSED_PURPOSE_CONSENTS, purposes).apply();
    }

    public static void setVendorsString(@NonNull Context context, @NonNull String vendors) {
        prefs(context).edit().putString(PARSED_VENDOR_CONSENTS, vendors).apply();
    }
}
