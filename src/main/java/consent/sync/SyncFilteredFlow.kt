/*
 * Filters a stream of Int events so downstream collectors see only event 101, and only while the
 * manager's settings mark a sync as required.
 */
package consent.sync

import com.lorrafen.consent2.sync.SyncManagerImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncFilteredFlow(
    @JvmField val upstream: Flow<Int>,
    @JvmField val manager: SyncManagerImpl
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(FilterCollector(collector, manager))
    }

    class FilterCollector(
        @JvmField val downstream: FlowCollector<Int>,
        @JvmField val manager: SyncManagerImpl
    ) : FlowCollector<Int> {
        /**
         * The flag is read on each emit, so a 101 that arrives while syncRequired is false is
         * dropped for good, not held back.
         */
        override suspend fun emit(value: Int) {
            // Passes event 101 on only while a sync is marked as required
            if (value == 101 && manager.settings.syncRequired().get()) {
                downstream.emit(value)
            }
        }
    }
}
