package com.lorrafen.core_tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.lorrafen.consent.Consent;
import com.meldenor.abtest.unity.AbTestPlugin;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Unity applies a group and asks for groups; the config from the app's server brings the
 * server's groups, the group applied on the device wins and is reported back, and Unity is told.
 */
@RunWith(RobolectricTestRunner.class)
public class AbTestTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.REPLIES.put("config", "{\"ab_groups\":[{\"name\":\"color\",\"group\":\"B\","
                + "\"custom_events\":[{\"n\":\"ab_color\",\"p\":{\"group\":\"B\"}}]},{\"name\":\"size\",\"group\":\"S\"}]}");
        LocalServer.REPLIES.put("ab_apply", "{\"ab_groups\":[{\"name\":\"color\",\"group\":\"B\"},{\"name\":\"size\",\"group\":\"L\"}]}");
        LocalServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        LocalServer.stop();
    }

    @Test
    public void groupsAreFetchedAppliedAndSentToUnity() throws Exception {
        AbTestPlugin.ApplyAbGroup("size", "L");
        AbTestPlugin.AbTestInit("{\"unityObject\":\"AbObject\"}");
        assertEquals("L", AbTestPlugin.GetAbTestGroup("size"));

        // Opening the app starts a session, which fetches the config (at most once per 10 s from boot).
        // The user accepts the terms; config requests wait for that.
        Consent.getInstance().setConsentGranted(101);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        Robolectric.buildActivity(Activity.class).setup();
        LocalServer.await(() -> unityGot("\"color\":\"B\""), 15000);
        assertEquals("B", AbTestPlugin.GetAbTestGroup("color"));
        assertEquals("L", AbTestPlugin.GetAbTestGroup("size"));

        // The server gave "size" another group than the device's: the device's is reported.
        LocalServer.await(() -> LocalServer.request("ab_apply") != null, 10000);
        RecordedRequest abApply = LocalServer.request("ab_apply");
        assertEquals("L", LocalServer.part(abApply, "ab_size"));
        assertNotNull(LocalServer.part(abApply, "bundle_id"));
    }

    private static boolean unityGot(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("AbObject.EABTestUpdated(") && item.msg.contains(text)) return true;
        }
        return false;
    }
}
