/*
 * Returns one of two results, chosen by the kind fixed at construction. Kind 0 yields a
 * preferences store over a private preferences file, and any other kind sends a consent event and
 * returns Unit.
 */
package com.moloco.sdk.service_locator

import analytics.AnalyticsEvent
import android.content.Context
import com.lorrafen.consent2.unity.ConsentPlugin
import com.moloco.sdk.internal.android_context.AndroidContextProvider
import com.moloco.sdk.internal.services.SdkPreferencesStore

internal class PreferencesOrConsentProvider(private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> SdkPreferencesStore(AndroidContextProvider.applicationContext(null).getSharedPreferences("moloco_sdk_preferences", Context.MODE_PRIVATE))
            else -> {
                val consent = ConsentPlugin
                // The event always carries consent set to true, whatever nonzero kind was given.
                AnalyticsEvent("EConsent").apply { put("consent", true) }.send()
                // Callers typed against Any get Unit here, so they must know which kind they built
                // before casting.
                Unit
            }
        }
    }
}
