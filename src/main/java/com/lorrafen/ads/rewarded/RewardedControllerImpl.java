/*
 * Coordinates a rewarded video ad: it decides when a load may start and when a show may run, and
 * keeps the state streams that callers watch. setConfig stores the server config and starts the
 * mediation SDK once. Subclasses call onMediationSdkInitialized when the SDK is ready, supply the
 * ad objects through elements(), and do the real load in cacheOnMainThread. A cache attempt runs
 * only when the server config is on, the local switch is on, the app is in the foreground, the SDK
 * has finished starting, and no element is already cached or loading. Lifecycle events are
 * replayed after a delay so that subclasses can fix an element whose show or close callback never
 * arrived.
 */
package com.lorrafen.ads.rewarded;

import android.annotation.SuppressLint;
import android.app.Activity;
import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Pair;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.rewarded.config.RewardedConfig;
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

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.lorrafen.ads.LogTag.REWARDED;

/**
 * R is the concrete ad type that elements() emits and that fixRewardedState receives.
 */
public abstract class RewardedControllerImpl<R extends Rewarded> implements RewardedControllerExt {

    /**
     * 10 seconds, that is 10 000 ms; also used by the proxy and the stub as their default retry
     * delay.
     */
    protected static final long RETRY_ON_FAIL_MS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Local on/off switch; its changes are mirrored into mEnabledSubject so observers see them.
     */
    @NonNull
    private final AtomicBoolean mEnabled = new AtomicBoolean(false);
    /**
     * Starts at false and replays the latest value to each new subscriber.
     */
    @NonNull
    private final BehaviorSubject<Boolean> mEnabledSubject = BehaviorSubject.createDefault(false);

    /**
     * Guards initializeMediationSdk so only the first setConfig call starts the SDK.
     */
    @NonNull
    private final AtomicBoolean mMediatorInitializeCalled = new AtomicBoolean(false);
    /**
     * Set by onMediationSdkInitialized; canCache refuses to load until it is true.
     */
    @NonNull
    private final AtomicBoolean mMediatorInitializeFinished = new AtomicBoolean(false);
    /**
     * True only between moveForeground and moveBackground; it starts false, so nothing is cached
     * before the first moveForeground.
     */
    @NonNull
    private final AtomicBoolean mRetryOnFail = new AtomicBoolean(false);

    /**
     * Pending delayed cache from scheduleCache; cleared by cancelPendingCache.
     */
    @Nullable
    private Disposable mCacheDisposable;
    @Nullable
    private Disposable mNotShownDisposable;

    /**
     * Subclasses push their ad callbacks here; asRewardedObservable merges it into the public
     * stream.
     */
    @NonNull
    protected final PublishSubject<Integer> mCallbackSubject = PublishSubject.create();
    /**
     * Empty until setConfig runs.
     */
    @NonNull
    private RewardedConfig mConfig = RewardedConfig.empty();

    public RewardedControllerImpl() {
        // The lifecycle subscription made here lasts as long as the controller.
        enableCallbackFix();
    }

    //region Initialization

    protected abstract void initializeMediationSdk(@NonNull RewardedConfig config);

    /**
     * Hook run on every setConfig, after the SDK start on the first call.
     */
    protected void onConfigUpdate(@NonNull RewardedConfig config, boolean oldUser) {
    }

    @Override
    public final void setConfig(@NonNull final RewardedConfig config, boolean oldUser) {
        mConfig = config;

        // getAndSet makes the check and the mark one atomic step, so concurrent calls still start
        // the SDK only once; later calls only swap the config.
        if (!mMediatorInitializeCalled.getAndSet(true)) {
            initializeMediationSdk(config);
        }

        onConfigUpdate(config, oldUser);
    }

    @Override
    @AnyThread
    @NonNull
    public final Observable<Integer> asRewardedObservable() {
        // Cold source: each new subscriber gets 1 if something is cached at that moment, then
        // completion, so a late subscriber still learns the current state.
        final Observable<Integer> asyncEvents = Observable.create(emitter -> {
            if (isRewardedVideoCached()) {
                emitter.onNext(1);
            }
            emitter.onComplete();
        });
        return mCallbackSubject.mergeWith(asyncEvents);
    }

    @Override
    @AnyThread
    public final void enableRewardedVideo() {
        AdLog.i(REWARDED, "Enable called");
        // compareAndSet makes a repeated enable a no-op, with no second emission and no extra
        // cache attempt.
        if (mEnabled.compareAndSet(false, true)) {
            mEnabledSubject.onNext(true);
            cacheRewardedVideo();
        } else {
            AdLog.w(REWARDED, "Already enabled");
        }
    }

    @Override
    @AnyThread
    public final void disableRewardedVideo() {
        AdLog.i(REWARDED, "Disable called");
        if (mEnabled.compareAndSet(true, false)) {
            // Drops any scheduled retry before reporting false, so a timer can't reload after
            // disable.
            cancelPendingCache();
            mEnabledSubject.onNext(false);
        } else {
            AdLog.w(REWARDED, "Already disabled");
        }
    }

