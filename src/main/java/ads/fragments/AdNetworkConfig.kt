/*
 * Describes one ad network to the consent flow: the network, optional callbacks for test mode and
 * for boolean or IAB consent, and a priority that is 128 for any mediator unless an implementation
 * overrides it.
 */
package ads.fragments

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Mediator
import consent2.ConsentStatus
import region.Region

interface AdNetworkConfig {

    val adNetwork: AdNetwork

    val enableTesting: ((enable: Boolean) -> Unit)?

    val needConsentInRoW: Boolean

    val boolConsentConsumer: ((isAdAllowed: Boolean, region: Region) -> Unit)?

    val iabConsentConsumer: ((status: ConsentStatus) -> Unit)?

    fun determineConsentPriority(mediator: Mediator): Int = 128
}
