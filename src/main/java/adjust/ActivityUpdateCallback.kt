/*
 * Receives the tracker's readiness check result; when true, marks the tracker's activity ready and
 * logs freshly refreshed session info.
 */
package adjust

import java.util.logging.Level

internal class ActivityUpdateCallback(
	private val tracker: AdjustStateTrackerImpl,
) : (Boolean) -> Unit {

	override fun invoke(p0: Boolean) {
		if (p0) {
			tracker.activityReady.set(true)
			if (tracker.logger.isEnabled) {
				tracker.logger.javaLogger.log(Level.INFO, "[AdjustStateTracker] subscribeForActivityUpdates result: ${tracker.refreshSessionInfo()}")
			}
		}
	}

}
