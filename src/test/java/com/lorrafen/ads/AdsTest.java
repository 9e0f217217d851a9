/*
 * Runs the app's ads module in a Robolectric UnityPlayerActivity and checks banner switching, the
 * interstitial and rewarded flows, the native ad cache and purchase verification. setUp sends Rx
 * computation work to a TestScheduler that only moves when a test advances it, and io work to the
 * calling thread. Timing therefore comes from that scheduler and from idling the main looper. Each
 * test hands AdsManager a whole config built from dynamic proxies by section and setConfig, with
 * one section filled and the rest empty, then sets up the activity and drives the controllers.
 * tearDown destroys an attached activity and resets the Rx hooks.
 */
package com.lorrafen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrafen.ads.analytics.config.AnalyticsConfig;
import com.lorrafen.ads.banner.BannerControllerExt;
import com.lorrafen.ads.banner.BannerPosition;
import com.lorrafen.ads.banner.BannerSwitcher;
import com.lorrafen.ads.banner.config.BannerConfig;
import com.lorrafen.ads.config.AdsConfig;
import com.lorrafen.ads.interstitial.InterstitialController;
import com.lorrafen.ads.interstitial.config.InterstitialConfig;
import com.lorrafen.ads.interstitial.utils.InterstitialActionExecutor;
import com.lorrafen.ads.interstitial.utils.InterstitialActionTracker;
import com.lorrafen.ads.nativead.NativeControllerExt;
import com.lorrafen.ads.nativead.NativeLoadListener;
import com.lorrafen.ads.nativead.NativeType;
import com.lorrafen.ads.nativead.config.NativeConfig;
import com.lorrafen.ads.network.config.AmazonConfig;
import com.lorrafen.ads.purchase.ConfigManager;
import com.lorrafen.ads.purchase.PurchaseState;
import com.lorrafen.ads.rewarded.RewardedController;
import com.lorrafen.ads.rewarded.config.RewardedConfig;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.nonogram.UnityPlayerActivity;
import com.lorrafen.rate.TestConfig;
import com.lorrafen.web.HostUtils;
import com.mopub.mobileads.MoPubView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The ad jobs after the app's start (which runs Ads.init), with the ad networks' stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A virtual clock for Rx computation work; nothing scheduled on it runs until advanceTimeBy or
     * triggerActions is called.
     */
    private final TestScheduler mScheduler = new TestScheduler();
    /**
     * Built but not created in setUp; each test calls setup() at the point where the activity
     * should exist.
     */
    private ActivityController<UnityPlayerActivity> mActivity;

    @Before
    public void setUp() {
        // The module singletons outlive the test's application; the activity tracker follows the
        // application the activities of this test belong to.
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(Lifecycle.getInstance().getActivityTracker());
        // Unregistering first keeps the tracker from being registered twice on the same
        // application.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(Lifecycle.getInstance().getActivityTracker());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mScheduler);
        // The trampoline scheduler runs io work on the calling thread rather than a pool.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        mActivity = Robolectric.buildActivity(UnityPlayerActivity.class);
        // The bundled default config reaches the ads module here; each test's config comes after.
        idle();
    }

    @After
    public void tearDown() {
        // Only an activity that was set up has an attached window, so a test that never called
        // setup has nothing to destroy.
        if (mActivity.get().getWindow().getDecorView().isAttachedToWindow()) {
            mActivity.pause().stop().destroy();
            idle();
        }
        // Resetting removes the scheduler handlers so the next test starts from Rx's defaults.
        RxJavaPlugins.reset();
    }

    /** A config section: the named getters answer the given values, the others zero, false or null. */
    @SuppressWarnings("unchecked")
    static <T> T section(Class<T> type, Object... values) {
        // The values alternate between a getter name and its answer; an odd count throws on
        // values[i + 1].
        final Map<String, Object> answers = new HashMap<>();
        for (int i = 0; i < values.length; i += 2) {
            answers.put((String) values[i], values[i + 1]);
        }
        // The proxy answers by method name alone, so overloads share one answer. Any method not
        // named, including equals, hashCode and toString, falls through to the defaults: false, 0
        // and null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (answers.containsKey(method.getName())) {
                return answers.get(method.getName());
            }
            final Class<?> r = method.getReturnType();
            // Every other return type gets null, so an unnamed getter returning double or float
            // throws when the null is unboxed.
            return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
        });
    }

    /** The config as the server gives it: the one section given, the others empty. */
    private static void setConfig(Object section) {
        // The given section replaces the empty one of its type; the Amazon and analytics sections
        // are always empty here.
        AdsManager.instance().setConfig(section(AdsConfig.class,
                "getBannerConfig", section instanceof BannerConfig ? section : BannerConfig.empty(),
                "getInterstitialConfig", section instanceof InterstitialConfig ? section : InterstitialConfig.empty(),
                "getRewardedConfig", section instanceof RewardedConfig ? section : RewardedConfig.empty(),
                "getNativeConfig", section instanceof NativeConfig ? section : NativeConfig.empty(),
                "getAmazonConfig", AmazonConfig.empty(), "getAnalyticsConfig", AnalyticsConfig.empty()));
        // Draining the main looper lets any posted handling of the new config run before the test
        // goes on.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLoadsAndSwitches() {
        // Two ad units with a switch barrier of 2 and precaching on; the 30 000 show time matches
        // the 30 second idles below.
        setConfig(section(BannerConfig.class, "isEnabled", true, "getFirstAdUnit", "banner-1",
                "getSecondAdUnit", "banner-2", "getSwitchBarrier", 2, "isPrecacheEnabled", true,
                "getPrecacheTimeShow", 30_000L, "getPrecacheTimeLoad", 1_000L, "getExpirationTime", 600_000L,
                "getPlacement", "game"));
        final UnityPlayerActivity activity = mActivity.setup().get();
        final BannerControllerExt banner = AdsManager.instance().getBannerController();
        banner.enableBanner();
        banner.showBanner(BannerPosition.BOTTOM, null);
        idle();

        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The switcher is taken to be the last child added to the content view.
        final BannerSwitcher switcher = (BannerSwitcher) content.getChildAt(content.getChildCount() - 1);
        assertEquals(0, switcher.getVisibleChildIndex());

        // The hidden banner loaded; the swap timer shows it and reloads the other.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, switcher.getVisibleChildIndex());
        assertEquals("banner-1", ((MoPubView) switcher.getChildAt(0)).getAdUnitId());
        // Runs the work scheduled on the Rx clock within the next second.
        mScheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();

        // The second impression reaches the barrier: back to the first view, with the second unit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, switcher.getVisibleChildIndex());
        assertEquals("banner-2", ((MoPubView) switcher.getChildAt(0)).getAdUnitId());

        banner.hideBanner();
        // Hiding the banner takes the switcher out of the view tree.
        assertNull(switcher.getParent());

        // Standard mode: a banner taken away before its load comes back counts no impression.
        final List<String> events = TestConfig.events("custom");
        // This config names neither a second unit nor a barrier, and isPrecacheEnabled answers the
        // proxy's default false.
        setConfig(section(BannerConfig.class, "isEnabled", true, "getFirstAdUnit", "banner-1",
                "getPrecacheTimeShow", 30_000L, "getExpirationTime", 600_000L, "getPlacement", "game"));
        // Runs any Rx work that is already due, so the baseline below is taken after it.
        mScheduler.triggerActions();
        // The impressions counted so far form the baseline; the show and hide below must not add
        // to it.
        final int impressions = Collections.frequency(events, "ad_banner_impression");
        banner.showBanner(BannerPosition.BOTTOM, null);
        banner.hideBanner();
        idle();
        // Thirty seconds on the Rx clock cover this config's 30 000 show time, so a late load
        // would have had its chance to report.
        mScheduler.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        mScheduler.triggerActions();
        assertEquals(impressions, Collections.frequency(events, "ad_banner_impression"));
    }

    @Test
    public void interstitialCachesShowsAndClosesWithItsResult() {
        setConfig(section(InterstitialConfig.class, "isEnabled", true, "getAdUnit", "inter-1",
                "hasPlacement", true, "getWaterfallRetryTimeout", 10_000L));
        final InterstitialController interstitial = AdsManager.instance().getInterstitialController();
        final List<Integer> events = new ArrayList<>();
        // Collects every integer event the controller emits, in order.
        interstitial.asInterstitialObservable().subscribe(events::add);
        final InterstitialActionTracker tracker = new InterstitialActionTracker(interstitial);
        final List<Bundle> results = new ArrayList<>();
        // The executor hands back the bundle given to the show call for the next_level action; one
        // delivery with level 7 is expected.
        InterstitialActionExecutor.observe(mActivity.get(), tracker, "next_level", results::add);
        final List<Boolean> covered = new ArrayList<>();
        // Records each change in fullscreen ad visibility; the show below is expected to produce
        // false, true, false.
        AdsManager.instance().getFullscreenAdController().getAdVisibilityObservable().subscribe(covered::add);

        // Unity enables ads while the game screen is on: caching starts at once.
        mActivity.setup();
        interstitial.enableInterstitial();
        idle();
        assertTrue(interstitial.isInterstitialCached("level_end"));

        final Bundle data = new Bundle();
        data.putInt("level", 7);
        assertTrue(tracker.showInterstitial("level_end", "next_level", data));
        idle();

        assertEquals(1, results.size());
        assertEquals(7, results.get(0).getInt("level"));
        // Both 2 and 5 must be emitted, with the first 5 after the first 2.
        assertTrue(events.indexOf(2) >= 0 && events.indexOf(5) > events.indexOf(2));
        assertEquals(java.util.Arrays.asList(false, true, false), covered);
        // The game screen is back on: the next one is cached at once.
        assertTrue(interstitial.isInterstitialCached("level_end"));
    }

    @Test
    public void rewardedAdRewards() {
        setConfig(section(RewardedConfig.class, "isEnabled", true, "getFirstAdUnit", "rewarded-1",
                "hasPlacement", true, "getWaterfallRetryTimeout", 10_000L));
        final RewardedController rewarded = AdsManager.instance().getRewardedController();
        final List<Integer> events = new ArrayList<>();
        rewarded.asRewardedObservable().subscribe(events::add);
        // Enabled before the activity exists; the cache is checked only after setup and a drained
        // looper.
        rewarded.enableRewardedVideo();

        mActivity.setup();
        idle();
        assertTrue(rewarded.isRewardedVideoCached("shop"));

        assertTrue(rewarded.showRewardedVideo("shop"));
        idle();
        // Requires 2, 4 and 5 in that order by first occurrence; a missing 4 gives −1 and fails
        // the check.
        assertTrue(events.indexOf(4) > events.indexOf(2) && events.indexOf(5) > events.indexOf(4));
    }

    @Test
    public void nativeAdsAreServedFromCacheAndExpire() {
        setConfig(section(NativeConfig.class, "isEnabled", true, "getAdUnit", "native-1"));
        mActivity.setup();
        final NativeControllerExt nativeController = AdsManager.instance().getNativeController();
        nativeController.enableNative();

        // Nothing cached yet: the request waits for the next ad.
        final List<View> loaded = new ArrayList<>();
        // The listener only collects successes, so a failed load leaves the list empty and the
        // size check fails.
        nativeController.loadNative(NativeType.FULL, "menu", new NativeLoadListener() {
            @Override
            public void onNativeLoad(@NonNull View view) {
                loaded.add(view);
            }

            @Override
            public void onNativeLoadFailed() {
            }
        });
        idle();
        assertEquals(1, loaded.size());
        // The test expects the ad's text view to show the ad unit name.
        assertEquals("native-1", ((TextView) loaded.get(0).findViewById(R.id.native_ad_text)).getText().toString());

        // The cache refilled meanwhile and answers at once.
        assertNotNull(nativeController.getNativeAdView(NativeType.SIMPLE, "menu"));
        idle();

        // An hour later the cached ads are stale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertNull(nativeController.getNativeAdView(NativeType.DEFAULT, "menu"));
    }

    @Test
    public void purchaseIsCheckedAgainstTheAppServer() throws Exception {
        // The three queued answers are served in request order: valid, invalid, then an HTTP 500
        // that the check reports as FAILED.
        final MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"valid\":true}"));
        server.enqueue(new MockResponse().setBody("{\"valid\":false}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        // Port 0 lets the system choose a free port on the loopback address.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // The server address goes into the host property, and finally clears it so later tests do
        // not see it.
        System.setProperty(HostUtils.HOST_PROPERTY, server.url("/").toString());
        try {
            // The check keeps the server address it was started with: start it again for this one.
            final Field instance = ConfigManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            // Clearing the static instance makes init build a new manager after the property is
            // set.
            instance.set(null, null);
            ConfigManager.init(RuntimeEnvironment.getApplication());

            final BlockingQueue<PurchaseState> states = new LinkedBlockingQueue<>();
            // The answer comes back through the callback, so a blocking queue with a 10 second
            // poll waits for it; a timeout yields null and fails the assertion.
            ConfigManager.instance().verifyPurchase("{\"orderId\":\"GPA.1\"}", "{\"productId\":\"no_ads\"}", states::add);
            assertEquals(PurchaseState.VALID, states.poll(10, TimeUnit.SECONDS));
            // The first request is checked for its path and for the order and product ids in its
            // body.
            final RecordedRequest request = server.takeRequest();
            assertEquals("/api.php", request.getPath());
            final String body = request.getBody().readUtf8();
            assertTrue(body.contains("post_in_app") && body.contains("GPA.1") && body.contains("no_ads"));

            // Empty order and product JSON still produce a request, and the server answers it with
            // the second queued reply.
            ConfigManager.instance().verifyPurchase("{}", "{}", states::add);
            assertEquals(PurchaseState.INVALID, states.poll(10, TimeUnit.SECONDS));
            ConfigManager.instance().verifyPurchase("{}", "{}", states::add);
            assertEquals(PurchaseState.FAILED, states.poll(10, TimeUnit.SECONDS));
        } finally {
            System.clearProperty(HostUtils.HOST_PROPERTY);
            server.shutdown();
        }
    }
}
