/*
 * Checks how AdsConfigDeserializerV1 turns the "ads1" object into an AdsConfig. The read helper
 * wraps the given JSON text under an "ads1" key and parses it with Gson, using the deserializer
 * registered for AdsConfig. The first test fills every section and checks the values and the
 * seconds-to-milliseconds scaling. The second test checks values other than 1, absent keys and the
 * older "amazon_header_bidding" section, and that Amazon is off when no bidding section is
 * present.
 */
package com.lorrafen.ads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The server config's "ads1" object, read by the V1 readers (registered for AdsConfig as the
 * remote config registers a module's reader), gives the config the ad controllers use.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsConfigReaderTest {

    /**
     * A fresh Gson with only this adapter is built per call, so each parse is independent of the
     * others.
     */
    private static AdsConfig read(String ads1) {
        return new GsonBuilder()
                .registerTypeAdapter(AdsConfig.class, new AdsConfigDeserializerV1())
                .create()
                .fromJson("{\"ads1\":" + ads1 + "}", AdsConfig.class);
    }

    @Test
    public void readsEverySectionIntoTheControllersConfig() {
        // Times are given as whole seconds and flags as 0 or 1, so the assertions below can show
        // how each value is scaled or interpreted.
        AdsConfig config = read("{"
                + "\"banner\":1,\"banner_adunit\":\"b-unit\",\"banner_placement\":\"game\","
                + "\"precache_time_show\":20,\"precache_time_load\":3,"
                + "\"interstitial\":1,\"interstitial_adunit\":\"i-unit\",\"interstitial_delay\":30,"
                + "\"interstitial_placements\":{\"level_end\":1,\"pause\":1},"
                + "\"rewarded\":0,\"rewarded_adunit\":\"r-unit\",\"rewarded_placements\":{\"hint\":1},"
                + "\"native\":1,\"native_adunit\":\"n-unit\","
                + "\"admob_additional\":{\"banner_enabled\":1,\"banner_min_price\":\"1500\"},"
                + "\"prebid\":{\"enabled\":1,\"banner_tmax\":3000,"
                + "\"amazon\":{\"banner_enabled\":1,\"appkey\":\"amz\",\"banner_slot_uuid\":\"slot\"}},"
                + "\"analytics_events\":{\"ad_fire_avg_click_7d\":9}}");

        assertTrue(config.getBannerConfig().isEnabled());
        assertEquals("b-unit", config.getBannerConfig().getFirstAdUnit());
        assertEquals("game", config.getBannerConfig().getPlacement());
        // Precache times are read as seconds: 20 becomes 20000 ms and 3 becomes 3000 ms.
        assertEquals(20000L, config.getBannerConfig().getPrecacheTimeShow());
        assertEquals(3000L, config.getBannerConfig().getPrecacheTimeLoad());

        assertEquals("i-unit", config.getInterstitialConfig().getAdUnit());
        // The interstitial delay follows the same scaling: 30 becomes 30000 ms.
        assertEquals(30000L, config.getInterstitialConfig().getDelay());
        // The keys of "interstitial_placements" form the set of placements.
        assertEquals(new HashSet<>(Arrays.asList("level_end", "pause")),
                config.getInterstitialConfig().getPlacements());

        // "rewarded" is 0, so the format is off, yet its ad unit is still read.
        assertFalse(config.getRewardedConfig().isEnabled());
        assertEquals("r-unit", config.getRewardedConfig().getFirstAdUnit());
        // hasPlacement answers from the keys of "rewarded_placements".
        assertTrue(config.getRewardedConfig().hasPlacement("hint"));

        assertTrue(config.getNativeConfig().isEnabled());
        assertEquals("n-unit", config.getNativeConfig().getAdUnit());

        // The prebid section's Amazon bidder is what the header bidding manager is given.
        assertTrue(config.getAmazonConfig().isEnabled());
        assertEquals("amz", config.getAmazonConfig().getAppKey());
        assertEquals("slot", config.getAmazonConfig().getBannerSlotUuid());

        // A value present in "analytics_events" replaces the default.
        assertEquals(9, config.getAnalyticsConfig().getValue("ad_fire_avg_click_7d"));
        // "ad_fire_avg_impression_7d" is not in the payload, so this 35 comes from the config's
        // default.
        assertEquals(35, config.getAnalyticsConfig().getValue("ad_fire_avg_impression_7d"));
    }

    @Test
    public void legacyHeaderBiddingAndMissingSectionsKeepDefaults() {
        // "banner" is 2, not 1, to show that a value other than 1 does not enable a format.
        AdsConfig config = read("{\"banner\":2,"
                + "\"amazon_header_bidding\":{\"enabled\":1,\"appkey\":\"amz\",\"interstitial_slot_uuid\":\"i\"}}");

        // Only 1 turns a format on; an absent key keeps the default.
        assertFalse(config.getBannerConfig().isEnabled());
        // No "interstitial" key is given, so the enabled default holds.
        assertTrue(config.getInterstitialConfig().isEnabled());
        // With no "prebid" section, the Amazon settings are read from "amazon_header_bidding".
        assertEquals("i", config.getAmazonConfig().getInterstitialSlotUuid());
        assertTrue(config.getAmazonConfig().isEnabled());
        // 7434 is the default returned for an analytics key that the payload leaves out.
        assertEquals(7434, config.getAnalyticsConfig().getValue("ad_fire_avg_time_7d"));

        // Without a header bidding section Amazon is off.
        assertFalse(read("{}").getAmazonConfig().isEnabled());
    }
}
