/*
 * Sends CCPA or opt-in consent to the TikTok PAG SDK as an integer personalized-ads consent. It
 * also records the last value sent in a shared companion field.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.lorrafen.ads.AdNetwork
import consent2.ConsentStatus
import networklog.VungleLoggerHolder
import java.util.logging.Level

@Keep
internal class TikTokFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.TikTok, context) {

    override val iabConsentConsumerInner: (status: ConsentStatus) -> Unit = { status ->
        if (status.isCcpa() || status.isOptIn()) {
            // Personalized maps to 1, anything else to 0.
            val intConsent = if (isPersonalized(status)) 1 else 0
            paConsent = intConsent
            PAGConfig.setPAConsent(intConsent)
            val log = VungleLoggerHolder.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "$adNetwork setPAConsent($intConsent)")
            }
        }
    }

    companion object {
        /**
         * Last value passed to PAGConfig. Any code can read it, but only this class sets it. It
         * stays null until a CCPA or opt-in status arrives.
         */
        var paConsent: Int? = null
            private set
    }
}
