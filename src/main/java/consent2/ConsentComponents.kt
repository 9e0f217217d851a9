/*
 * Declares the consent-related services that a component graph must hand out, together with
 * lifecycle operations for starting, resetting, clearing its cache and closing.
 */
package consent2

import agate.AgateSettings
import ccpa.CcpaConsentProvider
import closing.ClosingManager
import consent.ConsentController
import optin.OptInConsent
import privacy.PrivacyConsent
import storage.Storage

interface ConsentComponents {
    fun dispatcher(): t30.f

    fun clearCache()

    fun reset()

    fun storage(): Storage
    fun adStorage(): Storage
    fun consentController(): ConsentController
    fun privacyConsent(): PrivacyConsent
    fun partnerStatus(): OptInConsent
    fun agateSettings(): AgateSettings
    fun consentStateProvider(): CcpaConsentProvider
    fun closingManager(): ClosingManager
    fun close()

    fun start(): q30.j
}
