/*
 * On each hot-start signal, runs the launch-window consent check, applies its result and emits the
 * manager's next consent step both to its event publisher and downstream.
 */
package consent2

import agate.AgateEvent
import java.util.logging.Level
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logs.AppLogs
import scope.ConsentScope

internal class ManagerMapCollector<T>(
    private val downstream: FlowCollector<ConsentStep>,
    private val manager: ConsentManagerImpl,
) : FlowCollector<Int> {

    /**
     * The incoming Int is not used; each emission simply triggers one full hot-start check.
     */
    override suspend fun emit(value: Int) {
        val feature = manager.flowState

        AppLogs.log(Level.FINE, "[ConsentManager][start_check][HOT] check if need to show consent or block on hot start")

        manager.agateManager.onEvent(AgateEvent.HotStartCheck(true))

        feature.dispatch(LaunchWindowFeature.LaunchEvent.HotLaunch)

        // coroutineScope waits for the check and all of its children before returning, so
        // flowResult is final here.
        val flowResult = coroutineScope(
            LaunchWindowCheck(
                HotStartCheckBlock(manager),
                feature,
                null,
            )
        )

        // Applying the result is launched in ConsentScope rather than awaited, so it may still be
        // running while the next step is computed below.
        ConsentScope.launch(block = ApplyResultBlock(manager, flowResult))

        flowResult?.getOrNull()?.also {
            manager.optInConsent.update(it.value)
        }

        // Runs after the opt-in update above, so any dependence on opt-in state sees the new
        // value.
        val nextEvent = manager.computeNextStep()

        manager.flowEvents.publish(nextEvent)
        downstream.emit(nextEvent)
    }
}
