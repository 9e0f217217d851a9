/*
 * Maps an ads response to a single mediator by reading the mediation network name set for banner,
 * interstitial and rewarded ads. When exactly one distinct network is named, the matching mediator
 * is returned. Every other case returns the default, and logs a severe message when the mediation
 * log is enabled.
 */
package app.mediation

import adsconfig.AdsResponse
import app.config.ResponseMapper
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Mediator
import mediationlog.MediationLog
import java.util.logging.Level

/**
 * [ResponseMapper] that picks the [Mediator] shared by all ad types of the response,
 * falling back to [defaultMediator] otherwise.
 */
class MediatorMapper : ResponseMapper<Mediator> {
    val defaultMediator: Mediator.Primary = Mediator.DEFAULT

    override fun map(response: AdsResponse?): Mediator {
        val remoteConfig = response?.remoteConfig

        val banner = remoteConfig?.banner?.mediation?.networkName
        val interstitial = remoteConfig?.interstitial?.mediation?.networkName
        val rewarded = remoteConfig?.rewarded?.mediation?.networkName

        // Missing names are dropped and duplicates collapse. For example, if banner and rewarded
        // name the same network and interstitial is null, the result is a one-element set.
        val networks = listOf(banner, interstitial, rewarded)
            .mapNotNull { it?.let(AdNetwork::fromString) }
            .toSet()

        val mediators = listOf(Mediator.Primary, Mediator.Secondary)
        if (networks.size == 1) {
            val mediator = mediators.firstOrNull { it.adNetwork == networks.first() }
            if (mediator == null) {
                val logger = MediationLog
                if (logger.enabled) {
                    logger.delegate.log(
                        Level.SEVERE,
                        "Mediator is not supported, fallback to defaultMediator = $defaultMediator"
                    )
                }
                return defaultMediator
            }
            return mediator
        }

        // Reached with zero or several distinct networks. A config with no names at all also lands
        // here and logs the different-mediators message.
        val logger = MediationLog
        if (logger.enabled) {
            logger.delegate.log(
                Level.SEVERE,
                "Different mediators for different ad types are not supported, fallback to defaultMediator = $defaultMediator"
            )
        }
        return defaultMediator
    }
}
