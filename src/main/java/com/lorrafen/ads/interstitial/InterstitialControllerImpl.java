/*
 * Base controller that keeps a set of interstitial elements cached and shows them on request.
 * Subclasses supply the elements through elements() and start the mediation SDK. Caching runs only
 * when four gates are open: the server config, the local enable flag, the foreground flag and SDK
 * initialization. Cache work and shows always move to the main thread. Delayed retries are held
 * per serial number in a map that is locked on itself. A lifecycle subscription made in the
 * constructor passes elements whose state lags behind an ad event to fixInterstitialState.
 */
package com.lorrafen.ads.interstitial;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import android.util.Pair;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.analytics.AdLimitedReason;
import com.lorrafen.ads.interstitial.config.InterstitialConfig;
import com.lorrafen.ads.utils.ThreadUtils;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.rx.Optional;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base implementation of interstitial controller.
 */
public abstract class InterstitialControllerImpl<I extends Interstitial> implements InterstitialControllerExt {

    /**
     * Automatically retry cache on fail after this timer.
     */
    protected static final long RETRY_ON_FAIL_MS = 10000L;

    /**
     * Manager is enabled flag. Should be changed only via enable/disableInterstitial.
     */
    @NonNull
    private final AtomicBoolean mEnabled = new AtomicBoolean(false);

    /**
     * Mirrors mEnabled for observers. As a BehaviorSubject it replays the latest value, starting
     * with false, to each new subscriber.
     */
    @NonNull
    private final BehaviorSubject<Boolean> mEnabledSubject = BehaviorSubject.createDefault(false);

    /**
     * Flag for initializing mediation sdk.
     */
    @NonNull
    private final AtomicBoolean mMediatorInitializeCalled = new AtomicBoolean(false);

    /**
     * Flag for finished mediation sdk initialization.
     */
    @NonNull
    private final AtomicBoolean mMediatorInitializeFinished = new AtomicBoolean(false);

    /**
     * Flag for auto-retry cache on fail.
     */
    @NonNull
    private final AtomicBoolean mRetryOnFail = new AtomicBoolean(false);

    /**
     * Callback called subject.
     */
    @NonNull
    protected final PublishSubject<Integer> mCallbackSubject = PublishSubject.create();

    /**
     * Logger for logging events to analytics.
     */
    @NonNull
    private final InterstitialControllerLogger mLogger = new InterstitialControllerLogger();

    /**
     * Map(serial_number, disposable) for all pending disposables.
     */
    @NonNull
    private final ArrayMap<Integer, Disposable> mCacheDisposableMap = new ArrayMap<>();

    /**
     * Last time when an interstitial was successfully shown.
     */
    private long mLastRealShownTime;

    /**
     * NotShown listener and fix.
     */
    @Nullable
    private Disposable mNotShownDisposable;

    /**
     * Current state configuration.
     */
    @NonNull
    private InterstitialConfig mConfig = InterstitialConfig.empty();

    /**
     * Subscribe to ad callbacks and fix not called callbacks.
     */
    public InterstitialControllerImpl() {
        // elements() is only called when a lifecycle event arrives, after a 500 ms delay, so
        // subclass state need not be ready while this constructor runs.
        enableCallbackFix();
    }

    @Override
    public final void setConfig(@NonNull InterstitialConfig config, boolean isOldUser) {
        // The new config takes effect at once for the gates in canCache and showInterstitial, and
        // for getRetryTimeout.
        mConfig = config;

        // getAndSet makes only the first setConfig start the mediation SDK; later calls only
        // replace mConfig and run onConfigUpdate.
        if (!mMediatorInitializeCalled.getAndSet(true)) {
            initializeMediationSdk(config);
        }

        onConfigUpdate(config, isOldUser);
    }

    @Override
    @AnyThread
    @NonNull
    public final Observable<Integer> asInterstitialObservable() {
        // Emits 1 once on subscription if any element is cached, then completes. A new subscriber
        // thus learns the current state at once, while the merged stream stays open through
        // mCallbackSubject.
        final Observable<Integer> cachedStateObservable = Observable.create(emitter -> {
            if (isInterstitialCached()) {
                emitter.onNext(1);
            }
            emitter.onComplete();
        });

        return mCallbackSubject.mergeWith(cachedStateObservable);
    }

    @Override
    @AnyThread
    public final void enableInterstitial() {
        AdLog.i(LogTag.INTER, "Enable called");
        // Only the false-to-true transition emits and starts caching, so repeated calls just log.
        // cacheInterstitial still checks every gate in canCache.
        if (mEnabled.compareAndSet(false, true)) {
            mEnabledSubject.onNext(true);
            cacheInterstitial();
        } else {
            AdLog.w(LogTag.INTER, "Already enabled");
        }
    }

