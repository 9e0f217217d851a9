/*
 * Builds the consent payload for a sync from the manager's stored consent, remote region and event
 * logger, and returns Some with a ConsentSyncDto or None. The payload must pass four gates in
 * order: ads accepted, a known region, a usable TCF record when GDPR state is set, and a known
 * CCPA state when the region is US_CA. Each failed gate logs its reason at CONFIG level if logging
 * is enabled and yields None. Sections whose state is UNKNOWN are sent as null instead of stopping
 * the sync.
 */
package consent.sync

import analytics.getConsent
import bits.BitSetEncoder
import ccpa.CcpaConsentState
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.sync.dto.ConsentSyncDto
import gdpr.GdprConsentState
import logging.ConsentLog
import optin.OptInState
import option.None
import option.Some
import privacy.PrivacyConsentState
import region.Region

import java.util.logging.Level

class SyncDataSupplier(private val settings: ConsentSyncManager) : (Unit) -> Any {

    override fun invoke(p1: Unit): Any {
        with(settings) {
            val gdprConsent = consentData.gdprConsent
            val trackingConsent = consentData.trackingConsent
            val optInConsent = consentData.optInConsent
            val consentState = consentData.consentState

            // First gate: nothing is built unless consentData reports that ads were accepted.
            val dto = if (consentData.hasAcceptedAds()) {

                val region = remoteConfig.getRegion()
                // Second gate: Region.UNKNOWN stops the sync; any other region continues and is
                // later sent as region.value.
                if (region != Region.UNKNOWN) {

                    val gdprState = consentState.getState()
                    val tcString = consentState.getTcfData()
                    val tcData = tcString.tcData
                    // Despite their names, tcVersion holds the CMP id and tcGranularity the stored
                    // CMP version string; both are checked by the third gate and sent as cmpId and
                    // cmpVersion.
                    val tcVersion = consentState.tcfSettings.getCmpId()
                    val tcGranularity = consentState.tcfSettings.prefs.cmpVersion().get()
                    val gppString = tcString.stacks
                    val analyticsState = consentData.privacyConsent.getAnalyticsState()

                    // Third gate: it passes when GDPR state is UNKNOWN, in which case no Gdpr
                    // block is sent, or when tcData exists with version 3, stacks are present, the
                    // CMP id is not -1 and the CMP version is non-empty. Example: a set state with
                    // tcData.version 2 fails, so the sync is skipped.
                    if (gdprState == GdprConsentState.UNKNOWN ||
                        !(tcData == null || tcData.version != 3 || gppString == null || tcVersion == -1 || tcGranularity.isEmpty())
                    ) {

                        val trackingState = trackingConsent.getState()
                        // Fourth gate: it fails only when the region is US_CA and the CCPA state
                        // is UNKNOWN; in other regions an unknown CCPA state just leaves the ccpa
                        // block null.
                        if (trackingState != CcpaConsentState.UNKNOWN || region != Region.US_CA) {

                            val privacyState = gdprConsent.getState()
                            val gdprRequestDate = gdprConsent.getRequestDate()
                            // The Privacy block comes from gdprConsent, whose state is a
                            // PrivacyConsentState; UNKNOWN leaves it out, and otherwise the state
                            // value and formatted request date are sent.
                            val gdprConsentData = when (privacyState) {
                                PrivacyConsentState.UNKNOWN -> null

                                else -> ConsentSyncDto.Privacy(
                                    consentState = privacyState.value,
                                    requestDate = ConsentSyncManager.formatTimestamp(gdprRequestDate)
                                )
                            }
                            val forceForgetConsent = gdprConsentSettings.isForceForgetConsent()

                            // Reaching the else branch means gdprState is not UNKNOWN, so the
                            // third gate has already proved that tcData and gppString are
                            // non-null; the !! assertions below depend on that order of checks.
                            val tcfConsentData = when (gdprState) {
                                GdprConsentState.UNKNOWN -> null

                                else -> {
                                    val requestDate = consentState.getGdprRequestDate()
                                    val consentAllowPurposes = BitSetEncoder.encode(tcData!!.allowPurposes)
                                    val consentAllowVendors = BitSetEncoder.encode(tcData.allowVendors)
                                    val disclosedVendors = BitSetEncoder.encode(tcData.disclosedVendors)
                                    val publisherPurposesTransparency =
                                        tcData.publisherPurposesTransparency?.let { BitSetEncoder.encode(it) }
                                    val purposeOneTreatment = BitSetEncoder.encode(tcData.purposeOneTreatment)
                                    // Each stack flag becomes 1 for true and 0 for false, under
                                    // the same key.
                                    val nonStandardStacks = gppString!!.flags.mapValues { if (it.value) 1 else 0 }
                                    // Makes one entry per analytics item, keyed by its id and
                                    // holding its consent under analyticsState; if two items share
                                    // an id, associateBy keeps the last.
                                    val analytics = AnalyticsData.analyticsList.associateBy(
                                        keySelector = { it.getAnalytics().id },
                                        valueTransform = { it.getConsent(analyticsState) }
                                    )

                                    ConsentSyncDto.Common.Gdpr(
                                        cmpId = tcVersion,
                                        cmpVersion = tcGranularity,
                                        consentAllowPurposes = consentAllowPurposes,
                                        consentAllowVendors = consentAllowVendors,
                                        disclosedVendors = disclosedVendors,
                                        publisherPurposesTransparency = publisherPurposesTransparency,
                                        purposeOneTreatment = purposeOneTreatment,
                                        nonStandardStacks = nonStandardStacks,
                                        analytics = analytics,
                                        requestDate = ConsentSyncManager.formatTimestamp(
                                            requestDate
                                        )
                                    )
                                }
                            }

                            // isSale is sent as 1 or 0. An UNKNOWN tracking state sends no ccpa
                            // block, which the fourth gate allows only outside US_CA.
                            val ccpaConsentData = when (trackingState) {
                                CcpaConsentState.UNKNOWN -> null

                                else -> ConsentSyncDto.Common.Ccpa(
                                    sale = if (trackingState.isSale) 1 else 0,
                                    requestDate = ConsentSyncManager.formatTimestamp(
                                        trackingConsent.getRequestDate()
                                    )
                                )
                            }

                            val additionalConsent =
                                consentData.additionalConsentSettings.storage.additionalConsent().get()

                            // The opt-in state is read twice, once to pick the branch and once for
                            // its value. Both timestamps are integer-divided by 1000, so 1234567
                            // becomes 1234.
                            val ageRestricted =
                                when (optInConsent.getState()) {
                                    OptInState.UNKNOWN -> null

                                    else -> ConsentSyncDto.Common.AgeRestricted(
                                        consentState = optInConsent.getState().value,
                                        trackingAuthorizationTimestamp = optInConsent.settings.trackingAuthorizationTimestamp()
                                            .get() / 1000L,
                                        requestDate = optInConsent.getRequestDate() / 1000L
                                    )
                                }

                            // The forceForgetConsent Boolean is sent as 1 or 0.
                            val commonData = ConsentSyncDto.Common(
                                gdpr = tcfConsentData,
                                ccpa = ccpaConsentData,
                                additionalConsent = additionalConsent,
                                ageRestricted = ageRestricted,
                                region = region.value,
                                forceForgetConsent = if (forceForgetConsent) 1 else 0
                            )

                            // The identifiers come from eventLogger; appSetId is fetched through a
                            // call, and the rest are read as properties.
                            ConsentSyncDto(
                                privacy = gdprConsentData,
                                common = commonData,
                                appSetId = eventLogger.getAppSetId(),
                                instanceId = eventLogger.instanceId.value,
                                easyAppShortLabel = eventLogger.easyAppShortLabel,
                                appIsInBackground = eventLogger.appIsInBackground,
                                releaseID = eventLogger.releaseId
                            )

                        } else {
                            val logger = ConsentLog.logger
                            if (logger.enabled) {
                                logger.delegate.log(Level.CONFIG, "[Sync] ccpa consent not valid for sync, skipped")
                            }
                            null
                        }

                    } else {
                        val logger = ConsentLog.logger
                        if (logger.enabled) {
                            logger.delegate.log(Level.CONFIG, "[Sync] gdpr consent not valid for sync, skipped")
                        }
                        null
                    }
                } else {
                    val logger = ConsentLog.logger
                    if (logger.enabled) {
                        logger.delegate.log(Level.CONFIG, "[Sync] region is unknown, skipped")
                    }
                    null
                }
            } else {
                val logger = ConsentLog.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "[Sync] initial check wasn't passed, skipped")
                }
                null
            }

            // A null dto from any skipped gate becomes None, so callers receive an option and
            // never null.
            return when (dto) {
                null -> None
                else -> Some(dto)
            }
        }
    }
}
