/*
 * Runs one scenario of the billing plugin as the game calls it: listing products, a cancelled
 * purchase, the store screen with its details and EULA links, a paid purchase whose signature is
 * checked against the key given at init, the report to /validator, and consumption. Messages to
 * the game are read from the log tag "Unity" and cleared after each read, so each assertion sees
 * only what was sent since the previous read. The purchase and keyPair helpers are shared with
 * BillingReportTest, which signs its purchases the same way.
 */
package com.lorrafen.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.lorrafen.billing.ui.BrowserActivity;
import com.lorrafen.billing.ui.PurchaseActivity;
import com.lorrafen.billing.ui.PurchaseDetailsActivity;
import com.lorrafen.billing.unity.BillingPlugin;
import com.lorrafen.nonogram.UnityPlayerActivity;
import com.lorrafen.web.HostUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty(HostUtils.HOST_PROPERTY);
        // Seeded products and purchases are static maps shared across tests, so both are emptied
        // here.
        BillingClient.testProducts.clear();
        BillingClient.testPurchases.clear();
    }

    /**
     * Drains the main looper so posted callbacks deliver their messages. It then joins every
     * "Unity" log message with newlines and clears the log, so a later call returns only newer
     * messages.
     */
    private static String unity() {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder messages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) messages.append(item.msg).append('\n');
        ShadowLog.clear();
        return messages.toString();
    }

    /**
     * Builds the purchase JSON with order id "GPA." plus the token, signs its UTF-8 bytes with
     * SHA1withRSA and Base64-encodes the signature. A key from a pair other than the one passed to
     * BillingInit yields a purchase the plugin refuses, as the forged case below shows.
     */
    static Purchase purchase(PrivateKey key, String product, String token) throws Exception {
        String json = "{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + product
                + "\",\"purchaseTime\":1700000000000,\"purchaseToken\":\"" + token + "\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(key);
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        return new Purchase(json, Base64.getEncoder().encodeToString(signer.sign()));
    }

    /**
     * Each call makes a new 2048-bit RSA pair, which is how the forged purchase below gets a
     * private key that doesn't match the init key.
     */
    static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    @Test
    public void productsPurchasesStoreScreenAndServerReport() throws Exception {
        server.start();
        System.setProperty(HostUtils.HOST_PROPERTY, server.url("/").toString());
        KeyPair keys = keyPair();
        // A price_amount_micros of 4990000 is 4.99 USD, and the period is one month. The details
        // screen's weekly and annual figures checked below come from this product.
        BillingClient.testProducts.add(new SkuDetails("{\"productId\":\"premium\",\"type\":\"subs\",\"price_amount_micros\":4990000,"
                + "\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1M\"}"));
        BillingClient.testProducts.add(new SkuDetails("{\"productId\":\"coins\",\"type\":\"inapp\",\"price_amount_micros\":990000,"
                + "\"price_currency_code\":\"USD\"}"));

        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        String init = "{\"publicKey\":\"" + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())
                + "\",\"products\":{\"premium\":\"subs\",\"coins\":\"inapp\"},\"storeScreen\":{\"titleText\":\"Go Premium\"}}";
        BillingPlugin.BillingInit(init);
        // A second init keeps one subscription: each event reaches the game once.
        BillingPlugin.BillingInit(init);

        // Products listed
        BillingPlugin.BillingGetProducts("[\"premium\",\"coins\"]");
        String sent = unity();
        assertTrue(sent, sent.contains("ESProductsRequestFinished") && sent.contains("\"productId\":\"premium\"")
                && sent.contains("\"productId\":\"coins\""));

        // Unpaid: the store's flow ends cancelled
        BillingPlugin.BillingPurchase("coins");
        sent = unity();
        assertTrue(sent, sent.contains("ESPaymentTransactionFailed") && sent.contains("\"errorCode\":\"1\""));
        assertEquals("[]", BillingPlugin.BillingGetPurchases());

        // Purchase screen, details and browser
        BillingPlugin.BillingShowStore("premium");
        // Robolectric records the intent instead of launching the activity, so the store screen is
        // built from the intent that BillingShowStore started.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
        PurchaseActivity store = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        // Idles the looper so that any work the screen posted while starting has run before its
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Go Premium", ((TextView) store.findViewById(R.id.title)).getText().toString());
        View details = store.findViewById(R.id.details);
        assertEquals(View.VISIBLE, details.getVisibility());
        details.performClick();
        intent = shadowOf(store).getNextStartedActivity();
        PurchaseDetailsActivity detailsScreen = Robolectric.buildActivity(PurchaseDetailsActivity.class, intent).setup().get();
        String text = ((TextView) detailsScreen.findViewById(R.id.details)).getText().toString();
        // 4.99 × 12 = 59.88 for the annual figure, and 59.88 / 52 = 1.1515…, which matches the
        // 1.15 weekly shown.
        assertTrue(text, text.contains("4.99 USD monthly") && text.contains("1.15 USD weekly") && text.contains("59.88 USD annually"));
        store.findViewById(R.id.eula).performClick();
        intent = shadowOf(store).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // The EULA link opens the in-app BrowserActivity, and its WebView loads the address.
        assertEquals("https://example.com/eula", shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());

        // Paid (set by the test): a forged purchase is refused; a signed one closes the screen,
        // reaches Unity and is reported to the server
        server.enqueue(new MockResponse().setResponseCode(200));
        // Signed with the private key of a fresh pair, so the signature can't match the public key
        // given at init.
        BillingClient.testPurchases.put(BillingClient.SkuType.INAPP,
                Collections.singletonList(purchase(keyPair().getPrivate(), "coins", "forged")));
        // Unlike the fixed singleton list used for coins, this one is a mutable ArrayList. After
        // the consumption below, the owned purchases read back empty.
        BillingClient.testPurchases.put(BillingClient.SkuType.SUBS,
                new java.util.ArrayList<>(Collections.singletonList(purchase(keys.getPrivate(), "premium", "t0k3n"))));
        BillingPlugin.BillingPurchase("coins");
        // Two purchase flows now run: coins from the call above, and premium from the store
        // screen's trial button.
        store.findViewById(R.id.startTrial).performClick();
        sent = unity();
        assertFalse(sent, sent.contains("\"productId\":\"coins\""));
        // split with limit -1 gives exactly two parts when the event name occurs once. So only the
        // signed premium purchase produced a finished event, and the store screen closed.
        assertTrue(sent, sent.split("ESPaymentTransactionFinished", -1).length == 2 && sent.contains("\"productId\":\"premium\""));
        assertTrue(store.isFinishing());
        assertTrue(BillingPlugin.BillingGetPurchases().contains("t0k3n"));

        // Polls the same way as BillingReportTest.report: up to 100 rounds of idling the looper
        // and waiting 100 ms for the report.
        RecordedRequest report = null;
        for (int i = 0; i < 100 && report == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            report = server.takeRequest(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(report);
        assertEquals("/validator", report.getPath());
        String body = report.getBody().readUtf8();
        // The body carries the signed purchase's token and its type subs, and the forged token
        // must not appear in it.
        assertTrue(body, body.contains("\"purchaseToken\":\"t0k3n\"") && body.contains("\"type\":\"subs\"") && !body.contains("forged"));

        // Consumed, the purchase is gone; an unowned product can't be consumed
        BillingPlugin.BillingConsume("premium");
        // Coins was never owned, because the forged purchase was refused, so this consume is the
        // one that fails.
        BillingPlugin.BillingConsume("coins");
        sent = unity();
        assertTrue(sent, sent.contains("ESConsumeTransactionFinished") && sent.contains("ESConsumeTransactionFailed"));
        assertEquals("[]", BillingPlugin.BillingGetPurchases());
    }
}
