/*
 * Wraps a ConsentUiState source so each collect call hands it a private collector. That collector
 * forwards a value only when it is neither FINISH nor BLOCKED_BY_AGATE and the host's activity
 * tracker does not currently report a ConsentActivity; the activity check runs on each emission.
 */
package consent2

import com.lorrafen.consent2.ui.consent.ConsentActivity

internal class ActivityFilterFlow(
    private val source: i50.i_2<ConsentUiState>,
    private val host: ConsentManager
) : i50.i_2<ConsentUiState> {

    override suspend fun collect(collector: i50.j<ConsentUiState>) {
        source.collect(ActivityFilterCollector(collector, host))
    }

    private class ActivityFilterCollector(
        private val target: i50.j<ConsentUiState>,
        private val host: ConsentManager
    ) : i50.j<ConsentUiState> {
        override suspend fun emit(value: ConsentUiState) {
            if (value != ConsentUiState.FINISH &&
                value != ConsentUiState.BLOCKED_BY_AGATE &&
                host.activityTracker.currentActivity() !is ConsentActivity
            ) {
                target.emit(value)
            }
        }
    }

}
