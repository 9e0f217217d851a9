/*
 * Connects the base fragment's testing and consent hooks to the Ogury SDK. The testing flag picks
 * the SDK log level, and a CCPA consent status becomes an Ogury opt-out privacy flag.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import adlog.AdLoggerHolder
import com.lorrafen.ads.AdNetwork
import com.ogury.core.OguryLog
import com.ogury.sdk.Ogury
import consent2.ConsentStatus
import java.util.logging.Level

@Keep
internal class OguryFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Ogury, context) {

    override val enableTesting: (enabled: Boolean) -> Unit = { enabled ->
        val level = when {
            // Testing turns on DEBUG-level SDK logging; otherwise the level is ERROR.
            enabled -> OguryLog.Level.DEBUG
            else -> OguryLog.Level.ERROR
        }
        OguryLog.enable(level)
    }

    override val iabConsentConsumerInner: (ConsentStatus) -> Unit = { status ->
        if (status.isCcpa()) {
            // The flag is an opt-out, so it is the inverse of personalization: a personalized
            // status sends false.
            Ogury.setPrivacyData(context, "us_optout", !isPersonalized(status))
            val log = AdLoggerHolder.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "$adNetwork setPrivacyData us_optout = ${!isPersonalized(status)}")
            }
        }
    }
}
