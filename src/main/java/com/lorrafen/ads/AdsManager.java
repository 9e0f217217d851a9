/*
 * Keeps one manager for the app, built by the first init call. The constructor starts the
 * settings, purchase config, session and screenshot helpers and the bidding manager, then
 * subscribes to client activity events, to ads configs delivered on the main thread, and to the
 * app's foreground state. Each config goes through setConfig, which stores it, starts MoPub with
 * the banner and native controllers once any MoPub ad unit appears, and picks the implementations
 * behind the interstitial and rewarded proxies. Activity events always reach the rewarded proxy,
 * and reach banner and native once they exist; foreground changes reach all four.
 */
package com.lorrafen.ads;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.ads.analytics.ScreenShotManager;
import com.lorrafen.ads.analytics.SessionEventManager;
import com.lorrafen.ads.analytics.config.AnalyticsConfig;
import com.lorrafen.ads.banner.BannerControllerExt;
import com.lorrafen.ads.banner.MoPubBannerController;
import com.lorrafen.ads.config.AdsConfig;
import com.lorrafen.ads.config.AdsConfigDeserializerV1;
import com.lorrafen.ads.fullscreen.FullscreenAdController;
import com.lorrafen.ads.fullscreen.FullscreenAdControllerImpl;
import com.lorrafen.ads.interstitial.InterstitialController;
import com.lorrafen.ads.interstitial.InterstitialControllerExt;
import com.lorrafen.ads.interstitial.InterstitialControllerProxy;
import com.lorrafen.ads.interstitial.ironsource.IronSourceInterstitialController;
import com.lorrafen.ads.interstitial.mopub.MoPubInterstitialController;
import com.lorrafen.ads.mopub.MoPubManager;
import com.lorrafen.ads.nativead.MoPubNativeController;
import com.lorrafen.crosspromo.CrossPromo;
import com.lorrafen.rate.RateManager;
import com.lorrafen.ads.nativead.NativeControllerExt;
import com.lorrafen.ads.network.AmazonHeaderBiddingManager;
import com.lorrafen.ads.purchase.ConfigManager;
import com.lorrafen.ads.rewarded.RewardedController;
import com.lorrafen.ads.rewarded.RewardedControllerExt;
import com.lorrafen.ads.rewarded.RewardedControllerProxy;
import com.lorrafen.ads.rewarded.ironsource.IronSourceRewardedController;
import com.lorrafen.ads.rewarded.mopub.MoPubRewardedController;
import com.lorrafen.ads.settings.Settings;
import com.lorrafen.config.Config;
import com.lorrafen.lifecycle.Lifecycle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Owns the ad controllers. The MoPub SDK and the banner and native controllers start with the
 * first config that names an ad unit; interstitial and rewarded calls go through proxies that
 * exist from the start and are pointed at the MoPub or the IronSource controller, whichever the
 * config gives an ad unit (MoPub first). The controllers follow the app's activities and its
 * foreground state.
 */
public final class AdsManager {

    /**
     * Written once, under the class lock in init; volatile so that instance() sees the finished
     * manager on any thread without taking the lock.
     */
    private static volatile AdsManager sInstance;

    @NonNull
    private final Application mApplication;
    @NonNull
    private final AmazonHeaderBiddingManager mBiddingManager;
    /**
     * Final and built with the manager, so callers may keep this reference: a later config only
     * swaps the implementation behind it through setProxy.
     */
    @NonNull
    private final InterstitialControllerProxy mInterstitialController = new InterstitialControllerProxy();
    @NonNull
    private final RewardedControllerProxy mRewardedController = new RewardedControllerProxy();
    /**
     * Starts as the empty config, so getAnalyticsConfig has a value before the first config
     * arrives; each setConfig replaces it.
     */
    @NonNull
    private AdsConfig mConfig = AdsConfig.empty();

