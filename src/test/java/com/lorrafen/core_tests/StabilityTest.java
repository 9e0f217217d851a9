package com.lorrafen.core_tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorrafen.consent.Consent;
import com.crashlytics.android.Crashlytics;
import com.lorrafen.stability.anr.AnrException;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The config from the app's server turns the ANR watchdog on; when the main thread stops
 * drawing frames for the timeout, its stack is reported to Crashlytics before the app exits.
 */
@RunWith(RobolectricTestRunner.class)
public class StabilityTest {

    private static final AtomicInteger EXITS = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.REPLIES.put("config",
                "{\"stability\":{\"anr_handler\":{\"enabled\":true,\"timeout\":2,\"filter\":[\"*\"]}}}");
        LocalServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        LocalServer.stop();
    }

    @Test
    @SuppressWarnings("removal")
    public void anrIsReported() throws Exception {
        // The user accepts the terms; config requests wait for that.
        Consent.getInstance().setConsentGranted(101);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        Robolectric.buildActivity(Activity.class).setup();
        LocalServer.await(() -> LocalServer.request("config") != null, 10000);
        // The app exits after the report; the test's JVM must not.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                EXITS.incrementAndGet();
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Frames are drawn while the main thread runs...
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            // ...then it hangs: the hang is reported, then the app exits.
            blockMainThread();
            long end = System.currentTimeMillis() + 3000;
            while (EXITS.get() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(EXITS.get() >= 1);
        } finally {
            System.setSecurityManager(null);
        }
    }

    private static void blockMainThread() throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Crashlytics.TAG)) {
                // On a loaded machine a slow frame may be reported earlier: the hang here must be too.
                if (item.throwable instanceof AnrException
                        && Arrays.toString(item.throwable.getStackTrace()).contains("blockMainThread")) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no ANR reported");
    }
}
