/*
 * Checks how mediation settings come out of the remote ads configuration. MediatorMapper turns an
 * ads response into one mediator, or into its default. isNetworkEnabled and
 * isNetworkFallbackEnabled read a format's enabled and fallback network rules.
 * AdNetworkEnabledCheck asks a network's adapter, looked up by name, using the format's parsed
 * config.
 */
package app.mediation

import adsconfig.AdsResponse
import adsconfig.RemoteAdsConfig
import adsconfig.RemoteAdsConfig.AdTypeRules
import adsconfig.RemoteAdsConfig.MediationNetwork
import adsconfig.RemoteAdsConfig.NetworkRule
import com.google.gson.GsonBuilder
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.Mediator
import com.lorrafen.ads.config.AdConfig
import com.lorrafen.ads.config.AdsConfig
import com.lorrafen.ads.config.AdsConfigDeserializerV1
import networkadapters.NetworkAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Mediation: the mediator is picked from the ads response, and each format's rules say which
 * networks are enabled and which may serve as fallback.
 */
@RunWith(RobolectricTestRunner::class)
class MediationRulesTest {

    /**
     * A null name leaves the format without a mediation network, so that format names no mediator.
     */
    private fun rules(mediator: String?, enabled: NetworkRule? = null, fallback: NetworkRule? = null) =
        AdTypeRules(mediator?.let { MediationNetwork(it) }, enabled, fallback)

    @Test
    fun responseMediatorAndNetworkRules() {
        // Banner and interstitial name the same mediator in different letter case, while rewarded
        // names none.
        val config = RemoteAdsConfig(
            banner = rules("ironsource"),
            interstitial = rules(
                "IronSource",
                enabled = NetworkRule(null, setOf("ogury_prebid", "vungle")),
                fallback = NetworkRule(null, setOf("vungle"))
            ),
            rewarded = rules(
                null,
                enabled = NetworkRule(false, setOf("vungle")),
                fallback = NetworkRule(true, setOf("vungle"))
            )
        )

        // One mediator named (in any case) by every format that names one.
        assertSame(Mediator.Secondary, MediatorMapper().map(AdsResponse(config)))

        // An unset switch enables the network rule but not the fallback rule.
        assertTrue(isNetworkEnabled(config, AdType.INTERSTITIAL, AdNetwork.OguryPreBid))
        // The list holds only ogury_prebid, so the post-bid Ogury network stays disabled.
        assertFalse(isNetworkEnabled(config, AdType.INTERSTITIAL, AdNetwork.OguryPostBid))
        assertFalse(isNetworkFallbackEnabled(config, AdType.INTERSTITIAL, AdNetwork.Vungle))
        // Each format reads its own rules.
        assertFalse(isNetworkEnabled(config, AdType.REWARDED, AdNetwork.Vungle))
        // Rewarded switches the network off in its enabled rule and on in its fallback rule, and
        // each rule is read on its own.
        assertTrue(isNetworkFallbackEnabled(config, AdType.REWARDED, AdNetwork.Vungle))
        // Banner rules carry no network rule, and a missing config enables nothing.
        assertFalse(isNetworkEnabled(config, AdType.BANNER, AdNetwork.Vungle))
        assertFalse(isNetworkEnabled(null, AdType.BANNER, AdNetwork.Vungle))
    }

    @Test
    fun unsupportedOrMixedMediatorsFallBackToDefault() {
        val mapper = MediatorMapper()
        assertSame(Mediator.Primary, mapper.defaultMediator)
        // With no response at all, the mapper answers its default.
        assertSame(mapper.defaultMediator, mapper.map(null))
        // Formats that name different mediators give the default, and so does a single name the
        // mapper does not recognise.
        assertSame(mapper.defaultMediator,
            mapper.map(AdsResponse(RemoteAdsConfig(banner = rules("ironsource"), rewarded = rules("mopub")))))
        assertSame(mapper.defaultMediator,
            mapper.map(AdsResponse(RemoteAdsConfig(interstitial = rules("vungle")))))
    }

    @Test
    fun enabledCheckAsksTheNetworksAdapterWithTheFormatsConfig() {
        // Parses a V1 config whose interstitial entry is 0. The assertions below show this leaves
        // the interstitial config disabled, while the banner config, absent from the JSON, comes
        // out enabled.
        val adsConfig = GsonBuilder()
            .registerTypeAdapter(AdsConfig::class.java, AdsConfigDeserializerV1())
            .create()
            .fromJson("{\"ads1\":{\"interstitial\":0}}", AdsConfig::class.java)
        val asked = mutableListOf<AdType>()
        // The adapter records each format it is asked about and answers the config's own enabled
        // flag.
        val ogury = object : NetworkAdapter {
            override fun isAvailable(adType: AdType, config: AdConfig): Boolean {
                asked.add(adType)
                return config.isEnabled
            }
        }
        val check = AdNetworkEnabledCheck(mapOf("ogury" to ogury), AdType.INTERSTITIAL, adsConfig.interstitialConfig)

        assertFalse(check("ogury"))
        // A network without an adapter is disabled.
        assertFalse(check("vungle"))
        // Only one call reached the adapter, for ogury, because vungle has no adapter to ask.
        assertEquals(listOf(AdType.INTERSTITIAL), asked)
        // The same adapter given the banner config answers true.
        assertTrue(AdNetworkEnabledCheck(mapOf("ogury" to ogury), AdType.BANNER, adsConfig.bannerConfig)("ogury"))
    }
}
