/*
 * Holds an immutable snapshot of consent state and answers per-network permission with a fixed
 * precedence: CCPA first, then opt-in consent, then the per-network map.
 */
package consent2

import ads.AdNetwork
import ccpa.CcpaConsentState
import optin.OptInConsentState
import region.Region

internal data class ConsentStatus2(
    override val consentFlowCompleted: Boolean,
    override val region: Region,
    override val ccpaApplies: Boolean,
    val ccpaConsentState: CcpaConsentState,
    override val optInConsentApplies: Boolean,
    val optInConsentState: OptInConsentState,
    override val consentMap: Map<AdNetwork, Boolean>
) : ConsentSnapshot {

    /**
     * Example: with ccpaApplies true and no opt-out, every network is allowed even if consentMap
     * marks it false. The map is consulted only when neither regime applies, and a network missing
     * from it is denied.
     */
    override fun isNetworkAllowed(network: AdNetwork): Boolean {
        return when {
            ccpaApplies -> {
                !ccpaConsentState.isOptedOut
            }

            optInConsentApplies -> {
                optInConsentState == OptInConsentState.ACCEPTED
            }

            else -> {
                consentMap[network] ?: false
            }
        }
    }

    /**
     * Renders each field on its own line through trimMargin, so the trailing comma and space on
     * each line stay in the output.
     */
    override fun toString(): String {
        return """
        |ConsentAnalytics
        |consentFlowCompleted=$consentFlowCompleted, 
        |region=$region, 
        |ccpaApplies=$ccpaApplies, 
        |ccpaConsentState=$ccpaConsentState, 
        |optInConsentApplies=$optInConsentApplies, 
        |optInConsentState=$optInConsentState, 
        |consentMap=$consentMap
        """.trimMargin()
    }
}
