package consent.sync

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every emitted number to [Unit] for the downstream collector.
 */
class SyncMappedFlow<T>(
    @JvmField val downstream: FlowCollector<Unit>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as Number).toInt()
        downstream.emit(Unit)
    }
}