    @Override
    @AnyThread
    public final void disableInterstitial() {
        AdLog.i(LogTag.INTER, "Disable called");
        // Pending retry timers are disposed before observers see false, so no timer fires into a
        // controller already reported as disabled.
        if (mEnabled.compareAndSet(true, false)) {
            cancelPendingCache();
            mEnabledSubject.onNext(false);
        } else {
            AdLog.w(LogTag.INTER, "Already disabled");
        }
    }

    @Override
    @AnyThread
    @NonNull
    public Observable<Boolean> isInterstitialEnabled() {
        return mEnabledSubject;
    }

    /**
     * Subclasses must call this once the SDK is ready. Until then canCache rejects every attempt
     * and drops it rather than queuing it, so this call performs the first real cache.
     */
    protected final void onMediationSdkInitialized() {
        AdLog.i(LogTag.INTER, "Mediator successfully initialized");

        mMediatorInitializeFinished.set(true);
        cacheInterstitial(); //start caching after mediator initialized
    }

    /**
     * Initialize mediation sdk.
     */
    protected abstract void initializeMediationSdk(@NonNull InterstitialConfig config);

    /**
     * Post config actions.
     */
    protected void onConfigUpdate(@NonNull InterstitialConfig config, boolean isOldUser) {
        //do nothing
    }

    /**
     * With true, the value comes from the current config; with false, the fixed 10000 ms.
     */
    @Override
    public long getRetryTimeout(boolean isActionToWaterfall) {
        if (isActionToWaterfall) {
            return mConfig.getWaterfallRetryTimeout();
        } else {
            return RETRY_ON_FAIL_MS;
        }
    }

    /**
     * Uptime clock used for the show delay. It does not count time the device spends in deep
     * sleep.
     */
    private long now() {
        return SystemClock.uptimeMillis();
    }

    private long delta(long lastMs) {
        return now() - lastMs;
    }

    @Override
    public void moveForeground() {
        AdLog.i(LogTag.INTER, "Move foreground");

        // mRetryOnFail is the foreground gate. canCache needs it true, so nothing caches before
        // the first moveForeground.
        mRetryOnFail.set(true);

        //start cache on move foreground
        cacheInterstitial();
    }

    @Override
    public void moveBackground() {
        AdLog.i(LogTag.INTER, "Move background");

        // Only scheduled retry timers are disposed here; the cache calls already made on elements
        // are not touched.
        mRetryOnFail.set(false);

        //cancel all pending caches on move to background
        cancelPendingCache();
    }

    /**
     * Watches only the first activity event after a show. At that moment every element still
     * marked show-requested is passed to fixInterstitialState with 100 (NOT SHOWN).
     */
    private void enableNotShownListener() {
        //react on the first activity event only
        mNotShownDisposable = AdNetwork.getClientActivityTracker(3)
                .take(1)
                .flatMap(activity -> elements())
                .filter(Interstitial::isShowRequested)
                .doOnNext(interstitial -> fixInterstitialState(interstitial, 100))
                .subscribe();
    }

    /**
     * Disable automatic not shown callback fix.
     */
    protected final void disableNotShownListener() {
        // The field is cleared after disposal, so calling this again, or after the listener has
        // finished, does nothing.
        if (mNotShownDisposable != null) {
            mNotShownDisposable.dispose();
            mNotShownDisposable = null;
        }
    }

