/*
 * Keeps one process-wide instance that loads a server config into ConfigSettings and hands parsed
 * pieces of it to subscribers. init creates the instance. Until consent reaches at least basic,
 * only the bundled default config is ensured. After that, it requests a config if none is stored
 * for the current app version, and it watches sessions, backgrounding and connectivity to request
 * again. Requests are limited to one successful update per session and one attempt per ten
 * seconds, and pending requests are cancelled when the app goes to background. Subscribers
 * register a type with a deserializer and receive each non-empty stored config parsed into that
 * type.
 */
package com.lorrafen.config;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.lorrafen.PublicApi;
import com.lorrafen.config.analytics.ConfigLogger;
import com.lorrafen.config.firebase.ConfigFirebase;
import com.lorrafen.config.log.ConfigLog;
import com.lorrafen.config.web.ConfigRequestManager;
import com.lorrafen.consent.Consent;
import com.lorrafen.consent.state.ConsentState;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.app.ApplicationState;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.lifecycle.session.SessionState;
import com.lorrafen.web.ConnectionManager;
import com.lorrafen.web.identification.Identification;
import com.lorrafen.web.rx.ConnectivityObservable.ConnectionState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static class that get server config and provide it to subscribers
 */
public class Config {

    //Minimum time between config requests
    private static final int CONFIG_REQUEST_TIME_THRESHOLD = 10_000;

    /**
     * volatile, so a thread that reads it outside the lock in init or getInstance sees the fully
     * constructed object.
     */
    private static volatile Config sInstance;

    /**
     * Return Config instance. Throws if init wasn't called.
     */
    @NonNull
    @PublicApi
    public static Config getInstance() {
        // Throws a bare NullPointerException when init has not run yet, instead of returning null.
        if (sInstance == null) {
            throw new NullPointerException();
        }
        return sInstance;
    }

    /**
     * Initializes config. Should be called before any other call.
     *
     * @param context Context
     */
    @PublicApi
    public static Config init(@NonNull Context context) {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads from creating two instances. Later calls ignore their
        // context and return the existing instance.
        if (sInstance == null) {
            synchronized (Config.class) {
                if (sInstance == null) {
                    // The null check runs only on first creation; once an instance exists, a null
                    // context passes without error.
                    if (context == null) {
                        throw new NullPointerException();
                    }
                    sInstance = new Config(context);
                }
            }
        }
        return sInstance;
    }

    @NonNull
    private final ConfigSettings mSettings;
    //Cleared when app goes to background
    @NonNull
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Holds one deserializer per type; registering the same type again replaces its adapter.
     */
    @NonNull
    private final HashMap<Type, JsonDeserializer> mConfigAdapters = new HashMap<>();
    @NonNull
    private final ConfigLogger mAnalytics;
    @NonNull
    private final ConfigRequestManager mRequestManager;
    @NonNull
    private final ConnectionManager mConnectionManager;
    @NonNull
    private final ConfigDefault mConfigDefault;
    //Pending config request
    @Nullable
    private Disposable mConfigRequestDisposable;
    //Pending cross-promo config request
    @Nullable
    private Disposable mCrossPromoConfigDisposable;
    //Save timestamp of last config request
    private long mLastConfigRequestTimestamp;
    //Save timestamp of last cross promo config request
    private long mLastCrossPromoConfigRequestTimestamp;
    //Update config only one time per session
    private boolean mUpdatedOnSession;
    //Adid is sent only once
    private boolean mAdidSent;
    //Gson with all registered config adapters
    @Nullable
    private Gson mGson;

    private Config(@NonNull Context context) {
        // Settings are created first because the request manager and the default loader both take
        // them. postInit runs last, so every field is set before the subscriptions it starts.
        mSettings = new ConfigSettings(context);
        mAnalytics = new ConfigLogger();
        mConnectionManager = new ConnectionManager(context, "modules-config");
        mRequestManager = new ConfigRequestManager(context, mConnectionManager, mSettings);
        mConfigDefault = new ConfigDefault(context, mSettings);

        postInit(context);
    }

