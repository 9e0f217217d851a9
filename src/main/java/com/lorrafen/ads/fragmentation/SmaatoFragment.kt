/*
 * Connects the base fragment's IAB consent hook to the Smaato SDK, turning an opt-in consent
 * status into Smaato's LGPD consent switch.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.smaato.sdk.core.SmaatoSdk
import consent2.ConsentStatus
import adlog.AdLoggerHolder
import java.util.logging.Level
import vendor.VendorRow

@Keep
internal class SmaatoFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Smaato, context, true, VendorRow.DEFAULT) {

    override val iabConsentConsumerInner: (status: ConsentStatus) -> Unit = { status ->
        if (status.isOptIn()) {
            SmaatoSdk.setLgpdConsentEnabled(isPersonalized(status))
            val log = AdLoggerHolder.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "$adNetwork setPrivacy: setLgpdConsentEnabled(${isPersonalized(status)})")
            }
        }
    }
}
