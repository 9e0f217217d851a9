/*
 * Suspends the caller for 300 milliseconds. The wait can be cancelled.
 */
package app.consent.wiring

import kotlinx.coroutines.delay

internal class FinishDelayCoroutine {

    suspend operator fun invoke() {
        delay(300)
    }
}
