/*
 * Builds one ad_attribution analytics event from optional attribution fields and a required issue
 * string, then hands it straight to the tracker; each null input leaves its key out of the event.
 */
package analytics.attribution

import com.lorrafen.analytics.event.CustomEvent.EventBuilder
import timeformat.TimeConverter
import timeformat.TimeStep
import tracking.AnalyticsTracker

class AdAttributionReporter(val analytics: AnalyticsTracker) {
  fun reportAttribution(source: String?, sourceCampaign: String?, rawCost: Double?, issue: String, time: Long?) {
    val event = EventBuilder("ad_attribution", false, false).apply {
        source?.let { putString(it, "by") }
        sourceCampaign?.let { putString(it, "by_ca") }

        // only finite costs are reported
        rawCost?.takeIf { it.isFinite() }?.also { params.putDouble("by_c", it) }

        if (time != null) {
            // The timestamp is formatted at the one-second step before it is stored.
            putString(TimeConverter.format(time, TimeStep.STEP_01S), "time_01s")
        }

        putString(issue, "issue")
      }
      .build()

    analytics.track(event)
  }
}
