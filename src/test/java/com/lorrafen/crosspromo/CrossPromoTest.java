/*
 * Exercises the cross-promo plug-in end to end through its Unity entry points, against a local
 * MockWebServer that records impression and click requests. The test points the Unity player at a
 * live activity, stores a one-campaign config whose URLs lead to that server, initialises the
 * plug-in and shows the dialog. Tapping the dialog's positive button should then hit the click
 * URL, follow its redirect into an ACTION_VIEW intent for the store link, and report both events
 * to the Unity object named at init.
 */
package com.lorrafen.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrafen.crosspromo.unity.CrossPromoPlugin;
import com.lorrafen.rate.TestConfig;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CrossPromoTest {

    /**
     * The target of the 302 that the server returns for /click; the test expects the started
     * ACTION_VIEW intent to carry exactly this string.
     */
    private static final String STORE_LINK = "market://details?id=com.example.puzzles";

    /**
     * Waits for the next request while the main looper runs, since the request thread may need it.
     */
    private static String nextPath(MockWebServer server) throws InterruptedException {
        // Polls up to 500 times at 20 ms each, so about 10 s in all, and returns null if no
        // request arrives.
        for (int i = 0; i < 500; i++) {
            // Idling before each poll lets work posted to the main thread run, since the request
            // may be started from there.
            ShadowLooper.idleMainLooper();
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request.getPath();
            }
        }
        return null;
    }

    @Test
    public void campaignShownFromUnityAndItsClickTracked() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /click gets a redirect; /imp and any other path get an empty 200 response.
                return "/click".equals(request.getPath())
                        ? new MockResponse().setResponseCode(302).setHeader("Location", STORE_LINK)
                        : new MockResponse();
            }
        });
        // Port 0 picks a free port, so the server must be started before the config below reads
        // getPort().
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        AppCompatActivity game = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Set before any plug-in call, so calls that go through UnityPlayer.currentActivity reach
        // this activity.
        UnityPlayer.currentActivity = game;
        // One enabled "dialog" campaign under "main", with start 1, interval 1 and count 5, whose
        // click and impression URLs point at the mock server.
        TestConfig.store(TestConfig.CROSS_PROMO_CONFIG, "{\"main\":{\"enabled\":1,\"campaigns\":[{\"id\":\"c1\",\"type\":\"dialog\","
                + "\"start\":1,\"interval\":1,\"count\":5,\"package_name\":\"com.example.puzzles\","
                + "\"click_url\":\"" + "http://127.0.0.1:" + server.getPort() + "/click" + "\",\"impression_url\":\"" + "http://127.0.0.1:" + server.getPort() + "/imp" + "\","
                + "\"title\":\"New puzzles\",\"message\":\"Try them\",\"close_btn\":\"No\",\"action_btn\":\"Play\"}]}}");

        // Init runs first: it names the Unity object "CrossPromo", which the event messages
        // checked at the end are addressed to.
        CrossPromoPlugin.CrossPromoInit("{\"unityObject\":\"CrossPromo\"}");
        assertTrue(CrossPromoPlugin.CrossPromoIsEnabled());
        assertTrue(CrossPromoPlugin.CrossPromoShow());
        // The dialog is expected to be shown from the main looper, so the looper is idled before
        // the latest dialog is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("/imp", nextPath(server));

        // The positive button carries the "Play" label from the config.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("/click", nextPath(server));
        Intent store = null;
        // Waits up to 100 rounds of 10 ms, draining every started intent each round and keeping
        // the first ACTION_VIEW one, since other intents may be started first.
        for (int i = 0; i < 100 && store == null; i++) {
            TimeUnit.MILLISECONDS.sleep(10);
            ShadowLooper.idleMainLooper();
            for (Intent next = shadowOf(game).getNextStartedActivity(); next != null && store == null;
                 next = shadowOf(game).getNextStartedActivity()) {
                store = Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
            }
        }
        assertEquals(STORE_LINK, store.getDataString());
        // After the click, a second show request is expected to be refused.
        assertFalse(CrossPromoPlugin.CrossPromoShow());

        List<String> unity = new ArrayList<>();
        // Messages to Unity are read from the log under the "Unity" tag, in the form
        // "Object.Method(arg)".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            unity.add(item.msg);
        }
        // The whole message list is the failure text, so a failed check shows what was sent.
        assertTrue(unity.toString(), unity.contains("CrossPromo.OnCrossPromoEvent(101)"));
        assertTrue(unity.toString(), unity.contains("CrossPromo.OnCrossPromoEvent(102)"));
        server.shutdown();
    }
}
