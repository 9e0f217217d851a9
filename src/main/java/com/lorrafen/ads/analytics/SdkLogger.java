/*
 * Turns app lifecycle, screen and ad-count signals into analytics events, each built with
 * Event.newBuilder and sent through one shared Analytics instance. SessionEventManager drives most
 * calls: session start, foreground, and on background a fixed sequence of close, screen-time,
 * background-time and seven-day handlers. The current screen and the time it was entered live in
 * two static atomics that handleAppScreenTime updates and the close, ping and getAppScreen paths
 * read.
 */
package com.lorrafen.ads.analytics;

import android.content.Context;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.lorrafen.ads.AdsManager;
import com.lorrafen.ads.analytics.config.AnalyticsConfig;
import com.lorrafen.ads.settings.Settings;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.param.TimeStep;
import com.lorrafen.analytics.event.Event;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SdkLogger {

    /**
     * Minimum gap in milliseconds between screen switches for the screen that was left to be
     * reported; a switch within one second sends nothing.
     */
    private static final long INTER_SCREEN_TIMEOUT_MILLIS = 1000L;

    /**
     * elapsedRealtime when the current screen was entered; starts at 0 and is reset on every
     * screen change, reported or not.
     */
    private final static AtomicLong sAppScreenTime = new AtomicLong();

    /**
     * Current screen name; null before the first screen and after background clears it.
     */
    private final static AtomicReference<String> sAppScreen = new AtomicReference<>();

    private static final Analytics mAnalytics = Analytics.getInstance();

    private SdkLogger() {
    }

    public static void handleEvent(Event event) {
        event.send(mAnalytics);
    }

    /**
     * The first session reports "launch" and later ones "altTab"; the time parameter is always
     * "0".
     */
    public static void handleSessionStarted(int nSession) {
        Event.newBuilder(SdkEvent.ad_start_session)
             .set(EventParam.type, nSession == 1 ? "launch" : "altTab")
             .set(EventParam.time_1s, "0")
             .build()
             .send(mAnalytics);
    }

    public static synchronized void handleAppOpened() {
        Event.newBuilder(SdkEvent.ad_app_opened)
             .build()
             .send(mAnalytics);
    }

    /**
     * A non-positive lastTimeAppOpen is replaced by the current time, so the reported duration
     * becomes 0 instead of the time since boot.
     */
    public static synchronized void handleAppClosed(long lastTimeAppOpen, AppCloseReason reason) {
        final long time;
        if (lastTimeAppOpen <= 0L) {
            time = SystemClock.elapsedRealtime();
        } else {
            time = lastTimeAppOpen;
        }
        final long now = SystemClock.elapsedRealtime();

        Event.newBuilder(SdkEvent.ad_app_closed)
             .set(EventParam.reason, reason.name())
             .set(EventParam.screen, sAppScreen.get())
             .set(EventParam.time_1s, TimeUtils.getTimeDelta(time, now, TimeStep.STEP_1S))
             .build()
             .send(mAnalytics);
    }

    /**
     * Adds the foreground span in milliseconds to the persisted total that
     * handleAnalyticsEvents_7d compares against its threshold, and reports the same span in whole
     * seconds.
     */
    public static synchronized void handleAppInBackground(long lastTimeAppOpen) {
        final Settings settings = Settings.getInstance();

        final long now  = SystemClock.elapsedRealtime();
        final long time = now - lastTimeAppOpen;
        settings.incrementTotalAppTime(time);

        Event.newBuilder(SdkEvent.ad_app_inBackground)
             .set(EventParam.time_1s, TimeUtils.getTimeDelta(lastTimeAppOpen, now, TimeStep.STEP_1S))
             .build()
             .send(mAnalytics);
    }

    /**
     * Both atomics are swapped before any check, so a skipped report still restarts timing for the
     * new screen. Example: screen A entered at 5,000 ms and B at 12,500 ms sends ad_screen_time
     * for A with "7"; B at 5,800 ms sends nothing and B's timing starts there.
     */
    public static synchronized void handleAppScreenTime(String appScreen) {
        final String lastAppScreen = sAppScreen.getAndSet(appScreen);
        if (TextUtils.equals(lastAppScreen, appScreen)) {
            return;
        }

        final long now    = SystemClock.elapsedRealtime();
        final long lastAppTime = sAppScreenTime.getAndSet(now);

        if ((now - lastAppTime) <= INTER_SCREEN_TIMEOUT_MILLIS) {
            return;
        }
        // No previous screen, as on the first screen or the first one after background cleared it,
        // leaves nothing to report.
        if (TextUtils.isEmpty(lastAppScreen)) {
            return;
        }

        Event.newBuilder(SdkEvent.ad_screen_time)
             .set(EventParam.time_1s, TimeUtils.getTimeDelta(lastAppTime, now, TimeStep.STEP_1S))
             .set(EventParam.screen, lastAppScreen)
             .build()
             .send(mAnalytics);
    }

    /**
     * Once seven days have passed since install, fires each of four threshold events at most once,
     * when a persisted counter reaches the AnalyticsConfig value; EventsSettings keeps a sent flag
     * per event. Parameter n carries the threshold, not the actual count.
     */
    public static synchronized void handleAnalyticsEvents_7d(@NonNull Context context) {
        final AdsManager        adsManager      = AdsManager.instance();
        final AnalyticsConfig   analyticsConfig = adsManager.getAnalyticsConfig();
        final Settings          settings        = Settings.getInstance();
        final EventsSettings    eventsSettings  = new EventsSettings(context);

        if (!settings.hasPassedSinceNewInstall(7L, TimeUnit.DAYS)) {
            return;
        }

        final String adFireAvgTime7d = SdkEvent.ad_fire_avg_time_7d.name();
        final int time7d = analyticsConfig.getValue(adFireAvgTime7d);
        final long totalAppTime = settings.getTotalAppTime();
        // Total time is stored in milliseconds but compared in seconds: with a threshold of 3600,
        // a total of 3,700,000 ms gives 3700 and the event fires.
        if (TimeUnit.MILLISECONDS.toSeconds(totalAppTime) >= time7d &&
            !eventsSettings.isEventSent(SdkEvent.ad_fire_avg_time_7d)) {
            Event.newBuilder(SdkEvent.ad_fire_avg_time_7d)
                 .set(EventParam.n, String.valueOf(time7d))
                 .build()
                 .send(mAnalytics);

            eventsSettings.saveEventSent(SdkEvent.ad_fire_avg_time_7d);
        }


        final String adFireAvgImpression7d = SdkEvent.ad_fire_avg_impression_7d.name();
        final int impression7d = analyticsConfig.getValue(adFireAvgImpression7d);
        final int impressions = settings.getTotalEventsCount("interstitial_impressions");
        if (impressions >= impression7d &&
            !eventsSettings.isEventSent(SdkEvent.ad_fire_avg_impression_7d)) {
            Event.newBuilder(SdkEvent.ad_fire_avg_impression_7d)
                 .set(EventParam.n, String.valueOf(impression7d))
                 .build()
                 .send(mAnalytics);

            eventsSettings.saveEventSent(SdkEvent.ad_fire_avg_impression_7d);
        }


        final String adFireAvgClick7d = SdkEvent.ad_fire_avg_click_7d.name();
        final int click7d = analyticsConfig.getValue(adFireAvgClick7d);
        final int clicks = settings.getTotalEventsCount("banner_clicks") +
                           settings.getTotalEventsCount("interstitial_clicks");
        if (clicks >= click7d &&
            !eventsSettings.isEventSent(SdkEvent.ad_fire_avg_click_7d)) {
            Event.newBuilder(SdkEvent.ad_fire_avg_click_7d)
                 .set(EventParam.n, String.valueOf(click7d))
                 .build()
                 .send(mAnalytics);

            eventsSettings.saveEventSent(SdkEvent.ad_fire_avg_click_7d);
        }

        final String adFireAvgBannerImpression7d = SdkEvent.ad_fire_avg_banner_impression_7d.name();
        final int banImp7d = analyticsConfig.getValue(adFireAvgBannerImpression7d);
        final int banImp = settings.getTotalEventsCount("banner_impressions");
        if (banImp >= banImp7d &&
            !eventsSettings.isEventSent(SdkEvent.ad_fire_avg_banner_impression_7d)) {
            Event.newBuilder(SdkEvent.ad_fire_avg_banner_impression_7d)
                 .set(EventParam.n, String.valueOf(banImp7d))
                 .build()
                 .send(mAnalytics);

            eventsSettings.saveEventSent(SdkEvent.ad_fire_avg_banner_impression_7d);
        }
    }

    /**
     * Runs every ten minutes while in foreground; the screen may be null.
     */
    public static synchronized void handleAdPing10() {
        final String screen = sAppScreen.get();

        Event.newBuilder(SdkEvent.ad_ping_10_min)
             .set(EventParam.screen, screen)
             .build()
             .send(mAnalytics);
    }

    public static void handleScreenshot(ScreenShotManager.Screenshot screenshot) {
        Event.newBuilder(SdkEvent.ad_screenshot_taken)
             .build()
             .send(mAnalytics);
    }

    @Nullable
    public static String getAppScreen() {
        return sAppScreen.get();
    }
}