    /**
     * Set once by startMoPub and never cleared. Non-null means setConfig will not start MoPub
     * again, and chooseInterstitial and chooseRewarded may pick the MoPub controllers.
     */
    @Nullable
    private MoPubManager mMoPubManager;
    /**
     * Assigned in startMoPub right before mNativeController, so a non-null banner controller means
     * the native one is set too; onActivityEvent, moveForeground and moveBackground check only
     * this field.
     */
    @Nullable
    private MoPubBannerController mBannerController;
    @Nullable
    private MoPubNativeController mNativeController;
    /**
     * The implementation the interstitial proxy forwards to; setConfig compares it by identity, so
     * setProxy runs only when the choice changes.
     */
    @Nullable
    private InterstitialControllerExt mInterstitialImpl;
    @Nullable
    private RewardedControllerExt mRewardedImpl;

    /**
     * Built last in the constructor from this manager and the cross promo and rate singletons, and
     * not reassigned afterwards.
     */
    private FullscreenAdController mFullscreenAdController;

    /**
     * Null until {@link Ads#init} has run.
     */
    public static AdsManager instance() {
        return sInstance;
    }

    /**
     * Synchronized so two calls cannot build two managers; any later call is ignored, whatever
     * application it passes.
     */
    @MainThread
    static synchronized void init(@NonNull Application application) {
        if (sInstance == null) {
            sInstance = new AdsManager(application);
        }
    }

    private AdsManager(@NonNull Application application) {
        mApplication = application;
        // These helpers start before the subscriptions below; setConfig calls
        // ConfigManager.instance(), so ConfigManager.init must run before any config can arrive.
        Settings.init(application);
        ConfigManager.init(application);
        SessionEventManager.init(application);
        ScreenShotManager.init(application);
        mBiddingManager = new AmazonHeaderBiddingManager(application);

        // Only the app's own activities pass this filter, so events from ad activities never reach
        // the controllers.
        Lifecycle.asActivityObservable()
                .filter(pair -> AdNetwork.isClientActivity(pair.second))
                .subscribe(pair -> onActivityEvent(pair.first, pair.second));
        // The server config's ads sections, as the ads configuration's reader gives them.
        Config.getInstance().asConfigObservable(AdsConfig.class, new AdsConfigDeserializerV1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setConfig, e -> AdLog.e(LogTag.SDK, "Unable to read the ads config", e));
        // Rate and cross promo are started by the module start-up, before the ads.
        mFullscreenAdController = new FullscreenAdControllerImpl(this, CrossPromo.getInstance(), RateManager.getInstance());
        Lifecycle.asApplicationObservable()
                .subscribe(state -> {
                    // State 101 moves every controller to the foreground; any other value counts
                    // as background.
                    if (state == 101) {
                        moveForeground();
                    } else {
                        moveBackground();
                    }
                });
    }