    @Override
    @NonNull
    public Observable<Boolean> isRewardedEnabled() {
        return mEnabledSubject;
    }

    /**
     * Marks the SDK ready before the cache attempt; otherwise canCache would still refuse.
     */
    protected final void onMediationSdkInitialized() {
        AdLog.i(REWARDED, "Mediator successfully initialized");
        mMediatorInitializeFinished.set(true);

        cacheRewardedVideo();
    }

    /**
     * Get time in ms after which rewarded video cache will be retried after fail.
     *
     * @param isWaterfall specifies if the waterfall retry timeout from config is used
     * @return retry delay in ms
     */

    @Override
    public long getRetryTimeout(boolean isWaterfall) {
        // For example, with the waterfall flag it returns the config value; without it, always 10
        // 000 ms.
        if (isWaterfall) {
            return mConfig.getWaterfallRetryTimeout();
        }
        return RETRY_ON_FAIL_MS;
    }
    //endregion

    //region Lifecycle
    @Override
    public void onCreate(@NonNull Activity activity) {
    }

    @Override
    public void onStart(@NonNull Activity activity) {
    }


    @Override
    public void onResume(@NonNull Activity activity) {
    }


    @Override
    public void onPause(@NonNull Activity activity) {
    }

    @Override
    public void onStop(@NonNull Activity activity) {
    }

    @Override
    public void onDestroy(@NonNull Activity activity) {
    }


    @Override
    @MainThread
    public final void moveForeground() {
        AdLog.i(REWARDED, "Move foreground");
        // Allows caching again and tries at once.
        mRetryOnFail.set(true);

        cacheRewardedVideo();
    }

    @Override
    @MainThread
    public final void moveBackground() {
        AdLog.i(REWARDED, "Move background");
        mRetryOnFail.set(false);

        // Blocks new attempts and drops any timer that is still pending.
        cancelPendingCache();
    }

    /**
     * Start waiting for a rewarded that was requested to show but not shown.
     */
    private void enableNotShownListener() {
        // Disposes any earlier listener so only one waits at a time.
        disableNotShownListener();
        // On the first tracker emission, every element still marked show-requested is fixed with
        // event 100, which fixRewardedState logs as NOT SHOWN.
        mNotShownDisposable = AdNetwork.getClientActivityTracker(3)
                .take(1)
                .flatMap(a -> elements())
                .filter(Rewarded::isShowRequested)
                .doOnNext(r -> fixRewardedState(r, 100))
                .subscribe();
    }

    /**
     * Disable NotShown listener.
     */
    protected final void disableNotShownListener() {
        if (mNotShownDisposable != null) {
            mNotShownDisposable.dispose();
            mNotShownDisposable = null;
        }
    }

    //endregion

