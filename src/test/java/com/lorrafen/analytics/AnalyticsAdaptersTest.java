/*
 * Checks that an event sent on the analytics bus waits for consent and then reaches Firebase, the
 * Facebook logger and Adjust with its parameters. Each vendor's logged events are found by name,
 * and Adjust's by token. Delivery crosses threads, so await polls while draining the main looper.
 * After basic consent, a further consent change is made and a Firebase-only event is sent, to show
 * that delivery continues.
 */
package com.lorrafen.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.consent.Consent;
import com.lorrafen.consent.state.ConsentState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The module start-up registers the Adjust, Firebase and Facebook adapters on the analytics bus.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdaptersTest {
    /**
     * The one application instance that every Firebase lookup below is made against.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checks every 20 ms for up to 5000 ms and idles the main looper each pass so posted work
     * runs. The condition is checked once more at the end, so a timeout fails the test with no
     * message.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the first entry with the given name, or null when none is logged yet; callers treat
     * null as "not delivered".
     */
    private static Bundle find(List<Map.Entry<String, Bundle>> events, String name) {
        for (Map.Entry<String, Bundle> event : events) {
            if (event.getKey().equals(name)) return event.getValue();
        }
        return null;
    }

    /**
     * Adjust events are matched by event token rather than by name.
     */
    private static AdjustEvent findAdjust(String token) {
        for (AdjustEvent event : Adjust.getTrackedEvents()) {
            if (event.getEventToken().equals(token)) return event;
        }
        return null;
    }

    @Test
    public void eventReachesEachVendorWithItsParamsOnceConsentIsGiven() throws Exception {
        // Listed in sdk/analytics_events.csv: the release column's token goes to Adjust.
        Event.newBuilder("ad_banner_impression").set("placement", "level_end").build()
                .send(Analytics.getInstance());
        // The sleep and idle give delivery time to happen, so the absence asserted next means the
        // event is held, not merely slow.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("regular events wait for consent", find(FirebaseAnalytics.getInstance(app).getLoggedEvents(), "ad_banner_impression") != null);

        // Basic consent is what releases the event queued above.
        Consent.getInstance().setConsentGranted(ConsentState.CONSENT_BASIC);

        // All three vendors must have the event at once, since each one receives it on its own
        // schedule.
        await(() -> find(FirebaseAnalytics.getInstance(app).getLoggedEvents(), "ad_banner_impression") != null
                && find(AppEventsLogger.getLoggedEvents(), "ad_banner_impression") != null
                && findAdjust("42c594") != null);
        assertEquals("level_end", find(FirebaseAnalytics.getInstance(app).getLoggedEvents(), "ad_banner_impression").getString("placement"));
        assertEquals("level_end", find(AppEventsLogger.getLoggedEvents(), "ad_banner_impression").getString("placement"));
        // Adjust receives the event's parameters as callback parameters, under the same keys.
        assertEquals("level_end", findAdjust("42c594").getCallbackParameters().get("placement"));

        // A later change of consent keeps the queues flowing.
        Consent.getInstance().setConsentGranted(ConsentState.CONSENT_FULL);
        // setService("firebase") sends the event to Firebase alone, so only Firebase is awaited.
        Event.newBuilder("level_won").set("level", 7).setService("firebase").build().send(Analytics.getInstance());
        await(() -> find(FirebaseAnalytics.getInstance(app).getLoggedEvents(), "level_won") != null);
    }
}
