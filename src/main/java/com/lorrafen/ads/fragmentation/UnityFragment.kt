/*
 * Connects the base fragment's testing and boolean-consent hooks to Unity Ads. Testing maps
 * straight to the SDK debug mode. Consent is written as MetaData keys, and the region decides
 * which keys are set and whether the flag is inverted.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import adlog.AdLoggerHolder
import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import java.util.logging.Level
import region.Region

@Keep
internal class UnityFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Unity, context) {

    override val enableTesting: (enabled: Boolean) -> Unit = { enabled ->
        UnityAds.setDebugMode(enabled)
    }

    override val boolConsentConsumer: (enabled: Boolean, region: Region) -> Unit =
        { enabled, region ->
            val data = MetaData(context)
            when (region) {
                Region.COPPA -> {
                    // Under COPPA the flag is inverted: enabled = false stores user.nonbehavioral
                    // = true.
                    data["user.nonbehavioral"] = !enabled
                    val log = AdLoggerHolder.log
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "$adNetwork metaData[user.nonbehavioral] = ${!enabled}")
                    }
                }
                else -> {
                    // Outside COPPA the same flag is written, not inverted, to both the GDPR and
                    // privacy consent keys.
                    data["gdpr.consent"] = enabled
                    data["privacy.consent"] = enabled
                    val log = AdLoggerHolder.log
                    if (log.enabled) {
                        log.logger.log(
                            Level.FINE,
                            "$adNetwork metaData[gdpr.consent] = $enabled" +
                                    "\n    metaData[privacy.consent] = $enabled"
                        )
                    }
                }
            }
            data.commit()
        }
}
