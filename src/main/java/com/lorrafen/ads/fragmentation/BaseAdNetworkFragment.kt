package com.lorrafen.ads.fragmentation

import adlog.AdLoggerHolder
import ads.fragments.AdNetworkConfig
import android.content.Context
import com.lorrafen.ads.AdNetwork
import com.mopub.common.SdkConfiguration
import consent2.ConsentStatus
import region.Region
import vendor.VendorRow
import java.util.logging.Level

/**
 * One ad network's consent and testing hooks, built by [ads.fragments.AdNetworkFragmentLoader]
 * through the (Context) constructor. A network that reads the IAB status overrides
 * [iabConsentConsumerInner]; [iabConsentConsumer] then hands the status to it. Networks mediated
 * by MoPub name their adapters and may change the MoPub start-up configuration.
 */
abstract class BaseAdNetworkFragment(
    override val adNetwork: AdNetwork,
    val context: Context,
    override val needConsentInRoW: Boolean = false,
    val vendorRow: VendorRow = VendorRow.DEFAULT
) : AdNetworkConfig {

    /** For networks that set [adNetwork] themselves. */
    constructor(context: Context) : this(AdNetwork.Unknown, context)

    open val moPubAdapters: List<String> = emptyList()

    override val enableTesting: ((enable: Boolean) -> Unit)? = null

    override val boolConsentConsumer: ((isAdAllowed: Boolean, region: Region) -> Unit)? = null

    open val iabConsentConsumerInner: ((status: ConsentStatus) -> Unit)? = null

    override val iabConsentConsumer: ((status: ConsentStatus) -> Unit)?
        get() = if (iabConsentConsumerInner == null) null else { status -> onIabConsent(this, status) }

    /** Ads may be personalized for this network under the given consent. */
    fun isPersonalized(status: ConsentStatus): Boolean = status.isNetworkConsented(adNetwork.networkName)

    open fun modifyMoPubAdapterConfiguration(
        isEnabled: Boolean,
        builder: SdkConfiguration.Builder
    ): SdkConfiguration.Builder = builder

    companion object {
        @JvmStatic
        fun onIabConsent(fragment: BaseAdNetworkFragment, status: ConsentStatus) {
            val log = AdLoggerHolder.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "${fragment.adNetwork} consent: region=${status.region}")
            }
            fragment.iabConsentConsumerInner?.invoke(status)
        }
    }
}
