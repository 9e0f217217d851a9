package consent2

import com.lorrafen.ads.AdNetwork
import region.Region

/**
 * A snapshot of consent and region.
 */
public interface ConsentSnapshot {

    /**
     * Current region.
     */
    public val region: Region

    /**
     * Returns true, if the specified [AdNetwork] is allowed.
     */
    public fun isNetworkAllowed(network: AdNetwork): Boolean

    /**
     * Returns true if GDPR consent is applicable.
     */
    public fun isGdpr(): Boolean

    /**
     * Returns true if CCPA consent is applicable.
     */
    public fun isCcpa(): Boolean

    /**
     * Returns true if user is located in Opt-In region.
     */
    public fun isOptIn(): Boolean

    /**
     * Returns a map of networks and their consent state.
     */
    public fun getNetworkConsents(): Map<AdNetwork, Boolean>

}
