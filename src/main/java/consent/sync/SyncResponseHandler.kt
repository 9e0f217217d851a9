package consent.sync

import androidx.window.embedding.OverlayControllerImpl
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consentlog.ConsentLog
import consent.ConsentStore
import java.util.logging.Level

/**
 * Handles a successful response from the consent synchronization request.
 * It processes the response data, specifically handling GPP (Global Privacy Platform) strings.
 * With any other [kind] the given list is passed on to [OverlayControllerImpl].
 *
 * @property target The [SyncManagerImpl] instance that initiated the request, or the [OverlayControllerImpl].
 * @property kind Selects which of the two tasks is done.
 */
class SyncResponseHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    private companion object {
        const val GPP_HEADER_KEY = "IABGPP_HDR_GppString"
        const val GPP_SID_KEY = "IABGPP_GppSID"
        const val IAB_GPP_PREFIX = "IABGPP_"
        const val IAB_GPP_SUFFIX = "_String"
    }

    /**
     * Logs the success, sends the consent analytics event and stores the parsed GPP data.
     *
     * @param o The response data map.
     * @return `Unit`.
     */
    override fun invoke(o: Any?): Any? {
        // Kind 0 expects a SyncManagerImpl target and a response map. Any other kind expects an
        // OverlayControllerImpl target and a list. A target that doesn't match the kind throws
        // ClassCastException.
        return when (kind) {
            0 -> {
                val c = target as SyncManagerImpl
                @Suppress("UNCHECKED_CAST")
                val response = o as Map<String, Any?>
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(Level.INFO, "[Sync] sync request success, response=${response}")
                }
                with(c) {
                    // Send the consent analytics event
                    val analyticsListStateInfo = consentData.analyticsList.stateInfo()
                    // The consent event is built and sent before the GPP parsing, so it goes out
                    // even when parsing fails.
                    val builder = AnalyticsEvent.Builder("gdpr_consent_sent", false, false)
                    dispatcher.defaultParams.applyTo(builder)
                    builder.withData(
                        AnalyticsData.analyticsList.joinToString(
                            separator = "",
                            transform = analyticsListStateInfo
                        ),
                        "consent_analytics_state"
                    )
                    dispatcher.ccpaParams.applyTo(builder)
                    dispatcher.analytics.send(builder.build())

                    // Process response
                    val gppProcessor = consentData.gppPrefs
                    val errorHandler = GdprErrorHandler(c)
                    // Any stored state is handed to clearState before the new response is parsed,
                    // so this happens whether or not the parse below succeeds.
                    val storedState = gppProcessor.storedState()
                    if (storedState != null) {
                        gppProcessor.clearState(storedState)
                    }

                    // Extract GPP string and section ids
                    val gppKey = response[GPP_HEADER_KEY]?.toString()?.trim() ?: ""
                    val gppId = response[GPP_SID_KEY]?.toString()?.trim() ?: ""

                    // Parse the GPP
                    val gppParsingResult = kotlin.runCatching {
                        ConsentStore.parseSections(gppKey, gppId)
                    }

                    if (gppParsingResult.isSuccess) {
                        gppParsingResult.getOrThrow().apply {
                            // Store the gpp values
                            gppProcessor.storage.saveAll(response)
                            forEach { (key, value) ->
                                gppProcessor.sectionToString[key]?.let { stringKey ->
                                    gppProcessor.putString(stringKey, value)
                                }
                                // Every section is also written under a generated key. For
                                // example, key 2 becomes "IABGPP_2_String". A mapped key from
                                // sectionToString gets a second copy.
                                gppProcessor.putString("$IAB_GPP_PREFIX$key$IAB_GPP_SUFFIX", value)
                            }
                            // commit runs once, after all sections are written.
                            gppProcessor.commit()
                        }
                    } else {
                        gppParsingResult.onFailure { exception ->
                            if (ConsentLog.isEnabled) {
                                ConsentLog.logger.log(
                                    Level.INFO,
                                    "${gppProcessor.logTag} Error processing GPP string: CODE: ${exception.message}"
                                )
                            }
                            // The failure is logged only when ConsentLog is enabled, but it is
                            // always passed to errorHandler.
                            errorHandler.invoke(exception)
                        }
                    }
                }
                Unit
            }
            else -> OverlayControllerImpl.b(target as OverlayControllerImpl, o as List<Nothing>)
        }
    }
}
