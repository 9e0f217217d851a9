/*
 * Holds one process-wide instance that fetches three device identifiers in the background (Google
 * advertising info, Firebase instance id and Adjust id) and hands them out as Singles. init must
 * run before getInstance, which otherwise throws. The constructor builds one cached Single per
 * source and subscribes to it at once, so fetching starts at init and every later caller shares
 * that single result or final error. Each source runs on the io scheduler and is retried by
 * RetryWithRule on failure, while the public getters move delivery to the main thread.
 */
package com.lorrafen.web.identification;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.lorrafen.PublicApi;
import com.lorrafen.rx.RetryWithRule;
import com.lorrafen.web.log.WebLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * Provides all available identification methods with
 * transparent caching and automatic fetch.
 *
 * Must be initialized before use! ({@link #init(Context)})
 */
public class Identification {

    @NonNull
    @PublicApi
    public static Identification getInstance() {
        // Throws rather than returning null, so a missing init call shows up at the first use.
        if (sInstance == null) {
            throw new NullPointerException("Identification module must be initialized first!");
        }
        return sInstance;
    }

    /**
     * volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile Identification sInstance;

    /**
     * Only the first call builds the instance; later calls return it and ignore their context. The
     * second null check inside the lock stops two racing threads from both constructing.
     */
    public static Identification init(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (Identification.class) {
                if (sInstance == null) {
                    sInstance = new Identification(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Delay tables passed to RetryWithRule, whose willScheduleRetry callbacks below log each delay
     * in seconds. The urgent table, used only for the Adjust id, holds shorter waits.
     */
    private static final int[] RETRY_RULES = new int[]{5, 15, 30, 5 * 60};
    private static final int[] RETRY_RULES_URGENT = new int[]{2, 1, 1, 1, 1, 1};

    @NonNull
    private final Application mContext;
    @NonNull
    private final Single<String> mFirebaseInstanceIdSingle;
    @NonNull
    private final Single<AdvertisingIdClient.Info> mAdInfoSingle;
    @NonNull
    private final Single<String> mAdjustIdSingle;

    @SuppressLint("CheckResult")
    private Identification(@NonNull Context context) {
        // Only the application context is kept, so the long-lived singleton holds no reference to
        // a caller's Activity.
        mContext = (Application) context.getApplicationContext();

        //Each source should give appropriate id, or fail.
        //We'll cache it once it will be fetched.
        mAdjustIdSingle = createAdjustIdSingle();
        // Subscribing here starts the fetch at once, and cache keeps the upstream running so
        // retries continue even with no caller attached.
        mAdjustIdSingle.subscribe();

        mAdInfoSingle = createAdInfoSingle();
        mAdInfoSingle.subscribe();

        mFirebaseInstanceIdSingle = createFirebaseInstanceIdSingle();
        mFirebaseInstanceIdSingle.subscribe();
    }

    @NonNull
    @PublicApi
    public Single<AdvertisingIdClient.Info> getAdInfo() {
        // Each call wraps the same cached Single, so no new fetch happens and only the delivery
        // thread changes.
        return mAdInfoSingle.observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    @PublicApi
    public Single<String> getGoogleAdId() {
        return mAdInfoSingle
                .map(AdvertisingIdClient.Info::getId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    @PublicApi
    public Single<String> getFirebaseInstanceId() {
        return mFirebaseInstanceIdSingle.observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    @PublicApi
    public Single<String> getAdjustId() {
        return mAdjustIdSingle.observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    @PublicApi
    public Completable asIdentificationCompletable() {
        // Completes once either the Google ad id or the Firebase id arrives, and take(1) drops the
        // other. merge does not delay errors, so a final error from either source before the first
        // success ends it with that error.
        return Observable.merge(getGoogleAdId().toObservable(), getFirebaseInstanceId().toObservable())
                .take(1)
                .ignoreElements();
    }

    @NonNull
    @PublicApi
    public Completable asIdentificationFullCompletable() {
        // zip emits only after all three ids arrive, so this completes only when all three sources
        // succeed, and any one final error fails it. The combined value is dropped by
        // ignoreElements.
        return Observable.zip(getGoogleAdId().toObservable(), getFirebaseInstanceId().toObservable(), getAdjustId().toObservable(),
                (googleAdId, firebaseInstanceId, adjustId) -> googleAdId)
                .take(1)
                .ignoreElements();
    }

    @SuppressLint("HardwareIds")
    @Nullable
    @PublicApi
    public String getAndroidId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @NonNull
    private Single<AdvertisingIdClient.Info> createAdInfoSingle() {
        // On failure retryWhen re-subscribes the create block, so each retry repeats the
        // availability check and the fetch. doOnError sees only an error that gets through the
        // retries, and cache stores that outcome for all subscribers.
        return Single.<AdvertisingIdClient.Info>create(emitter -> {
            // A missing or outdated Play Services install becomes an IllegalStateException with a
            // readable error string, and the retry rule treats it like any other failure.
            int googleApiIsAvailable = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(mContext);
            if (googleApiIsAvailable == ConnectionResult.SUCCESS) {
                try {
                    // Blocking call, which is why this Single subscribes on the io scheduler.
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(mContext);

                    emitter.onSuccess(info);
                    WebLog.v("Identification. GoogleAdId: " + info);
                } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                    emitter.onError(e);
                }
            } else {
                //Will retry on re-subscription
                emitter.onError(new IllegalStateException("Google Play services error: "
                        + GoogleApiAvailabilityLight.getInstance().getErrorString(googleApiIsAvailable)));
            }
        })
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int delaySec) {
                        WebLog.d("Identification. GoogleAdId will retry in %d(s)", delaySec);
                    }
                })
                .doOnError(throwable -> WebLog.e("Identification. Error on GoogleAd fetch", throwable))
                .cache();
    }

    @NonNull
    private Single<String> createFirebaseInstanceIdSingle() {
        return Single.<String>create(emitter -> {
            try {
                // Any exception from the Firebase call goes to onError so it feeds the retry rule.
                final String instanceId = FirebaseInstanceId.getInstance().getId();

                emitter.onSuccess(instanceId);
                WebLog.v("Identification. FirebaseInstanceId: " + instanceId);
            } catch (Exception e) {
                emitter.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int delaySec) {
                        WebLog.d("Identification. FirebaseInstanceId will retry in %d(s)", delaySec);
                    }
                })
                .doOnError(throwable -> WebLog.e("Identification. Error on FirebaseInstanceId fetch", throwable))
                .cache();
    }

    @NonNull
    private Single<String> createAdjustIdSingle() {
        return Single.<String>create(emitter -> {
            // Adjust counts as not ready when it is disabled or its adid is null or empty. Both
            // cases fall through to the error below, so the urgent table keeps polling.
            if (Adjust.isEnabled()) {
                final String adjustId = Adjust.getAdid();

                if (!TextUtils.isEmpty(adjustId)) {
                    WebLog.v("Identification. AdjustId: " + adjustId);
                    emitter.onSuccess(adjustId);
                    return;
                }
            }

            emitter.onError(new Throwable("AdjustId not ready"));
        })
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithRule(RETRY_RULES_URGENT) {
                    // Here doOnError comes after cache, so a final error is logged once for each
                    // subscriber that receives it.
                    @Override
                    public void willScheduleRetry(int delaySec) {
                        WebLog.d("Identification. AdjustId will retry in %d(s)", delaySec);
                    }
                })
                .cache()
                .doOnError(e -> WebLog.e("Identification. Error on AdjustId fetch", e));
    }
}
