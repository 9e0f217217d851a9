/*
 * Keeps a small cache of MoPub native ads for one ad unit and turns cached ads into views for
 * callers. getNativeAdView renders synchronously, while loadNative queues the request as pending
 * when the cache has nothing to give; each successful network load lands in the cache and then
 * replays the pending requests. Every load goes through fillUpCache, which is gated by the enabled
 * flag, an attached activity, SDK initialization and a single in-flight flag, and failed loads are
 * retried on a growing delay schedule. Activity lifecycle calls bind and release the activity and
 * the MoPubNative instance. Each ad handed out is remembered with its placement and type so that
 * its impressions and clicks can be logged.
 */
package com.lorrafen.ads.nativead;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.R;
import com.lorrafen.ads.TimestampWrapper;
import com.lorrafen.ads.mopub.MoPubManager;
import com.lorrafen.ads.nativead.config.NativeConfig;
import com.lorrafen.rx.RxSchedulerUtils;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MoPubNativeController implements NativeControllerExt, Handler.Callback {

  /**
   * Cache capacity: fillUpCache stops making requests once the cache holds this many ads.
   */
  private static final int CACHE_MAX_SIZE = 2;
  /**
   * One hour, 3,600,000 ms. getFromCache destroys an ad older than this instead of serving it,
   * measuring age against SystemClock.elapsedRealtime.
   */
  private static final int EXPIRATION_TIME_MILLISECONDS = (int) TimeUnit.HOURS.toMillis(1);
  /**
   * Five minutes, 300,000 ms, used as the last and longest entry of the retry schedule.
   */
  private static final int MAXIMUM_RETRY_TIME_MILLISECONDS = (int) TimeUnit.MINUTES.toMillis(5);
  // Delays between consecutive retries after a failed request
  private static final int RETRY_TIME_ARRAY_MILLISECONDS[] = {1000, 3000, 5000, 25000, 60000, MAXIMUM_RETRY_TIME_MILLISECONDS};
  /**
   * Master switch that may be toggled from any thread. When it is false, loading, cache filling
   * and view lookup return early without touching the cache.
   */
  private final AtomicBoolean mEnabled;
  /**
   * True while a request is treated as in flight. fillUpCache claims it with compareAndSet so only
   * one request runs at a time, and onAdLoad, onAdLoadFailed, clear and destroyMoPubNative release
   * it.
   */
  private final AtomicBoolean mIsLoading;
  /**
   * We have all actual cached NativeAd kept in a list with time stamps
   */
  private final List<TimestampWrapper<NativeAd>> mNativeAdCache;
  /**
   * Shown NativeAd mapped to the placement and view type they were requested for.
   */
  private final HashMap<NativeAd, NativeAdWrapper> mNativeAdActives;
  /**
   * Posted to mCacheHandler immediately by view lookups and with a delay by retryLoadNative.
   * Reusing one instance means every post of it ends in fillUpCache.
   */
  private final Runnable mFillUpCacheRunnable;
  /**
   * Created without a Looper argument, so posted work runs on the thread that constructed the
   * controller.
   */
  private final Handler mCacheHandler;
  private MoPubNativeLogger mAdLogger;
  /**
   * loadNative requests that could not be served from the cache; each successful load replays
   * them. Because it is a CopyOnWriteArrayList, entries can be removed while the list is being
   * iterated.
   */
  private List<NativeAdWrapper> mPendingNativeAdRequests;
  /**
   * Created lazily against the current activity and destroyed on pause, so a new instance is built
   * after each resume.
   */
  private MoPubNative moPubNative;
  /**
   * Set only by setConfig. While it is empty, initMoPubNative does nothing and no request is ever
   * made.
   */
  private String mAdUnit;
  private boolean isLoaded;
  /**
   * Desired assets for every request. Built in the constructor and rebuilt in fillUpCache if it is
   * null.
   */
  private RequestParameters mRequestParameters;
  /**
   * The twelve renderer fields cover four layouts (simple, default, full, full without text) for
   * each of three renderer classes. All are built in setConfig and picked per ad in
   * getNativeAdRenderer.
   */
  private MoPubStaticNativeAdRenderer simpleMoPubNativeAdRenderer;
  private FacebookAdRenderer simpleMoPubFacebookNativeAdRenderer;
  private GooglePlayServicesAdRenderer simpleMoPubAdMobNativeAdRenderer;
  private MoPubStaticNativeAdRenderer defaultMoPubNativeAdRenderer;
  private FacebookAdRenderer defaultMoPubFacebookNativeAdRenderer;
  private GooglePlayServicesAdRenderer defaultMoPubAdMobNativeAdRenderer;
  private MoPubStaticNativeAdRenderer fullMoPubNativeAdRenderer;
  private FacebookAdRenderer fullMoPubFacebookNativeAdRenderer;
  private GooglePlayServicesAdRenderer fullMoPubAdMobNativeAdRenderer;
  private MoPubStaticNativeAdRenderer fullNoTextMoPubNativeAdRenderer;
  private FacebookAdRenderer fullNoTextMoPubFacebookNativeAdRenderer;
  private GooglePlayServicesAdRenderer fullNoTextMoPubAdMobNativeAdRenderer;
  private final MoPubNative.MoPubNativeNetworkListener moPubNativeListener = new MoPubNative.MoPubNativeNetworkListener() {
    @Override
    public void onNativeLoad(NativeAd nativeAd) {
      AdLog.i(LogTag.NATIVE, "onLoaded # " + nativeAd.getAdUnitId() + " - " + MoPubNativeTools.getNetworkName(nativeAd));
      // A success ends the failure streak, so the next failure starts the retry schedule from its
      // beginning again.
      resetRetryTime();
      onAdLoad(nativeAd);
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
      AdLog.i(LogTag.NATIVE, "onFailed # " + errorCode);
      // The retry is scheduled first. onAdLoadFailed then runs and sets mIsLoading back to false,
      // so the delayed fillUpCache can claim the flag again.
      retryLoadNative();
      onAdLoadFailed(errorCode);
    }
  };
  /**
   * Index into the retry delay array, counting consecutive failures since the last success, reset,
   * new loadNative call or clear.
   */
  private int mCurrentRetries;
  private final Context mAppContext;
  /**
   * Foreground activity, needed to build MoPubNative and to inflate ad views. It is null between
   * pause and resume.
   */
  private Activity mActivity;

  /**
   * Builds empty state only. No request is made until setConfig supplies an ad unit and onResume
   * attaches an activity.
   */
  public MoPubNativeController(@NonNull Context appContext, @NonNull MoPubManager moPubManager) {
    mAppContext = appContext;

    mEnabled = new AtomicBoolean(false);
    mIsLoading = new AtomicBoolean(false);
    mNativeAdCache = new ArrayList<>(CACHE_MAX_SIZE);
    mNativeAdActives = new HashMap<>();
    mPendingNativeAdRequests = new CopyOnWriteArrayList<>();
    mRequestParameters = getRequestParameters();
    mCacheHandler = new Handler();
    // Kept as a field so that immediate and delayed fills post the same Runnable object.
    mFillUpCacheRunnable = () -> {
      AdLog.d(LogTag.NATIVE, "Cache. Fill Up cache ");
      fillUpCache();
    };
    AdLog.i(LogTag.NATIVE, "Native create " + this);
    mAdLogger = new MoPubNativeLogger(mAppContext, this);
  }

  @Override
  public void setConfig(@NonNull NativeConfig config) {

    // A config without an ad unit is ignored entirely, leaving any previous ad unit and renderers
    // in place.
    if (TextUtils.isEmpty(config.getAdUnit())) {
      return;
    }

    mAdUnit = config.getAdUnit();

    // Renderers are rebuilt on every valid config. A MoPubNative that already exists keeps the
    // default renderers it registered when it was created.
    defaultMoPubNativeAdRenderer = new MoPubStaticNativeAdRenderer(getDefaultViewBinder());
    defaultMoPubAdMobNativeAdRenderer = new GooglePlayServicesAdRenderer(getDefaultAdMobViewBinder());
    defaultMoPubFacebookNativeAdRenderer = new FacebookAdRenderer(getDefaultFacebookViewBinder());

    simpleMoPubNativeAdRenderer = new MoPubStaticNativeAdRenderer(getSimpleViewBinder());
    simpleMoPubAdMobNativeAdRenderer = new GooglePlayServicesAdRenderer(getSimpleAdMobViewBinder());
    simpleMoPubFacebookNativeAdRenderer = new FacebookAdRenderer(getSimpleFacebookViewBinder());

    fullMoPubNativeAdRenderer = new MoPubStaticNativeAdRenderer(getFullViewBinder());
    fullMoPubAdMobNativeAdRenderer = new GooglePlayServicesAdRenderer(getFullAdMobViewBinder());
    fullMoPubFacebookNativeAdRenderer = new FacebookAdRenderer(getFullFacebookViewBinder());

    fullNoTextMoPubNativeAdRenderer = new MoPubStaticNativeAdRenderer(getFullNoTextViewBinder());
    fullNoTextMoPubAdMobNativeAdRenderer = new GooglePlayServicesAdRenderer(getFullNoTextAdMobViewBinder());
    fullNoTextMoPubFacebookNativeAdRenderer = new FacebookAdRenderer(getFullNoTextFacebookViewBinder());
  }

  /**
   * Creates the MoPubNative only when an activity and an ad unit both exist and no instance is
   * alive. Callers check moPubNative afterwards to see whether creation happened.
   */
  private void initMoPubNative() {

    if (mActivity == null) {
      AdLog.d(LogTag.NATIVE, "Activity is null. Ignore moPubNative init");
      return;
    }

    if (TextUtils.isEmpty(mAdUnit)) {
      AdLog.d(LogTag.NATIVE, "AdUnit is null. Ignore moPubNative init");
      return;
    }

    if (moPubNative != null) {
      return;
    }

    moPubNative = new MoPubNative(mActivity, mAdUnit, moPubNativeListener);
    // Only the three default renderers are registered with the SDK. Later, getNativeAdRenderer
    // uses the class of the renderer the SDK attached to an ad to pick the matching renderer for
    // the requested layout.
    moPubNative.registerAdRenderer(defaultMoPubAdMobNativeAdRenderer);
    moPubNative.registerAdRenderer(defaultMoPubNativeAdRenderer);
    moPubNative.registerAdRenderer(defaultMoPubFacebookNativeAdRenderer);

    AdLog.d(LogTag.NATIVE, "MoPubNative initialization");
  }

  @Override
  @AnyThread
  public void enableNative() {
    mEnabled.set(true);
  }

  @Override
  @AnyThread
  public void disableNative() {
    mEnabled.set(false);
  }

  @MainThread
  @Override
  public void moveForeground() {
    AdLog.d(LogTag.NATIVE, "onForeground");
  }

  @MainThread
  @Override
  public void moveBackground() {
    AdLog.d(LogTag.NATIVE, "onBackground");
    // Going to the background destroys the cached ads and forgets the activity but leaves
    // MoPubNative alive; onPause is what destroys it.
    onDestroyView();
  }

  @SuppressLint("CheckResult")
  @Override
  public void loadNative(@NonNull NativeType nativeType, @NonNull String nativePlacement, @NonNull NativeLoadListener nativeLoadListener) {


    if (!mEnabled.get()) {
      AdLog.d(LogTag.NATIVE, "NativeAd disabled. Ignore load native");
      return;
    }

    if (nativeLoadListener == null) {
      AdLog.e(LogTag.NATIVE, "NativeLoadListener is null. Ignore load native");
      return;
    }

    // Each new caller request restarts the retry schedule.
    resetRetryTime();

    // Built up front so the same wrapper is queued whether the lookup errors or comes back empty.
    final NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(nativePlacement, nativeType, nativeLoadListener);

    // The Maybe emits a view when a cached ad was rendered, completes empty on a cache miss or
    // failed guard, and errors if rendering throws. The error and empty branches both queue the
    // request and ask for a fresh ad.
    getNativeAdViewRx(nativeType, nativePlacement)
            .subscribe(nativeView -> {
                      notifyOnAdLoad(nativeLoadListener, nativeView);
                    },
                    throwable -> {
                      throwable.printStackTrace();
                      // With no activity attached, fillUpCache returns at once and the request
                      // waits in the pending list until onResume starts a load.
                      addPendingNativeAdRequest(nativeAdWrapper);
                      fillUpCache();
                    }, () -> {
                      addPendingNativeAdRequest(nativeAdWrapper);
                      fillUpCache();
                    })
    ;
  }

  /**
   * Duplicates are detected with List.contains, so detection depends on NativeAdWrapper's
   * equality.
   */
  private void addPendingNativeAdRequest(NativeAdWrapper nativeAdWrapper) {
    if (mPendingNativeAdRequests == null) {
      return;
    }

    if (mPendingNativeAdRequests.contains(nativeAdWrapper)) {
      AdLog.d(LogTag.NATIVE, "Pending request already exists. Ignore add");
      return;
    }

    mPendingNativeAdRequests.add(nativeAdWrapper);
    AdLog.d(LogTag.NATIVE, "New Pending request. Size " + mPendingNativeAdRequests.size());
  }

  /**
   * Guards run in a fixed order: SDK ready, enabled, activity attached, MoPubNative available,
   * then the in-flight flag. The cache size is checked only after the flag has been won.
   */
  private void fillUpCache() {

    if (!MoPubManager.isSdkInitialized()) {
      AdLog.d(LogTag.SDK, "MoPub not initialized yet.");
      return;
    }

    if (!mEnabled.get()) {
      AdLog.d(LogTag.NATIVE, "NativeAd disabled. Ignore load native");
      return;
    }

    if (mActivity == null) {
      AdLog.d(LogTag.NATIVE, "Activity is null. Ignore load native");
      return;
    }

    if (moPubNative == null) {
      initMoPubNative();
      if (moPubNative == null) {
        return;
      }
    }

    // Claims the flag atomically. A second caller arriving while a request is in flight returns
    // here.
    if (!mIsLoading.compareAndSet(false, true)) {
      AdLog.d(LogTag.NATIVE, "Already loading. Ignore load native");
      return;
    }

    if (mNativeAdCache.size() >= CACHE_MAX_SIZE) {
      AdLog.d(LogTag.NATIVE, "Cache already full. Ignore load native");
      // The flag was claimed just above, so it must be released on this early exit. Otherwise no
      // later fill could start.
      mIsLoading.set(false);
      return;
    }

    if (mRequestParameters == null) {
      mRequestParameters = getRequestParameters();
    }

    AdLog.d(LogTag.NATIVE, "Make request to load native. MoPub instance " + moPubNative.toString());
    // The response arrives through moPubNativeListener, which either caches the ad or schedules a
    // retry.
    moPubNative.makeRequest(mRequestParameters);
    mAdLogger.logRequest();
  }

  /**
   * The counter is bumped before the delay is read, so consecutive failures wait 3000, 5000,
   * 25000, 60000 and 300000 ms. At index 5 the next failure resets the counter and schedules
   * nothing, and loading restarts only on a later lookup or resume.
   */
  private void retryLoadNative() {
    if (mCurrentRetries >= RETRY_TIME_ARRAY_MILLISECONDS.length - 1) {
      AdLog.d(LogTag.NATIVE, "Max number of retries reached. Ignore load native");
      resetRetryTime();
      return;
    }
    updateRetryTime();
    AdLog.d(LogTag.NATIVE, "Retry attempt to load native in " + TimeUnit.MILLISECONDS.toSeconds(getRetryTime()) + "s.");

    mCacheHandler.postDelayed(mFillUpCacheRunnable, getRetryTime());
    mIsLoading.set(true);
  }

  /**
   * Synchronous counterpart of getNativeAdViewRx. It applies the same guards and cache lookup but
   * renders on the calling thread and returns null where the Rx form returns an empty Maybe.
   */
  @Nullable
  @Override
  public View getNativeAdView(@NonNull NativeType nativeType, @NonNull String nativePlacement) {

    if (!mEnabled.get()) {
      AdLog.d(LogTag.NATIVE, "NativeAd disabled. Ignore");
      return null;
    }

    if (mActivity == null) {
      AdLog.e(LogTag.NATIVE, "Activity is null. Ignore");
      return null;
    }

    if (nativeType == null) {
      AdLog.e(LogTag.NATIVE, "NativeType is null. Ignore");
      return null;
    }

    if (TextUtils.isEmpty(nativePlacement)) {
      AdLog.e(LogTag.NATIVE, "NativePlacement is empty. Ignore");
      return null;
    }

    // The need is logged before the cache is read, so a miss still counts as a need.
    mAdLogger.logNeeded(nativePlacement, nativeType.toString());

    // A refill is posted before the cache is read, so taking the last cached ad here already has a
    // replacement on the way unless a load is in flight.
    if (!mIsLoading.get()) {
      mCacheHandler.post(mFillUpCacheRunnable);
    }

    long startTime = System.currentTimeMillis();
    // getFromCache removes the ad it returns, so each cached ad is handed out at most once.
    NativeAd nativeAd = getFromCache();

    if (nativeAd == null) {
      return null;
    }

    AdLog.d(LogTag.NATIVE, "Get from cache time " + (System.currentTimeMillis() - startTime));

    mAdLogger.logNeededCached(MoPubNativeTools.getNetworkName(nativeAd));
    // Recorded so the events listener can log this placement and type. Entries stay until clear
    // runs.
    mNativeAdActives.put(nativeAd, new NativeAdWrapper(nativeAd, nativePlacement, nativeType));
    return renderSuitableNativeAdView(nativeAd, nativeType);
  }

  /**
   * Returns Maybe.empty for every failed guard and for a cache miss, which loadNative treats as a
   * signal to queue the request and fetch.
   */
  private Maybe<View> getNativeAdViewRx(NativeType nativeType, String nativePlacement) {
    if (!mEnabled.get()) {
      AdLog.d(LogTag.NATIVE, "NativeAd disabled. Ignore");
      return Maybe.empty();
    }

    if (mActivity == null) {
      AdLog.e(LogTag.NATIVE, "Activity is null. Ignore");
      return Maybe.empty();
    }

    if (nativeType == null) {
      AdLog.e(LogTag.NATIVE, "NativeType is null. Ignore");
      return Maybe.empty();
    }

    if (TextUtils.isEmpty(nativePlacement)) {
      AdLog.e(LogTag.NATIVE, "NativePlacement is empty. Ignore");
      return Maybe.empty();
    }

    mAdLogger.logNeeded(nativePlacement, nativeType.toString());

    if (!mIsLoading.get()) {
      mCacheHandler.post(mFillUpCacheRunnable);
    }

    long startTime = System.currentTimeMillis();
    NativeAd nativeAd = getFromCache();

    if (nativeAd == null) {
      return Maybe.empty();
    }

    AdLog.d(LogTag.NATIVE, "Get from cache time " + (System.currentTimeMillis() - startTime));

    mAdLogger.logNeededCached(MoPubNativeTools.getNetworkName(nativeAd));
    mNativeAdActives.put(nativeAd, new NativeAdWrapper(nativeAd, nativePlacement, nativeType));
    return renderNativeAdViewRx(nativeAd, nativeType);
  }

  /**
   * Drains from the oldest end: each expired entry is removed and destroyed, and the first fresh
   * one is removed and returned. Example: entries aged 70 and 10 minutes yield the 10-minute ad
   * after the other is destroyed. An empty or fully expired cache gives null.
   */
  private NativeAd getFromCache() {
    long current = SystemClock.elapsedRealtime();

    while (!mNativeAdCache.isEmpty()) {
      TimestampWrapper<NativeAd> timestampWrapper = mNativeAdCache.remove(0);
      if (current - timestampWrapper.getCreatedTimestamp() < EXPIRATION_TIME_MILLISECONDS) {
        AdLog.d(LogTag.NATIVE, "Cache. Get Native Ad from cache " + mNativeAdCache.size());
        return timestampWrapper.get();
      }
      timestampWrapper.get().destroy();
    }

    return null;
  }

  private View renderSuitableNativeAdView(NativeAd nativeAd, NativeType nativeType) {
    return renderNativeAdView(nativeAd, nativeType);
  }

  /**
   * Order matters here. The view is inflated without a parent, then the ad is prepared on it, and
   * only then does the renderer fill in the assets.
   */
  @Deprecated
  private View renderNativeAdView(NativeAd nativeAd, NativeType nativeType) {
    if (nativeAd == null) {
      AdLog.d(LogTag.NATIVE, "NativeAd is null. Cannot render native ad");
      return null;
    }

    long startTime = System.currentTimeMillis();
    MoPubAdRenderer nativeAdRenderer = getNativeAdRenderer(nativeAd, nativeType);
    View nativeAdView = nativeAdRenderer.createAdView(mActivity, null);
    nativeAd.prepare(nativeAdView);
    AdLog.d(LogTag.NATIVE, "Render create nativeview time " + (System.currentTimeMillis() - startTime));

    nativeAdRenderer.renderAdView(nativeAdView, nativeAd.getBaseNativeAd());
    AdLog.d(LogTag.NATIVE, "Render nativeview time " + (System.currentTimeMillis() - startTime));

    return nativeAdView;
  }

  /**
   * Same steps as renderNativeAdView, but routed through the Single transformer from
   * RxSchedulerUtils. The renderer is chosen eagerly, before anyone subscribes.
   */
  private Maybe<View> renderNativeAdViewRx(NativeAd nativeAd, NativeType nativeType) {
    if (nativeAd == null) {
      AdLog.d(LogTag.NATIVE, "NativeAd is null. Cannot render native ad");
      return Maybe.empty();
    }

    MoPubAdRenderer nativeAdRenderer = getNativeAdRenderer(nativeAd, nativeType);

    // The emitted ad only triggers the chain; the later steps use the nativeAd and the renderer
    // captured from this call.
    return Single.just(nativeAd)
            .compose(RxSchedulerUtils.getSingleIOToMainTransformer())
            .flatMap((NativeAd nAd) -> Single.just(nativeAdRenderer.createAdView(mActivity, null)))
            .map((View view1) -> prepareAdView(nativeAd, view1))
            .map((View view1) -> renderAdView(nativeAd, nativeAdRenderer, view1))
            .toMaybe();

  }

  private View prepareAdView(NativeAd nativeAd, View view) {
    nativeAd.prepare(view);
    return view;
  }

  private View renderAdView(NativeAd nativeAd, MoPubAdRenderer moPubAdRenderer, View view) {
    moPubAdRenderer.renderAdView(view, nativeAd.getBaseNativeAd());
    return view;
  }

  /**
   * Picks the renderer whose layout matches nativeType and whose class matches the renderer the
   * SDK attached to the ad. Example: a FULL request for an ad carrying a FacebookAdRenderer gets
   * fullMoPubFacebookNativeAdRenderer. If the attached renderer matches none of the three classes,
   * the default static renderer set here is returned.
   */
  private MoPubAdRenderer getNativeAdRenderer(NativeAd nativeAd, NativeType nativeType) {
    MoPubAdRenderer moPubAdRenderer = defaultMoPubNativeAdRenderer;

    switch (nativeType) {
      case SIMPLE:
        if (nativeAd.getMoPubAdRenderer() instanceof GooglePlayServicesAdRenderer) {
          moPubAdRenderer = simpleMoPubAdMobNativeAdRenderer;
        } else if (nativeAd.getMoPubAdRenderer() instanceof FacebookAdRenderer) {
          moPubAdRenderer = simpleMoPubFacebookNativeAdRenderer;
        } else if (nativeAd.getMoPubAdRenderer() instanceof MoPubStaticNativeAdRenderer) {
          moPubAdRenderer = simpleMoPubNativeAdRenderer;
        }

        break;
      case DEFAULT:
        if (nativeAd.getMoPubAdRenderer() instanceof GooglePlayServicesAdRenderer) {
          moPubAdRenderer = defaultMoPubAdMobNativeAdRenderer;
        } else if (nativeAd.getMoPubAdRenderer() instanceof FacebookAdRenderer) {
          moPubAdRenderer = defaultMoPubFacebookNativeAdRenderer;
        } else if (nativeAd.getMoPubAdRenderer() instanceof MoPubStaticNativeAdRenderer) {
          moPubAdRenderer = defaultMoPubNativeAdRenderer;
        }

        break;
      case FULL:
        if (nativeAd.getMoPubAdRenderer() instanceof GooglePlayServicesAdRenderer) {
          moPubAdRenderer = fullMoPubAdMobNativeAdRenderer;
        } else if (nativeAd.getMoPubAdRenderer() instanceof FacebookAdRenderer) {
          moPubAdRenderer = fullMoPubFacebookNativeAdRenderer;
        } else if (nativeAd.getMoPubAdRenderer() instanceof MoPubStaticNativeAdRenderer) {
          moPubAdRenderer = fullMoPubNativeAdRenderer;
        }

        break;
      case FULL_NO_TEXT:
        if (nativeAd.getMoPubAdRenderer() instanceof GooglePlayServicesAdRenderer) {
          moPubAdRenderer = fullNoTextMoPubAdMobNativeAdRenderer;
        } else if (nativeAd.getMoPubAdRenderer() instanceof FacebookAdRenderer) {
          moPubAdRenderer = fullNoTextMoPubFacebookNativeAdRenderer;
        } else if (nativeAd.getMoPubAdRenderer() instanceof MoPubStaticNativeAdRenderer) {
          moPubAdRenderer = fullNoTextMoPubNativeAdRenderer;
        }

        break;
      // Any type not listed above uses the default layouts.
      default:
        if (nativeAd.getMoPubAdRenderer() instanceof GooglePlayServicesAdRenderer) {
          moPubAdRenderer = defaultMoPubAdMobNativeAdRenderer;
        } else if (nativeAd.getMoPubAdRenderer() instanceof FacebookAdRenderer) {
          moPubAdRenderer = defaultMoPubFacebookNativeAdRenderer;
        } else if (nativeAd.getMoPubAdRenderer() instanceof MoPubStaticNativeAdRenderer) {
          moPubAdRenderer = defaultMoPubNativeAdRenderer;
        }

        break;
    }

    return moPubAdRenderer;
  }

  /**
   * Measures with AT_MOST the screen width and height, so the result is the height the view wants,
   * capped by the screen. A null view gives 0.
   */
  private int getMeasuredHeight(View view) {
    if (view == null) {
      return 0;
    }

    final DisplayMetrics metrics = mAppContext.getResources().getDisplayMetrics();
    view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
    return view.getMeasuredHeight();
  }

  /**
   * Runs for each successful request. It releases the in-flight flag, caches the ad with a
   * timestamp and an events listener, then tries to serve queued requests from the cache.
   */
  private void onAdLoad(NativeAd nativeAd) {

    mIsLoading.set(false);
    isLoaded = true;

    mAdLogger.logCached(nativeAd, MoPubNativeTools.getNetworkName(nativeAd));

    if (mNativeAdCache != null) {
      // The listener is attached before the ad is ever shown, so this ad object is the key later
      // looked up in mNativeAdActives.
      nativeAd.setMoPubNativeEventListener(new NativeAdEventsListener(nativeAd));
      mNativeAdCache.add(new TimestampWrapper<>(nativeAd));
      AdLog.d(LogTag.NATIVE, "Cache Add. Size is " + mNativeAdCache.size());
    }

    checkPendingNativeAdRequestsRx();
  }

  /**
   * Each pending request pulls its own ad from the cache. With one new ad, the first request takes
   * it, and later ones get an empty Maybe and stay queued. Iteration walks a snapshot, so removing
   * entries inside the callback is allowed.
   */
  @SuppressLint("CheckResult")
  private synchronized void checkPendingNativeAdRequestsRx() {
    if (!hasPendingNativeAdRequests()) {
      return;
    }

    for (NativeAdWrapper nativeAdWrapper : mPendingNativeAdRequests) {
      getNativeAdViewRx(nativeAdWrapper.getNativeType(), nativeAdWrapper.getPlacement()).subscribe((View view) -> {
        // A request leaves the queue only once its view is delivered. Errors and empty results
        // leave it waiting for the next load.
        mPendingNativeAdRequests.remove(nativeAdWrapper);
        AdLog.i(LogTag.NATIVE, "Pending Native Ad View request complete. Size " + mPendingNativeAdRequests.size());

        notifyOnAdLoad(nativeAdWrapper.getNativeLoadListener(), view);
      }, (Throwable throwable) -> {
        throwable.printStackTrace();
      }, () -> {
        AdLog.d(LogTag.NATIVE, "failed to complete pending Native Ad View request. View is null");
      });
    }
  }

  /**
   * Synchronous form of the loop above. It stops at the first request that gets no view instead of
   * trying the rest.
   */
  @Deprecated
  private synchronized void checkPendingNativeAdRequests() {
    if (!hasPendingNativeAdRequests()) {
      return;
    }

    for (NativeAdWrapper nativeAdWrapper : mPendingNativeAdRequests) {

      View nativeAdView = getNativeAdView(nativeAdWrapper.getNativeType(), nativeAdWrapper.getPlacement());
      if (nativeAdView == null) {
        AdLog.d(LogTag.NATIVE, "failed to complete pending Native Ad View request. View is null");
        return;
      }

      mPendingNativeAdRequests.remove(nativeAdWrapper);
      AdLog.i(LogTag.NATIVE, "Pending Native Ad View request complete. Size " + mPendingNativeAdRequests.size());

      notifyOnAdLoad(nativeAdWrapper.getNativeLoadListener(), nativeAdView);
    }
  }

  private void notifyOnAdLoad(NativeLoadListener nativeAdListener, View nativeAdView) {
    if (nativeAdListener != null) {
      nativeAdListener.onNativeLoad(nativeAdView);
    } else {
      AdLog.d(LogTag.NATIVE, "Failed notify onLoad. Listener is null ");
    }
  }

  private void onAdLoadFailed(NativeErrorCode errorCode) {

    mIsLoading.set(false);
    isLoaded = false;

    // A fixed label stands in when the SDK reports no error code.
    mAdLogger.logFailed(errorCode != null ? errorCode.toString() : "empty_error_code");
  }

  private boolean hasPendingNativeAdRequests() {
    return mPendingNativeAdRequests != null && !mPendingNativeAdRequests.isEmpty();
  }

  /**
   * Destroys every cached ad and forgets the ads already shown, so their later events find no
   * wrapper and go unlogged. Pending requests and MoPubNative are kept.
   */
  private void clear() {
    mIsLoading.set(false);

    AdLog.d(LogTag.NATIVE, "Cache clear ");

    for (TimestampWrapper<NativeAd> nativeAdTimestampWrapper : mNativeAdCache) {
      nativeAdTimestampWrapper.get().destroy();
    }

    mNativeAdCache.clear();
    mNativeAdActives.clear();
    resetRetryTime();
    mCacheHandler.removeMessages(0);
  }

  /**
   * Releases the SDK instance and the in-flight flag but leaves the cache intact, so ads loaded
   * before the pause can still be served after resume.
   */
  private void destroyMoPubNative() {
    AdLog.d(LogTag.NATIVE, "Destroy MoPub native");

    mIsLoading.getAndSet(false);
    isLoaded = false;

    if (moPubNative != null) {
      moPubNative.destroy();
      moPubNative = null;
    }
  }

  /**
   * Caps the counter at the last index, 5, so getRetryTime never reads past the array.
   */
  private void updateRetryTime() {
    if (mCurrentRetries < RETRY_TIME_ARRAY_MILLISECONDS.length - 1) {
      mCurrentRetries++;
    }
  }

  private void resetRetryTime() {
    mCurrentRetries = 0;
  }

  /**
   * Clamps the counter as a second guard, then reads its delay; for example, a counter of 2 gives
   * 5000 ms.
   */
  private int getRetryTime() {
    if (mCurrentRetries >= RETRY_TIME_ARRAY_MILLISECONDS.length) {
      mCurrentRetries = RETRY_TIME_ARRAY_MILLISECONDS.length - 1;
    }

    return RETRY_TIME_ARRAY_MILLISECONDS[mCurrentRetries];
  }

  /**
   * Returns false for every message, handling none of them.
   */
  @Override
  public boolean handleMessage(Message msg) {
    return false;
  }

  /**
   * The activity must be set first because initMoPubNative needs it. The SDK instance must then
   * exist before fillUpCache can request.
   */
  @UiThread
  @Override
  public void onResume(@NonNull Activity activity) {
    AdLog.i(LogTag.NATIVE, "Try to show on activity resume");
    setActivity(activity);
    initMoPubNative();
    fillUpCache();
  }

  /**
   * MoPubNative is destroyed before the activity reference is dropped. The next onResume builds a
   * fresh instance for the new activity.
   */
  @UiThread
  @Override
  public void onPause(@NonNull Activity activity) {
    AdLog.i(LogTag.NATIVE, "Try to hide on activity pause");
    destroyMoPubNative();
    setActivity(null);
  }

  @UiThread
  private void onDestroyView() {
    clear();
    setActivity(null);
  }

  @UiThread
  private void setActivity(Activity activity) {
    AdLog.d(LogTag.NATIVE, "Update Activity " + activity);
    mActivity = activity;
  }

  /**
   * Simple layout: icon, title, text and call to action, with no main image.
   */
  private ViewBinder getSimpleViewBinder() {
    return new ViewBinder.Builder(R.layout.native_ad_simple)
            .iconImageId(R.id.native_ad_icon_image)
            .titleId(R.id.native_ad_title)
            .textId(R.id.native_ad_text)
            .callToActionId(R.id.native_ad_cta)
            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
            .build();
  }

  /**
   * Facebook binders bind the same view ids through adIconViewId, mediaViewId and
   * adChoicesRelativeLayoutId.
   */
  private FacebookAdRenderer.FacebookViewBinder getSimpleFacebookViewBinder() {
    return new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fb_simple)
            .adIconViewId(R.id.native_ad_icon_image)
            .titleId(R.id.native_ad_title)
            .textId(R.id.native_ad_text)
            .callToActionId(R.id.native_ad_cta)
            .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_image)
            .build();
  }

  /**
   * This AdMob-side binder reuses the static simple layout.
   */
  private MediaViewBinder getSimpleAdMobViewBinder() {
    return new MediaViewBinder.Builder(R.layout.native_ad_simple)
            .iconImageId(R.id.native_ad_icon_image)
            .titleId(R.id.native_ad_title)
            .textId(R.id.native_ad_text)
            .callToActionId(R.id.native_ad_cta)
            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
            .build();
  }

  /**
   * Default layout: a main image in place of the text.
   */
  private ViewBinder getDefaultViewBinder() {
    return new ViewBinder.Builder(R.layout.native_ad_normal)
            .mainImageId(R.id.native_ad_main_image)
            .iconImageId(R.id.native_ad_icon_image)
            .titleId(R.id.native_ad_title)
            .callToActionId(R.id.native_ad_cta)
            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
            .build();
  }

  private FacebookAdRenderer.FacebookViewBinder getDefaultFacebookViewBinder() {
    return new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fb_normal)
            .mediaViewId(R.id.native_ad_main_image)
            .adIconViewId(R.id.native_ad_icon_image)
            .titleId(R.id.native_ad_title)
            .callToActionId(R.id.native_ad_cta)
            .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_image)
            .build();
  }

  /**
   * Media is bound through mediaLayoutId in the AdMob layout.
   */
  private MediaViewBinder getDefaultAdMobViewBinder() {
    return new MediaViewBinder.Builder(R.layout.native_ad_admob_normal)
            .mediaLayoutId(R.id.native_ad_main_image)
            .iconImageId(R.id.native_ad_icon_image)
            .titleId(R.id.native_ad_title)
            .callToActionId(R.id.native_ad_cta)
            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
            .build();
  }

  /**
   * Full layout: a main image plus text.
   */
  private ViewBinder getFullViewBinder() {
    return new ViewBinder.Builder(R.layout.native_ad_full)
            .mainImageId(R.id.native_ad_main_image)
            .iconImageId(R.id.native_ad_icon_image)
            .titleId(R.id.native_ad_title)
            .textId(R.id.native_ad_text)
            .callToActionId(R.id.native_ad_cta)
            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
            .build();
  }

  private FacebookAdRenderer.FacebookViewBinder getFullFacebookViewBinder() {
    return new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fb_full)
            .mediaViewId(R.id.native_ad_main_image)
            .mediaViewId(R.id.native_ad_main_image)
            .adIconViewId(R.id.native_ad_icon_image)
            .titleId(R.id.native_ad_title)
            .textId(R.id.native_ad_text)
            .callToActionId(R.id.native_ad_cta)
            .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_image)
            .build();
  }

  private MediaViewBinder getFullAdMobViewBinder() {
    return new MediaViewBinder.Builder(R.layout.native_ad_admob_full)
            .mediaLayoutId(R.id.native_ad_main_image)
            .iconImageId(R.id.native_ad_icon_image)
            .titleId(R.id.native_ad_title)
            .textId(R.id.native_ad_text)
            .callToActionId(R.id.native_ad_cta)
            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
            .build();
  }

  /**
   * Same fields as the default layout, bound in its own layout resource.
   */
  private ViewBinder getFullNoTextViewBinder() {
    return new ViewBinder.Builder(R.layout.native_ad_full_no_text)
            .mainImageId(R.id.native_ad_main_image)
            .iconImageId(R.id.native_ad_icon_image)
            .titleId(R.id.native_ad_title)
            .callToActionId(R.id.native_ad_cta)
            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
            .build();
  }

  private FacebookAdRenderer.FacebookViewBinder getFullNoTextFacebookViewBinder() {
    return new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fb_full_no_text)
            .mediaViewId(R.id.native_ad_main_image)
            .adIconViewId(R.id.native_ad_icon_image)
            .titleId(R.id.native_ad_title)
            .callToActionId(R.id.native_ad_cta)
            .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_image)
            .build();
  }

  private MediaViewBinder getFullNoTextAdMobViewBinder() {
    return new MediaViewBinder.Builder(R.layout.native_ad_admob_full_no_text)
            .mediaLayoutId(R.id.native_ad_main_image)
            .iconImageId(R.id.native_ad_icon_image)
            .titleId(R.id.native_ad_title)
            .callToActionId(R.id.native_ad_cta)
            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
            .build();
  }

  /**
   * The six assets asked for with every request.
   */
  private EnumSet getDefaultNativeAssetSet() {
    return EnumSet.of(
            RequestParameters.NativeAdAsset.TITLE,
            RequestParameters.NativeAdAsset.TEXT,
            RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
            RequestParameters.NativeAdAsset.MAIN_IMAGE,
            RequestParameters.NativeAdAsset.ICON_IMAGE,
            RequestParameters.NativeAdAsset.STAR_RATING
    );
  }

  private RequestParameters getRequestParameters() {
    return new RequestParameters.Builder()
            .desiredAssets(getDefaultNativeAssetSet())
            .build();
  }

  /**
   * One instance is created per loaded ad, in onAdLoad. It only logs, using the placement and type
   * recorded when the ad was handed out.
   */
  private class NativeAdEventsListener implements NativeAd.MoPubNativeEventListener {

    private NativeAd nativeAd;

    NativeAdEventsListener(NativeAd nativeAd) {
      this.nativeAd = nativeAd;
    }

    @Override
    public void onImpression(View view) {
      AdLog.i(LogTag.NATIVE, "Impression " + nativeAd.getAdUnitId() + " - " + MoPubNativeTools.getNetworkName(nativeAd));
      NativeAdWrapper nativeAdWrapper = mNativeAdActives.get(nativeAd);
      // No wrapper exists when the ad was never taken from the cache or clear ran after it was
      // shown. The event is then only logged as an error.
      if (nativeAdWrapper == null) {
        AdLog.e(LogTag.NATIVE, "Couldn't find related NativeAdWrapper");
        return;
      }
      mAdLogger.logImpression(nativeAd, nativeAdWrapper.getNativeType().toString(), nativeAdWrapper.getPlacement(), MoPubNativeTools.getNetworkName(nativeAd));
    }

    @Override
    public void onClick(View view) {
      AdLog.i(LogTag.NATIVE, "OnClick " + nativeAd.getAdUnitId() + " - " + MoPubNativeTools.getNetworkName(nativeAd));
      NativeAdWrapper nativeAdWrapper = mNativeAdActives.get(nativeAd);
      if (nativeAdWrapper == null) {
        AdLog.e(LogTag.NATIVE, "Couldn't find related NativeAdWrapper");
        return;
      }
      mAdLogger.logClick(nativeAdWrapper.getNativeType().toString(), nativeAdWrapper.getPlacement(), MoPubNativeTools.getNetworkName(nativeAd));
    }
  }
}