    /**
     * Hands a new config to every controller, starting the MoPub ones with the first config that
     * names an ad unit.
     */
    @MainThread
    public void setConfig(@NonNull AdsConfig config) {
        mConfig = config;
        // The bidding manager gets this config's Amazon section before startMoPub below, so a
        // banner controller built on this call shares a bidding manager that is already
        // configured.
        mBiddingManager.setConfig(config.getAmazonConfig());
        ConfigManager.instance().setPartnerData(null, config.isOldUser());

        // MoPub starts only once, with the first config that names any MoPub ad unit. A later
        // config with a different unit does not restart it, and configs without one leave it
        // unstarted until one appears.
        if (mMoPubManager == null) {
            final String adUnit = getAnyMoPubAdUnit(config);
            if (adUnit != null) {
                startMoPub(adUnit);
            }
        }
        // On the call that starts MoPub, the just-built controllers get this same config at once.
        if (mBannerController != null) {
            mBannerController.setConfig(config.getBannerConfig(), config.isOldUser());
        }
        if (mNativeController != null) {
            mNativeController.setConfig(config.getNativeConfig());
        }

        // The proxy gets the config on every call, even when chooseInterstitial finds no
        // implementation.
        mInterstitialController.setConfig(config.getInterstitialConfig(), config.isOldUser());
        // A null choice keeps the previous implementation, so the proxy is never pointed back at
        // nothing. The chooser returns the same instance while its type is still chosen, so
        // setProxy runs only on a real switch: a first config with only an IronSource unit picks
        // IronSource, and a later one naming a MoPub interstitial unit starts MoPub and switches
        // to a new MoPub controller.
        final InterstitialControllerExt interstitial = chooseInterstitial(config);
        if (interstitial != null && interstitial != mInterstitialImpl) {
            mInterstitialImpl = interstitial;
            mInterstitialController.setProxy(interstitial);
        }

        mRewardedController.setConfig(config.getRewardedConfig(), config.isOldUser());
        // Same rule as for interstitials: null keeps the current rewarded implementation, and only
        // a different instance triggers setProxy.
        final RewardedControllerExt rewarded = chooseRewarded(config);
        if (rewarded != null && rewarded != mRewardedImpl) {
            mRewardedImpl = rewarded;
            mRewardedController.setProxy(rewarded);
        }
    }

    /**
     * Called only from setConfig while mMoPubManager is null; the banner and native controllers
     * share this one MoPub manager.
     */
    private void startMoPub(@NonNull String adUnit) {
        AdLog.i(LogTag.SDK, "Start MoPub with " + adUnit);
        mMoPubManager = new MoPubManager(mApplication, adUnit);
        mBannerController = new MoPubBannerController(mApplication, mBiddingManager, mMoPubManager);
        mNativeController = new MoPubNativeController(mApplication, mMoPubManager);

        // The new controllers catch up with the activity and the app state they missed.
        final Activity activity = Lifecycle.asActivityTracker().getResumedActivity();
        // The new controllers missed the events that came before, so a client activity that is
        // resumed now is replayed as onResume; an ad activity on top is skipped.
        if (activity != null && AdNetwork.isClientActivity(activity)) {
            mBannerController.onResume(activity);
            mNativeController.onResume(activity);
        }
        // The app state is replayed the same way; otherwise these controllers would get no
        // moveForeground until the app next returns to the foreground.
        if (Lifecycle.asApplicationTracker().isInForeground()) {
            mBannerController.moveForeground();
            mNativeController.moveForeground();
        }
    }

    @Nullable
    private InterstitialControllerExt chooseInterstitial(@NonNull AdsConfig config) {
        // MoPub wins when it has started and the config has a MoPub interstitial unit; otherwise
        // an IronSource unit picks IronSource. An existing controller of the chosen type is reused
        // rather than rebuilt, and null means neither case applies.
        if (mMoPubManager != null && !TextUtils.isEmpty(config.getInterstitialConfig().getAdUnit())) {
            return mInterstitialImpl instanceof MoPubInterstitialController ? mInterstitialImpl
                    : new MoPubInterstitialController(mApplication, mMoPubManager, Lifecycle.getInstance(), mBiddingManager);
        } else if (!TextUtils.isEmpty(config.getInterstitialConfig().getIronSourceAdUnit())) {
            return mInterstitialImpl instanceof IronSourceInterstitialController ? mInterstitialImpl
                    : new IronSourceInterstitialController(mApplication);
        }
        return null;
    }

    @Nullable
    private RewardedControllerExt chooseRewarded(@NonNull AdsConfig config) {
        // Either rewarded MoPub unit is enough: an empty first unit with a set second unit still
        // picks MoPub.
        if (mMoPubManager != null && (!TextUtils.isEmpty(config.getRewardedConfig().getFirstAdUnit())
                || !TextUtils.isEmpty(config.getRewardedConfig().getSecondAdUnit()))) {
            return mRewardedImpl instanceof MoPubRewardedController ? mRewardedImpl
                    : new MoPubRewardedController(mApplication, mMoPubManager, Lifecycle.getInstance());
        } else if (!TextUtils.isEmpty(config.getRewardedConfig().getIronSourceAdUnit())) {
            return mRewardedImpl instanceof IronSourceRewardedController ? mRewardedImpl
                    : new IronSourceRewardedController(mApplication);
        }
        return null;
    }

