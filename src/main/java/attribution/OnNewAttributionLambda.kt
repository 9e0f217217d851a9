/*
 * Runs a non-forced config fetch once new attribution arrives, and in every path completes the
 * manager's updates signal and clears isUpdating. If the fetch fails, it falls back: it applies
 * the attribution as a timeout, sends a timeout event and starts the storage-backed timeout.
 */
package attribution

import attributiondata.AttributionData
import attributionlog.AttributionModule
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import storage.AttributionStorage

internal class OnNewAttributionLambda(
    private val scope: CoroutineScope,
    private val attributionManager: AttributionManager,
    private val attribution: AttributionData,
    private val storage: AttributionStorage
) {
    suspend operator fun invoke() {
        try {
            val changed = attributionManager.config.value.fetchConfig(force = false)
            AttributionModule.instance.i { "Allow init ads: New config received. Changed: $changed" }
        } catch (e: CancellationException) {
            attributionManager.updates.complete(Unit)
            attributionManager.isUpdating.set(false)
            throw e
        } catch (e: Throwable) {
            AttributionModule.instance.e(e) { "Allow init ads: Failed to update config" }
            attributionManager.applyAttribution(attribution = attribution, isTimeout = true)
            attributionManager.sendEvent("config_tmax_change", null, isTimeout = true)
            // Set timeout
            attributionManager.startTimeout(storage)
        }

        attributionManager.updates.complete(Unit)
        attributionManager.isUpdating.set(false)
    }
}
