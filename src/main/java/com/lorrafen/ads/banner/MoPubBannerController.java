/*
 * Runs a two-slot MoPub banner that rotates inside a BannerSwitcher, attached either to a supplied
 * container or to the Activity's content view. Enabling, config and lifecycle calls lead into
 * cacheOnUiThread, which starts loadAd on one slot. BannerCallback then records per-slot loaded
 * and loading flags. In precache mode it also creates a SwapTimer, which shows a ready slot and
 * schedules a load into the other. In standard mode only slot 0 is used, and each load schedules
 * the next. Work is routed to the main thread through RxJava, and each newly scheduled load
 * disposes the previous one, so at most one delayed load is pending.
 */
package com.lorrafen.ads.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdType;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.R;
import com.lorrafen.ads.banner.config.BannerConfig;
import com.lorrafen.ads.mopub.MoPubManager;
import com.lorrafen.ads.network.AmazonHeaderBiddingManager;
import com.lorrafen.ads.utils.ThreadUtils;
import com.lorrafen.ads.utils.Timer;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.rx.Optional;
import com.mopub.common.util.Views;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MoPubBannerController implements BannerControllerExt {

    /**
     * Fixed wait before reloading a slot after a failure other than NO_FILL, returned by
     * getRetryTimeout.
     */
    private static final long RETRY_ON_FAIL_MS = TimeUnit.SECONDS.toMillis(10);
    /**
     * Wait between load attempts while no Activity is set; the attempt keeps rescheduling itself
     * at this interval until one is.
     */
    private static final long RETRY_ON_NOT_READY_MS = TimeUnit.SECONDS.toMillis(2);

    @NonNull
    private final BannerAdUnitHolder mAdUnitHolder = new BannerAdUnitHolder();
    @NonNull
    private final Context mContext;
    @NonNull
    private final AtomicBoolean mEnabled;
    @NonNull
    private final BehaviorSubject<Boolean> mEnabledSubject;
    @NonNull
    private AmazonHeaderBiddingManager mBiddingManager;
    @NonNull
    private BannerConfig mConfig;
    @NonNull
    private final MoPubBannerLogger mAdLogger;

    @Nullable
    private FrameLayout mContainer;
    private BannerSwitcher mBannerSwitcher;
    private MoPubView[] mBanners; //two alternating banner views
    /**
     * Per-slot flags indexed like mBanners: mLoaded means an ad is ready but not yet shown
     * (swapOnUiThread clears it), while mLoading means loadAd was called and no callback has
     * arrived yet.
     */
    private boolean[] mLoaded;
    private boolean[] mLoading;
    /**
     * Set by moveForeground and cleared by moveBackground; failed loads are retried only while it
     * is true.
     */
    private boolean mRetryOnFail;
    private Activity mActivity;
    private SwapTimer mTimer;
    /**
     * Remembers a show request made before the SwapTimer exists, so the timer created on the first
     * precache load starts only if the banner is meant to be visible.
     */
    private boolean mCanStartTimer;
    /**
     * Handle of the single delayed load, disposed whenever another load is scheduled or the banner
     * is paused or disabled.
     */
    @Nullable
    private Disposable mLoadDisposable;
    /**
     * elapsedRealtime at the last onPause; it stays zero until the first pause, and onResume uses
     * that to skip the expiry check.
     */
    private long mStoppedTime;

    private String mPlacement;
    /**
     * Impressions counted since the last session reset, compared against mSwitchBarrier.
     */
    private int mSwitchCounter;
    private int mSwitchBarrier;
    private boolean mPrecacheEnabled;
    private long mExpirationTime;

    private long mPrecacheTimeShow;
    private long mPrecacheTimeLoad;
    @NonNull
    private Subject<Optional<Event>> mLoadedSubject = PublishSubject.create();
    private BannerPosition mPosition;
    private boolean mIsOldUser;

    /**
     * Builds both MoPubViews up front in child order, so the index given to each BannerCallback
     * matches the switcher child index used by showOnly and getInvisibleChildIndex.
     */
    public MoPubBannerController(@NonNull Context context,
                                 @NonNull AmazonHeaderBiddingManager biddingManager,
                                 @NonNull MoPubManager moPubManager) {
        mContext = context;
        mBiddingManager = biddingManager;
        mEnabled = new AtomicBoolean(false);
        mEnabledSubject = BehaviorSubject.createDefault(false);

        mCanStartTimer = false;
        mLoaded = new boolean[2];
        mLoading = new boolean[2];

        mRetryOnFail = false;
        mPlacement = "default";
        mConfig = BannerConfig.empty();
        mPosition = BannerPosition.BOTTOM;

        mBannerSwitcher = new BannerSwitcher(mContext);
        mBannerSwitcher.setInAnimation(mContext, android.R.anim.slide_in_left);
        mBannerSwitcher.setOutAnimation(mContext, android.R.anim.slide_out_right);

        mBanners = new MoPubView[2];
        mBanners[0] = new MoPubView(mContext);
        mBanners[1] = new MoPubView(mContext);
        for (int i = 0; i < mBanners.length; i++) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // Autorefresh is off so that every reload comes from this controller's timer or
            // callbacks.
            mBanners[i].setAutorefreshEnabled(false);
            mBanners[i].setBannerAdListener(new BannerCallback(i));
            mBannerSwitcher.addView(mBanners[i], layoutParams);
        }

        mAdLogger = new MoPubBannerLogger(context, this);

        initSwitchCounter();

        // loadOnUiThread drops attempts made before the SDK is initialized, so a cache attempt is
        // made here on the main thread once initialization completes.
        moPubManager.getSdkInitCompletable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::cacheOnUiThread)
                .subscribe();
    }

    /**
     * Copies the timing and precache settings out of the config and pushes the current ad unit to
     * both views; enableBanner checks the config stored here.
     */
    @MainThread
    @Override
    public void setConfig(@NonNull BannerConfig config,
                          boolean isOldUser) {
        mConfig = config;
        mIsOldUser = isOldUser;
        mAdUnitHolder.setAdUnits(
                mConfig.getFirstAdUnit(),
                mConfig.getSecondAdUnit()
        );
        mSwitchBarrier = mConfig.getSwitchBarrier();
        mPlacement = mConfig.getPlacement();
        mExpirationTime = mConfig.getExpirationTime();
        mPrecacheEnabled = mConfig.isPrecacheEnabled();
        mPrecacheTimeShow = mConfig.getPrecacheTimeShow();
        mPrecacheTimeLoad = mConfig.getPrecacheTimeLoad();

        syncAdUnitId();
    }

    private void syncAdUnitId() {
        final String adUnitId = mAdUnitHolder.getAdUnit();
        // An empty ad unit leaves both views with whatever ID they already had.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        AdLog.d(LogTag.BANNER, "set adUnitId: " + adUnitId);
        for (MoPubView banner : mBanners) {
            banner.setAdUnitId(adUnitId);
        }
    }

    @UiThread
    private void setBannerLayoutParams() {
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                getBannerHeight(),
                mPosition.getPosition()
        );
        mBannerSwitcher.setLayoutParams(layoutParams);
    }

    @Override
    public int getBannerHeight() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.banner_height);
    }

    /**
     * A zero banner_height dimension makes every cache and show attempt bail out.
     */
    private boolean isSupported() {
        return (getBannerHeight() > 0);
    }

    /**
     * Clears the slot's loaded flag before showing it, so SwapTimer treats the slot as free to
     * reload and the same ad is not shown twice.
     */
    @UiThread
    private void swapOnUiThread(int swapIndex) {
        AdLog.d(LogTag.BANNER, "swap # " + swapIndex);
        mLoaded[swapIndex] = false;
        mBannerSwitcher.showOnly(swapIndex, false);
        incrementSwitchCounter();
        mAdLogger.logImpression(mBanners[swapIndex]);
    }

    /**
     * Refused unless the config allows banners; compareAndSet makes concurrent calls emit true
     * once. Nothing is loaded or shown here; showBanner does that.
     */
    @AnyThread
    @Override
    public void enableBanner() {
        AdLog.i(LogTag.BANNER, "Enable called");
        if (!mConfig.isEnabled()) {
            AdLog.w(LogTag.BANNER, "Unable to enable: banner disabled on server");
        } else if (mEnabled.compareAndSet(false, true)) {
            mEnabledSubject.onNext(true);
        } else {
            AdLog.w(LogTag.BANNER, "Already enabled");
        }
    }

    /**
     * Emits false, drops any scheduled load and hides on the main thread; a loadAd already in
     * flight is not cancelled here.
     */
    @AnyThread
    @Override
    public void disableBanner() {
        AdLog.i(LogTag.BANNER, "Disable called");
        if (mEnabled.compareAndSet(true, false)) {
            mEnabledSubject.onNext(false);

            cancelPendingLoad();
            Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::hideBanner)
                    .subscribe();
        } else {
            AdLog.w(LogTag.BANNER, "Already disabled");
        }
    }

    @AnyThread
    @NonNull
    @Override
    public Observable<Boolean> isBannerEnabled() {
        return mEnabledSubject;
    }

    /**
     * Tests the conditions in the same order as the guards in cacheOnUiThread and showOnUiThread,
     * so the first failing one is reported.
     */
    private String getUnableReason() {
        if (!isSupported()) {
            return "not supported";
        } else if (!mEnabled.get()) {
            return "disabled locally";
        } else if (!mAdUnitHolder.hasAdUnits()) {
            return "AD unit ID is empty";
        } else {
            return "unknown reason";
        }
    }

    /**
     * Ads loaded before a long pause are discarded: with an expiration of 60000 ms, resuming 90000
     * ms after onPause clears both loaded flags, and the check below then starts a new load.
     */
    @MainThread
    @Override
    public void onResume(@NonNull Activity activity) {
        setActivity(activity);

        if (mAdUnitHolder.hasAdUnits()) {
            if (mStoppedTime > 0) {
                long millisElapsed = SystemClock.elapsedRealtime() - mStoppedTime;
                if (millisElapsed > mExpirationTime) {
                    expire();
                }
            }
        }
        if (!mLoaded[0] && !mLoaded[1]) {
            cacheOnUiThread();
        }
    }

    @MainThread
    @Override
    public void onPause(@NonNull Activity activity) {
        // Recording the stop time lets onResume measure how long the loaded ads sat unused.
        mStoppedTime = SystemClock.elapsedRealtime();
        // Prevents a delayed load from firing while no Activity is set, which would start the
        // two-second retry loop.
        cancelPendingLoad();
        setActivity(null);
        hideBanner();
    }

    @UiThread
    private void setActivity(Activity activity) {
        mActivity = activity;
        for (MoPubView banner : mBanners) {
            banner.setActivity(mActivity);
        }
    }

    /**
     * Returns empty unless the switcher is attached, has a visible child and that banner has an ad
     * response.
     */
    @NonNull
    @Override
    public Optional<Event> getShowingCreativeInfo() {
        Event event = null;
        if (mBannerSwitcher.getParent() != null) {
            int visibleChildIndex = mBannerSwitcher.getVisibleChildIndex();
            if (visibleChildIndex >= 0) {
                MoPubView showingBanner = mBanners[visibleChildIndex];
                if (showingBanner.getAdResponse() != null) {
                    event = mAdLogger.getCreativeInfo(showingBanner);
                }
            }
        }
        return new Optional<>(event);
    }

    /**
     * Forgets both ready ads and runs the normal show path, so a fresh load starts on the hidden
     * slot, or on slot 0 in standard mode; ignored while disabled.
     */
    @Override
    public void reCache() {
        AdLog.d(LogTag.BANNER, "reCache");
        if (!mEnabled.get()) {
            AdLog.i(LogTag.BANNER, "reCache attempt failed: disabled locally.");
            return;
        }
        cancelPendingLoad();
        expire();
        show();
    }

    /**
     * NO_FILL waits for the config's waterfall timeout; any other error waits the fixed ten
     * seconds.
     */
    @Override
    public long getRetryTimeout(boolean isNoFillError) {
        if (isNoFillError) {
            return mConfig.getWaterfallRetryTimeout();
        } else {
            return RETRY_ON_FAIL_MS;
        }
    }

    /**
     * Emits the creative info of every banner that finishes loading, whether or not it is shown.
     */
    @NonNull
    public Observable<Optional<Event>> asLoadObservable() {
        return mLoadedSubject;
    }

    @Override
    public void moveForeground() {
        mRetryOnFail = true;
        mAdLogger.logMissClickIfAble();
    }

    @Override
    public void moveBackground() {
        mRetryOnFail = false;
    }

    /**
     * Attaches at most once; a null container falls back to the Activity's content view. Layout
     * params are recomputed on each attach, so a position passed to showBanner applies the next
     * time the switcher is attached.
     */
    @UiThread
    private void attachToParentView() {
        AdLog.d(LogTag.BANNER, "attach to parent view");
        //attach only if have activity
        if (mActivity != null && mBannerSwitcher.getParent() == null) {
            //retrieve preset container
            if (mContainer == null) {
                mContainer = mActivity.findViewById(android.R.id.content);
            }
            //apply layout params
            setBannerLayoutParams();
            //attach to parent view
            mContainer.addView(mBannerSwitcher);
        }
    }

    @UiThread
    private void detachFromParentView() {
        AdLog.d(LogTag.BANNER, "detach from parent view");

        // Clearing mContainer makes the next show without an explicit container use the current
        // Activity's content view.
        Views.removeFromParent(mBannerSwitcher);
        mContainer = null;
    }

    /**
     * Replaces any earlier scheduled load, so only the latest slot and delay survive; the load
     * itself runs on the main thread after delay ms.
     */
    @AnyThread
    private void loadOnAnyThread(final int loadIndex,
                                 long delay) {
        AdLog.v(LogTag.BANNER, "Schedule cache in: " + delay);

        cancelPendingLoad();

        mLoadDisposable = Completable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> loadOnUiThread(loadIndex))
                .subscribe();
    }

    /**
     * In standard mode the slot is reset first so slot 0 can be reloaded after being shown. Before
     * SDK init the attempt is simply dropped, and the constructor's init subscription covers it.
     * Without an Activity the load reschedules itself every two seconds.
     */
    @UiThread
    private void loadOnUiThread(final int loadIndex) {
        //reset state
        if (!mPrecacheEnabled) {
            mLoaded[loadIndex] = false;
        }

        if (!MoPubManager.isSdkInitialized()) {
            AdLog.d(LogTag.BANNER, "Cache attempt failed: MoPub not initialized yet");
            return;
        }

        if (mActivity == null) {
            AdLog.d(LogTag.BANNER, "Cache attempt failed: no Activity context");
            loadOnAnyThread(loadIndex, RETRY_ON_NOT_READY_MS);
            return;
        }

        if (mLoading[loadIndex] || mLoaded[loadIndex]) {
            AdLog.d(LogTag.BANNER, "Cache attempt failed: already loading or loaded");
            return;
        }

        // Drops any other scheduled load now that a request is actually made, and bidding keywords
        // are fetched fresh for each request.
        cancelPendingLoad();
        //create request
        String requestKeywords = mBiddingManager.getAmazonKeywordBid(AdType.BANNER);
        mBanners[loadIndex].setKeywords(requestKeywords);
        mLoading[loadIndex] = true;
        mBanners[loadIndex].loadAd();

        mAdLogger.logRequest();
        AdLog.d(LogTag.BANNER, "load # " + loadIndex);
    }

    private void cancelPendingLoad() {
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
            mLoadDisposable = null;
        }
    }

    /**
     * Only the ready flags are cleared; a load in flight keeps its mLoading flag and still reports
     * through its callback.
     */
    @UiThread
    private void expire() {
        AdLog.d(LogTag.BANNER, "expire");
        for (int i = 0; i < mLoaded.length; i++) {
            mLoaded[i] = false;
        }
    }

    @AnyThread
    private void cacheOnAnyThread() {
        Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::cacheOnUiThread)
                .subscribe();
    }

    /**
     * In precache mode only the hidden slot is loaded, and only if it has no ready ad, so the
     * visible banner is never replaced while it is on screen.
     */
    @MainThread
    private void cacheOnUiThread() {
        if (!mEnabled.get() || !isSupported() || !mAdUnitHolder.hasAdUnits()) {
            AdLog.d(LogTag.BANNER, "unable to cache: " + getUnableReason());
            return;
        }

        if (!mPrecacheEnabled) {
            loadOnUiThread(0);
            return;
        }

        for (int i = 0; i < mBanners.length; i++) {
            if (!mLoaded[i] && mBannerSwitcher.getInvisibleChildIndex() == i) {
                loadOnUiThread(i);
                break;
            }
        }
    }

    /**
     * Position and container are stored first and take effect the next time the switcher is
     * attached.
     */
    @AnyThread
    @Override
    public void showBanner(@NonNull BannerPosition position,
                           @Nullable FrameLayout container) {
        mPosition = position;
        mContainer = container;
        show();
    }

    /**
     * On the main thread cache and show run directly; otherwise both are posted to the main
     * thread, cache first.
     */
    @SuppressLint("WrongThread")
    @AnyThread
    private void show() {
        if (ThreadUtils.isMainThread()) {
            cacheOnUiThread();
            showOnUiThread();
        } else {
            cacheOnAnyThread();
            showOnAnyThread();
        }
    }

    @AnyThread
    private void showOnAnyThread() {
        Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::showOnUiThread)
                .subscribe();
    }

    /**
     * Attaches the switcher, then runs or arms the swap timer; both guards match cacheOnUiThread.
     */
    @UiThread
    private void showOnUiThread() {
        if (!mEnabled.get() || !isSupported() || !mAdUnitHolder.hasAdUnits()) {
            AdLog.i(LogTag.BANNER, "Unable to show: " + getUnableReason());
            return;
        }
        AdLog.i(LogTag.BANNER, "Show: " + mPosition);
        attachToParentView();
        resumeTimer();
    }

    @SuppressLint("WrongThread")
    @AnyThread
    @Override
    public void hideBanner() {
        if (ThreadUtils.isMainThread()) {
            hideOnUiThread();
        } else {
            hideOnAnyThread();
        }
    }

    @AnyThread
    private void hideOnAnyThread() {
        Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::hideOnUiThread)
                .subscribe();
    }

    /**
     * Detaching and suspending together stop swaps from happening while the banner is off screen.
     */
    @UiThread
    private void hideOnUiThread() {
        AdLog.i(LogTag.BANNER, "Hide");
        detachFromParentView();
        suspendTimer();
    }

    /**
     * Without a timer, clears the pending-start flag so a timer created later stays stopped.
     */
    @UiThread
    private void suspendTimer() {
        if (mTimer != null) {
            AdLog.d(LogTag.BANNER, "suspend swap timer");
            mTimer.stop();
        } else {
            mCanStartTimer = false;
        }
    }

    /**
     * Without a timer, sets the flag that lets the timer created on the first precache load start
     * at once.
     */
    @UiThread
    private void resumeTimer() {
        if (mTimer != null) {
            AdLog.d(LogTag.BANNER, "resume swap timer");
            mTimer.start();
        } else {
            mCanStartTimer = true;
        }
    }

    BannerPosition getPosition() {
        return mPosition;
    }

    String getPlacement() {
        return mPlacement;
    }

    String getMode() {
        return mPrecacheEnabled ? "precache" : "standard";
    }

    boolean isOldUser() {
        return mIsOldUser;
    }

    /**
     * On each session event equal to 104, restarts the impression count and the ad unit rotation,
     * then pushes the reset ad unit to both views.
     */
    private void initSwitchCounter() {
        Lifecycle.asSessionObservable()
                .flatMap(Session::asObservable)
                .filter(sessionStateEvent -> sessionStateEvent == 104)
                .doOnNext(sessionStartedEvent -> {
                    mSwitchCounter = 0;
                    mAdUnitHolder.resetIndex();
                    syncAdUnitId();
                })
                .subscribe();
    }

    /**
     * Switches only when the count equals the barrier exactly, so once per reset: with a barrier
     * of 3 the third impression switches and later ones do not. A barrier below 1 never matches.
     */
    private void incrementSwitchCounter() {
        if (mSwitchBarrier == ++mSwitchCounter) {
            mAdUnitHolder.switchAdUnit();
            syncAdUnitId();
        }
    }

    /**
     * Bound to one slot index so each MoPub callback updates the flags of the view it came from.
     */
    private final class BannerCallback extends MoPubBannerListener {

        private final int mBannerIndex;

        private BannerCallback(int index) {
            mBannerIndex = index;
        }

        @Override
        public void onBannerLoaded(MoPubView banner) {
            final String networkName = MoPubBannerTools.getNetworkName(banner);
            AdLog.d(LogTag.BANNER, "onLoaded # " + mBannerIndex + " - " + networkName);
            //loaded!
            mLoading[mBannerIndex] = false;
            mLoaded[mBannerIndex] = true;
            mAdLogger.logLoaded(banner);
            mLoadedSubject.onNext(new Optional<>(mAdLogger.getCreativeInfo(banner)));

            // Standard mode drops any timer. If the banner is still enabled and attached, the
            // fresh ad counts as shown, and the next load of slot 0 is scheduled after the
            // precache show time.
            if (!mPrecacheEnabled) {
                if (mTimer != null) {
                    mTimer.stop();
                    mTimer = null;
                }

                if (mEnabled.get() && mBannerSwitcher.getParent() != null) {
                    loadOnAnyThread(0, mPrecacheTimeShow);
                    incrementSwitchCounter();
                    mAdLogger.logImpression(banner);
                }
            } else {
                // The timer is created once, on the first successful load, with mPrecacheTimeShow
                // as its interval.
                if (mTimer == null) {
                    mTimer = new SwapTimer(mPrecacheTimeShow);
                    if (mCanStartTimer) {
                        mTimer.start();
                    }
                }
            }
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            AdLog.d(LogTag.BANNER, "onFailed # " + mBannerIndex + " " + errorCode.name());
            //can't load next
            mLoading[mBannerIndex] = false;
            mLoaded[mBannerIndex] = false;
            //restart load, but wait
            if (mRetryOnFail) {
                loadOnAnyThread(mBannerIndex, getRetryTimeout(errorCode == MoPubErrorCode.NO_FILL));
            }
            mAdLogger.logFailed();
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
            AdLog.d(LogTag.BANNER, "onClicked # " + mBannerIndex);
            mAdLogger.logClicked(banner);
        }
    }

    private final class SwapTimer extends Timer {

        private SwapTimer(long interval) {
            super(interval);
        }

        /**
         * If both slots are ready, slot 0 is marked used so the next step sees only slot 1 ready.
         * If neither is ready, nothing happens. If exactly one is ready, it is shown and the other
         * gets a load after the precache load time: for flags {true, false}, slot 0 is shown and
         * cleared and slot 1 is scheduled.
         */
        @Override
        public boolean step(int iteration,
                            long remainingTime) {
            if (mLoaded[0] && mLoaded[1]) {
                mLoaded[0] = false;
            } else if (!mLoaded[0] && !mLoaded[1]) {
                AdLog.d(LogTag.BANNER, "swap skipped");
            } else {
                for (int index = 0; index < mLoaded.length; index++) {
                    if (mLoaded[index]) {
                        swapOnUiThread(index);
                    } else {
                        loadOnAnyThread(index, mPrecacheTimeLoad);
                    }
                }
            }
            return false;
        }
    }
}
