package com.lorrafen.ads.fragmentation

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings

/**
 * Passes a boolean consent decision to AppLovin's privacy settings with the stored context.
 */
internal class AppLovinConsentConsumer(
    private val context: Context
) : (Boolean) -> Unit {

    override fun invoke(consent: Boolean) {
        AppLovinPrivacySettings.setHasUserConsent(consent, context)
    }
}
