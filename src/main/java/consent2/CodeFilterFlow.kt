/*
 * Each collect call wraps the downstream collector in a private one that compares every Int from
 * the source with 101 and drops any mismatch, so downstream sees only repeated 101s or nothing.
 */
package consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that passes on only the value 101.
 */
internal class CodeFilterFlow(
    private val source: Flow<Int>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(CodeFilterCollector(collector))
    }

    private class CodeFilterCollector(
        private val target: FlowCollector<Int>
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (value == 101) {
                target.emit(value)
            }
        }
    }

}
