package com.lorrafen.consent;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lorrafen.analytics.event.custom.CustomEvent;
import com.lorrafen.consent.analytics.ConsentLogger;
import com.lorrafen.consent.browser.ConsentBrowserActivity;
import com.lorrafen.consent.log.ConsentLog;
import com.lorrafen.consent.model.ConsentPage;
import com.lorrafen.consent.model.ConsentPageAction;
import com.lorrafen.consent.state.ConsentState;
import com.lorrafen.consent.ui.ConsentUiController;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.web.HostUtils;

import io.reactivex.Observable;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consent for screens and plug-ins: requests consent through the terms dialog or a custom UI,
 * tells consent changes, opens the privacy settings and terms pages and keeps the choices made
 * there. Rests on {@link Consent}, which must be initialized first.
 */
public final class ConsentManager {

    public static final String PAGE_EASY = "CONSENT_PAGE_EASY";
    public static final String PAGE_ADS = "CONSENT_PAGE_ADS";

    private static volatile ConsentManager sInstance;

    @NonNull
    private final Consent consent;
    @Nullable
    private ConsentUiController uiController;

    private ConsentManager(@NonNull Consent consent) {
        this.consent = consent;
    }

    @NonNull
    public static ConsentManager getInstance() {
        if (sInstance == null) {
            synchronized (ConsentManager.class) {
                if (sInstance == null) {
                    sInstance = new ConsentManager(Consent.getInstance());
                }
            }
        }
        return sInstance;
    }

    /**
     * Emits whether consent is given now and on each change.
     */
    @NonNull
    public static Observable<Boolean> observeConsent() {
        return Consent.asConsentObservable().map(state -> state >= ConsentState.CONSENT_BASIC);
    }

    public void setUiController(@Nullable ConsentUiController uiController) {
        this.uiController = uiController;
    }

    @NonNull
    public Observable<Boolean> requestConsent(@NonNull Activity activity, boolean force) {
        return requestConsent((FragmentActivity) activity, uiController, force);
    }

    /**
     * Shows the consent pages when consent is missing, or always when forced, and emits whether
     * consent is given. Without a UI controller the terms dialog shows them.
     */
    @NonNull
    public Observable<Boolean> requestConsent(@NonNull FragmentActivity activity,
                                              @Nullable ConsentUiController controller,
                                              boolean force) {
        if (controller != null) {
            return observeConsent().take(1).flatMap(hasConsent -> hasConsent && !force
                    ? Observable.just(true) : requestConsentWithUi(controller));
        }
        if (force) {
            // A new consent date tells that the shown dialog was accepted.
            return Observable.defer(() -> {
                ConsentAcquireDialog.show(activity, consent.getGDPRAppliesObservable().blockingFirst());
                return consent.getSettings().getConsentDate().skip(1).map(date -> true).take(1);
            });
        }
        return consent.acquireConsentAsObservable(activity).map(state -> state >= ConsentState.CONSENT_BASIC);
    }

    /**
     * The terms page, then the ads page when GDPR applies; the positive action on the last page
     * grants consent and closes the UI.
     */
    @NonNull
    private Observable<Boolean> requestConsentWithUi(@NonNull ConsentUiController controller) {
        return consent.determineGDPRState().flatMapObservable(gdprState -> controller.observePageActions()
                .doOnSubscribe(d -> controller.showConsentEasyPage(ConsentPage.builder(PAGE_EASY)
                        .setTitleId(R.string.eb_consent_terms_title_page_1)
                        .addMessage(R.string.eb_consent_terms_message_page_1)
                        .setPositiveButtonId(R.string.eb_consent_terms_accept)
                        .build()))
                .filter(action -> action.getAction() == ConsentPageAction.ACTION_POSITIVE)
                .map(action -> {
                    if (PAGE_EASY.equals(action.getPage().getId()) && gdprState == 1) {
                        controller.showConsentAdsPage(ConsentPage.builder(PAGE_ADS)
                                .setTitleId(R.string.eb_consent_terms_title_page_2)
                                .addMessage(R.string.eb_consent_terms_message_page_2)
                                .setPositiveButtonId(R.string.eb_consent_terms_accept_eu)
                                .build());
                        return false;
                    }
                    consent.setConsentGranted(gdprState == 1 ? ConsentState.CONSENT_FULL : ConsentState.CONSENT_BASIC);
                    controller.close();
                    return true;
                })
                .filter(granted -> granted)
                .take(1));
    }

    /**
     * Sends the event given as JSON ({@code name} and its params) with the consent and GDPR states
     * added.
     */
    public void sendEventWithConsentParams(@NonNull String jsonParams) {
        try {
            final JSONObject json = new JSONObject(jsonParams);
            final CustomEvent event = new CustomEvent(json.getString("name"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                if (!"name".equals(key)) {
                    event.putParam(key, json.getString(key));
                }
            }
            event.putParam("consent_state", String.valueOf(consent.getConsentObservable().blockingFirst()));
            event.putParam("gdpr_state", String.valueOf(consent.getGDPRAppliesObservable().blockingFirst()));
            getLogger().logEvent(event);
        } catch (JSONException e) {
            ConsentLog.e("couldn't parse event params", e);
        }
    }

    /**
     * Opens the web privacy settings; their support action closes them and runs onSupport.
     */
    public void showPrivacyPolicy(@Nullable Runnable onSupport) {
        final Activity activity = Lifecycle.asActivityTracker().getResumedActivity();
        if (activity != null) {
            ConsentBrowserActivity.startWithCallback(activity, onSupport, getUrl(activity, "/setup-panel"));
        }
    }

    public void showTerms() {
        final Activity activity = Lifecycle.asActivityTracker().getResumedActivity();
        if (activity != null) {
            ConsentBrowserActivity.start(activity, getUrl(activity, "/terms"));
        }
    }

    @NonNull
    private static String getUrl(@NonNull Context context, @NonNull String path) {
        return HostUtils.getHostUrl(context) + path;
    }

    public void onPrivacyPolicyClicked() {
        ConsentLog.d("Privacy policy opened");
    }

    public void onTermsClicked() {
        ConsentLog.d("Terms opened");
    }

    /**
     * The server deletes the user's data; the consent given here goes with it.
     */
    public void onDeleteUserData() {
        ConsentLog.i("User data deletion requested");
        consent.getSettings().clear();
    }

    /**
     * Keeps a consent choice of the privacy settings, e.g. "consent_ads": 1 on, -1 off.
     */
    public void setConsentState(@NonNull String name, int state) {
        consent.getSettings().saveConsentState(name, state);
    }

    public void setCcpaConsent(boolean consented) {
        consent.getSettings().saveCcpaConsent(consented);
    }

    @NonNull
    public Observable<Integer> observeAdsConsent() {
        // Until the privacy settings set it, ads consent follows the terms consent.
        return Observable.combineLatest(consent.getSettings().getConsentState("consent_ads"),
                consent.getConsentObservable(),
                (adsConsent, state) -> adsConsent != 0 ? adsConsent : (state >= ConsentState.CONSENT_BASIC ? 1 : 0));
    }

    /**
     * GDPR state: 1 applies, -1 does not, 0 unknown.
     */
    @NonNull
    public Observable<Integer> observeApplies() {
        return consent.getGDPRAppliesObservable();
    }

    @NonNull
    public Observable<Boolean> observeCcpaConsent() {
        return consent.getSettings().getCcpaConsent();
    }

    @NonNull
    public ConsentLogger getLogger() {
        return consent.getLogger();
    }
}
