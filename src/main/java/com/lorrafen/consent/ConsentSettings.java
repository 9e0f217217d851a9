/*
 * Keeps consent data in one named settings store through BaseSettings, pairing each key with an
 * Observable getter that supplies a default and a save method. The defaults are 100 for the
 * consent state, -1 for the date, false for the flags, and 0 for the GDPR state, the named states
 * and the total duration. appendConsentUITotalDuration builds on the getter by reading the current
 * total once, adding the new duration and saving the sum.
 */
package com.lorrafen.consent;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.settings.BaseSettings;

import io.reactivex.Observable;

public class ConsentSettings extends BaseSettings {

    @NonNull
    private static final String SETTINGS_NAME = "com.lorrafen.consent.CONSENT_SETTINGS";

    private static final String KEY_GDPR_STATE = "gdpr_state";
    private static final String KEY_CONSENT_STATE = "consent_state";
    private static final String KEY_CONSENT_DATE = "consent_date";
    private static final String KEY_CONSENT_SENT = "consent_sent";
    private static final String KEY_CONSENT_UI_SHOWN = "consent_ui_shown";
    private static final String KEY_CONSENT_UI_TOTAL_DURATION = "consent_ui_total_duration";
    private static final String KEY_CCPA_CONSENT = "ccpa_consent";

    ConsentSettings(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected String getSettingsName() {
        return SETTINGS_NAME;
    }

    @NonNull
    public Observable<Integer> getConsentState() {
        // 100 is returned until a consent state has been saved, so callers can tell an unset state
        // from a stored code.
        return getRx(KEY_CONSENT_STATE, 100);
    }

    public void saveConsentState(int consentCode) {
        save(KEY_CONSENT_STATE, consentCode);
    }

    @NonNull
    public Observable<Long> getConsentDate() {
        return getRx(KEY_CONSENT_DATE, -1l);
    }

    public void saveConsentDate(long timestamp) {
        save(KEY_CONSENT_DATE, timestamp);
    }

    @NonNull
    public Observable<Boolean> isConsentSent() {
        return getRx(KEY_CONSENT_SENT, false);
    }

    public void saveConsentSent(boolean isSent) {
        save(KEY_CONSENT_SENT, isSent);
    }

    @NonNull
    public Observable<Boolean> isConsentUIShown() {
        return getRx(KEY_CONSENT_UI_SHOWN, false);
    }

    public void saveConsentUIShown() {
        save(KEY_CONSENT_UI_SHOWN, true);
    }

    @NonNull
    public Observable<Integer> getGDPRState() {
        return getRx(KEY_GDPR_STATE, 0);
    }

    public void saveGDPRState(int state) {
        save(KEY_GDPR_STATE, state);
    }

    /**
     * A named consent choice; 0 while unset.
     */
    @NonNull
    public Observable<Integer> getConsentState(@NonNull String name) {
        // The caller's name is used as the key itself, in the same store as the fixed keys above.
        return getRx(name, 0);
    }

    public void saveConsentState(@NonNull String name, int state) {
        save(name, state);
    }

    @NonNull
    public Observable<Boolean> getCcpaConsent() {
        return getRx(KEY_CCPA_CONSENT, false);
    }

    public void saveCcpaConsent(boolean consented) {
        save(KEY_CCPA_CONSENT, consented);
    }

    public Observable<Long> getConsentUITotalDuration() {
        return getRx(KEY_CONSENT_UI_TOTAL_DURATION, 0l);
    }

    public void appendConsentUITotalDuration(long duration) {
        // Takes only the first emitted total, adds the duration and saves the sum; with 4000
        // stored, appending 2500 saves 6500.
        getConsentUITotalDuration()
                .take(1)
                .map(total -> total + duration)
                .doOnNext(newTotal -> save(KEY_CONSENT_UI_TOTAL_DURATION, newTotal.longValue()))
                .subscribe();
    }

}
