/*
 * Waits out what is left of a timeout, then asks the manager to handle it. The wait is
 * timeoutMillis minus delayMillis, so 5000 and 2000 wait 3000 ms.
 */
package attribution

import attributiondata.AttributionData
import kotlinx.coroutines.delay

internal class StartTimeoutLambda(
    private val timeoutMillis: Long,
    private val delayMillis: Long,
    private val manager: AttributionManager,
    private val attribution: AttributionData
) {
    suspend operator fun invoke() {
        delay(timeoutMillis - delayMillis)
        manager.handleTimeout(attribution = attribution)
    }
}
