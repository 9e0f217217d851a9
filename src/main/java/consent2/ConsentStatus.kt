package consent2

import region.Region

/**
 * Interface that represents current consent state.
 *
 * It can be used to obtain consent state and check their availability, based on consent result.
 *
 * Use [getTcfString] and [getCcpaString] to get IAB related consent strings.
 */
interface ConsentStatus {

    /**
     * Current ads region.
     */
    val region: Region

    /**
     * Detected region is GDPR compliant.
     */
    fun isGdpr(): Boolean

    /**
     * Detected region is CCPA compliant.
     */
    fun isCcpa(): Boolean

    /**
     * Detected region is Opt_In compliant.
     */
    fun isOptIn(): Boolean

    /**
     * Returns true, if the network with [networkName] is allowed
     * based on consent state and consent by network.
     */
    fun isNetworkAllowed(networkName: String): Boolean

    /**
     * Opt In state accepted.
     */
    fun isOptInAccepted(): Boolean

    /**
     * Returns true, if the network with [networkName] is consented
     * based on current region and [isNetworkAllowed].
     */
    fun isNetworkConsented(networkName: String): Boolean

    /**
     * IAB TCF string.
     */
    fun getTcfString(): String?

    /**
     * CCPA string.
     */
    fun getCcpaString(): String?
}
