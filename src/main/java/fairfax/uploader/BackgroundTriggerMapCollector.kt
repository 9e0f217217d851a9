/*
 * Turns each incoming Int into a Unit for the downstream collector and ignores the value itself.
 */
package fairfax.uploader

import kotlinx.coroutines.flow.FlowCollector

class BackgroundTriggerMapCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        downstream.emit(Unit)
    }
}
