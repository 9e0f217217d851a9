package adjust

import java.util.logging.Level
import ui.ItemsAdapter

/*
* Shared callback: kind 0 handles the Adjust data check for the tracker, any other kind
* hands a new list to an adapter.
*/
internal class StateCallback(
	private val target: Any,
	private val kind: Int,
) : (Any?) -> Unit {

	override fun invoke(p0: Any?): Unit = when (kind) {
		0 -> with(target as AdjustStateTrackerImpl) {
			if (!(p0 as Boolean)) {
				if (logger.isEnabled) {
					logger.javaLogger.log(Level.FINE, "[AdjustStateTracker] Network available and Adjust data not valid: reset attempt traker.")
				}
				retryCount.set(0)

				// Polling restarts only if a job is already running, and it restarts with the
				// retry delays back at the shortest step.
				if (job != null && job!!.isActive) {
					job?.cancel()
					subscribeForActivityUpdates()
				}
			}
		}
		else -> with(target as ItemsAdapter) {
			items = p0 as List<Nothing>
			notifyDataSetChanged()
		}
	}

}