    //region State fix
    private void enableCallbackFix() {
        // Each lifecycle event waits 2 seconds, and concatMap keeps the events in order. On the
        // main thread each event is paired with every element. 101 keeps only elements still
        // show-requested, 102 keeps only elements still showing, and any other code is dropped.
        // For example, 102 arriving while an element still reports isShowing calls
        // fixRewardedState(element, 102).
        AdNetwork.getAdLifecycleTracker()
                .concatMap(e -> Observable.just(e).delay(2, TimeUnit.SECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(e -> elements().map(r -> new Pair<>(r, e)))
                .filter(pair -> {
                    if (pair.second == 101) {
                        return pair.first.isShowRequested();
                    }

                    if (pair.second == 102) {
                        return pair.first.isShowing();
                    }
                    return false;
                })
                .doOnNext(pair -> {
                    fixRewardedState(pair.first, pair.second);
                })
                .subscribe();
    }

    /**
     * Fix rewarded state
     */
    protected void fixRewardedState(@NonNull R r, int event) {
        // The base version only logs a label; subclasses override it to repair the element.
        String callback;
        switch (event) {
            case 100:
                callback = "NOT SHOWN";
                break;
            case 101:
                callback = "SHOWN";
                break;
            case 102:
                callback = "CLOSED";
                break;
            default:
                callback = "NotImplemented";
                break;
        }
        AdLog.i(REWARDED, "Fix state: " + callback);
    }

    //endregion

    //region Cache logic
    private boolean canCache() {
        // Checks run in this order, and the first failing one logs its reason and returns false.
        AdLog.v(REWARDED, "Cache attempt");

        if (!mConfig.isEnabled()) {
            AdLog.i(REWARDED, "Cache attempt failed: disabled on server.");
            return false;
        }

        if (!mEnabled.get()) {
            AdLog.i(REWARDED, "Cache attempt failed: disabled locally.");
            return false;
        }

        if (!mRetryOnFail.get()) {
            AdLog.i(REWARDED, "Cache attempt failed: retry now allowed.");
            return false;
        }

        if (!mMediatorInitializeFinished.get()) {
            AdLog.i(REWARDED, "Cache attempt failed: mediator not initialized.");
            return false;
        }

        // Prevents a second load while one element is cached or still loading.
        if (isCachedOrLoading()) {
            AdLog.i(REWARDED, "Cache attempt failed: already cached or loading.");
            return false;
        }

        return true;
    }

    @SuppressLint("WrongThread")
    @AnyThread
    protected final void cacheRewardedVideo() {
        if (!canCache()) {
            return;
        }

        // A direct attempt replaces any timer that is waiting.
        cancelPendingCache();

        // cacheOnMainThread must run on the main thread; from another thread it is posted there
        // and not awaited.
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
     * Schedule cache after specified timeout.
     *
     * @param timeoutMillis - timeout
     */
    protected final void scheduleCache(long timeoutMillis) {
        // Keeps at most one timer pending; when it fires it goes back through canCache, so a
        // disable or background in the meantime stops the load.
        cancelPendingCache();
        AdLog.v(REWARDED, "Schedule cache in: " + timeoutMillis);
        mCacheDisposable = Completable.timer(timeoutMillis, TimeUnit.MILLISECONDS)
                .doOnComplete(this::cacheRewardedVideo)
                .subscribe();
    }

    private void cancelPendingCache() {
        if (mCacheDisposable != null) {
            mCacheDisposable.dispose();
            mCacheDisposable = null;
        }
    }

    @AnyThread
    @Override
    public final boolean isRewardedVideoCached(@NonNull String placement) {
        // Requires both the configured placement and a cached element.
        return mConfig.hasPlacement(placement) && isRewardedVideoCached();
    }

    @AnyThread
    @Override
    public boolean isRewardedVideoCached() {
        // Blocks until it finds an answer: true if any element is cached, false if there are none
        // or on error. For example, elements [not cached, cached] give true.
        return elements().map(Rewarded::isCached)
                .filter(b -> b == true)
                .defaultIfEmpty(false)
                .onErrorReturnItem(false)
                .blockingFirst();
    }

    private boolean isCachedOrLoading() {
        // Same pattern as isRewardedVideoCached, but loading also counts.
        return elements()
                .map(r -> r.isCached() || r.isLoading())
                .filter(b -> b == true)
                .defaultIfEmpty(false)
                .onErrorReturnItem(false)
                .blockingFirst();
    }
    //endregion

    @SuppressLint("WrongThread")
    @AnyThread
    @Override
    public final boolean showRewardedVideo(@NonNull String placement) {
        // Uses the cache gates except the foreground and SDK ones, and adds the placement check.
        AdLog.i(REWARDED, "Show attempt");

        if (!mConfig.isEnabled()) {
            AdLog.i(REWARDED, "Show attempt failed: disabled on server.");
            return false;
        }

        if (!mEnabled.get()) {
            AdLog.i(REWARDED, "Show attempt failed: disabled locally.");
            return false;
        }

        if (!mConfig.hasPlacement(placement)) {
            AdLog.i(REWARDED, "Show attempt failed: placement " + placement + " disabled");
            return false;
        }

        if (!isRewardedVideoCached()) {
            AdLog.i(REWARDED, "Show attempt failed: not cached.");
            return false;
        }

        // The not-shown listener is armed before show and disarmed if show returns false or
        // throws. Errors become false. Off the main thread the calling thread blocks while the
        // main thread runs the chain.
        if (ThreadUtils.isMainThread()) {
            return Completable.fromAction(this::enableNotShownListener)
                    .andThen(showOnMainThread(placement))
                    .doOnSuccess(ok -> {
                        if (!ok) {
                            disableNotShownListener();
                        }
                    })
                    .doOnError(throwable -> disableNotShownListener())
                    .onErrorReturnItem(false)
                    .blockingGet();

        } else {
            return Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::enableNotShownListener)
                    .andThen(showOnMainThread(placement))
                    .doOnSuccess(ok -> {
                        if (!ok) {
                            disableNotShownListener();
                        }
                    })
                    .doOnError(throwable -> disableNotShownListener())
                    .onErrorReturnItem(false)
                    .blockingGet();
        }
    }

    @MainThread
    @NonNull
    private Single<Boolean> showOnMainThread(@NonNull String placement) {
        // Tries cached elements in order; firstOrError stops at the first element whose show
        // returns true. If none does, the result is false.
        return elements()
                .filter(Rewarded::isCached)
                .filter(r -> r.show(placement))
                .map(r -> true)
                .firstOrError()
                .onErrorReturnItem(false);
    }

    @Override
    @NonNull
    public final Optional<Event> getShowingCreativeInfo() {
        // Creative info of the first element that is showing, or an empty Optional if none is.
        return elements()
                .filter(Rewarded::isShowing)
                .map(r -> new Optional<>(r.getCreativeInfo()))
                .defaultIfEmpty(new Optional<>(null))
                .blockingFirst();
    }

    //region Abstract methods
    @NonNull
    protected abstract Observable<R> elements();

    /**
     * Called only on the main thread, from cacheRewardedVideo, after canCache has passed.
     */
    @MainThread
    protected abstract void cacheOnMainThread();

    //endregion
}
