/*
 * Sends one event immediately: its Bundle parameters become a JSON string through a Gson instance
 * shared in GsonProvider. That string is wrapped with the event's timestamp, name and context in
 * an EtsPayload and handed to the tracker's sender as a request. The outcome, or ERROR_UNKNOWN if
 * any step throws, is only written to the log; invoke returns nothing and makes no second attempt.
 */
package app.ets

import android.os.Bundle
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.google.gson.GsonBuilder
import java.util.logging.Level
import etsnet.EtsRequests
import etsdata.EtsPayload
import etsevent.EtsEvent
import etsevent.EtsResult
import etsjson.GsonProvider
import etslog.EtsLoggerHolder

/**
 * Invokes an instant event tracking.
 * Sends the event right away and logs the result.
 */
internal class InstantEtsTrackEvent(
    private val tracker: EtsTrackerCore,
    private val event: EtsEvent
) {

    suspend operator fun invoke() {
        // The try is an expression: its value is what requests.send returns, or ERROR_UNKNOWN from
        // the catch, so the when below sees one result either way.
        val result = try {
            // Read inside the try, so a failure while getting the sender is also caught and counts
            // as ERROR_UNKNOWN.
            val requests = tracker.sender.value

            // the Gson instance is created once and cached
            val gson = GsonProvider.gson ?: GsonBuilder()
                .registerTypeAdapter(Bundle::class.java, BundleSerializer())
                .create()
                .also { GsonProvider.gson = it }
            // Passing Bundle::class.java as the declared type makes Gson use the registered
            // BundleSerializer for the parameters.
            val params = gson.toJson(
                event.parameters,
                Bundle::class.java
            )
            val rawData = EtsPayload(
                timestamp = event.ts,
                eventName = event.eventName,
                parameters = params,
                context = event.context
            )
            val eventRequest = EtsRequests.Request(
                partner = tracker.partner,
                id = "",
                eventPayload = rawData
            )

            requests.send(eventRequest)
        } catch (t: Throwable) {
            // Catching Throwable turns any failure, whether in serialization or in sending, into a
            // SEVERE log entry instead of letting it escape invoke.
            val log = EtsLoggerHolder.log
            if (log.isEnabled) {
                log.logger.log(
                    Level.SEVERE,
                    "[InstantEtsTracker] Error on send Instant event, name: ${event.eventName}",
                    t
                )
            }
            EtsResult.ERROR_UNKNOWN
        }

        when (result) {
            // These four results share one message that prints the result but not the event name.
            EtsResult.ERROR_UNKNOWN,
            EtsResult.ERROR_REQUEST_BLOCKED,
            EtsResult.ERROR_CONFIG_DISABLED,
            EtsResult.ERROR_EVENTS_NOT_ENABLED -> {
                val log = EtsLoggerHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[InstantEtsTracker] Instant ignore result: $result")
                }
            }
            EtsResult.OK -> {
                val log = EtsLoggerHolder.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.INFO,
                        "[InstantEtsTracker] Instant event sent successfully, name: ${event.eventName}"
                    )
                }
            }
            // Connection and server failures are logged at INFO as skips; the event is not kept
            // for a later attempt.
            EtsResult.ERROR_NO_CONNECTION -> {
                val log = EtsLoggerHolder.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.INFO,
                        "[InstantEtsTracker] Instant event send skipped, no connection, name: ${event.eventName}"
                    )
                }
            }
            EtsResult.ERROR_SERVER_NOT_AVAILABLE -> {
                val log = EtsLoggerHolder.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.INFO,
                        "[InstantEtsTracker] Instant event send skipped, server not available, name: ${event.eventName}"
                    )
                }
            }
        }
    }
}
