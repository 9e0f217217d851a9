package com.lorrafen.core_tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrafen.ads.AdsManager;
import com.lorrafen.consent.Consent;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.lorrafen.config.Config;
import com.lorrafen.config.unity.ConfigPlugin;
import com.lorrafen.web.identification.Identification;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
 * The start-up fetches the config from the app's server, stores it and hands it to the
 * modules' subscribers and, through ConfigPlugin, to the game; the request carries the device and
 * its ids.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The first reply fails, so the config only comes with the retry 3 s later.
        LocalServer.REPLIES.put("config", "HTTP 500");
        LocalServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        LocalServer.stop();
    }

    @Test
    public void configIsFetchedRetriedAndApplied() throws Exception {
       
        ConfigPlugin.ConfigInit("{\"unityObject\":\"ConfigObject\"}");
        List<JsonObject> configs = new CopyOnWriteArrayList<>();
        Config.getInstance()
                .asConfigObservable(JsonObject.class, (JsonDeserializer<JsonObject>) (json, type, c) -> json.getAsJsonObject())
                .subscribe(configs::add);
        // The bundled default is there before any request.
        LocalServer.await(() -> !configs.isEmpty(), 5000);
        assertTrue(configs.get(0).has("stability"));

        // Requests are at least 10 s apart, counted from boot; opening the app starts a session,
        // which asks for the config.
        // The user accepts the terms; config requests wait for that.
        Consent.getInstance().setConsentGranted(101);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        Robolectric.buildActivity(Activity.class).setup();
        LocalServer.await(() -> LocalServer.count("config") == 1, 10000);
        LocalServer.REPLIES.put("config", "{\"from_server\":1,\"ads1\":{\"analytics_events\":{\"ad_fire_avg_click_7d\":9}},"
                + "\"extended_params\":{\"promo_slider\":{\"enabled\":1},\"theme\":\"dark\"}}");
        LocalServer.await(() -> configs.get(configs.size() - 1).has("from_server"), 10000);
        assertEquals(2, LocalServer.count("config"));
        // The ads module read the bundled default, so it gets the server's ads section too.
        LocalServer.await(() -> AdsManager.instance().getAnalyticsConfig().getValue("ad_fire_avg_click_7d") == 9, 5000);

        // The game is handed the config's extended_params: all of them with each config, one by key.
        LocalServer.await(() -> ShadowLog.getLogsForTag("Unity").stream().anyMatch(item ->
                item.msg.startsWith("ConfigObject.EConfigUpdated(") && item.msg.contains("promo_slider")), 5000);
        assertEquals("dark", ConfigPlugin.GetConfigValue("theme"));

        // Ids are handed over on the main thread.
        List<String> adIds = new CopyOnWriteArrayList<>();
        Identification.getInstance().getGoogleAdId().subscribe(id -> { adIds.add(id); });
        LocalServer.await(() -> !adIds.isEmpty(), 5000);
        String adId = adIds.get(0);
        RecordedRequest request = LocalServer.request("config");
        assertEquals("com.lorrafen.nonogram", LocalServer.part(request, "bundle_id"));
        assertEquals(adId, LocalServer.part(request, "advertising_id"));
        assertEquals("0", LocalServer.part(request, "is_old_user"));
        assertTrue(request.getHeader("User-Agent").startsWith("com.lorrafen.nonogram/"));
    }
}