    @Nullable
    private static String getAnyMoPubAdUnit(@NonNull AdsConfig config) {
        // Checks the banner, interstitial, both rewarded and the native units in that order and
        // returns the first non-empty one, which becomes the unit MoPub starts with; null when all
        // five are null or empty.
        final String[] adUnits = {
                config.getBannerConfig().getFirstAdUnit(),
                config.getInterstitialConfig().getAdUnit(),
                config.getRewardedConfig().getFirstAdUnit(),
                config.getRewardedConfig().getSecondAdUnit(),
                config.getNativeConfig().getAdUnit()
        };
        for (String adUnit : adUnits) {
            if (!TextUtils.isEmpty(adUnit)) {
                return adUnit;
            }
        }
        return null;
    }

    private void onActivityEvent(int event, @NonNull Activity activity) {
        // Codes follow the activity tracker: 100, 101 and 102 reach create, start and resume, and
        // 200, 201 and 202 are routed to pause, stop and destroy. The rewarded proxy gets all six,
        // banner and native only resume and pause, and any other code is ignored.
        switch (event) {
            case 100:
                mRewardedController.onCreate(activity);
                break;
            case 101:
                mRewardedController.onStart(activity);
                break;
            case 102:
                mRewardedController.onResume(activity);
                if (mBannerController != null) {
                    mBannerController.onResume(activity);
                    mNativeController.onResume(activity);
                }
                break;
            case 200:
                mRewardedController.onPause(activity);
                if (mBannerController != null) {
                    mBannerController.onPause(activity);
                    mNativeController.onPause(activity);
                }
                break;
            case 201:
                mRewardedController.onStop(activity);
                break;
            case 202:
                mRewardedController.onDestroy(activity);
                break;
            default:
                break;
        }
    }

    private void moveForeground() {
        // The proxies always follow the app state; banner and native follow it only once MoPub has
        // started.
        mInterstitialController.moveForeground();
        mRewardedController.moveForeground();
        if (mBannerController != null) {
            mBannerController.moveForeground();
            mNativeController.moveForeground();
        }
    }

    private void moveBackground() {
        mInterstitialController.moveBackground();
        mRewardedController.moveBackground();
        if (mBannerController != null) {
            mBannerController.moveBackground();
            mNativeController.moveBackground();
        }
    }

    @NonNull
    public AnalyticsConfig getAnalyticsConfig() {
        // Reads the last stored config, which is the empty config's analytics section until a
        // config arrives.
        return mConfig.getAnalyticsConfig();
    }

    /**
     * Null until a config names a MoPub ad unit.
     */
    @Nullable
    public BannerControllerExt getBannerController() {
        return mBannerController;
    }

    /**
     * Null until a config names a MoPub ad unit.
     */
    @Nullable
    public NativeControllerExt getNativeController() {
        return mNativeController;
    }

    /**
     * Whether an interstitial, rewarded ad, cross promo or rate dialog covers the screen.
     */
    @NonNull
    public FullscreenAdController getFullscreenAdController() {
        return mFullscreenAdController;
    }

    @NonNull
    public InterstitialController getInterstitialController() {
        return mInterstitialController;
    }

    @NonNull
    public RewardedController getRewardedController() {
        return mRewardedController;
    }

    @NonNull
    public Observable<Integer> asInterstitialObservable() {
        // Taken from the proxy rather than from an implementation, since setConfig may replace the
        // implementation.
        return mInterstitialController.asInterstitialObservable();
    }

    @NonNull
    public Observable<Integer> asRewardedObservable() {
        return mRewardedController.asRewardedObservable();
    }
}
