/*
 * Checks that a rewarded campaign that was already shown is still offered when the stored
 * impression record also holds an id that the current config no longer serves. The preferences are
 * seeded before the config is stored, and the test then polls until the plug-in reports a rewarded
 * campaign cached.
 */
package com.lorrafen.crosspromo;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorrafen.crosspromo.unity.CrossPromoPlugin;
import com.lorrafen.rate.TestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RewardedCrossPromoTest {

    @Test
    public void rewardedCampaignComesBackAfterAnUnshownOneLeftTheConfig() throws Exception {
        // Left by an earlier config: "c1" was shown, "gone" never was and is no longer served.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.lorrafen.ads.CROSS_PROMO_SETTINGS", Context.MODE_PRIVATE)
                .edit().putString("campaign_rewarded_impressions", "{\"c1\":1,\"gone\":-1}").commit();
        // One enabled rewarded campaign "c1" of type "web", built from the shared BASE fields of
        // CampaignConfigTest.
        TestConfig.store(TestConfig.CROSS_PROMO_CONFIG, "{\"rewarded\":{\"enabled\":1,\"campaigns\":[{\"id\":\"c1\","
                + "\"type\":\"web\"," + CampaignConfigTest.BASE + ",\"campaign_url\":\"https://promo.example.com/w.html\"}]}}");

        boolean offered = false;
        // Polls up to 100 times with 20 ms sleeps, about 2 s, idling the main looper each round
        // because caching finishes on other threads.
        for (int i = 0; i < 100 && !offered; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            offered = CrossPromoPlugin.CrossPromoIsRewardedCached();
        }
        assertTrue(offered);
    }
}
