/*
 * Connects the base fragment's boolean-consent hook to Vungle's privacy settings. The region picks
 * between a COPPA call and a paired GDPR and CCPA call, and each path logs what it sent.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.vungle.ads.VunglePrivacySettings
import networklog.VungleLoggerHolder
import java.util.logging.Level
import region.Region

@Keep
internal class VungleFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Vungle, context) {

    override val boolConsentConsumer: (enabled: Boolean, region: Region) -> Unit =
        { enabled, region ->
            when (region) {
                Region.COPPA -> {
                    // The COPPA status is the inverse of the flag: enabled = true reports false to
                    // the SDK.
                    VunglePrivacySettings.setCOPPAStatus(!enabled)
                    val log = VungleLoggerHolder.log
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "$adNetwork setCOPPAStatus(${!enabled})")
                    }
                }
                else -> {
                    // Every region other than COPPA sets GDPR and CCPA from the same flag, so the
                    // two match after this call.
                    VunglePrivacySettings.setGDPRStatus(enabled, "")
                    VunglePrivacySettings.setCCPAStatus(enabled)
                    val log = VungleLoggerHolder.log
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "$adNetwork setGDPRStatus($enabled)" +
                                "\n    setCCPAStatus($enabled)")
                    }
                }
            }
        }
}