    private void postInit(@NonNull Context context) {
        // The default config is ensured before and apart from consent, so subscribers can receive
        // values before any server request.
        ensureDefaultConfig();
        // Waits for the first consent state at or above basic. take(1) and ignoreElements turn
        // that into a single completion, so the setup below runs at most once. If that level is
        // never reached, no request or monitoring starts.
        Consent.asConsentObservable()
                .filter(state -> state >= ConsentState.CONSENT_BASIC)
                .take(1)
                .ignoreElements()
                .doOnComplete(() -> {
                    // A missing server config, or one saved under another app version, triggers an
                    // immediate request. Otherwise the next session start or reconnection triggers
                    // it.
                    if (!mSettings.hasServerConfigForCurrentVersion()) {
                        requestConfigUpdate();
                    }
                    subscribeOnConfigUpdate();
                    startLifecycleMonitoring();
                    startConnectivityMonitoring();
                })
                .subscribe();
    }

    /**
     * Sets whether the user is old.
     */
    @PublicApi
    public void setOldUser(boolean isOld) {
        mRequestManager.setOldUser(isOld);
    }

    private void ensureDefaultConfig() {
        // Only an empty stored value causes the bundled default to load, and take(1) limits this
        // to the first such value. If the stream ends without an empty value, singleOrError
        // signals an error that is only logged.
        mSettings.asConfigObservable()
                .filter(TextUtils::isEmpty)
                .take(1)
                .singleOrError()
                .flatMapCompletable(s -> mConfigDefault.ensureDefaultConfig())
                .doOnComplete(() -> ConfigLog.d("Default config ensured"))
                .doOnError(error -> ConfigLog.e("Error on default config", error))
                .subscribe();
    }

    private void requestConfigUpdate() {
        // The guards run in order: an update already succeeded in this session; the last attempt
        // was under 10 s ago (last at 50_000 ms, now 55_000 ms: 5_000 < 10_000, so it is ignored);
        // and finally any request still pending is disposed, so only one runs.
        if (mUpdatedOnSession) {
            ConfigLog.d("Config already was updated on this session. Ignore");
            return;
        }

        if (SystemClock.elapsedRealtime() - mLastConfigRequestTimestamp < CONFIG_REQUEST_TIME_THRESHOLD) {
            ConfigLog.d("Config request was send less than %d sec ago. Ignore", TimeUnit.MILLISECONDS.toSeconds(CONFIG_REQUEST_TIME_THRESHOLD));
            return;
        }

        if (mConfigRequestDisposable != null) {
            mConfigRequestDisposable.dispose();
            mConfigRequestDisposable = null;
        }
        // Identification must complete first. Then the Firebase sync starts on the side and the
        // config request runs. onErrorComplete swallows the logged failure, which leaves
        // mUpdatedOnSession false, so a later trigger can retry once 10 s have passed.
        mConfigRequestDisposable = Identification.getInstance()
                .asIdentificationCompletable()
                .doOnComplete(() -> ConfigLog.d("Identification. One of required IDs received"))
                .doOnComplete(this::syncFirebaseRemoteConfig)
                .andThen(sendConfigRequest())
                .onErrorComplete()
                .subscribe();

        // Tracked in the composite, so going to background cancels it.
        mCompositeDisposable.add(mConfigRequestDisposable);
    }

    private void subscribeOnConfigUpdate() {
        mSettings.asConfigObservable()
                .ignoreElements()
                .doOnComplete(this::onConfigUpdate)
                .doOnError(throwable -> ConfigLog.e("Config update error: ", throwable))
                .subscribe();
    }

    private void syncFirebaseRemoteConfig() {
        ConfigLog.d("Sync FirebaseRemoteConfig");
        // The start time is captured before the fetch and passed to analytics when the fetch
        // succeeds. The fetched JSON goes to the request manager, and errors are logged and
        // dropped. The subscription is not tracked, so backgrounding does not cancel it.
        long startLoadTime = SystemClock.elapsedRealtime();
        ConfigFirebase.fetch()
                .doOnSuccess(json -> mAnalytics.sendFirebaseConfigLoaded(startLoadTime))
                .flatMapCompletable(mRequestManager::sendFirebaseConfig)
                .doOnError(throwable -> ConfigLog.e("Sync FirebaseRemoteConfig failed", throwable))
                .onErrorComplete()
                .subscribe();
    }

