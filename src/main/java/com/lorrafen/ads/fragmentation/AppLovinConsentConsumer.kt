/*
 * Consent callback that takes a flag and a region and passes the flag, with the stored context, to
 * AppLovin's user-consent setting.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import region.Region

internal class AppLovinConsentConsumer(
    private val context: Context
) : (Boolean, Region) -> Unit {

    override fun invoke(consent: Boolean, region: Region) {
        AppLovinPrivacySettings.setHasUserConsent(consent, context)
    }
}
