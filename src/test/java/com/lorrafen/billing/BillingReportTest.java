/*
 * Checks that an owned in-app purchase, found when a session starts, is sent to the validation
 * server again at each later session until the server answers with success, and then is not sent
 * any more. A local MockWebServer is set as the host through the host system property. The billing
 * client's purchase map is seeded with a purchase signed by a fresh RSA key, and the plugin is
 * initialised with the matching public key. The report helper drains the main looper and polls the
 * server until a request arrives.
 */
package com.lorrafen.billing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.lorrafen.billing.unity.BillingPlugin;
import com.lorrafen.nonogram.UnityPlayerActivity;
import com.lorrafen.web.HostUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.security.KeyPair;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BillingReportTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // The host property and the seeded purchases live at process level, so both are cleared
        // and the next test starts without them.
        server.shutdown();
        System.clearProperty(HostUtils.HOST_PROPERTY);
        BillingClient.testPurchases.clear();
    }

    /**
     * Each round idles the main looper, then waits up to 100 ms for a request, for at most tries
     * rounds. It returns null if nothing came, so 20 tries give up after about 2 s.
     */
    private RecordedRequest report(int tries) throws InterruptedException {
        RecordedRequest request = null;
        for (int i = 0; i < tries && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            request = server.takeRequest(100, TimeUnit.MILLISECONDS);
        }
        return request;
    }

    @Test
    public void ownedPurchaseIsReportedUntilTheServerTakesIt() throws Exception {
        server.start();
        System.setProperty(HostUtils.HOST_PROPERTY, server.url("/").toString());
        // Responses are served in the order they were queued: the first report gets 500 and the
        // second gets 200.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(200));
        KeyPair keys = BillingTest.keyPair();
        BillingClient.testPurchases.put(BillingClient.SkuType.INAPP,
                Collections.singletonList(BillingTest.purchase(keys.getPrivate(), "coins", "0wn3d")));

        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        BillingPlugin.BillingInit("{\"publicKey\":\"" + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())
                + "\",\"products\":{\"coins\":\"inapp\"}}");

        // Restored at the session's start, refused by the server
        RecordedRequest first = report(100);
        assertNotNull(first);
        assertTrue(first.getBody().readUtf8().contains("\"purchaseToken\":\"0wn3d\""));

        // Next session: sent again and taken
        game.pause().stop();
        game.start().resume();
        RecordedRequest second = report(100);
        assertNotNull(second);
        assertTrue(second.getBody().readUtf8().contains("\"purchaseToken\":\"0wn3d\""));

        // Taken purchases aren't sent again
        game.pause().stop();
        game.start().resume();
        // Fewer rounds are used here because no request is expected, so the whole wait is spent.
        assertNull(report(20));
    }
}