    @NonNull
    private Completable sendConfigRequest() {
        // This runs while requestConfigUpdate builds its chain, so the timestamp marks the attempt
        // even while identification is still pending. The 10 s throttle compares against this
        // value.
        mLastConfigRequestTimestamp = SystemClock.elapsedRealtime();
        // On success only, the steps run in this order: mark the session updated, report the load,
        // then start the adid request and the cross-promo request.
        return mRequestManager
                .sendConfigRequest()
                .doOnComplete(() -> mUpdatedOnSession = true)
                .doOnComplete(() -> mAnalytics.sendConfigLoaded(mLastConfigRequestTimestamp))
                .doOnComplete(this::sendAdidRequest)
                .doOnComplete(this::sendCrossPromoConfigRequest)
                .doOnError((throwable) -> ConfigLog.e("Config update failed ", throwable));
    }

    /**
     * Send adid request.
     * Does it once after full identification, errors are ignored
     */
    private void sendAdidRequest() {
        // mAdidSent becomes true only after the adid request succeeds, so a failed try is repeated
        // after the next successful config request. The subscription is not tracked, so
        // backgrounding does not cancel it.
        if (mAdidSent) {
            ConfigLog.d("Adid already was sent. Ignore");
            return;
        }

        Identification.getInstance()
                .asIdentificationFullCompletable()
                .andThen(mRequestManager.sendAdidRequest())
                .doOnComplete(() -> mAdidSent = true)
                .onErrorComplete()
                .subscribe();
    }

    /**
     * Send cross promo config request
     */
    private void sendCrossPromoConfigRequest() {
        // Skips while a previous cross-promo request is still running. RxJava marks the
        // subscription disposed once it completes, fails or is cleared on background, so a later
        // config success can send it again.
        if (mCrossPromoConfigDisposable != null && !mCrossPromoConfigDisposable.isDisposed()) {
            return;
        }

        // The timestamp is taken before the request and handed to analytics on completion.
        mLastCrossPromoConfigRequestTimestamp = SystemClock.elapsedRealtime();
        mCrossPromoConfigDisposable = mRequestManager.sendCrossPromoConfigRequest()
                .doOnComplete(() -> mAnalytics.sendCrossPromoConfigLoaded(mLastCrossPromoConfigRequestTimestamp))
                .doOnError((e) -> ConfigLog.e("CrossPromoConfig: update failed ", e))
                .onErrorComplete()
                .subscribe();

        mCompositeDisposable.add(mCrossPromoConfigDisposable);
    }

    private void onConfigUpdate() {
        ConfigLog.d("Config updated ");
    }

    private void startSessionMonitoring() {
        // Each STARTED state of each session resets the per-session flag and asks for a config;
        // the 10 s throttle still applies.
        Lifecycle.asSessionObservable()
                .flatMap(Session::asObservable)
                .filter(state -> state == SessionState.STARTED)
                .doOnNext(state -> ConfigLog.v("New session"))
                .doOnNext(state -> mUpdatedOnSession = false)
                .doOnNext(state -> requestConfigUpdate())
                .doOnError(throwable -> ConfigLog.e("Error on session monitoring", throwable))
                .subscribe();
    }

    private void startLifecycleMonitoring() {
        startSessionMonitoring();

        // Going to background clears the composite, which disposes pending config and cross-promo
        // requests. A cleared CompositeDisposable still accepts later additions.
        Lifecycle.asApplicationObservable()
                .filter(state -> state == ApplicationState.BACKGROUND)
                .doOnNext(state -> ConfigLog.v("App in background"))
                .doOnNext(state -> mCompositeDisposable.clear())
                .subscribe();
    }

    private void startConnectivityMonitoring() {
        // Below Lollipop, reconnection never triggers requests, though sessions still do. skip(1)
        // drops the first emitted state, so only later changes to CONNECTED request a config.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Not tracked in mCompositeDisposable, so going to background does not end the monitoring.
        mConnectionManager
                .asConnectivityObservable()
                .skip(1)
                .doOnNext(state -> ConfigLog.v("Connectivity state changed to %s", state == ConnectionState.CONNECTED ? "CONNECTED" : "DISCONNECTED"))
                .filter(state -> state == ConnectionState.CONNECTED)
                .doOnNext(state -> requestConfigUpdate())
                .doOnError(throwable -> ConfigLog.e("Error on connectivity monitoring", throwable))
                .subscribe();
    }

