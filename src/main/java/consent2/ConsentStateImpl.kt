/*
 * Holds one immutable consent snapshot and answers per-network questions from it. isNetworkAllowed
 * picks a single regime in fixed priority (CCPA, then GDPR, then opt-in), and isNetworkConsented
 * combines that answer with the position of the region constant.
 */
package consent2

import aa.UserConsentState as CcpaConsentState
import ca.RegulationSwitchState as GdprConsentState
import optin.OptInConsentState
import region.Region

internal data class ConsentStateImpl(
    override val region: Region,
    private val ccpa: Boolean,
    private val ccpaConsentState: CcpaConsentState,
    private val ccpaString: String?,
    private val gdpr: Boolean,
    private val optIn: Boolean,
    private val gdprConsentState: GdprConsentState,
    private val optInConsentState: OptInConsentState,
    private val tcfString: String?,
    private val gppString: String?,
    private val gppSid: String?,
    private val gdprBoolPartnersConsent: Map<String, Boolean>,
    private val gdprIabPartnersConsent: Map<String, Boolean>
) : ConsentStatus {

    /**
     * Computed once at construction. The else branch of isNetworkAllowed is reached only when all
     * three flags are false, so there this value is true just for Region.UNKNOWN.
     */
    private val consentApplies: Boolean =
        gdpr || ccpa || optIn || region == Region.UNKNOWN

    override fun isGdpr(): Boolean = gdpr

    override fun isCcpa(): Boolean = ccpa

    override fun isOptIn(): Boolean = this.optIn

    override fun getTcfString(): String? = this.tcfString

    override fun getCcpaString(): String? = this.ccpaString

    override fun isOptInAccepted(): Boolean =
        optInConsentState == OptInConsentState.ACCEPTED

    override fun isNetworkAllowed(networkName: String): Boolean {
        return when {
            // CCPA is tested first, so when ccpa and gdpr are both true the GDPR maps are never
            // read.
            ccpa -> {
                with(ccpaConsentState) {
                    !isRejected()
                }
            }
            gdpr -> {
                if (gdprConsentState == GdprConsentState.REJECTED) {
                    false
                } else {
                    // The Boolean partner map wins over the IAB map: if the Boolean map lacks "x"
                    // and the IAB map has x=true, the result is true; if neither has it, the
                    // result is false.
                    gdprBoolPartnersConsent[networkName]
                    ?: gdprIabPartnersConsent[networkName]
                    ?: false
                }
            }
            // Reached only without CCPA and GDPR; the else below then allows every network unless
            // the region is UNKNOWN.
            optIn -> optInConsentState == OptInConsentState.ACCEPTED
            else -> !consentApplies
        }
    }

    // Branches by the declaration order of the Region constants.
    override fun isNetworkConsented(networkName: String): Boolean =
        when (region.ordinal) {
            // Ordinal 1 also needs GDPR state ACCEPTED, ordinals 2 and 4 defer to
            // isNetworkAllowed, and any ordinal past 4 throws.
            0 -> false
            1 -> isNetworkAllowed(networkName) && gdprConsentState == GdprConsentState.ACCEPTED
            2 -> isNetworkAllowed(networkName)
            3 -> true
            4 -> isNetworkAllowed(networkName)
            else -> throw NoWhenBranchMatchedException()
        }

    override fun toString(): String {
        return "ConsentAds" +
            "region=$region, applies=$consentApplies (gdpr=$gdpr, ccpa=$ccpa, optIn=$optIn), " +
            "\noptInConsentState=$optInConsentState " +
            "\nccpaConsentState=$ccpaConsentState, ccpaString=$ccpaString, " +
            "\ngdprConsentState=$gdprConsentState, tcfString=$tcfString, " +
            "\ngppString=$gppString, " +
            "\ngppSid=$gppSid, " +
            "\ngdprBoolPartnersConsent=$gdprBoolPartnersConsent," +
            "\ngdprIabPartnersConsent=$gdprIabPartnersConsent"
    }

}
