/*
 * Keeps a process-wide singleton that tracks whether the user consented to personal-data
 * collection and whether GDPR applies, stores both in ConsentSettings and exposes them as
 * observables. init must run before getInstance or any static helper, and construction migrates
 * the settings, starts a send of a granted but unsent consent, and subscribes to session starts.
 * acquireConsentAsObservable combines the stored consent, a fragment-show check, a GDPR
 * determination and a Play Services check. It shows the acquire dialog only when consent is
 * missing and both checks pass. GDPR applicability comes from limit-ad-tracking, the locale
 * country and then a server header, and consent uploads are retried, with the server's IAB string
 * forwarded when GDPR applies.
 */
package com.lorrafen.consent;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.lorrafen.PublicApi;
import com.lorrafen.consent.analytics.ConsentLogger;
import com.lorrafen.consent.iab.IABConsentManager;
import com.lorrafen.consent.iab.IABSubjectToGdpr;
import com.lorrafen.consent.log.ConsentLog;
import com.lorrafen.consent.migration.ConsentMigration;
import com.lorrafen.consent.state.ConsentState;
import com.lorrafen.consent.web.ConsentRequest;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.lifecycle.session.SessionState;
import com.lorrafen.rx.RetryWithRule;
import com.lorrafen.rx.RxSchedulerUtils;
import com.lorrafen.utils.LeakUtils;
import com.lorrafen.utils.LifecycleUtils;
import com.lorrafen.web.ConnectionManager;
import com.lorrafen.web.HostUtils;
import com.lorrafen.web.identification.Identification;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Consent lib for makes your app GDPR compatible.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class Consent {

    // Upper-case country codes for which isGDPRAppliesRx answers true without a network request;
    // it matches them against the upper-cased default locale country.
    private static final HashSet<String> gdprCountries = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU",
            "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB",
            "IS", "LI", "NO", "CH"
    ));

    // volatile so that the double-checked locking in init publishes a fully constructed instance
    // to other threads.
    private static volatile Consent sInstance;
    @NonNull
    private final Application mContext;
    @NonNull
    private final ConsentSettings mSettings;
    @NonNull
    private final ConsentLogger mConsentLogger;
    @NonNull
    private final ConnectionManager mConnectionManager;
    @NonNull
    private final IABConsentManager mIABConsentManager;

    // Set by launchConsentAcquire and cleared when the acquire observable is disposed; null means
    // this class holds no dialog.
    @Nullable
    private ConsentAcquireDialog mConsentAcquireDialog;
    // Holds the current upload so that sendConsent can ignore calls while it is not yet disposed.
    @Nullable
    private Disposable consentSendDisposable;

    @NonNull
    @PublicApi
    public static Consent getInstance() {
        //init() must be called first
        if (sInstance == null) {
            // Reached when init has not run yet; the exception carries no message.
            throw new NullPointerException();
        }
        return sInstance;
    }

    @PublicApi
    public static Consent init(@NonNull Context context) {
        // The first check skips locking once an instance exists, and the second check inside the
        // lock stops two racing threads from both constructing. A later call with another context
        // returns the existing instance unchanged.
        if (sInstance == null) {
            synchronized (Consent.class) {
                if (sInstance == null) {
                    sInstance = new Consent(context);
                }
            }
        }
        return sInstance;
    }

    //Retry delays for sending consent.
    private static final int[] RETRY_RULES = {3, 7, 15};

    private Consent(@NonNull Context context) {
        // Keeps the application context, so the singleton does not retain whatever Activity was
        // passed in.
        mContext = (Application) context.getApplicationContext();
        mSettings = new ConsentSettings(context);
        // Migration runs right after the settings are created, before the logger and the send
        // check below read them.
        ConsentMigration.migrate(context, mSettings);
        mConsentLogger = new ConsentLogger(mSettings);
        mConnectionManager = new ConnectionManager(context, "modules-consent");
        mIABConsentManager = new IABConsentManager(context);

        // Runs after every field is assigned, because the send path uses the settings, the
        // connection manager and the IAB manager.
        sendConsentIfRequired();
        registerLifecycleListener();
    }

    @NonNull
    @PublicApi
    public static Observable<Integer> asConsentObservable() {
        return getInstance().getConsentObservable();
    }

    @NonNull
    @PublicApi
    public static Observable<Integer> asGDPRAppliesObservable() {
        return getInstance().getGDPRAppliesObservable();
    }

    @PublicApi
    public static boolean canCollectPersonalInfo() {
        // blockingGet blocks the caller until the first stored consent state arrives; it yields
        // false if that stream completes empty.
        return getInstance().hasConsent().blockingGet();
    }

    @NonNull
    @PublicApi
    public Observable<Integer> getConsentObservable() {
        return mSettings.getConsentState();
    }

    @NonNull
    @PublicApi
    public Observable<Integer> getGDPRAppliesObservable() {
        return mSettings.getGDPRState();
    }

    @PublicApi
    public void setConsentGranted(@ConsentState int consentState) {
        // UNKNOWN is rejected, so this method never resets a stored grant; nothing is saved, and
        // the logger is not called.
        if (consentState == ConsentState.UNKNOWN) {
            ConsentLog.i("Attempt to update ConsentState to UNKNOWN");
            return;
        }
        ConsentLog.i("ConsentState update: %s", consentStateToString(consentState));

        //Consent state have changed, we need to reinitialize IAB state.
        updateIABGDPRState(mSettings.getGDPRState().blockingFirst());

        // The date saved here is what prepareRequestParams later sends as the timestamp field.
        mSettings.saveConsentDate(System.currentTimeMillis());
        mSettings.saveConsentState(consentState);

        mConsentLogger.logTermsAccept();
    }

    @PublicApi
    public void setLastSessionDuration(long durationMillis) {
        // Durations are appended, so several UI sessions add up; the log shows truncated seconds,
        // for example 2500 ms logs as 2s.
        ConsentLog.d("Last Terms session duration: " + TimeUnit.MILLISECONDS.toSeconds(durationMillis)
                + "s.");
        mSettings.appendConsentUITotalDuration(durationMillis);
    }

    @PublicApi
    public ConsentLogger getLogger() {
        return mConsentLogger;
    }


    public ConsentSettings getSettings() {
        return mSettings;
    }



    /**
     * Process consent acquire: show full consent UI when necessary and emit consent state updates.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @PublicApi
    public Observable<Integer> acquireConsentAsObservable(@NonNull final FragmentActivity activity) {
        // zip subscribes to all four sources and waits for each. checkGooglePlayServicesAvailable
        // runs as soon as this method is called, so its error dialog can appear even when consent
        // already exists. determineGDPRState also saves the GDPR state as a side effect.
        return Single.zip(
                hasConsent(),
                canShowConsentAcquireUI(activity),
                determineGDPRState(),
                checkGooglePlayServicesAvailable(activity),
                (hasConsent, canShowFragment, gdprState, isPlayServicesAvailable) -> {
                    // With consent already stored, no UI is shown and the caller just receives the
                    // consent stream.
                    if (hasConsent) {
                        ConsentLog.d("Terms is consented. Ignore showGDPR");
                        return true;
                    }

                    // The dialog is launched only when the fragment may be shown and Play Services
                    // is available; otherwise no UI appears, but the caller still gets the consent
                    // stream.
                    if (canShowFragment) {
                        if (isPlayServicesAvailable) {
                            launchConsentAcquire(activity, gdprState);
                        }
                    }
                    // The boolean is discarded; flatMapObservable switches to the stored consent
                    // stream, so the caller sees the states that stream emits.
                    return true;
                })
                .flatMapObservable(ignored -> asConsentObservable())
                .doOnDispose(() -> {
                    // Disposing the subscription dismisses any dialog launched here and drops the
                    // reference, so the next acquire starts fresh.
                    if (mConsentAcquireDialog != null) {
                        mConsentAcquireDialog.dismiss();
                        mConsentAcquireDialog = null;
                        LeakUtils.flushStackLocalLeaks(Looper.myLooper());
                    }
                });
    }

    /**
     * @return IAB consent string.
     */
    @PublicApi
    @NonNull
    public String getIABConsentString() {
        return mIABConsentManager.getConsentString();
    }

    /**
     * Determine GDPRApplies state.
     */
    @NonNull
    Single<Integer> determineGDPRState() {
        // Maps true to 1 and false to -1 and saves the result, so each success overwrites the
        // stored GDPR state; errors are not caught here and fail the zip in
        // acquireConsentAsObservable.
        return checkGDPRApplies()
                .map(this::toGDPRState)
                .doOnSuccess(this::updateGDPRState);
    }

    /**
     * Check is allowed to show ConsentAcquireDialog.
     *
     * @return boolean can be shown or not.
     */
    @NonNull
    private Single<Boolean> canShowConsentAcquireUI(@NonNull FragmentActivity activity) {
        return LifecycleUtils.isAllowedToShowFragment(activity, ConsentAcquireDialog.class.getSimpleName());
    }

    private void launchConsentAcquire(@NonNull FragmentActivity activity, @Consts.GDPRState int gdprState) {
        // Keeps the shown dialog so that disposal can dismiss it; a second launch overwrites the
        // reference.
        mConsentAcquireDialog = ConsentAcquireDialog.show(activity, gdprState);
    }

    /**
     * Save GDPR state to settings.
     */
    private void updateGDPRState(@Consts.GDPRState int gdprApplies) {
        ConsentLog.d("GDPRState update: " + GDPRStateToString(gdprApplies));
        mSettings.saveGDPRState(gdprApplies);
    }

    /**
     * Change IAB GDPRSate and pass it to IAB Consent Manager.
     *
     * @param GDPRState is Consts.GDPRState
     */
    private void updateIABGDPRState(int GDPRState) {
        // Maps 1 to enabled and -1 to disabled; 0 and any unlisted value stay unknown through this
        // initial value.
        IABSubjectToGdpr iabGdprState = IABSubjectToGdpr.CMPGDPRUnknown;
        switch (GDPRState) {
            case 1:
                iabGdprState = IABSubjectToGdpr.CMPGDPREnabled;
                break;
            case -1:
                iabGdprState = IABSubjectToGdpr.CMPGDPRDisabled;
                break;
            case 0:
                iabGdprState = IABSubjectToGdpr.CMPGDPRUnknown;
                break;
        }
        mIABConsentManager.setIABSubjectToGDPR(iabGdprState);
    }

    /**
     * Pass the IAB consent string received from the server to IAB Consent Manager when GDPR applies.
     *
     * @param consentStrings is consent string in IAB format.
     */
    private void setIABConsentString(String consentStrings) {
        // blockingFirst waits for the stored GDPR state; the string is passed on only when that
        // state is 1.
        if (mSettings.getGDPRState().blockingFirst() == 1) {
            mIABConsentManager.processConsentString(consentStrings);
        }
    }

    /**
     * Register lifecycle listener and start observing sessions.
     */
    private void registerLifecycleListener() {
        ConsentLog.d("Register to Lifecycle");
        // The subscription is never disposed, so it lasts as long as the process-wide singleton;
        // every STARTED state of any session triggers onSessionStarted.
        Lifecycle.asSessionObservable()
                .flatMap(Session::asObservable)
                .filter(state -> state == SessionState.STARTED)
                .doOnNext(ignored -> onSessionStarted())
                .subscribe();
    }

    private void onSessionStarted() {
        ConsentLog.d("Session started");
        // Network availability is sampled once at subscription. If there is no network or no
        // consent, the filters complete empty and nothing is saved. Otherwise the server answer is
        // mapped to 1 or -1 and stored, and an error in the chain stores 0.
        Single.<Boolean>just(mConnectionManager.isNetworkAvailable())
                .filter(aBoolean -> aBoolean)
                .flatMapSingleElement(ignored -> hasConsent())
                .filter(aBoolean -> aBoolean)
                .flatMapSingleElement(ignored -> requestGDPRAppliesRx())
                .map(this::toGDPRState)
                .onErrorReturnItem(0)
                .doOnSuccess(this::updateGDPRState)
                .doOnError(Throwable::printStackTrace)
                .subscribe();
    }

    @NonNull
    private Single<Boolean> hasConsent() {
        // A consent state at or above CONSENT_BASIC counts as consent. first(false) uses only the
        // first emission and yields false if the stream is empty.
        return mSettings.getConsentState()
                .map(state -> state >= ConsentState.CONSENT_BASIC)
                .first(false);
    }

    /**
     * Check GDPR applies by determine Google Ad Id limit ad tracking state and try get server response on this.
     *
     * @return GDPR applies boolean.
     */
    @NonNull
    private Single<Boolean> checkGDPRApplies() {
        // Limited ad tracking short-circuits to false, which toGDPRState stores as -1, without
        // checking the locale or the server.
        return Identification.getInstance().getAdInfo()
                .flatMap(info -> {
                    if (info.isLimitAdTrackingEnabled()) {
                        ConsentLog.i("Limited Ad Tracking Enabled -> GDPRApplies false");
                        return Single.just(false);
                    } else {
                        return isGDPRAppliesRx();
                    }
                });
    }

    @NonNull
    private Single<Boolean> isGDPRAppliesRx() {
        // Example: a German locale gives "DE", which is in the set, so the result is true with no
        // request. A locale with no country gives "" and falls to the network branch, and being
        // offline there also answers true.
        String countryCode = Locale.getDefault().getCountry().toUpperCase();
        if (!TextUtils.isEmpty(countryCode) && gdprCountries.contains(countryCode)) {
            //Country is in list where needed to process consent -> skip server request, return true
            ConsentLog.i("Country detected: " + countryCode + " -> GDPRApplies");
            return Single.just(true);
        } else {
            //Try receive info about GDPR applies by requesting our API
            if (mConnectionManager.isNetworkAvailable()) {
                return requestGDPRAppliesRx();
            } else {
                return Single.just(true);
            }
        }
    }

    // Performs blocking HTTP I/O on whatever thread calls it; an empty GDPR URL answers true
    // without connecting.
    private boolean makeRequestGDPRApplies() throws IOException {
        String url = HostUtils.getUrlGdpr(mContext);
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

        connection.setRequestProperty("User-Agent", "Android");
        connection.setRequestProperty("Connection", "close");
        // Connect and read timeouts of 3000 ms each. A timeout throws an IOException, which
        // requestGDPRAppliesRx turns into true.
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        try {
            connection.connect();
            // The answer is false only for status 200 with a gdpr-applies header whose value is
            // not 1. A missing or non-integer header reads as the default 1, so 200 with
            // gdpr-applies: 0 gives false, while a 500 response or 200 without the header gives
            // true.
            int httpStatus = connection.getResponseCode();
            ConsentLog.e("API response: " + httpStatus);

            //Check response code + check gdpr-applies header in such response.
            return !(httpStatus == HttpURLConnection.HTTP_OK && connection.getHeaderFieldInt("gdpr-applies", 1) != 1);
        } finally {
            // Disconnecting in finally releases the connection whether the read succeeds or
            // throws.
            connection.disconnect();
        }
    }

    @NonNull
    private Single<Boolean> requestGDPRAppliesRx() {
        // An empty URL empties the Maybe, and toSingle then signals NoSuchElementException.
        // onErrorReturnItem turns that error, and any request error, into true.
        return Single.just(mContext)
                .map(HostUtils::getUrlGdpr)
                .filter(url -> !TextUtils.isEmpty(url))
                .toSingle()
                .flatMap(url -> Single.fromCallable(this::makeRequestGDPRApplies))
                .onErrorReturnItem(true) //when error on request assume gdpr applies
                .doOnError(t -> ConsentLog.e("Error on checking GDPR applies. ", t))
                .compose(RxSchedulerUtils.getSingleIOToMainTransformer());
    }

    private void sendConsentIfRequired() {
        // Each stored consent emission at or above CONSENT_BASIC checks the sent flag, and an
        // unsent consent calls sendConsent. A read error becomes UNKNOWN and is filtered out, so a
        // send is never triggered by an error.
        mSettings.getConsentState()
                .onErrorReturnItem(ConsentState.UNKNOWN)
                .filter(state -> state >= ConsentState.CONSENT_BASIC)
                .flatMap(ignored -> mSettings.isConsentSent())
                .filter(isConsentSent -> {
                    if (isConsentSent) {
                        ConsentLog.d("Consent is already sent");
                        return false;
                    } else {
                        ConsentLog.d("Attempt to send consent");
                        return true;
                    }
                })
                .doOnNext(ignored -> sendConsent())
                .onErrorReturnItem(false)
                .subscribe();
    }

    @NonNull
    private Single<HashMap<String, String>> prepareRequestParams() {
        // zip waits for all five values. Errors from the ad id or instance id are not caught, so
        // they fail the send and go through its retry. Settings errors fall back to 100, GDPR
        // state 0 and date -1, where -1 formats as one millisecond before the epoch.
        return Single.zip(
                Identification.getInstance().getGoogleAdId(),
                Identification.getInstance().getFirebaseInstanceId(),
                mSettings.getConsentState().firstOrError().onErrorReturnItem(100),
                mSettings.getGDPRState().firstOrError().onErrorReturnItem(0),
                mSettings.getConsentDate().firstOrError().onErrorReturnItem(-1L),
                (googleAdId, instanceId, consentState, gdprState, timestamp) -> {
                    HashMap<String, String> requestParams = new HashMap<>();
                    //gdpr applies = 2 pages
                    //otherwise = 1 page
                    requestParams.put("page_count", String.valueOf(gdprState == 1 ? 2 : 1));

                    requestParams.put("locale", Locale.getDefault().getLanguage());

                    requestParams.put("terms_accepted", (consentState >= ConsentState.CONSENT_BASIC) ? "1" : "0");

                    // Formats the time in the device's default time zone with a numeric offset
                    // such as +0100; Locale.US keeps the digits ASCII.
                    requestParams.put("timestamp",
                            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(timestamp)));

                    requestParams.put("google_ad_id", googleAdId);

                    requestParams.put("instance_id", instanceId);

                    return requestParams;
                });
    }

    private void sendConsent() {
        // Ignores a call while a previous upload has not yet been disposed.
        if (consentSendDisposable != null && !consentSendDisposable.isDisposed()) {
            //Send request is in progress -> ignore repeat call
            ConsentLog.d("Consent sending already in progress. Ignore");
            return;
        }
        ConsentLog.d("Sending consent to server");
        // retryWhen resubscribes the whole chain, so each attempt re-checks the network and
        // rebuilds the params. When offline, toSingle signals NoSuchElementException and the
        // attempt goes through RetryWithRule like a failed request. On success the IAB string is
        // forwarded first and then the sent flag is saved, which later stops sendConsentIfRequired
        // from sending again.
        consentSendDisposable =
                Single.fromCallable(mConnectionManager::isNetworkAvailable)
                        .filter(available -> available)
                        .toSingle()
                        .flatMap(ignored -> prepareRequestParams())
                        .flatMap(requestParams -> new ConsentRequest(mContext, mConnectionManager.getClient())
                                .exec(requestParams))
                        .compose(RxSchedulerUtils.getSingleIOToMainTransformer())
                        .doOnSuccess(this::setIABConsentString)
                        .doOnSuccess(response -> {
                            ConsentLog.i("Terms consent successfully sent to server");
                            mSettings.saveConsentSent(true);
                        })
                        .doOnError(t -> ConsentLog.e("Sending to server failed: " + t.getLocalizedMessage()))
                        .retryWhen(new RetryWithRule(RETRY_RULES) {
                            @Override
                            public void willScheduleRetry(int delaySeconds) {
                                ConsentLog.d("Retry consent send in %d second(s)", delaySeconds);
                            }
                        })
                        .subscribe();
    }

    /**
     * Check Google Play Services availability, for some user resolvable errors a resolve error dialog will be shown.
     *
     * @return Single emits true if Google Play Services available, otherwise emits false.
     */
    private Single<Boolean> checkGooglePlayServicesAvailable(@NonNull FragmentActivity activity) {
        // The availability check and any dialog happen when this method is called, not when the
        // returned Single is subscribed; SUCCESS yields true.
        int result = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(activity);

        if (result == ConnectionResult.SUCCESS) {
            return Single.just(true);
        }

        //Google Play Services is not available
        ConsentLog.e("Google Play Services not available: "
                + GoogleApiAvailabilityLight.getInstance().getErrorString(result));

        // Only these four codes can show a resolution dialog; every other failure just returns
        // false.
        switch (result) {
            case ConnectionResult.API_UNAVAILABLE: //Callback when the Google Play API is not available in the version that is present on the device.
            case ConnectionResult.SERVICE_INVALID: //Callback when Google Play Services is not authentic.
            case ConnectionResult.RESTRICTED_PROFILE: //Callback when the current user profile is restricted.
            case ConnectionResult.SERVICE_DISABLED://Callback when Google Play Services is disabled.
            {

                if (GoogleApiAvailabilityLight.getInstance().isUserResolvableError(result)) {
                    //here you can resole error
                    Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, result, 1);
                    if (errorDialog != null) {
                        // The dialog cannot be cancelled, and any dismissal finishes the activity,
                        // so the user either resolves the problem or leaves the screen.
                        errorDialog.setCancelable(false);
                        errorDialog.setOnDismissListener(dialog -> {
                            activity.finish();//close current activity
                        });
                        errorDialog.show();
                    }
                }
            }
            break;
        }

        //Google Play Services is not available
        return Single.just(false);
    }

    @NonNull
    private String GDPRStateToString( @Consts.GDPRState int state) {
        String status;
        switch (state) {
            case 0:
                status = "UNKNOWN";
                break;
            case -1:
                status = "NOT_APPLIES";
                break;
            case 1:
                status = "APPLIES";
                break;
            default:
                status = "UNKNOWN";
                break;
        }
        return status;
    }

    @NonNull
    private String consentStateToString(@ConsentState int state) {
        // Used only in log messages; 101 and 102 are named, and any other value, including
        // UNKNOWN, prints as UNKNOWN.
        String status;
        switch (state) {
            case 101:
                status = "CONSENT_BASIC";
                break;
            case 102:
                status = "CONSENT_FULL";
                break;
            default:
                status = "UNKNOWN";
                break;
        }
        return status;
    }

    @Consts.GDPRState
    private int toGDPRState(boolean GDPRApplies) {
        // Yields 1 or -1 only; the unknown value 0 is stored only by the error fallback in
        // onSessionStarted.
        return GDPRApplies ? 1 : -1;
    }

}