    /**
     * Use this method to listen any module config changes.
     *
     * @param type    type of config object, e.g. "new TypeToken<Alias[]>() {}.getType()", where Alias is name of object in server config
     * @param adapter json parser for conversion from json to <T> representation
     * @return config observable that begin emit value after subscription
     */
    @NonNull
    @PublicApi
    public <T> Observable<T> asConfigObservable(@NonNull Type type, @NonNull final JsonDeserializer<T> adapter) {
        // Registering rebuilds the shared Gson, so every observable from this method and the
        // cross-promo one parses with all adapters registered so far. Empty values are skipped. A
        // parse failure ends this subscriber's stream with an error after it is logged.
        ConfigLog.v("Register config update adapter " + type);
        updateConfigAdaptersList(type, adapter);
        return mSettings.asConfigObservable()
                .filter(data -> !TextUtils.isEmpty(data))
                .flatMap(data -> {
                    // updateConfigAdaptersList has assigned mGson before this observable is
                    // returned, so the check only covers the field's nullability.
                    if (mGson == null) {
                        throw new IllegalStateException("No Gson instance");
                    }
                    // mGson is read on each emission, so values after a later registration are
                    // parsed with the rebuilt Gson.
                    return Observable.<T>just(mGson.fromJson(data, type));
                })
                .doOnNext(config -> ConfigLog.v("Sending config to: " + type + "\n" + config))
                .doOnError(throwable -> ConfigLog.e("Error on config parsing: %s", throwable.getLocalizedMessage()));
    }

    /**
     * This method accepts custom JSON config for debug purposes.
     *
     * @param config server config json representation
     */
    @Deprecated
    @PublicApi
    public void saveConfig(final String config) {
        // Building the JSONObject serves only as validation: anything that is not a JSON object,
        // arrays included, is logged and not saved. The one-argument save records no app version,
        // so a startup server request is not suppressed.
        try {
            new JSONObject(config);
            mSettings.saveConfig(config);
        } catch (final JSONException e) {
            ConfigLog.d("Error parsing config");
        }
    }

    private void updateConfigAdaptersList(@NonNull Type type, @NonNull JsonDeserializer adapter) {
        // The map update and the Gson rebuild share one lock, so each built Gson has every adapter
        // registered before it. Registering type A and then type B yields a Gson with both.
        synchronized (mConfigAdapters) {
            mConfigAdapters.put(type, adapter);
            final GsonBuilder builder = new GsonBuilder();
            for (Type adaptersType : mConfigAdapters.keySet()) {
                builder.registerTypeAdapter(adaptersType, mConfigAdapters.get(adaptersType));
            }
            mGson = builder.create();
        }
        ConfigLog.i("Config adapters list updated");
    }

    /**
     * Same as {@link #asConfigObservable(Type, JsonDeserializer)}, but allows subscribe for certain module config updated
     * from CrossPromoConfig
     *
     * @param type    type of config object, e.g. "new TypeToken<Alias[]>() {}.getType()", where Alias is name of object in server config
     * @param adapter json parser for conversion from json to <T> representation
     * @return config observable that begin emit value after subscription
     */
    @NonNull
    @PublicApi
    public <T> Observable<T> asCrossPromoConfigObservable(@NonNull Type type, @NonNull final JsonDeserializer<T> adapter) {
        // Same registration and parsing as asConfigObservable, but it reads the cross-promo key.
        // Both kinds share one adapter map and one Gson.
        ConfigLog.v("Register CrossPromoConfig update adapter " + type);
        updateConfigAdaptersList(type, adapter);
        return mSettings.asCrossPromoConfigObservable()
                .filter(data -> !TextUtils.isEmpty(data))
                .flatMap(data -> {
                    if (mGson == null) {
                        throw new IllegalStateException("No Gson instance");
                    }
                    return Observable.<T>just(mGson.fromJson(data, type));
                })
                .doOnNext(config -> ConfigLog.v("Sending CrossPromoConfig to: " + type + "\n" + config))
                .doOnError(throwable -> ConfigLog.e("Error on CrossPromoConfig parsing: %s", throwable.getLocalizedMessage()));
    }
}
