package com.lorrafen.ads.fragmentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.lorrafen.ads.AdNetwork;
import com.unity3d.ads.UnityAds;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.fragments.AdNetworkConfig;
import ads.fragments.AdNetworkRegistry;
import consent2.ConsentStatus;
import region.Region;

/**
 * The registry finds the network fragments in the build and each one passes the consent it is
 * handed on to its SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworkRegistryTest {

    /** A US (CCPA) user who accepted everything but TikTok. */
    private static final ConsentStatus STATUS = new ConsentStatus() {
        @Override public Region getRegion() { return Region.US_CA; }
        @Override public boolean isGdpr() { return false; }
        @Override public boolean isCcpa() { return true; }
        @Override public boolean isOptIn() { return false; }
        @Override public boolean isNetworkAllowed(String networkName) { return isNetworkConsented(networkName); }
        @Override public boolean isOptInAccepted() { return false; }
        @Override public boolean isNetworkConsented(String networkName) { return !"tiktok".equals(networkName); }
        @Override public String getTcfString() { return null; }
        @Override public String getCcpaString() { return "1YNN"; }
    };

    @SuppressWarnings("unchecked")
    @Test
    public void registeredNetworksPassConsentToTheirSdks() {
        Context context = RuntimeEnvironment.getApplication();
        List<AdNetworkConfig> configs = (List<AdNetworkConfig>) new AdNetworkRegistry(context).getLoader().getValue();

        List<AdNetwork> networks = new ArrayList<>();
        for (AdNetworkConfig config : configs) {
            networks.add(config.getAdNetwork());
            if (config.getBoolConsentConsumer() != null) {
                config.getBoolConsentConsumer().invoke(true, Region.US_CA);
            }
            if (config.getIabConsentConsumer() != null) {
                config.getIabConsentConsumer().invoke(STATUS);
            }
            if (config.getEnableTesting() != null) {
                config.getEnableTesting().invoke(false);
            }
        }

        assertEquals(Arrays.asList(AdNetwork.APPLOVIN, AdNetwork.Unity, AdNetwork.PubNative, AdNetwork.Smaato,
                AdNetwork.Ogury, AdNetwork.TikTok, AdNetwork.Vungle), networks);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(context));
        // TikTok's own consent answers no: personalized ads off.
        assertEquals(Integer.valueOf(0), TikTokFragment.Companion.getPaConsent());
        // Testing off keeps Unity Ads out of debug mode (PubnativeFragment turns HyBid's test mode on for any call).
        assertFalse(UnityAds.getDebugMode());
    }
}