    /**
     * Subscribe to interstitial callbacks and fix callbacks.
     */
    @SuppressWarnings("Convert2MethodRef")
    private void enableCallbackFix() {
        // Each ad lifecycle event is delayed 500 ms; concatMap keeps events in order and runs
        // their delays one after another. Each event is then paired with every element on the main
        // thread. Event 101 keeps elements still only show-requested, 102 keeps elements still
        // showing, and all other codes are dropped.
        AdNetwork.getAdLifecycleTracker()
                .concatMap(lifecycle -> Observable.just(lifecycle).delay(500, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(lifecycle -> elements().map(interstitial -> new Pair<>(interstitial, lifecycle)))
                .filter(pair -> {
                    if (pair.second == 101) {
                        return pair.first.isShowRequested();
                    } else if (pair.second == 102) {
                        return pair.first.isShowing();
                    }
                    return false;
                })
                .doOnNext(pair -> fixInterstitialState(pair.first, pair.second))
                .subscribe();
    }

    /**
     * Fix element state for @lifecycleEvent; base implementation only logs it.
     */
    protected void fixInterstitialState(@NonNull I element, int lifecycleEvent) {
        // Subclasses override this to repair element state. The base version only turns the code
        // into a readable name for the log.
        String lifecycleEventName;
        switch (lifecycleEvent) {
            case 100:
                lifecycleEventName = "NOT SHOWN";
                break;
            case 101:
                lifecycleEventName = "SHOWN";
                break;
            case 102:
                lifecycleEventName = "CLOSED";
                break;
            default:
                lifecycleEventName = "NotImplemented";
                break;
        }
        AdLog.i(LogTag.INTER, "Fix state: " + lifecycleEventName);
    }

    /**
     * The gates are checked in a fixed order, and the first closed one logs its reason and returns
     * false.
     */
    private boolean canCache() {
        AdLog.v(LogTag.INTER, "Cache attempt");
        if (!mConfig.isEnabled()) {
            AdLog.i(LogTag.INTER, "Cache attempt failed: disabled on server.");
            return false;
        }

        if (!mEnabled.get()) {
            AdLog.i(LogTag.INTER, "Cache attempt failed: disabled locally.");
            return false;
        }

        if (!mRetryOnFail.get()) {
            AdLog.i(LogTag.INTER, "Cache attempt failed: retry now allowed.");
            return false;
        }

        if (!mMediatorInitializeFinished.get()) {
            AdLog.i(LogTag.INTER, "Cache attempt failed: mediator not initialized.");
            return false;
        }

        return true;
    }

    /**
     * Can be called from any thread.
     */
    @SuppressLint("WrongThread")
    @AnyThread
    private void cacheInterstitial() {
        // A full cache run replaces every scheduled retry, so the timers of all serial numbers are
        // cancelled first.
        if (!canCache()) {
            return;
        }
        //cancel current
        cancelPendingCache();

        // On the main thread the cache runs at once. Otherwise it is posted there and runs later,
        // after this method has returned.
        if (ThreadUtils.isMainThread()) {
            cacheOnMainThread();
        } else {
            Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::cacheOnMainThread)
                    .subscribe();
        }
    }

    /**
     * Can be called from any thread.
     */
    @SuppressLint("WrongThread")
    @AnyThread
    protected final void cacheInterstitial(int serialNumber) {
        // Same flow as the full variant, but only this serial's timer is cancelled and only
        // elements with a matching serial number are cached.
        if (!canCache()) {
            return;
        }
        //cancel current
        cancelPendingCache(serialNumber);

        if (ThreadUtils.isMainThread()) {
            cacheOnMainThread(serialNumber);
        } else {
            Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> cacheOnMainThread(serialNumber))
                    .subscribe();
        }
    }

    /**
     * Called on main thread to cache interstitial.
     */
    @SuppressWarnings("Convert2MethodRef")
    @MainThread
    protected void cacheOnMainThread() {
        // Only elements whose own canCache() allows it are asked to load.
        elements()
                .filter(element -> element.canCache())
                .doOnNext(element -> element.cache(null))
                .subscribe();
    }

    /**
     * Called on main thread to cache interstitial.
     */
    @SuppressWarnings("Convert2MethodRef")
    @MainThread
    protected void cacheOnMainThread(int serialNumber) {
        elements()
                .filter(element -> element.canCache() && element.getSerialNumber() == serialNumber)
                .doOnNext(element -> {
                    element.cache(null);
                })
                .subscribe();
    }

    /**
     * Can be called from any thread.
     */
    @AnyThread
    @Override
    public final boolean isInterstitialCached(@NonNull String placement) {
        // The placement only has to exist in the config. Cached state is not tracked per
        // placement, so any cached element counts.
        return mConfig.hasPlacement(placement) && isInterstitialCached();
    }

    /**
     * Can be called from any thread.
     */
    @AnyThread
    @Override
    public final boolean isInterstitialCached() {
        // True if any element is cached; defaultIfEmpty gives false when there are no elements or
        // none is cached. blockingFirst blocks the calling thread until elements() yields a cached
        // element or completes.
        return elements()
                .map(Interstitial::isCached)
                .filter(result -> result)
                .defaultIfEmpty(false)
                .blockingFirst();
    }

    /**
     * Thread-safe.
     */
    protected final void scheduleCache(long retryDelayMs, int serialNumber) {
        // The lock makes cancel-then-put atomic, so each serial holds at most one timer. Example:
        // scheduleCache(10000, 2), then scheduleCache(5000, 2) soon after, leaves only the 5000 ms
        // timer. When the timer fires it calls the full cacheInterstitial(), which checks the
        // gates again and cancels all timers, including its own entry.
        synchronized (mCacheDisposableMap) {
            //cancel current on serial number
            cancelPendingCache(serialNumber);

            AdLog.v(LogTag.INTER, "Schedule cache in: " + retryDelayMs);
            mCacheDisposableMap.put(serialNumber,
                    Completable.timer(retryDelayMs, TimeUnit.MILLISECONDS)
                            .doOnComplete(this::cacheInterstitial).subscribe());
        }
    }

