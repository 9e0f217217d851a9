/*
 * Treats each incoming Boolean as a cue to decide whether the consent flow must be restarted after
 * connectivity returns, and emits that decision downstream.
 */
package consent2

import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await
import logs.AppLogs
import region.RegionSource
import region.RegionState

internal class ManagerFilterCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val manager: ConsentManagerImpl,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        downstream.emit(
            manager.regionManager.let {
                // An already resolved region means there is nothing to redo, so false is emitted
                // with no request. The incoming value itself is never inspected.
                if (it.regionState.value is RegionState.Resolved) {
                    false
                } else {
                    AppLogs.log(Level.FINE, "[ConsentManager] Internet connection restored. Check if need to block")

                    // await suspends until the Rx request signals, and an error from it propagates
                    // out of emit.
                    val flowResult = it.requestRegion().await()

                    // The flow is restarted only for a successful answer that came from the server
                    if (flowResult!!.isSuccess && it.regionSource() == RegionSource.SERVER) {
                        manager.startConsentFlow(flowResult, false)
                        true
                    } else {
                        false
                    }
                }

            }
        )
    }

}
