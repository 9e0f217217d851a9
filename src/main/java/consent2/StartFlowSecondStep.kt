/*
 * Suspend action that reports a FlowCheck event carrying false to the manager's agate manager.
 */
package consent2

import agate.AgateEvent

internal class StartFlowSecondStep(
    private val manager: ConsentManagerImpl
) : suspend () -> Unit {
    override suspend operator fun invoke() = manager.agateManager.onEvent(AgateEvent.FlowCheck(false))
}
