/*
 * Sends consent-screen analytics events through the shared Analytics instance. Each log method
 * builds one Event, tags it with the service "adjust", and calls sendConsent. Every method except
 * logEvent also adds an eu value derived from the GDPR state in ConsentSettings. Two static flags,
 * shared by all instances, let the terms and personalize screen events fire once until
 * onNewSessionStart clears them. Several methods block the calling thread on ConsentSettings
 * streams through blockingFirst.
 */
package com.lorrafen.consent.analytics;

import androidx.annotation.NonNull;

import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.AnalyticsEventConsumer;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.analytics.event.custom.CustomEvent;
import com.lorrafen.analytics.param.EventParam;
import com.lorrafen.analytics.param.TimeStep;
import com.lorrafen.analytics.param.TimeUtils;
import com.lorrafen.consent.ConsentSettings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Analytics logger
 */

public class ConsentLogger {
    /**
     * Static, so the once-per-session guard spans every ConsentLogger instance; AtomicBoolean lets
     * getAndSet check and set in one step even across threads.
     */
    private static final AtomicBoolean sTermsScreenOpened = new AtomicBoolean();
    private static final AtomicBoolean sPersonalizeScreenOpened = new AtomicBoolean();
    @NonNull
    private final ConsentSettings mSettings;
    @NonNull
    private final AnalyticsEventConsumer mAnalytics = Analytics.getInstance();

    public ConsentLogger(@NonNull ConsentSettings settings) {
        mSettings = settings;
    }

    /**
     * Re-arms both guards; until this runs, logTermsPage1Opened and logTermsPage2Opened send
     * nothing after their first call.
     */
    public void onNewSessionStart() {
        sTermsScreenOpened.set(false);
        sPersonalizeScreenOpened.set(false);
    }

    public void logTermsShow() {
        Event.newBuilder(AdEvent.ad_gdpr_popup_opened)
                .set(EventParam.eu, getEUParamValue())
                .setService("adjust")
                .build()
                .sendConsent(mAnalytics);
    }

    public void logTermsAccept() {
        // blockingFirst waits for the first emitted duration, so the caller blocks until
        // ConsentSettings emits one; the value then goes to TimeUtils.getTimeDelta with a
        // one-second step.
        long termsTime = mSettings.getConsentUITotalDuration().blockingFirst();
        Event.newBuilder(AdEvent.ad_gdpr_agree_button_click)
                .set(EventParam.time_1s, TimeUtils.getTimeDelta(termsTime, TimeStep.STEP_1S))
                .set(EventParam.eu, getEUParamValue())
                .setService("adjust")
                .build()
                .sendConsent(mAnalytics);
    }

    public void logTermsPage1Opened() {
        // getAndSet returns the previous value, so only the first call since class load or since
        // onNewSessionStart logs; later calls return early.
        if (sTermsScreenOpened.getAndSet(true)) {
            return;
        }
        Event.newBuilder(AdEvent.ad_gdpr_terms_screen_opened)
                .set(EventParam.eu, getEUParamValue())
                .setService("adjust")
                .build()
                .sendConsent(mAnalytics);
    }

    public void logTermsPage1PopupOpened() {
        Event.newBuilder(AdEvent.ad_gdpr_terms_popup_opened)
                .set(EventParam.eu, getEUParamValue())
                .setService("adjust")
                .build()
                .sendConsent(mAnalytics);
    }

    public void logTermsPage1PopupClosed(@NonNull String button) {
        Event.newBuilder(AdEvent.ad_gdpr_terms_popup_closed)
                .set(EventParam.button, button)
                .set(EventParam.eu, getEUParamValue())
                .setService("adjust")
                .build()
                .sendConsent(mAnalytics);
    }

    public void logTermsPage2Opened() {
        if (sPersonalizeScreenOpened.getAndSet(true)) {
            return;
        }
        Event.newBuilder(AdEvent.ad_gdpr_personalize_screen_opened)
                .set(EventParam.eu, getEUParamValue())
                .setService("adjust")
                .build()
                .sendConsent(mAnalytics);
    }

    public void logTermsPage2PopupOpened() {
        Event.newBuilder(AdEvent.ad_gdpr_personalize_popup_opened)
                .set(EventParam.eu, getEUParamValue())
                .setService("adjust")
                .build()
                .sendConsent(mAnalytics);
    }

    public void logTermsPage2PopupClosed(String button) {
        Event.newBuilder(AdEvent.ad_gdpr_personalize_popup_close)
                .set(EventParam.button, button)
                .set(EventParam.eu, getEUParamValue())
                .setService("adjust")
                .build()
                .sendConsent(mAnalytics);
    }

    /**
     * Forwards any named event with its own params and no eu value, unlike the fixed consent
     * events above.
     */
    public void logEvent(@NonNull CustomEvent event) {
        Event.newBuilder(event.getName())
                .set(event.getParams())
                .setService("adjust")
                .build()
                .sendConsent(mAnalytics);
    }

    /**
     * Blocks until the first GDPR state arrives, then maps 1 to "yes" and any other value to "no";
     * for example, state 0 gives "no".
     */
    private String getEUParamValue() {
        return mSettings.getGDPRState()
                .map(integer -> integer == 1 ? "yes" : "no")
                .blockingFirst();
    }
}
