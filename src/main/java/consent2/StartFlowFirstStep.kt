/*
 * Suspend action that reports the FlowStarted event to the manager's agate manager.
 */
package consent2

import agate.AgateEvent

internal class StartFlowFirstStep(
    private val manager: ConsentManagerImpl
) : suspend () -> Unit {
    override suspend operator fun invoke() = manager.agateManager.onEvent(AgateEvent.FlowStarted)
}