    /**
     * Cancel pending cache for the given serial number.
     */
    private void cancelPendingCache(int serialNumber) {
        // The entry is removed as well as disposed, so the map holds only live timers.
        synchronized (mCacheDisposableMap) {
            //cancel current
            Disposable disposable = mCacheDisposableMap.remove(serialNumber);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    /**
     * Cancel cache on all wrappers.
     */
    private void cancelPendingCache() {
        synchronized (mCacheDisposableMap) {
            // Removal goes through the iterator so the map can be emptied while it is being
            // walked.
            for (Iterator<Map.Entry<Integer, Disposable>> iterator = mCacheDisposableMap.entrySet()
                    .iterator(); iterator.hasNext(); ) {
                Map.Entry<Integer, Disposable> entry = iterator.next();

                entry.getValue()
                        .dispose();
                iterator.remove();
            }
        }
    }

    /**
     * Checks run in order: server config, local enable, placement, cached state, then the delay
     * since the last real show. Example: delay 60000, last show at uptime 100000, now 130000: the
     * delta is 30000, which is below 60000, so the show is refused and logLimited(TIME, 60000) is
     * sent.
     */
    @SuppressLint("WrongThread")
    @Override
    public final boolean showInterstitial(@NonNull String placement) {
        AdLog.i(LogTag.INTER, "Show attempt");
        if (!mConfig.isEnabled()) {
            AdLog.i(LogTag.INTER, "Show attempt failed: disabled on server.");
            return false;
        }

        if (!mEnabled.get()) {
            AdLog.i(LogTag.INTER, "Show attempt failed: disabled locally.");
            return false;
        }

        boolean success;
        //check placements
        if (!mConfig.hasPlacement(placement)) {
            AdLog.i(LogTag.INTER, "Show attempt failed: placement " + placement + " disabled");
            success = false;
        } else if (!isInterstitialCached()) {
            AdLog.i(LogTag.INTER, "Show attempt failed: not cached.");
            success = false;
        } else if (delta(mLastRealShownTime) < mConfig.getDelay()) {
            AdLog.i(LogTag.INTER, "Show attempt failed: limited.");
            mLogger.logLimited(AdLimitedReason.TIME, mConfig.getDelay());
            success = false;
        } else {
            //go to main thread and show it, then post result
            if (ThreadUtils.isMainThread()) {
                // The not-shown listener starts before the show, so the first activity event after
                // it is caught. It is removed again when no element shows or an error occurs, and
                // an error becomes false.
                success = Completable.fromAction(this::enableNotShownListener)
                        .andThen(showOnMainThread(placement))
                        .doOnSuccess(result -> {
                            if (!result) {
                                disableNotShownListener();
                            }
                        })
                        .doOnError(throwable -> disableNotShownListener())
                        .onErrorReturnItem(false)
                        .blockingGet();
            } else {
                // The caller's thread blocks in blockingGet while the show runs on the main
                // thread. This path therefore must not be used from a thread the main thread is
                // itself waiting on.
                success = Completable.complete()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(this::enableNotShownListener)
                        .andThen(showOnMainThread(placement))
                        .doOnSuccess(result -> {
                            if (!result) {
                                disableNotShownListener();
                            }
                        })
                        .doOnError(throwable -> disableNotShownListener())
                        .onErrorReturnItem(false)
                        .blockingGet();
            }
        }

        // Only real shows restart the delay window; refused or failed attempts leave
        // mLastRealShownTime unchanged. Before the first show it is 0, so the delta equals the
        // current uptime.
        if (success) {
            mLastRealShownTime = now();
        }
        return success;
    }

    /**
     * Show interstitial.
     */
    @MainThread
    @NonNull
    private Single<Boolean> showOnMainThread(@NonNull String placement) {
        // Elements are asked to show in emission order. firstOrError takes the first one that
        // accepts the placement, and if none does the result is false.
        return elements()
                .filter(element -> element.show(placement))   //shown => pass
                .map(element -> true) //shown => true
                .firstOrError()       //empty => Single.error
                .onErrorReturnItem(false);
    }

    @NonNull
    @Override
    public final Optional<Event> getShowingCreativeInfo() {
        // Info from the first showing element is wrapped in an Optional; when no element is
        // showing, an Optional holding null is returned. The call blocks the calling thread.
        return elements()
                .filter(Interstitial::isShowing)
                .map(interstitial -> new Optional<>(interstitial.getCreativeInfo()))
                .defaultIfEmpty(new Optional<>(null))
                .blockingFirst();
    }

    /**
     * Called again for every query and every cache or show, from the main thread and from any
     * thread, so each call must return a fresh stream of the current elements.
     */
    @NonNull
    protected abstract Observable<I> elements();

}
