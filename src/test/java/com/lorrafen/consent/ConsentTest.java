/*
 * Tests the first consent module against a local server. The server answers the GDPR check with a
 * gdpr-applies header and every other path with a JSON body holding a TCF consent string. setUp
 * resets the singletons of the lifecycle, identification and consent classes and runs
 * ModuleInitializer again whenever Consent's stored context isn't this test's Application. The
 * tests cover the terms dialog and the form it posts, the IAB preference keys written from the
 * consent string, the Unity plugin with its own UI, offline sessions and retries, a flag kept from
 * the older terms module, and re-parsing a range-encoded vendor string.
 */
package com.lorrafen.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lorrafen.consent.browser.ConsentBrowserActivity;
import com.lorrafen.consent.iab.IABConsentManager;
import com.lorrafen.consent.unity.ConsentPlugin;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.modules.ModuleInitializer;
import com.lorrafen.nonogram.R;
import com.lorrafen.nonogram.UnityPlayerActivity;
import com.lorrafen.web.HostUtils;
import com.lorrafen.web.identification.Identification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /** TCF v1 string: purposes 1-3, max vendor 10, bit field 1010000001. */
    private static final String IAB_STRING = "BOEB7cAOEB7cAAHABBENAI4AAAAApQI";

    private final MockWebServer server = new MockWebServer();
    /**
     * Read on MockWebServer's dispatch thread; volatile makes a write from the test thread visible
     * there. The value "1" is what the consent checks below see as GDPR applying.
     */
    private volatile String gdprApplies = "1";
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only paths ending in /api.php/gdpr get the header. /api.php/terms, /api.php and
                // any other path get the consent-string body.
                if (request.getPath().endsWith("/api.php/gdpr")) {
                    return new MockResponse().addHeader("gdpr-applies", gdprApplies);
                }
                return new MockResponse().setBody("{\"iab_consent_string\":\"" + IAB_STRING + "\"}");
            }
        });
        server.start();
        System.setProperty(HostUtils.HOST_PROPERTY, server.url("/").toString());
        Locale.setDefault(Locale.US);
        app = RuntimeEnvironment.getApplication();
        // Robolectric keeps static fields from test to test: modules started for an earlier test's
        // Application are started again for this one.
        Field context = Consent.class.getDeclaredField("mContext");
        context.setAccessible(true);
        if (context.get(Consent.getInstance()) != app) {
            // Nulling each class's sInstance lets ModuleInitializer.init create new instances
            // bound to this test's Application.
            for (Class<?> c : new Class<?>[]{Lifecycle.class, Identification.class, Consent.class, ConsentManager.class}) {
                Field instance = c.getDeclaredField("sInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            ModuleInitializer.init(app);
        }
        // Clears logs written during setup, so unityMessages and the tag checks see only this
        // test's output.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HostUtils.HOST_PROPERTY);
        server.shutdown();
    }

    /**
     * Each round idles the main looper and sleeps 20 ms, for up to 500 rounds (about 10 s of
     * sleep). It then asserts the condition, so a timeout fails the calling test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reads a multipart form field. The pattern finds name="…", lazily skips to the first blank
     * line (CRLF CRLF) after it, and takes the value up to the next CR. For a part whose value is
     * 1, the result is "1"; if the field is absent, the result is null.
     */
    private static String formField(String body, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"[\\s\\S]*?\\r\\n\\r\\n([^\\r]*)").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Unlike BillingTest's reader, this doesn't clear the log. Each call returns every "Unity"
     * message since setUp, which is why indexes 0, 1 and 2 below count from the first message.
     */
    private static List<String> unityMessages() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Looks the dialog up by its simple class name tag; the result is null until the dialog has
     * been added.
     */
    private static DialogFragment dialog(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ConsentAcquireDialog.class.getSimpleName());
    }

    @Test
    public void consentActivityAsksTermsAndSendsConsent() throws Exception {
        ConsentActivity activity = Robolectric.buildActivity(ConsentActivity.class).setup().get();

        // Both checks are needed because the dialog fragment is added before its view exists.
        await(() -> dialog(activity) != null && dialog(activity).getView() != null);
        View view = dialog(activity).getView();
        View accept = view.findViewById(R.id.btnAccept);
        assertEquals(app.getText(R.string.eb_consent_terms_title_page_1).toString(),
                ((android.widget.TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        accept.performClick();
        // GDPR applies: the personalized-ads page comes second.
        assertEquals(app.getText(R.string.eb_consent_terms_title_page_2).toString(),
                ((android.widget.TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(activity.isFinishing());
        accept.performClick();

        await(activity::isFinishing);
        assertTrue(Consent.canCollectPersonalInfo());
        // The GDPR check is the first request the server recorded, so takeRequest returns it
        // first.
        assertEquals("/api.php/gdpr", server.takeRequest().getPath());
        await(() -> server.getRequestCount() >= 2);
        RecordedRequest send = server.takeRequest();
        assertEquals("/api.php/terms", send.getPath());
        String body = send.getBody().readUtf8();
        assertEquals("1", formField(body, "terms_accepted"));
        // Both terms pages were accepted, so the form reports two pages.
        assertEquals("2", formField(body, "page_count"));
        SharedPreferences iab = PreferenceManager.getDefaultSharedPreferences(app);
        // The IAB keys are written only after the server's consent string arrives, so the test
        // waits for them.
        await(() -> IAB_STRING.equals(iab.getString("IABConsent_ConsentString", null)));
        assertEquals("1", iab.getString("IABConsent_SubjectToGDPR", null));
        // 24 characters, one per purpose, with the first three set, as the constant's comment
        // gives.
        assertEquals("111000000000000000000000", iab.getString("IABConsent_ParsedPurposeConsents", null));
        assertEquals("1010000001", iab.getString("IABConsent_ParsedVendorConsents", null));
    }

    @Test
    public void unityCustomConsentUiAndPrivacySettings() throws Exception {
        FragmentActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // custom_consent_ui sends each page to Unity as an EShowConsentPage message instead of
        // showing the dialog. The unityObject value "Consent" prefixes every message, as in
        // Consent.EConsent(...).
        ConsentPlugin.ConsentInit("{\"unityObject\":\"Consent\",\"custom_consent_ui\":true,\"logs\":true}");
        assertFalse(ConsentPlugin.hasConsent());

        ConsentPlugin.acquireConsent();
        // The first message reports that there is no consent yet; the second asks Unity to show
        // the easy page.
        await(() -> unityMessages().size() >= 2);
        assertTrue(unityMessages().get(0), unityMessages().get(0).startsWith("Consent.EConsent({\"consent\":false}"));
        String page = unityMessages().get(1);
        assertTrue(page, page.startsWith("Consent.EShowConsentPage(") && page.contains("\"consent_page_id\":\"CONSENT_PAGE_EASY\"")
                && page.contains("\"consent_page_title\":\"Terms of Use\""));
        // Action 100 on the EASY page moves on to the ADS page. The same action there closes the
        // page and sends consent true.
        ConsentPlugin.onConsentPageEvent("{\"consent_page_id\":\"CONSENT_PAGE_EASY\",\"consent_action\":100}");
        assertTrue(unityMessages().get(2).contains("\"consent_page_id\":\"CONSENT_PAGE_ADS\""));
        ConsentPlugin.onConsentPageEvent("{\"consent_page_id\":\"CONSENT_PAGE_ADS\",\"consent_action\":100}");
        List<String> messages = unityMessages();
        assertTrue(messages.toString(), messages.contains("Consent.ECloseConsentPage({})"));
        assertEquals("Consent.EConsent({\"consent\":true})", messages.get(messages.size() - 1));
        assertTrue(ConsentPlugin.hasConsent());
        // "logs": true lets the consent log through.
        assertFalse(ShadowLog.getLogsForTag("ConsentModule").isEmpty());

        // Privacy settings: the web page with the X-Easy headers; its support action comes back to Unity.
        ConsentPlugin.showPrivacyPolicy();
        // Robolectric records the intent, so ConsentBrowserActivity is built from the intent that
        // showPrivacyPolicy started.
        Intent intent = shadowOf(game).getNextStartedActivity();
        ActivityController<ConsentBrowserActivity> browser = Robolectric.buildActivity(ConsentBrowserActivity.class, intent).setup();
        WebView webView = browser.get().findViewById(R.id.webView);
        await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(server.url("/setup-panel").toString(), shadowOf(webView).getLastLoadedUrl());
        // X-Easy-Applies matches the server's gdpr-applies of "1", and X-Easy-Domain is the
        // configured server's host.
        assertEquals("1", shadowOf(webView).getLastAdditionalHttpHeaders().get("X-Easy-Applies"));
        assertEquals("1", shadowOf(webView).getLastAdditionalHttpHeaders().get("X-Easy-Personalize-Ad"));
        assertEquals(server.getHostName(), shadowOf(webView).getLastAdditionalHttpHeaders().get("X-Easy-Domain"));
        // A missing picture of the page leaves the page shown.
        shadowOf(webView).getWebViewClient().onReceivedHttpError(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(server.url("/favicon.ico").toString()); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, new WebResourceResponse("image/x-icon", "utf-8", 404, "Not Found", null, null));
        assertEquals(View.VISIBLE, webView.getVisibility());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "action://support");
        assertTrue(browser.get().isFinishing());
        messages = unityMessages();
        assertEquals("Consent.EContactSupport({})", messages.get(messages.size() - 1));
    }

    @Test
    public void sessionStartedOfflineKeepsTheGdprState() throws Exception {
        Consent.getInstance().setConsentGranted(102);
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // A session with consent asks the server again.
        await(() -> Consent.asGDPRAppliesObservable().blockingFirst() == 1);
        // After the game is destroyed, advancing the main looper's clock by 11 s makes the next
        // launch start a new session.
        game.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        // With no active network, the new session can't reach the server, and the GDPR state read
        // back stays 1 from the earlier session.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, (int) Consent.asGDPRAppliesObservable().blockingFirst());
    }

    @Test
    public void consentGivenOfflineIsSentOnRetryOnceOnline() throws Exception {
        // The current network is saved so it can be restored once the consent has been given
        // offline.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Consent.getInstance().setConsentGranted(101);
        // One second offline, during which no request may reach the server.
        Thread.sleep(1000);
        assertEquals(0, server.getRequestCount());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The first retry comes 3 s later.
        await(() -> server.getRequestCount() > 0);
        // The config module asks the server too (/api.php) once consent is given.
        RecordedRequest request = server.takeRequest();
        // Skips config requests to /api.php until the terms post appears. seen is an effectively
        // final copy of taken for the lambda, and each round waits until one more request has
        // arrived before taking it.
        for (int taken = 1; "/api.php".equals(request.getPath()); taken++) {
            int seen = taken;
            await(() -> server.getRequestCount() > seen);
            request = server.takeRequest();
        }
        assertEquals("/api.php/terms", request.getPath());
    }

    @Test
    public void consentGivenInTheOldTermsModuleIsKept() throws Exception {
        // commit writes synchronously, so Consent.init below reads both flags of the older terms
        // module.
        app.getSharedPreferences("com.lorrafen.ads.TERMS_SETTINGS", 0).edit()
                .putBoolean("terms_user_respond", true).putBoolean("gdpr_applies", true).commit();
        // Only Consent's singleton is reset, so init reads the preferences again while the other
        // modules stay as they are.
        Field instance = Consent.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Consent.init(app);
        assertEquals(102, (int) Consent.asConsentObservable().blockingFirst());
    }

    @Test
    public void rangeEncodedVendorsAreNotAppendedToThePreviousString() {
        IABConsentManager manager = new IABConsentManager(app);
        // Max vendor 6, default no consent, range 2-4 consented.
        manager.processConsentString("BOEB7cAOEB7cAAHABBENAI4AAAAAaABgAEAAgA");
        manager.processConsentString("BOEB7cAOEB7cAAHABBENAI4AAAAAaABgAEAAgA");
        assertEquals("011100", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("IABConsent_ParsedVendorConsents", null));
    }
}
