package com.lorrafen.core_tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.AnalyticsEventConsumer;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.lifecycle.session.SessionService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start-up tracks the app's activities, foreground and background, and sessions: a
 * short trip to the background keeps the session, a long one ends it, and the next start counts a
 * new one; each close is reported with its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void sessionsAreCountedAcrossBackgroundAndForeground() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> appStates = new ArrayList<>();
        Lifecycle.asApplicationObservable().subscribe(appStates::add);
        List<String> sessions = new ArrayList<>();
        Lifecycle.asSessionObservable()
                .flatMap(session -> session.asObservable().map(state -> session.getId() + ":" + state))
                .subscribe(sessions::add);
        List<String> closeReasons = new CopyOnWriteArrayList<>();
        Analytics.getInstance().registerConsumer("closes", new AnalyticsEventConsumer() {
            @Override
            public void onEvent(Event event) {
                if (event.getName().equals("ad_app_closed")) {
                    closeReasons.add(event.getData().getString("reason"));
                }
            }

            @Override
            public void onConsentEvent(Event event) {
            }
        });

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(controller.get(), Lifecycle.asActivityTracker().getResumedActivity());
        assertEquals(SessionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Back within the 10 s timeout: the same session goes on.
        controller.pause().stop();
        assertNull(Lifecycle.asActivityTracker().getResumedActivity());
        idleFor(5);
        controller.restart().resume();
        // Away longer than the timeout: the session ends and the next start is a new one.
        controller.pause().stop();
        idleFor(11);
        assertEquals(SessionService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.restart().resume();

        assertEquals(Arrays.asList("0:104", "1:101", "1:102", "1:103", "1:102", "1:104", "2:101"), sessions);
        assertEquals(Arrays.asList(101, 100, 101, 100, 101), appStates);

        // Home closes the app as BACKGROUND, back as BACK.
        controller.get().finish();
        controller.pause().stop();
        long end = System.currentTimeMillis() + 5000;
        while (closeReasons.size() < 3 && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertEquals(Arrays.asList("BACKGROUND", "BACKGROUND", "BACK"), closeReasons);
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
