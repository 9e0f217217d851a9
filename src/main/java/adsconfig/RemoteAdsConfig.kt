package adsconfig

/** Mediation rules per ad format (banner, interstitial, rewarded). */
data class RemoteAdsConfig(
    val banner: AdTypeRules? = null,
    val interstitial: AdTypeRules? = null,
    val rewarded: AdTypeRules? = null
) {
    /** One format's mediator, the networks it may use and those it may fall back to. */
    data class AdTypeRules(
        val mediation: MediationNetwork? = null,
        val enabledRule: NetworkRule? = null,
        val fallbackRule: NetworkRule? = null
    )

    data class MediationNetwork(val networkName: String? = null)

    /** A rule over networks by name; an unset switch takes the reader's default. */
    data class NetworkRule(val isEnabled: Boolean? = null, val networks: Set<String>? = null)
}
